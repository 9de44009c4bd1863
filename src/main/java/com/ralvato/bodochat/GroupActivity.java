package com.ralvato.bodochat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adivery.sdk.Adivery;
import com.vanniktech.emoji.EmojiPopup;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.socket.client.IO;
import io.socket.client.Socket;

import ir.tapsell.plus.ActivityEventHandler;
import ir.tapsell.plus.GroupActivityClickListener;
import ir.tapsell.plus.SwipeReplyCallback;
import ir.tapsell.plus.ll0;
import ir.tapsell.plus.o00;
import ir.tapsell.plus.p00;

import java.net.URISyntaxException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public group chat, driven by socket events. On every connect the screen sends "setSocket2"
 * with the user token; the server answers "messages2" (own group id, then nine parallel arrays,
 * oldest first) and "members2" (the online members, an object keyed by member id). New messages
 * arrive one by one as "update2", deletions as "deleted2", and "ack2" answers each sent message. A
 * "kicked2" marks the user as kicked (isKicked), so the next entry asks for the penalty payment.
 * Writing is open to subscribers, and for AD_CHAT_TIME after a fully watched rewarded ad; other
 * users see lytok1 with the ad and buy buttons instead of the input bar lytok2.
 */
public class GroupActivity extends AppCompatActivity {
    // The socket URL is not in the sources; the chat server's placeholder host is used.
    final static private String SOCKET_URL = "http://messenger.example:3000";
    final static private String ADIVERY_REWARDED = "YOUR_ADIVERY_REWARDED_PLACEMENT_ID";
    /**
     * How long a fully watched rewarded ad keeps the chat open, counted from AdVisitTime.
     */
    final static private long AD_CHAT_TIME = 24 * 60 * 60 * 1000L;

    public Socket mSocket;
    /**
     * The user's id in the group, sent by the server with "messages2". Rows with this user id
     * are the user's own messages.
     */
    public int chat_user_id = 0;
    public RecyclerView recyclerView;
    public boolean isScrolledToUp = false;
    public ViewGroup lytok1;
    public ViewGroup lytok2;
    public ViewGroup lytok3;
    public TextView rep_name;
    public TextView rep_msg;
    public int reply_id = 0;
    public String reply_name;
    public String reply_msg;
    public DiscreteScrollView ds_scrollView;

    /**
     * Parallel arrays shared with the adapter: index i in every one describes the same message.
     */
    public JSONArray ja_messageids = new JSONArray();
    public JSONArray ja_userids = new JSONArray();
    public JSONArray ja_names = new JSONArray();
    public JSONArray ja_pictures = new JSONArray();
    public JSONArray ja_messages = new JSONArray();
    public JSONArray ja_times = new JSONArray();
    public JSONArray ja_repids = new JSONArray();
    public JSONArray ja_repnames = new JSONArray();
    public JSONArray ja_repmsgs = new JSONArray();

