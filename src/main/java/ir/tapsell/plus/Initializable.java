/*
 * Contract for objects that need a separate initialization step taking no arguments.
 */
package ir.tapsell.plus;

public interface Initializable {
    void initialize();
}
