package ir.tapsell.plus;

/** The registry a ClassPair belongs to. */
public class ClassRegistry {
}
