package ir.tapsell.plus;

/** A request a ParameterizedHandler handles. */
public class Request2 {
}
