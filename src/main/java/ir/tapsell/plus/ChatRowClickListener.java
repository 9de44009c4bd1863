package ir.tapsell.plus;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvato.bodochat.GalleryFragment;
import com.ralvato.bodochat.Globals;
import com.ralvato.bodochat.NewChatActivity;
import com.ralvato.bodochat.NewChatAdapter;
import com.ralvato.bodochat.R;

import org.json.JSONException;

/**
 * Click listener of a chat row. Kind 0 (the picture) shows the message image full screen in
 * GalleryFragment. Kind 1 (the bubble) opens the message options: nchatoptions1 for an own message
 * (copy, reply, delete), nchatoptions2 for a received image (copy, reply, save image) and
 * nchatoptions3 for other received messages (copy, reply), handled by DialogClickListener3 kind 2.
 */
public final class ChatRowClickListener implements View.OnClickListener {
    public final NewChatAdapter adapter;
    public final int position;
    public final int kind;

    public ChatRowClickListener(NewChatAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NewChatActivity activity = this.adapter.activity;
        try {
            if (this.kind == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("item", 0);
                bundle.putStringArray("img_array", new String[]{Globals.getMimagesUrl(activity) + this.adapter.images.getString(this.position)});
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.fragment_gallery_host, GalleryFragment.class, bundle)
                        .addToBackStack("bck")
                        .commit();
                return;
            }
            int options;
            if (this.adapter.fromMeFlags.getInt(this.position) == 1) {
                options = R.array.nchatoptions1;
            } else if (Globals.isMeaningfulString(this.adapter.images.getString(this.position))) {
                options = R.array.nchatoptions2;
            } else {
                options = R.array.nchatoptions3;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(options, new DialogClickListener3(this.position, 2, this.adapter));
            builder.create().show();
        } catch (JSONException ignored) {
        }
    }
}
