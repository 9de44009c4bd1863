package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralvato.bodochat.LoginActivity;

import java.util.HashMap;

/**
 * Login request of LoginActivity.Login: posts the mobile number, the six-digit code, the
 * activity's device string and the forced rule-acceptance flag as "1"/"0".
 */
public final class LoginRequest extends StringRequest {
    public final LoginActivity activity;
    public final String mobile;
    public final String code;
    public final boolean force;

    public LoginRequest(LoginActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String mobile, String code, boolean force) {
        super(1, "http://socialapp.example/app/login.php", listener, errorListener);
        this.activity = activity;
        this.mobile = mobile;
        this.code = code;
        this.force = force;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("mobile", this.mobile);
        params.put("code", this.code);
        params.put("device", this.activity.device);
        params.put("force", this.force ? "1" : "0");
        return params;
    }
}
