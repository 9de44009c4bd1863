package ir.tapsell.plus;

/** The first half of an AdPair. */
public class AdEntry {
}
