// Stand-in for the Tapsell Plus ad SDK's ad-request callback: callers subclass it and override
// what they need. The stand-in only ever calls error(String).
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;

public abstract class AdRequestCallback {

    public void response(TapsellPlusAdModel tapsellPlusAdModel) {
    }

    public void error(String message) {
    }
}
