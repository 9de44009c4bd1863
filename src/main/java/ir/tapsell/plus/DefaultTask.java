/*
 * A final BaseTask subclass that adds no members of its own.
 */
package ir.tapsell.plus;

public final class DefaultTask extends BaseTask {
}
