package ir.tapsell.plus;

import android.widget.CompoundButton;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Play/stop toggle of the record dialog (kind 2).
 */
public final class RecordPlayToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NewChatActivity activity;
    public final int kind;

    public RecordPlayToggleListener(NewChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NewChatActivity.onPlayToggle(this.activity, buttonView, isChecked);
    }
}
