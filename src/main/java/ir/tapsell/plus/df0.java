package ir.tapsell.plus;

import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.masoudss.lib.SeekBarOnProgressChanged;
import com.masoudss.lib.WaveformSeekBar;
import com.ralvato.bodochat.NewChatActivity;

/**
 * One class for several callbacks of the chat screen; kind picks the role and the NewChatActivity
 * forwarder. 0 and 4: pull-to-refresh in request mode (reloadChat, onRetryClick). 1/2: block
 * request response/error. 3: record dialog seek bar. 5: gallery result (ActivityResult). 6: photo
 * picker result (Uri). 7: options menu item. 8/9: delete-conversation response/error. 10/11:
 * delete-message response/error. ActivityResultCallback is implemented raw, because kinds 5 and 6
 * receive different result types.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class df0 implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener,
        SeekBarOnProgressChanged, ActivityResultCallback, PopupMenu.OnMenuItemClickListener {
    public final NewChatActivity activity;
    public final int kind;

    public df0(NewChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        if (this.kind == 0) {
            NewChatActivity.reloadChat(this.activity);
        } else {
            NewChatActivity.onRetryClick(this.activity);
        }
    }

    @Override
    public final void onResponse(String response) {
        switch (this.kind) {
            case 1:
                NewChatActivity.onBlockResponse(this.activity, response);
                return;
            case 8:
                NewChatActivity.onDelConvResponse(this.activity, response);
                return;
            default:
                NewChatActivity.onDelMsgResponse(this.activity, response);
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 2:
                NewChatActivity.onBlockError(this.activity, error);
                return;
            case 9:
                NewChatActivity.handleDelConvError(this.activity, error);
                return;
            default:
                NewChatActivity.onDelMsgError(this.activity, error);
                return;
        }
    }

    @Override
    public final void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser) {
        NewChatActivity.setPlayerProgress(this.activity, waveformSeekBar, progress, fromUser);
    }

    @Override
    public final void onActivityResult(Object result) {
        if (this.kind == 5) {
            NewChatActivity.onCropResult(this.activity, (ActivityResult) result);
        } else {
            NewChatActivity.launchCrop(this.activity, (Uri) result);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return NewChatActivity.onChatMenuItemClick(this.activity, item);
    }
}
