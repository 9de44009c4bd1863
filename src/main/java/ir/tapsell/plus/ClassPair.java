/*
 * Immutable holder tying two Class objects to a ClassRegistry; the constructor takes the registry
 * last, after both classes.
 */
package ir.tapsell.plus;

public final class ClassPair {
    public final ClassRegistry registry;
    public final Class firstClass;
    public final Class secondClass;

    public ClassPair(Class firstClass, Class secondClass, ClassRegistry registry) {
        this.registry = registry;
        this.firstClass = firstClass;
        this.secondClass = secondClass;
    }
}
