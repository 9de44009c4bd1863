/*
 * Holds a timeout flag whose default value is 2000 milliseconds.
 */
package ir.tapsell.plus;

public abstract class AdTimeoutConfig {

    public static final Flag TRUSTLESS_TOKEN_TIMEOUT_MILLIS = Flag.create("gads:timeout_for_trustless_token:millis", 2000L);

}
