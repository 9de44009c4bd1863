// Stand-in for the Tapsell Plus ad SDK's ad-show error.
package ir.tapsell.plus.model;

public class TapsellPlusErrorModel {
    public final String message;

    public TapsellPlusErrorModel(String message) {
        this.message = message;
    }
}