    private GroupChatAdapter mRcyclerAdapter;
    private JSONObject members = new JSONObject();
    private EditText msg_edt;
    private EmojiPopup emojiPopup;
    private ProgressBar connect_progressbar;
    private TextView online_tv;
    private TextView nullTxt;
    private o00 mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        recyclerView = findViewById(R.id.recyclerView);
        lytok1 = findViewById(R.id.lytok1);
        lytok2 = findViewById(R.id.lytok2);
        lytok3 = findViewById(R.id.lytok3);
        rep_name = findViewById(R.id.rep_name);
        rep_msg = findViewById(R.id.rep_msg);
        msg_edt = findViewById(R.id.msg_edt);
        connect_progressbar = findViewById(R.id.connect_progressbar);
        online_tv = findViewById(R.id.online_tv);
        nullTxt = findViewById(R.id.nullTxt);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        setChatAdapter();
        new ItemTouchHelper(new SwipeReplyCallback(this)).attachToRecyclerView(recyclerView);
        // Set while the list is not at its newest message, so an arriving message does not pull
        // the reader down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                isScrolledToUp = rv.canScrollVertically(1);
            }
        });

        ImageButton emoji_btn = findViewById(R.id.emoji_btn);
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(findViewById(R.id.act_bar));
        builder.setOnEmojiPopupShownListener(() -> showKeyboardIcon(emoji_btn));
        builder.setOnEmojiPopupDismissListener(() -> showEmojiIcon(emoji_btn));
        emojiPopup = builder.build(msg_edt);

        AddListenners();
        ShowChatState();

        Adivery.addPlacementListener(ADIVERY_REWARDED, new RewardedAdListener(this));
        Adivery.prepareRewardedAd(this, ADIVERY_REWARDED);

        try {
            mSocket = IO.socket(SOCKET_URL);
            mSocket.on(Socket.EVENT_CONNECT, args -> runOnUiThread(() -> onSocketConnected(this)));
            mSocket.on("kicked2", new ActivityEventHandler(this, 0));
            mSocket.on("members2", new ActivityEventHandler(this, 1));
            mSocket.on("deleted2", new ActivityEventHandler(this, 2));
            mSocket.on("update2", new ActivityEventHandler(this, 3));
            mSocket.on("messages2", new ActivityEventHandler(this, 4));
            mSocket.on("ack2", new ActivityEventHandler(this, 5));
            mSocket.on(Socket.EVENT_DISCONNECT, new ActivityEventHandler(this, 6));
            mSocket.connect();
        } catch (URISyntaxException e) {
            Toast.makeText(this, getString(R.string.group_act_socket_connect_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Click listeners of the screen, each through GroupActivityClickListener and its
     * lambda$AddListenners$N forwarder.
     */
    private void AddListenners() {
        findViewById(R.id.settings).setOnClickListener(new GroupActivityClickListener(this, 0));
        findViewById(R.id.rep_cl).setOnClickListener(new GroupActivityClickListener(this, 1));
        findViewById(R.id.grprls_btn).setOnClickListener(new GroupActivityClickListener(this, 2));
        findViewById(R.id.emoji_btn).setOnClickListener(new GroupActivityClickListener(this, 3));
        online_tv.setOnClickListener(new GroupActivityClickListener(this, 4));
        findViewById(R.id.adv_cond).setOnClickListener(new GroupActivityClickListener(this, 5));
        findViewById(R.id.close_btn).setOnClickListener(new GroupActivityClickListener(this, 6));
        findViewById(R.id.send_btn).setOnClickListener(new GroupActivityClickListener(this, 7));
        findViewById(R.id.buy_cond).setOnClickListener(new GroupActivityClickListener(this, 8));
        findViewById(R.id.title_tv).setOnClickListener(new GroupActivityClickListener(this, 9));
    }

    /**
     * Subscribers, and users whose last fully watched rewarded ad is younger than AD_CHAT_TIME,
     * get the input bar; everyone else gets the ad and buy buttons.
     */
    private void ShowChatState() {
        long adVisitTime = getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getLong("AdVisitTime", 0);
        if (Globals.getSubscription(this) != 0 || new Date().getTime() - adVisitTime < AD_CHAT_TIME) {
            lytok1.setVisibility(View.GONE);
            lytok2.setVisibility(View.VISIBLE);
        } else {
            lytok1.setVisibility(View.VISIBLE);
            lytok2.setVisibility(View.GONE);
        }
    }

    private void setChatAdapter() {
        mRcyclerAdapter = new GroupChatAdapter(this, ja_messageids, ja_userids, ja_names, ja_pictures,
                ja_messages, ja_times, ja_repids, ja_repnames, ja_repmsgs);
        recyclerView.setAdapter(mRcyclerAdapter);
        nullTxt.setVisibility(ja_messageids.length() == 0 ? View.VISIBLE : View.GONE);
    }

    private void scrollToNewest() {
        if (ja_messageids.length() > 0) {
            recyclerView.scrollToPosition(ja_messageids.length() - 1);
        }
        isScrolledToUp = false;
    }

    // Message text and reply id; the server knows the sender from "setSocket2".
    private void SendMessage() {
        String msg = msg_edt.getText().toString().trim();
        if (Globals.isMeaningfulString(msg) && mSocket != null && mSocket.connected()) {
            msg_edt.getText().clear();
            mSocket.emit("chat message2", msg, reply_id);
            clearReply();
        }
    }

    private void clearReply() {
        reply_id = 0;
        lytok3.setVisibility(View.GONE);
    }

    private void showOptionsMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.gchat_options_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onOptionsMenuItem);
        popup.show();
    }

    private boolean onOptionsMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.menu_members) {
            ShowMembersDialog();
        } else if (item.getItemId() == R.id.menu_rules) {
            ShowRulesDialog();
        }
        return false;
    }

    private void ShowMembersDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_members);
        RecyclerView membersView = dialog.findViewById(R.id.recyclerView);
        membersView.setLayoutManager(new LinearLayoutManager(this));
        membersView.setAdapter(new MembersAdapter(this, members));
        dialog.findViewById(R.id.close_btn).setOnClickListener(v -> dismissMembersDialog(dialog, v));
        dialog.show();
    }

    private void ShowRulesDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_grules);
        dialog.findViewById(R.id.confirm_btn).setOnClickListener(v -> dismissRulesDialog(dialog, v));
        dialog.show();
    }

    /**
     * Five subscription cards, as in the other buy dialogs; the confirm text follows the centred
     * card.
     */
    private void ShowBuyDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_buy);

        final Button confirm_btn = dialog.findViewById(R.id.confirm_btn);
        ds_scrollView = dialog.findViewById(R.id.picker);
        final InfiniteScrollAdapter adapter = InfiniteScrollAdapter.wrap(new BuyItemsAdapter(this));
        ds_scrollView.setAdapter(adapter);
        ds_scrollView.setSlideOnFling(true);
        ds_scrollView.setItemTransitionTimeMillis(100);
        ds_scrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .setMinScale(0.8f)
                .setMaxScale(1.0f)
                .build());
        ds_scrollView.addOnItemChangedListener((holder, position) -> {
            switch (adapter.getRealCurrentPosition()) {
                case 0: confirm_btn.setText(getString(R.string.group_act_buy_sub30)); break;
                case 1: confirm_btn.setText(getString(R.string.group_act_buy_sub60)); break;
                case 2: confirm_btn.setText(getString(R.string.group_act_buy_sub90)); break;
                case 3: confirm_btn.setText(getString(R.string.group_act_buy_sub180)); break;
                case 4: confirm_btn.setText(getString(R.string.group_act_buy_sub365)); break;
            }
        });
        ds_scrollView.scrollToPosition(3);

        TextView dialog_tv = dialog.findViewById(R.id.dialog_tv);
        dialog_tv.setText(getString(R.string.group_act_need_sub));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismissBuyDialog(dialog, v));
        confirm_btn.setOnClickListener(v -> onBuySelected(this, dialog, adapter, v));
        dialog.show();
    }

    private void buySelected(Dialog dialog, InfiniteScrollAdapter adapter) {
        dialog.dismiss();
        switch (adapter.getRealCurrentPosition()) {
            case 0: purchase("nsub30"); break;
            case 1: purchase("nsub60"); break;
            case 2: purchase("nsub90"); break;
            case 3: purchase("nsub180"); break;
            case 4: purchase("nsub365"); break;
        }
    }

    private boolean marketIsInstalled() {
        try {
            getPackageManager().getPackageInfo("ir.mservices.market", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void purchase(String sku) {
        if (marketIsInstalled()) {
            mHelper = new o00(this);
            mHelper.m(result -> handleResult(this, sku, result));
        } else {
            Toast.makeText(this, getString(R.string.group_act_need_myket), Toast.LENGTH_LONG).show();
        }
    }

    private void startPurchase(String sku, p00 result) {
        if (result.a()) {
            mHelper.h(this, sku, 402, (purchaseResult, purchase) -> onPurchaseFinished(this, purchaseResult, purchase),
                    "PayForGroup:" + Globals.getMyUserId(this));
        } else {
            Toast.makeText(this, getString(R.string.group_act_errtry), Toast.LENGTH_LONG).show();
        }
    }

    private void purchaseFinished(p00 result, ll0 purchase) {
        if (result.a()) {
            switch (purchase.b) {
                case "nsub30": Globals.setSubscription(this, 1); break;
                case "nsub60": Globals.setSubscription(this, 2); break;
                case "nsub90": Globals.setSubscription(this, 3); break;
                case "nsub180": Globals.setSubscription(this, 4); break;
                case "nsub365": Globals.setSubscription(this, 5); break;
            }
            ShowChatState();
            Toast.makeText(this, getString(R.string.group_act_pay_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.group_act_pay_unsuccess), Toast.LENGTH_LONG).show();
        }
    }

    private void watchRewardedAd() {
        if (Adivery.isLoaded(ADIVERY_REWARDED)) {
            Adivery.showAd(ADIVERY_REWARDED);
        } else {
            Toast.makeText(this, getString(R.string.group_act_wait), Toast.LENGTH_SHORT).show();
        }
    }

    private void socketConnected() {
        connect_progressbar.setVisibility(View.INVISIBLE);
        mSocket.emit("setSocket2", Globals.getMyUserName(this));
    }

    /**
     * Argument order: own group id, then messageIds, userIds, names, pictures, messages, times,
     * reply ids (0 for none), reply names and reply messages, oldest first.
     */
    private void showMessages(Object[] args) {
        chat_user_id = ((Number) args[0]).intValue();
        ja_messageids = (JSONArray) args[1];
        ja_userids = (JSONArray) args[2];
        ja_names = (JSONArray) args[3];
        ja_pictures = (JSONArray) args[4];
        ja_messages = (JSONArray) args[5];
        ja_times = (JSONArray) args[6];
        ja_repids = (JSONArray) args[7];
        ja_repnames = (JSONArray) args[8];
        ja_repmsgs = (JSONArray) args[9];
        setChatAdapter();
        scrollToNewest();
    }

    /**
     * One new message, in the column order of showMessages without the group id. The list
     * follows it down only when the reader is at the newest message.
     */
    private void addMessage(Object[] args) {
        ja_messageids.put(((Number) args[0]).intValue());
        ja_userids.put(((Number) args[1]).intValue());
        ja_names.put(args[2]);
        ja_pictures.put(args[3]);
        ja_messages.put(args[4]);
        ja_times.put(args[5]);
        ja_repids.put(((Number) args[6]).intValue());
        ja_repnames.put(args[7]);
        ja_repmsgs.put(args[8]);
        mRcyclerAdapter.notifyItemInserted(ja_messageids.length() - 1);
        nullTxt.setVisibility(View.GONE);
        if (!isScrolledToUp) scrollToNewest();
    }

    private void deleteMessage(Object[] args) {
        int msgid = ((Number) args[0]).intValue();
        for (int i = 0; i < ja_messageids.length(); i++) {
            if (ja_messageids.optInt(i) == msgid) {
                ja_messageids.remove(i);
                ja_userids.remove(i);
                ja_names.remove(i);
                ja_pictures.remove(i);
                ja_messages.remove(i);
                ja_times.remove(i);
                ja_repids.remove(i);
                ja_repnames.remove(i);
                ja_repmsgs.remove(i);
                mRcyclerAdapter.notifyItemRemoved(i);
                break;
            }
        }
        nullTxt.setVisibility(ja_messageids.length() == 0 ? View.VISIBLE : View.GONE);
    }

    private void updateMembers(Object[] args) {
        members = (JSONObject) args[0];
        online_tv.setText(members.length() + " " + getString(R.string.group_num_online));
    }

    /**
     * The reason text is shown and the screen closes; MessagesFragment and UserFragment then ask
     * for the penalty before the group opens again.
     */
    private void kicked(Object[] args) {
        Globals.setKicked(this, true);
        Toast.makeText(this, getString(R.string.group_act_ban_reason) + " " + args[0], Toast.LENGTH_LONG).show();
        finish();
    }

    // "ack2" carries true, or false and the server's reason.
    private void sendAck(Object[] args) {
        if (!((Boolean) args[0]) && args.length > 1) {
            Toast.makeText(this, String.valueOf(args[1]), Toast.LENGTH_LONG).show();
        }
    }

    private void disconnected() {
        connect_progressbar.setVisibility(View.VISIBLE);
        Toast.makeText(this, getString(R.string.group_act_socket_connect_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mHelper != null && mHelper.g(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
        }
        if (mHelper != null) {
            mHelper.e();
            mHelper = null;
        }
    }

    // Socket listeners (ActivityEventHandler) run off the UI thread; each forwarder posts its
    // event to the UI thread.
    public static void handleUserKicked(GroupActivity instance, Object[] args) {
        instance.runOnUiThread(() -> instance.kicked(args));
    }

    public static void handleMemberChange(GroupActivity instance, Object[] args) {
        instance.runOnUiThread(() -> instance.updateMembers(args));
    }

    public static void handleMessageDeleted(GroupActivity instance, Object[] args) {
        instance.runOnUiThread(() -> instance.deleteMessage(args));
    }

    public static void handleMessageUpdate(GroupActivity instance, Object[] args) {
        instance.runOnUiThread(() -> instance.addMessage(args));
    }

    public static void showChatMessages(GroupActivity instance, Object[] args) {
        instance.runOnUiThread(() -> instance.showMessages(args));
    }

    public static void onSendAck(GroupActivity instance, Object[] args) {
        instance.runOnUiThread(() -> instance.sendAck(args));
    }

    public static void onDisconnected(GroupActivity instance, Object[] args) {
        instance.runOnUiThread(instance::disconnected);
    }

    public static void onSocketConnected(GroupActivity instance) {
        instance.socketConnected();
    }

    public static void handleResult(GroupActivity instance, String sku, p00 result) {
        instance.startPurchase(sku, result);
    }

    public static void onPurchaseFinished(GroupActivity instance, p00 result, ll0 purchase) {
        instance.purchaseFinished(result, purchase);
    }

    public static void onBuySelected(GroupActivity instance, Dialog dialog, InfiniteScrollAdapter adapter, View view) {
        instance.buySelected(dialog, adapter);
    }

    public static void onMemberClick(MembersAdapter adapter, JSONObject member, View view) {
        GroupActivity instance = adapter.activity;
        try {
            Toast.makeText(instance, member.getString("name") + " " + instance.getString(R.string.group_act_member_online), Toast.LENGTH_SHORT).show();
        } catch (JSONException | NullPointerException ignored) {
        }
    }

    public static void dismissBuyDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissMembersDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissRulesDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void showEmojiIcon(ImageButton button) {
        button.setImageResource(R.drawable.ic_baseline_insert_emoticon_24);
    }

    public static void showKeyboardIcon(ImageButton button) {
        button.setImageResource(R.drawable.ic_baseline_keyboard_24);
    }

    // Click forwarders used by GroupActivityClickListener (see AddListenners).
    public static void lambda$AddListenners$0(GroupActivity instance, View view) {
        instance.onBackPressed();
    }

    public static void lambda$AddListenners$1(GroupActivity instance, View view) {
        instance.SendMessage();
    }

    public static void lambda$AddListenners$2(GroupActivity instance, View view) {
        instance.emojiPopup.toggle();
    }

    public static void lambda$AddListenners$3(GroupActivity instance, View view) {
        instance.clearReply();
    }

    public static void lambda$AddListenners$4(GroupActivity instance, View view) {
        instance.showOptionsMenu(view);
    }

    public static void lambda$AddListenners$5(GroupActivity instance, View view) {
        instance.ShowMembersDialog();
    }

    public static void lambda$AddListenners$7(GroupActivity instance, View view) {
        instance.ShowRulesDialog();
    }

    public static void lambda$AddListenners$9(GroupActivity instance, View view) {
        instance.watchRewardedAd();
    }

    public static void lambda$AddListenners$10(GroupActivity instance, View view) {
        instance.ShowBuyDialog();
    }

    public static void lambda$AddListenners$11(GroupActivity instance, View view) {
        instance.scrollToNewest();
    }
}
