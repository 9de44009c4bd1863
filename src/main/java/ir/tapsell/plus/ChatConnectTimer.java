package ir.tapsell.plus;

import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Connection timeout of the chat screen, started in onCreate and cancelled in onStop. If the
 * socket has not connected within 10 seconds, the screen switches to request mode, as it does when
 * the socket cannot be set up: the send button shows, pull-to-refresh and the polling timer start,
 * and the list is reversed so index 0, the newest message, sits at the bottom. A socket that
 * connects later is closed by onSocketConnected.
 */
public final class ChatConnectTimer extends CountDownTimer {
    public final NewChatActivity activity;

    public ChatConnectTimer(NewChatActivity activity) {
        super(10000, 10000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (!activity.socketmode || activity.mSocket.connected()) {
            return;
        }
        activity.socketmode = false;
        activity.connect_progressbar.setVisibility(View.INVISIBLE);
        activity.send_btn.setVisibility(View.VISIBLE);
        activity.refreshLayout.setEnabled(true);
        activity.refreshLayout.setOnRefreshListener(new df0(activity, 4));
        activity.countDownTimer.start();
        LinearLayoutManager llm = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        if (llm != null) {
            llm.setReverseLayout(true);
            llm.setStackFromEnd(false);
        }
    }
}
