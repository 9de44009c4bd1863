package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

/**
 * Complete-profile request of CompleteActivity.Complete: posts the login token with the name,
 * gender ("m"/"f"), age (as text) and city.
 */
public final class CompleteProfileRequest extends StringRequest {
    public final String user;
    public final String name;
    public final String gender;
    public final String age;
    public final String city;

    public CompleteProfileRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String user, String name, String gender, String age, String city) {
        super(1, "http://socialapp.example/app/complete.php", listener, errorListener);
        this.user = user;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.city = city;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("user", this.user);
        params.put("name", this.name);
        params.put("gender", this.gender);
        params.put("age", this.age);
        params.put("city", this.city);
        return params;
    }
}
