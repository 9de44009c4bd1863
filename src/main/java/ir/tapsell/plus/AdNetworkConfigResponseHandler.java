/*
 * Handles the server reply carrying the ad network list. On success it may switch logging to
 * debug, caches the whole reply as JSON in preferences, and stores the user id in AdConfig and in
 * preferences. It hands the reply and source to the owning holder only if that holder has no
 * config yet.
 */
package ir.tapsell.plus;

import android.util.Log;

import com.google.gson.Gson;

import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.network.ResponseWithErrorHandling;

import okhttp3.Call;

class AdNetworkConfigResponseHandler extends ResponseWithErrorHandling {
    public final AdNetworkConfigHolder owner;
    public final String source;

    public AdNetworkConfigResponseHandler(AdNetworkConfigHolder owner, String source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onResponseRequest(Call ca, Object result) {
        AdNetworkListModel response = (AdNetworkListModel) result;
        if (response.isDebugMode()) {
            AdLogger.debugMode = true;
            AdLogger.minErrorLoggingLevel = Log.DEBUG;
        }
        // Serialization errors are swallowed here, so the user id is still saved and the config
        // still applied.
        try {
            PreferenceStore.getInstance().putString("PREF_AD_NETWORK_CONFIG", new Gson().toJson(response));
        } catch (Exception ignored) {
        }
        String userId = response.getUserId();
        AdConfig.getInstance().userId = userId;
        PreferenceStore.getInstance().putString("PREF_USER_ID", userId);
        if (owner.config == null) {
            owner.applyConfig(response, source);
        }
    }

    @Override
    public final void onErrorRequest(Call ca, Object result) {
        DefaultErrorModel response = (DefaultErrorModel) result;
    }

    @Override
    public final void onFailureRequest(Call ca, Throwable t) {
    }
}
