package ir.tapsell.plus;

/** Base of DefaultTask. */
public abstract class BaseTask {
}
