package ir.tapsell.plus;

/** A value an ObjectHolder or ValueHolder keeps. */
public class StoredValue {
}
