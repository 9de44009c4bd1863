/*
 * SDK initialization status listener whose success and failure callbacks both do nothing; the
 * failure message is ignored.
 */
package ir.tapsell.plus;

import com.mbridge.msdk.out.SDKInitStatusListener;

public final class MintegralInitListener implements SDKInitStatusListener {

    @Override
    public void onInitFail(String s) {
    }

    @Override
    public void onInitSuccess() {
    }
}
