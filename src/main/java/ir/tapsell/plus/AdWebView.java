/*
 * Declares the contract for an ad-showing web view: loading HTML, data or URLs, running JavaScript
 * and registering JavaScript interfaces, managing an overlay, tracking lifecycle flags such as
 * loaded, paused and destroyed, and exposing the ad's size, settings, listeners and response info.
 * Several methods share their signatures with android.view.View and android.webkit.WebView, so an
 * implementation that extends WebView satisfies them through inheritance and needs to supply only
 * the ad-specific ones. getWebView and getView let callers reach the underlying widget directly
 * when the interface is not enough.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.internal.ads.zzcbt;
import com.google.common.util.concurrent.ListenableFuture;

public interface AdWebView extends zza, AdWebViewListener, BaseListener, StateListener, AdWebViewCallbacks, zzl {

    com.google.android.gms.ads.internal.overlay.zzl getOverlay();

    /**
     * Differs from loadHtmlWithBaseUrl only in its fourth argument, which is a
     * shouldCloseOnInteract flag here and a base URL string there; the other four arguments line
     * up position by position.
     */
    void loadHtmlWithHints(boolean isWebViewFullScreen, int overlayMode, String loggingLink, boolean shouldCloseOnInteract, boolean isSkippable);

    void setOverlayListener(com.google.android.gms.ads.internal.overlay.zzl overlayListener);

    boolean isDestroyed();

    void clearCache();

    void setRequestedOrientation(int requestedOrientation);

    void setClient(AdWebViewClient adWebViewClient);

    boolean applyState(int stateMask, boolean isVisible);

    void setAdContainer(AdContainer adContainer);

    boolean isPaused();

    void setAttached(boolean isAttached);

    JsInterface getJsInterface(String name);

    void setContext(Context context);

    LoadListener getLoadListener();

    void setAdViewState(int state);

    boolean isLoading();

    void reloadWebView();

    String getUserAgent();

    void setAdEventsListener(AdEventsListener adListener);

    void showOverlay(zzc adOverlayInfoParcel, boolean shouldCallbackOnClose);

    void setTimeout(long timeout, boolean isRemote);

    ClickHandler getClickHandler();

    void setOverlayVisible(boolean overlayVisible);

    AdWebViewClient getClient();

    void setInitialized();

    boolean canGoBack();

    void notifyAdLoaded();

    boolean isDetached();

    void destroy();

    void loadHtmlWithBaseUrl(boolean isWebViewFullScreen, int overlayMode, String loggingLink, String baseUrl, boolean isSkippable);

    void setLoadListener(LoadListener loadListener);

    View getView();

    void onPauseCallbacks();

    Context getContext();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    /**
     * In a View implementation this writes the screen x and y into location[0] and location[1], so
     * the caller must pass an array of at least two elements.
     */
    void getLocationOnScreen(int[] location);

    ViewParent getParent();

    int getWidth();

    void goBack();

    /**
     * Listeners are keyed by name, and removeEventListener takes the same name and listener pair,
     * so a caller must keep both references to undo a registration.
     */
    void addEventListener(String name, ConnectionInfo onEventListener);

    String getAdUnitId();

    WebView getWebView();

    void setRequestStatus(int requestStatus);

    void removeEventListener(String name, ConnectionInfo onEventListener);

    com.google.android.gms.ads.internal.overlay.zzl getAdOverlay();

    void setAdOverlay(com.google.android.gms.ads.internal.overlay.zzl adOverlay);

    void loadData(String data, String s, String encoding);

    /**
     * Has the same five-String parameter list as WebView.loadDataWithBaseURL, so a WebView
     * subclass inherits a matching implementation.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String s, String encoding, String baseURL);

    void loadUrl(String urlString);

    void onInitialized();

    /**
     * measure(int, int) is final in View, so an implementation that is a View cannot override it
     * and gets View's measuring.
     */
    void measure(int widthSize, int i);

    void setFollowingRedirects(boolean isFollowingRedirects);

    void setHasUserGesture(boolean hasUserGesture);

    void setRetryPolicy(RequestRetryPolicy retryPolicy);

    void onPause();

    void onResume();

    boolean isInitialized();

    void setIncludeAdSettings(boolean isIncluded);

    String getPageUrl();

    AdSettings getAdSettings();

    void setLoadingState(boolean pageLoadingOrAdDisplayed, int orientation, boolean errorLoadingAdPage);

    boolean isLoaded();

    void setBackgroundColor(int backgroundColor);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener l);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    void setOverlayMode(int overlayMode);

    void setAdListenerHolder(AdListenerHolder adListenerHolder);

    void setAdResult(ClickHandler clickModel, AdResponseInfo imp);

    void evaluateJs(String js, String s);

    void addJsInterface(String interfaceName, JsInterface adCustomJavaScriptInterface);

    Context getBaseContext();

    SettingsHolder getSettingsHolder();

    RequestRetryPolicy getRetryPolicy();

    AdResponseInfo getAdInfo();

    AdContainer getAdContainer();

    /**
     * Returns a Guava ListenableFuture, so callers can attach a completion listener instead of
     * blocking on get().
     */
    ListenableFuture getAdFuture();

    void markDestroyed();

    int getAdWidth();

    int getAdHeight();

    int getAdType();

    Activity getActivity();

    com.google.android.gms.ads.internal.zza getAdInternal();

    DataHolder getDataHolder();

    ListenerMap getListenerMap();

    zzcbt getVersionInfo();

    ReferenceCleaner getEventListener();

    AdListenerHolder getListenerHolder();

    void reset();
}
