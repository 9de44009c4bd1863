/*
 * An empty interface with no members, so implementing it adds no behavior.
 */
package ir.tapsell.plus;

public interface AdSdkComponent {
}
