/*
 * Base class for ad network handlers that carry a type code. handleRequest sends every request to
 * the subclass's performRequest. handleShow passes the params to storeShowCallback, which keeps
 * the show callback, and subclasses may extend that step. The requestListener and showCallback
 * fields live in the parent class.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public abstract class AdRequestHandler extends AdNetworkHandlerBase {

    public AdRequestHandler(int type){
        super();
        this.type = type;
    }

    @Override
    public final void handleRequest(GeneralAdRequestParams generalAdRequestParams, AdNetworkListener adNetworkListener)
    {
        // Every branch, including default for unknown types, makes the same call, so the type code
        // does not change how requests are handled here.
        switch (type){
            default:
            case 0:
                performRequest(generalAdRequestParams, adNetworkListener);
                break;
            case 1:
                performRequest(generalAdRequestParams, adNetworkListener);
                break;
            case 2:
                performRequest(generalAdRequestParams, adNetworkListener);
                break;
        }
    }

    @Override
    public void handleShow(AdNetworkShowParams adNetworkShowParams) {
        switch (type){
            case 0:
                storeShowCallback(adNetworkShowParams);
                break;
            default:
                storeShowCallback(adNetworkShowParams);
                break;
        }
    }

    /**
     * AdMobRewardedVideoHandler calls this through super before its own checks, so the callback is
     * set before any show failure is reported.
     */
    public void storeShowCallback(AdNetworkShowParams adNetworkShowParams){
        this.showCallback = adNetworkShowParams.getAdNetworksShowCallback();
    }

    public abstract void performRequest(GeneralAdRequestParams generalAdRequestParams, AdNetworkListener adNetworkListener);

    /**
     * Set once in the constructor from a fixed value the subclass passes, for example 2 for the
     * AdMob rewarded handler.
     */
    public final int type;
}
