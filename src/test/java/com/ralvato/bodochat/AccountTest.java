package com.ralvato.bodochat;

import static com.ralvato.bodochat.Backends.BACKEND;
import static com.ralvato.bodochat.Backends.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import ir.tapsell.plus.p00;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21, 22 and 28: edit profile, delete the account, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @BeforeClass
    public static void backend() {
        Backends.start();
    }

    private static JSONObject getep(String token) throws Exception {
        return Backends.post("http://socialapp.example/app/getep.php", "user", token);
    }

    private static EditProfileActivity editProfile() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitUntil(() -> text(edit, R.id.id_tv).startsWith("@"));
        return edit;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens an editor sheet of the edit-profile screen, types into its field and confirms. */
    private static void editSheet(EditProfileActivity edit, int row, int field, String value) {
        edit.findViewById(row).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(field)).setText(value);
        sheet.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void editProfileChangesTheIdAndFieldsAndAddsAndRemovesAGalleryImage() throws Exception {
        String[] me = Backends.signedIn("Sara");
        EditProfileActivity edit = editProfile();
        assertEquals("@user" + me[1], text(edit, R.id.id_tv));

        editSheet(edit, R.id.id_lyt, R.id.id_edittext, "sara_" + me[1]);
        waitUntil(() -> text(edit, R.id.id_tv).equals("@sara_" + me[1]));
        editSheet(edit, R.id.work_lyt, R.id.work_edittext, "Teacher");
        waitUntil(() -> text(edit, R.id.work_tv).equals("Teacher"));
        assertEquals("Teacher", getep(me[0]).getString("work"));
        assertEquals("Sara", getep(me[0]).getString("name"));

        // A picture picked for an empty slot, cropped and uploaded; it shows unverified.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        edit.findViewById(R.id.image0).performClick();
        Backends.pickAndCrop(edit);
        waitUntil(() -> edit.findViewById(R.id.verifytv0).getVisibility() == View.VISIBLE);
        assertEquals(1, getep(me[0]).getJSONArray("gallery").length());
        assertFalse(getep(me[0]).getJSONArray("gverified").getBoolean(0));

        // Tapping it offers view or remove; remove takes it off the stand-in.
        edit.findViewById(R.id.image0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitUntil(() -> edit.findViewById(R.id.verifytv0).getVisibility() == View.GONE);
        assertEquals(0, getep(me[0]).getJSONArray("gallery").length());
    }

    @Test
    public void anInvalidOrTakenIdIsRefused() throws Exception {
        String[] other = Backends.signUp("Mina");
        Backends.post("http://socialapp.example/app/setuid.php", "user", other[0], "uid", "mina_" + other[1]);
        String[] me = Backends.signedIn("Hadi");
        EditProfileActivity edit = editProfile();

        // The screen refuses an id that breaks the rules without asking the stand-in.
        editSheet(edit, R.id.id_lyt, R.id.id_edittext, "user_hadi");
        assertEquals(edit.getString(R.string.id_charuser_limit), ShadowToast.getTextOfLatestToast());
        // The stand-in refuses one another user holds, and one that breaks the rules.
        editSheet(edit, R.id.id_lyt, R.id.id_edittext, "MINA_" + other[1]);
        waitUntil(() -> edit.getString(R.string.srvrmsg_num_41).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(31, Backends.post("http://socialapp.example/app/setuid.php", "user", me[0], "uid", "ab").getInt("stnum"));
        assertEquals("user" + me[1], getep(me[0]).getString("uid"));
    }

    @Test
    public void theAccountIsDeletedWithTheTextedCodeOnceTheFeeIsPaid() throws Exception {
        String[] me = Backends.signedIn("Omid");
        String mobile = getep(me[0]).getString("mobile");
        Backends.installStore();
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        delete.delword_edt.setText("Delete Account");
        assertEquals(View.VISIBLE, delete.mobile_edt.getVisibility());
        delete.mobile_edt.setText(mobile);
        delete.getcode_btn.performClick();
        waitUntil(() -> delete.vcode_edt.getVisibility() == View.VISIBLE);
        String code = BACKEND.deleteCodeFor(mobile);

        // Dialing the code asks for the call permission first, and calls once it is granted.
        delete.ussd_btn.performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(delete).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(delete).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        delete.onRequestPermissionsResult(789, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(delete).getNextStartedActivity().getAction());

        // A wrong code is refused and cleared.
        delete.vcode_edt.setText(code.equals("000000") ? "111111" : "000000");
        delete.submit_btn.performClick();
        waitUntil(() -> delete.getString(R.string.srvrmsg_num_3).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(delete.delacnt_btn.isEnabled());

        delete.vcode_edt.setText(code);
        delete.submit_btn.performClick();
        waitUntil(delete.delacnt_btn::isEnabled);

        // The fee goes to the store, which answers unpaid: nothing is deleted.
        delete.delacnt_btn.performClick();
        assertEquals(delete.getString(R.string.promote_act_pay_unsuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(getep(me[0]).getBoolean("allowed"));

        // Paid (the tests' own store answer): the account is gone and the app is back at login.
        delete.mHelper = new PaidStore(delete);
        DeleteAccountActivity.onPurchaseSetupResult(delete, "delacnt", new p00(0));
        waitUntil(() -> shadowOf(delete).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        assertNull(Globals.getMyUserName(delete));
        assertFalse(getep(me[0]).getBoolean("allowed"));
        Backends.post("http://socialapp.example/app/sendcode.php", "mobile", mobile, "resend", "0", "force", "0");
        JSONObject again = Backends.post("http://socialapp.example/app/login.php", "mobile", mobile,
                "code", BACKEND.codeFor(mobile), "device", "test", "force", "0");
        assertTrue(again.getBoolean("isnew"));
    }

    @Test
    public void logOutClearsTheSessionAndGoesBackToLogin() throws Exception {
        Backends.signedIn("Leila");
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        info.onBtnClickLogout(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(Globals.getMyUserName(info));
    }
}
