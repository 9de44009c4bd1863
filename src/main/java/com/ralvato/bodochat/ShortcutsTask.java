/*
 * Publishes four dynamic launcher shortcuts for MainActivity on a background thread: profile,
 * messages, like and search. Each shortcut's intent opens MainActivity with an int extra
 * "selected" of 0, 1, 3 or 4. All four go to ShortcutManager in one call. On API levels below 25
 * the task does nothing and returns null.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

public final class ShortcutsTask extends AsyncTask {

    public final MainActivity activity;

    public ShortcutsTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        int sdkVersion = Build.VERSION.SDK_INT;

        // ShortcutManager exists from API 25 (N_MR1), so earlier devices get no shortcuts and no
        // error.
        if (sdkVersion >= Build.VERSION_CODES.N_MR1) {
            Class<ShortcutManager> shortcutManagerClass = ShortcutManager.class;
            MainActivity act = this.activity;
            // The Class overload of getSystemService needs API 23, which the check above already
            // guarantees.
            ShortcutManager shortcutManager = act.getSystemService(shortcutManagerClass);

            // NEW_TASK lets the shortcut start MainActivity from outside any task, and CLEAR_TOP
            // drops activities above an existing MainActivity.
            Intent profileShortcutIntent = new Intent(act.getApplicationContext(),
                    MainActivity.class);
            // ShortcutInfo rejects an intent without an action, so some action must be set. The
            // string itself is not otherwise used here.
            profileShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            profileShortcutIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
            profileShortcutIntent.addFlags(flags);
            profileShortcutIntent.putExtra("selected", 0);
            // The id "profile" identifies this shortcut, so publishing again with the same id
            // updates it instead of adding another.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(act, "profile");
            ShortcutInfo profileShortcutInfo = builder
                    .setShortLabel(act.getString(R.string.main_act_profile))
                    .setLongLabel(act.getString(R.string.main_act_profile))
                    .setIcon(Icon.createWithResource(act, R.drawable.ic_baseline_person_24sh))
                    .setIntent(profileShortcutIntent)
                    .build();

            Intent messagesShortcutIntent = new Intent(act.getApplicationContext(),
                    MainActivity.class);
            messagesShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            messagesShortcutIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags2 = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
            messagesShortcutIntent.addFlags(flags2);
            messagesShortcutIntent.putExtra("selected", 1);
            ShortcutInfo.Builder builder2 = new ShortcutInfo.Builder(act, "messages");
            ShortcutInfo messagesShortcutInfo = builder2
                    .setShortLabel(act.getString(R.string.main_act_messages))
                    .setLongLabel(act.getString(R.string.main_act_messages))
                    .setIcon(Icon.createWithResource(act, R.drawable.ic_baseline_mrssage_24sh))
                    .setIntent(messagesShortcutIntent)
                    .build();

            Intent homeShortcutIntent = new Intent(act.getApplicationContext(),
                    MainActivity.class);
            homeShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            homeShortcutIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags3 = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
            homeShortcutIntent.addFlags(flags3);
            // This shortcut uses the id "like" and the like label while carrying selected 3; no
            // shortcut passes selected 2.
            homeShortcutIntent.putExtra("selected", 3);
            ShortcutInfo.Builder builder3 = new ShortcutInfo.Builder(act, "like");
            ShortcutInfo homeShortcutInfo = builder3
                    .setShortLabel(act.getString(R.string.main_act_like))
                    .setLongLabel(act.getString(R.string.main_act_like))
                    .setIcon(Icon.createWithResource(act, R.drawable.ic_baseline_amp_stories_24sh))
                    .setIntent(homeShortcutIntent)
                    .build();

            Intent searchShortcutIntent = new Intent(act.getApplicationContext(),
                    MainActivity.class);
            searchShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            searchShortcutIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags4 = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
            searchShortcutIntent.addFlags(flags4);
            searchShortcutIntent.putExtra("selected", 4);
            ShortcutInfo.Builder builder4 = new ShortcutInfo.Builder(act, "search");
            ShortcutInfo searchShortcutInfo = builder4
                    .setShortLabel(act.getString(R.string.main_act_search))
                    .setLongLabel(act.getString(R.string.main_act_search))
                    .setIcon(Icon.createWithResource(act, R.drawable.ic_baseline_search_24sh))
                    .setIntent(searchShortcutIntent)
                    .build();

            List<ShortcutInfo> shortcutsList = Arrays.<ShortcutInfo>asList(
                    profileShortcutInfo,
                    messagesShortcutInfo,
                    homeShortcutInfo,
                    searchShortcutInfo
            );
            // setDynamicShortcuts replaces the app's whole dynamic set, so each run of the task
            // leaves exactly these four.
            shortcutManager.setDynamicShortcuts(shortcutsList);
        }
        return null;
    }
}
