/*
 * Turns a RemoteCallback into a result object.
 */
package ir.tapsell.plus;

public interface Converter {
    Object convert(RemoteCallback callback);
}
