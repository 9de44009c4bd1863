package ir.tapsell.plus;

/** Thrown by a ResponseFetcher when the ad parameters cannot be parsed. */
public class JsonParseException extends Exception {
}
