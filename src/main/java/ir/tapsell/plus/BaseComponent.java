package ir.tapsell.plus;

/** Base of the ad components (BaseAdConstants). */
public abstract class BaseComponent {
}
