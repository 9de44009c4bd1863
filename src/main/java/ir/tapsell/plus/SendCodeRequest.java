package ir.tapsell.plus;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

/**
 * Send-code request of LoginActivity.SendCode: posts the mobile number with the resend and forced
 * rule-acceptance flags as "1"/"0".
 */
public final class SendCodeRequest extends StringRequest {
    public final String mobile;
    public final boolean resend;
    public final boolean force;

    public SendCodeRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String mobile, boolean resend, boolean force) {
        super(1, "http://socialapp.example/app/sendcode.php", listener, errorListener);
        this.mobile = mobile;
        this.resend = resend;
        this.force = force;
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();
        params.put("mobile", this.mobile);
        params.put("resend", this.resend ? "1" : "0");
        params.put("force", this.force ? "1" : "0");
        return params;
    }
}
