/*
 * Abstract callback type with one method that is handed an AdNetworkError.
 */
package ir.tapsell.plus;

public abstract class AdErrorCallback {

    public abstract void onAdError(AdNetworkError adError);
}
