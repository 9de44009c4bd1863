package ir.tapsell.plus;

/** The options a RequestConfig2 carries next to its headers. */
public class RequestOptions {
}
