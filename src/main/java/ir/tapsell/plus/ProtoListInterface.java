/*
 * Subtype of MessageList that adds no methods of its own.
 */
package ir.tapsell.plus;

public interface ProtoListInterface extends MessageList {
}
