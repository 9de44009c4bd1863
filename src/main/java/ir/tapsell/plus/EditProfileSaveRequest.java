package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

/**
 * Saves the edit-profile fields. Each editor passes only its own fields and null for the others;
 * a null field is left out, so the server keeps its stored value.
 */
public final class EditProfileSaveRequest extends StringRequest {
    public final String user;
    public final String[] keys = {"name", "gender", "age", "city", "work", "education", "about", "height", "weight"};
    public final String[] values;

    public EditProfileSaveRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String user, String name, String gender, String age, String city, String work, String education, String about, String height, String weight) {
        super(1, "http://socialapp.example/app/setep.php", listener, errorListener);
        this.user = user;
        this.values = new String[]{name, gender, age, city, work, education, about, height, weight};
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", this.user);
        for (int i = 0; i < this.keys.length; i++) {
            if (this.values[i] != null) {
                params.put(this.keys[i], this.values[i]);
            }
        }
        return params;
    }
}
