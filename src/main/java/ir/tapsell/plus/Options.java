package ir.tapsell.plus;

/** Options an ExecutorsHolder is built with. */
public class Options {
}
