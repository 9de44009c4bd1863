/*
 * Declares no members, so implementing it adds only the type.
 */
package ir.tapsell.plus;

public interface ContextMarker {
}
