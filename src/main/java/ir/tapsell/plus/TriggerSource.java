/*
 * Four trigger sources, with ordinals following declaration order from UNKNOWN at 0.
 */
package ir.tapsell.plus;

public enum TriggerSource {
    UNKNOWN,

    API,

    GESTURE,

    DEBUG_MENU;
}
