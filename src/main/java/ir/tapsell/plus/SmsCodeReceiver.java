package ir.tapsell.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.ralvato.bodochat.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SMS Retriever receiver of LoginActivity (kind 0): takes the first six-digit run of the received
 * SMS text and hands it to the code page, which fills the boxes and logs in.
 */
public final class SmsCodeReceiver extends BroadcastReceiver {
    public final LoginActivity activity;
    public final int kind;

    public SmsCodeReceiver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
            return;
        String message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null || this.activity.fragment3 == null)
            return;
        Matcher matcher = Pattern.compile("\\d{6}").matcher(message);
        if (matcher.find())
            this.activity.fragment3.AutoFillCodeEdittext(this.activity, matcher.group());
    }
}
