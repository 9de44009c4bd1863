package ir.tapsell.plus;

/** The second half of an AdPair. */
public class Item {
}
