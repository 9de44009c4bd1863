// Stand-in for the Tapsell Plus ad SDK's filled-ad model (the stand-in never fills an ad, so it
// never makes one).
package ir.tapsell.plus.model;

public class TapsellPlusAdModel {
    private final String responseId;

    public TapsellPlusAdModel(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
