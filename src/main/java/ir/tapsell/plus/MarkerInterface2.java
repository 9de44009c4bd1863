package ir.tapsell.plus;

/**
 * Declares no methods; implementing it only marks a type.
 */
public interface MarkerInterface2
{
}
