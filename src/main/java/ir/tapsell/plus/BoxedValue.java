package ir.tapsell.plus;

/** The value a ValueBox holds. */
public class BoxedValue {
}
