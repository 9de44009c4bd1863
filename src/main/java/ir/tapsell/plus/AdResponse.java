package ir.tapsell.plus;

/** What a ResponseFetcher builds for a site. */
public class AdResponse {
}
