/*
 * Sets up the app when its process starts and holds the helpers the screens share. onCreate
 * applies the saved night mode, installs the emoji set, creates the one media cache and starts two
 * ad SDKs. The static helpers read and write user settings and cached server replies as key–value
 * pairs in a private SharedPreferences file. Each setter and getter must use the same key spelling
 * for a value to round-trip. The media URL helpers build every address from one stored base link
 * plus a folder name.
 */
package com.ralvato.bodochat;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.adivery.sdk.Adivery;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusInitListener;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class Globals extends Application {

    /**
     * Media cache shared by the whole process. onCreate creates it once in the "media" folder
     * under the app's cache directory. It is kept static so every player uses this one instance,
     * and it stays null until onCreate has run.
     */
    public static SimpleCache mediaCache;

    static public void setShowedGiftVideo(Context context, boolean isShowed) {
        // Every preference helper opens the same private file by name. apply() updates the
        // in-memory copy at once and writes to disk in the background, so a getter called right
        // after a setter already sees the new value.
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("IsShowedGiftVideo", isShowed).apply();
    }

    static public void setSearchDefaultFilter(FragmentActivity context, String search) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("SrchDfltFilter", search).apply();
    }

    static public void setSearchDefaultGender(Context context, String search) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("SrchDfltGender", search).apply();
    }

    static public void setSubscription(AppCompatActivity context, int sub) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("Subscription", sub).apply();
    }

    static public void markTutorialFilterShown(FragmentActivity context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("IsShowedTutorialFilter", true).apply();
    }

    static public void setUpToLocPinTime(LockActivity context, long time) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putLong("UpToLocPinTime", time).apply();
    }

    static public void setMyUserName(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("MyUserName", name).apply();
    }

    static public int getDayNightMode(ContextWrapper context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // When nothing has been saved this returns 1, which onCreate maps to following the system
        // theme.
        return prefs.getInt("daynightmode", 1);
    }

    static public String getExploreResponse(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        return prefs.getString("ExploreResponse", null);
    }

    public static String getAudiosUrl(Context context) {
        // Each media URL is the stored base link with a fixed folder name appended, so changing
        // the stored link moves every media folder together.
        String common_url = getGlobalStorageLink(context);
        return common_url + "maudios/";
    }

    public static String getMimagesUrl(Context context) {
        String common_url = getGlobalStorageLink(context);
        return common_url + "mimages/";
    }

    /** Starts intent, or does nothing when no installed app handles it. */
    public static void startIfHandled(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles it; leave the screen as it is.
        }
    }

    /**
     * The text of server message number stnum, the string resource srvrmsg_num_<stnum>, or the
     * fallback string when the app has no string for that number.
     */
    @SuppressLint("DiscouragedApi")
    public static String getServerMessage(Context context, int stnum, int fallbackId) {
        int id = context.getResources().getIdentifier("srvrmsg_num_" + stnum, "string", context.getPackageName());
        // getIdentifier returns 0 when no such string exists. For example, stnum 7 with no
        // srvrmsg_num_7 resource shows the fallbackId string instead.
        return context.getString(id != 0 ? id : fallbackId);
    }

    public static String getGlobalStorageLink(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SNetworkPrefs", MODE_PRIVATE);
        // This default is used only until a GlobalStorageLink value is stored. After that, the
        // stored value becomes the base for every media URL helper.
        String global_storage_link1 = "http://media-host.example/app/";
        return prefs.getString("GlobalStorageLink", global_storage_link1);
    }

    public static String getProfileImagesUrl(Context context) {
        String common_url = getGlobalStorageLink(context);
        return common_url + "pimages/";
    }

    public static String getImagesUrl(Context context) {
        String common_url = getGlobalStorageLink(context);
        return common_url + "images/";
    }

    static public String getPinCode(AppCompatActivity context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // The "PinConde" key spelling is shared with setPinCode, and both must keep it for a saved
        // PIN to be found. null means no PIN has been stored.
        return prefs.getString("PinConde", null);
    }

    static public String getPostsResponse(FragmentActivity context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        return prefs.getString("PostsResponse", null);
    }

    static public float getSearchDefaultAge1(FragmentActivity context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // Unset, the age range defaults to 18 here and 80 in getSearchDefaultAge2.
        return prefs.getFloat("SrchDfltAge1", 18);
    }

    static public float getSearchDefaultAge2(FragmentActivity context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        return prefs.getFloat("SrchDfltAge2", 80);
    }

    static public String getSearchDefaultGenderValue(FragmentActivity context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        return prefs.getString("SrchDfltGender", null);
    }

    static public int getSubscription(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // 0 is returned when no subscription value has ever been stored.
        return prefs.getInt("Subscription", 0);
    }

    static public long getUpToLocPinTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // 0 is returned when no time has been stored.
        return prefs.getLong("UpToLocPinTime", 0);
    }

    static public String getMyUserName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        return prefs.getString("MyUserName", null);
    }

    public static String getUserFragResponse(FragmentActivity context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // Until the first getbi reply is cached this is "", which the readers' JSON parsing
        // rejects with the JSONException they catch (null would throw a NullPointerException).
        return prefs.getString("UserFragResponse", "");
    }

    static public String getMyUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        return prefs.getString("MyUserId", null);
    }

    static public boolean isMeaningfulString(String str) {
        // Rejects null, "" and the four-character text "null", which a JSON field holding null can
        // yield when read as a string. "abc" passes, while "null" and "" do not.
        return str != null && str.length() > 0 && !str.equals("null");
    }

    static public void setBtickEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("btick", enabled).apply();
    }

    static public void setDayNightMode(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("daynightmode", value).apply();
    }

    static public void setExploreResponse(Context context, String res) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("ExploreResponse", res).apply();
    }

    static public void setIncorrectPinAttempts(LockActivity context, int num) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // Stored under this exact key spelling, so any reader of the attempt count must use the
        // same key.
        prefs.edit().putInt("IncorrecPonIsertNum", num).apply();
    }

    static public void setKicked(FragmentActivity context, boolean kicked) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isKicked", kicked).apply();
    }

    static public void setLatitude(Context context, String latitude) {
        // Strings longer than 11 characters keep their first 12. For example, "35.6891975412" (13
        // characters) becomes "35.689197541", while a 12-character string stays whole.
        if (latitude.length() > 11) {
            latitude = latitude.substring(0, 12);
        }
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("Latitude", latitude).apply();
    }

    static public void setLongitude(Context context, String longitude) {
        // Strings longer than 11 characters are cut to 11. For example, "51.38897400123" (14
        // characters) becomes "51.38897400".
        if (longitude.length() > 11) {
            longitude = longitude.substring(0, 11);
        }
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("Longitude", longitude).apply();
    }

    static public void setPinCode(LockActivity context, String code) {
        SharedPreferences prefs = context.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("PinConde", code).apply();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // A saved 0 forces light mode, 1 (also the default) follows the system, and any other
        // value forces dark. This runs in Application.onCreate, before any activity exists, so the
        // first screen already uses the chosen mode.
        if (getDayNightMode(Globals.this) == 0)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        else if (getDayNightMode(Globals.this) == 1)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);


        // The emoji provider is installed at process start so emoji views in any activity find the
        // emoji set ready.
        IosEmojiProvider provider = new IosEmojiProvider();

        // The emoji library's own install: it registers every emoji of every category and builds
        // the patterns that find them in text.
        EmojiManager.install(provider);

        // Caps the media cache at 250 MiB (250 × 1024 × 1024 = 262,144,000 bytes). When the cap is
        // passed, the least recently used cached spans are removed first.
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(250 * 1024 * 1024);

        // SimpleCache allows only one instance per folder and throws when a second is opened. This
        // null check keeps a later onCreate in the same process from opening the folder again.
        if (mediaCache == null) {
            mediaCache = new SimpleCache(new File(getCacheDir(), "media"), evictor, new StandaloneDatabaseProvider(this));
        }

        String appKey = "YOUR_TAPSELL_PLUS_KEY";

        // Tapsell Plus reports the end of its setup through this listener. On success it records
        // GDPR consent as given, and a failure is ignored, so startup continues either way.
        TapsellPlus.initialize(this, appKey, new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks adNetworks) {
                TapsellPlus.setGDPRConsent(Globals.this, true);
            }

            @Override
            public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
            }
        });


        // The second ad SDK is configured with its app id right after Tapsell Plus starts.
        Adivery.configure(this, "YOUR_ADIVERY_APP_ID");
    }

}
