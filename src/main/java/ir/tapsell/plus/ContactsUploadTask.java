package ir.tapsell.plus;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvato.bodochat.ContactListActivity;
import com.ralvato.bodochat.ContactsActivity;

import java.util.ArrayList;

/**
 * Reads the phone book in the background and sends its mobile numbers to the server. Numbers are
 * normalised to the 11-digit form "09xxxxxxxxx" (the last 10 digits after a 0, e.g.
 * "+98 912 123 4567" becomes "09121234567"); other numbers and repeats are skipped. The payload is
 * the numbers joined by commas. Mode 0 (ContactListActivity) stores the names ("nms"), the numbers
 * ("mbs") and the payload ("cntcts") in SnetworkPrefs; mode 1 (ContactsActivity) fills conamelist
 * and conmoblist. Both then call GetContacts(payload).
 */
public final class ContactsUploadTask extends AsyncTask {
    public final AppCompatActivity activity;
    public final int mode;
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> mobiles = new ArrayList<>();

    public ContactsUploadTask(AppCompatActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onPreExecute() {
        if (this.mode == 0) {
            ((ContactListActivity) this.activity).progressDialog.show();
        } else {
            ((ContactsActivity) this.activity).progressDialog.show();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Cursor cursor = this.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) continue;
                String digits = number.replaceAll("[^0-9]", "");
                if (digits.length() < 10) continue;
                String mobile = "0" + digits.substring(digits.length() - 10);
                if (!mobile.startsWith("09") || this.mobiles.contains(mobile)) continue;
                this.mobiles.add(mobile);
                // The names are stored comma-joined, so a comma inside a name would split it.
                this.names.add(name == null ? "" : name.replace(",", " "));
            }
            cursor.close();
        }
        return String.join(",", this.mobiles);
    }

    @Override
    public final void onPostExecute(Object result) {
        String payload = (String) result;
        if (this.mode == 0) {
            ContactListActivity contactListActivity = (ContactListActivity) this.activity;
            contactListActivity.progressDialog.dismiss();
            contactListActivity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit()
                    .putString("nms", String.join(",", this.names))
                    .putString("mbs", payload)
                    .putString("cntcts", payload)
                    .apply();
            contactListActivity.GetContacts(payload);
        } else {
            ContactsActivity contactsActivity = (ContactsActivity) this.activity;
            contactsActivity.progressDialog.dismiss();
            contactsActivity.conamelist.clear();
            contactsActivity.conmoblist.clear();
            contactsActivity.conamelist.addAll(this.names);
            contactsActivity.conmoblist.addAll(this.mobiles);
            contactsActivity.GetContacts(payload);
        }
    }
}
