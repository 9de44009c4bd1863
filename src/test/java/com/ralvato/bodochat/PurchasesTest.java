package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.tapsell.plus.p00;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** Jobs 24 and 25: purchases end unpaid at the store stand-in; no third-party ad, the house ad shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchasesTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_user);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static JSONObject getbi(String token) throws Exception {
        return Backends.post("https://messenger.example/app/getbi.php", "user", token);
    }

    @Test
    public void aSubscriptionFromTheUserTabEndsUnpaid() throws Exception {
        Backends.signedIn("Nima");
        Backends.installStore();
        MainActivity main = userTab();
        main.findViewById(R.id.buysub_imgbtn).performClick();
        Dialog offers = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.user_frg_sub_dsc), ((TextView) offers.findViewById(R.id.dialog_tv)).getText().toString());
        offers.findViewById(R.id.confirm_btn).performClick();
        assertEquals(main.getString(R.string.main_act_pay_unsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Globals.getSubscription(main));
    }

    @Test
    public void theGroupPenaltyEndsUnpaidAndTheUserStaysKicked() throws Exception {
        Backends.signedIn("Shirin");
        Backends.installStore();
        MainActivity main = userTab();
        Globals.setKicked(main, true);
        main.findViewById(R.id.group_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(main.getString(R.string.messages_frg_pay_unsuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("isKicked", false));
    }

    @Test
    public void theBlueTickRunsUpToTheStoreAndIsGrantedOnlyWhenPaid() throws Exception {
        String[] me = Backends.signedIn("Parisa");
        Backends.installStore();
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        info.onBtnClickBtick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> ShadowToast.showedToast(info.getString(R.string.editinfo_act_pay_fail)));
        assertEquals(0, getbi(me[0]).getInt("btick"));
        assertFalse(info.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getBoolean("btick", false));

        // Paid (the tests' own store answer): setbtick is sent, the purchase consumed, the tick kept.
        info.mHelper = new PaidStore(info);
        EditInfoActivity.onBillingSetupFinished(info, new p00(0));
        waitUntil(() -> info.getString(R.string.editinfo_act_btic_submitted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, getbi(me[0]).getInt("btick"));
        info.onBtnClickBtick(null);
        assertEquals(info.getString(R.string.editinfo_act_btick_isactive), ShadowToast.getTextOfLatestToast());
        assertFalse(Backends.post("http://app-server.example/app/prebtick.php", "user", me[0]).getBoolean("status"));
    }

    @Test
    public void noThirdPartyAdIsFilledAndTheHouseAdShows() throws Exception {
        String[] other = Backends.signUp("Mina");
        String[] me = Backends.signedIn("Arash");
        JSONObject ads = getbi(me[0]);
        JSONArray placements = ads.getJSONArray("myads_plc");
        int user = -1;
        for (int i = 0; i < placements.length(); i++) {
            user = user < 0 && placements.getString(i).equals("user") ? i : user;
        }

        MainActivity main = userTab();
        waitUntil(() -> main.findViewById(R.id.myad_lyt).getVisibility() == View.VISIBLE);
        assertEquals(ads.getJSONArray("myads_dsc").getString(user), ((TextView) main.findViewById(R.id.myad_tv)).getText().toString());
        main.findViewById(R.id.myad_btn).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(ads.getJSONArray("myads_lnk").getString(user), link.getDataString());
        byte[] image = Backends.read(new URL(ads.getJSONArray("myads_img").getString(user)).openStream());
        assertEquals((byte) 0xD8, image[1]);

        // Another user's profile: its native ad slots stay empty, the house ad shows.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(main, ProfileActivity.class).putExtra("user2", other[1])).setup().get();
        assertEquals(View.GONE, profile.findViewById(R.id.adContainer).getVisibility());
        assertEquals(0, ((ViewGroup) profile.findViewById(R.id.native_ad_view)).getChildCount());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.myad_lyt).getVisibility());
    }
}
