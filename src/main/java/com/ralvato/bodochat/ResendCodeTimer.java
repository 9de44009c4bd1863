/*
 * Drives the resend-code button of a login fragment through a fixed two-minute countdown with 100
 * ms ticks. Each tick shows the remaining time on the button, and on finish the button is enabled
 * with the resend label.
 */
package com.ralvato.bodochat;

import android.os.CountDownTimer;

public final class ResendCodeTimer extends CountDownTimer {
    public final LoginFragment3 fragment;

    public ResendCodeTimer(LoginFragment3 loginFragment3) {
        super(120000, 100);
        this.fragment = loginFragment3;
    }

    @Override
    public final void onFinish() {
        LoginFragment3 loginFragment3 = this.fragment;
        loginFragment3.resend_code_btn.setEnabled(true);
        loginFragment3.resend_code_btn.setText(loginFragment3.getString(R.string.login3_frg_resend_code));
    }

    @Override
    public final void onTick(long j) {
        // The whole seconds left are formatted as m:ss with a zero pad: 65400 ms gives 65, shown
        // as 1:05, and 9000 ms gives 0:09.
        long millis = j / 1000;
        String valueOf = (millis / 60) + ":" + (millis % 60 < 10 ? "0" : "") + (millis % 60);
        LoginFragment3 loginFragment3 = this.fragment;
        loginFragment3.resend_code_btn.setText(loginFragment3.getString(R.string.login3_frg_receive_again_code) + valueOf);
    }
}
