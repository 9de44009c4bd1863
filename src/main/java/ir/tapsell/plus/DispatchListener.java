package ir.tapsell.plus;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.ralvato.bodochat.CompleteActivity;
import com.ralvato.bodochat.DeleteAccountActivity;
import com.ralvato.bodochat.EditInfoActivity;
import com.ralvato.bodochat.EditPostActivity;
import com.ralvato.bodochat.ExploreFragment;
import com.ralvato.bodochat.GroupActivity;
import com.ralvato.bodochat.HomeFragment;
import com.ralvato.bodochat.MainActivity;
import com.ralvato.bodochat.MessagesFragment;
import com.ralvato.bodochat.MessagesFragment1;
import com.ralvato.bodochat.MyPostsAdapter;
import com.ralvato.bodochat.ProfileActivity;
import com.ralvato.bodochat.R;

import java.util.List;
import java.util.Map;

/**
 * One adapter for many callback interfaces: target and arg are cast per method, so an instance
 * must be built with the types of the interface it is handed to.
 */
public final class DispatchListener implements ErrorCallback, CallbackToFutureAdapter.Resolver, ListenerSet.Event, ListenerSet.IterationFinishedEvent, ExtractorsFactory, CancellationSignal.OnCancelListener, OperationResultListener, ResultCallback, Consumer, SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener, MenuItemSelectedListener {

    /**
     * Only onResult, onResponse, onErrorResponse and invoke(Object) read kind; the other callbacks
     * ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public boolean onItemSelected(MenuItem item) {
        return NavigationUI.a((NavController) target, (NavigationView) arg, item);
    }

    @Override
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) target, (MediaLoadData) arg, (MediaSourceEventListener) listener);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((DeferredValue) target, arg, completer);
    }

    @Override
    public void onResult(OperationResult result) {
        // Kinds 16, 20 and 22 are matched here; every other kind goes to ProfileActivity.
        switch (kind) {
            case 16:
                DeleteAccountActivity.invokePurchase((DeleteAccountActivity) target, (String) arg, result);
                return;
            case 20:
                GroupActivity.handleResult((GroupActivity) target, (String) arg, result);
                return;
            case 22:
                MainActivity.launchPurchase((MainActivity) target, (String) arg, result);
                return;
            default:
                ProfileActivity.handleResult((ProfileActivity) target, (String) arg, result);
                return;
        }
    }

    @Override
    public Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.a((DefaultMediaSourceFactory) target, (Format) arg);
    }

    @Override
    public void onResponse(String str) {
        // Kinds 17, 18, 19 and 21 are matched here; any other kind is taken as the alarm receiver,
        // with arg as its Context.
        switch (kind) {
            case 17:
                // For kinds 17 and 18 arg is a LoadingDialog; for 19 and 21 it is a String.
                DeleteAccountActivity.onDelAccountResponse((DeleteAccountActivity) target, (LoadingDialog) arg, str);
                return;
            case 18:
                EditInfoActivity.onBtickResponse((EditInfoActivity) target, (LoadingDialog) arg, str);
                return;
            case 19:
                ExploreFragment.handleSeenPostResponse((ExploreFragment) target, (String) arg, str);
                return;
            case 21:
                HomeFragment.handleSeenResponse((HomeFragment) target, (String) arg, str);
                return;
            default:
                MainActivity.AlarmReceiver.handleAlarmData((MainActivity.AlarmReceiver) target, (Context) arg, str);
                return;
        }
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // Only kind 1 reaches CompleteActivity; every other kind is sent to MessagesFragment with
        // arg as a ProgressDialog.
        switch (kind) {
            case 1:
                CompleteActivity.bridgeCompleteError((CompleteActivity) target, (Button) arg, error);
                return;
            default:
                MessagesFragment.onDelGrepsError((MessagesFragment) target, (ProgressDialog) arg, error);
                return;
        }
    }

    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int flags) {
        // Each optional ExtractorsFactory method hands this object to ExtractorsFactoryDefaults,
        // so only createExtractors() carries behaviour of its own.
        return ExtractorsFactoryDefaults.experimentalSetCodecsToParseWithinGopSampleDependencies(this, flags);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorsFactoryDefaults.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 3 to 12, with 6 skipped, pick the analytics event; any other kind, 6 included,
        // reports a CueGroup.
        switch (kind) {
            case 3:
                // target is the event time and arg the payload passed to each listener.
                DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) target, (PlaybackParameters) arg, (AnalyticsListener) listener);
                return;
            case 4:
                DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) target, (TrackSelectionParameters) arg, (AnalyticsListener) listener);
                return;
            case 5:
                DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) target, (Player.Commands) arg, (AnalyticsListener) listener);
                return;
            case 7:
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) target, (AudioAttributes) arg, (AnalyticsListener) listener);
                return;
            case 8:
                DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) target, (Metadata) arg, (AnalyticsListener) listener);
                return;
            case 9:
                DefaultAnalyticsCollector.v((AnalyticsListener.EventTime) target, (Tracks) arg, (AnalyticsListener) listener);
                return;
            case 10:
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) target, (List) arg, (AnalyticsListener) listener);
                return;
            case 11:
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) target, (DeviceInfo) arg, (AnalyticsListener) listener);
                return;
            case 12:
                DefaultAnalyticsCollector.o((AnalyticsListener.EventTime) target, (VideoSize) arg, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) target, (CueGroup) arg, (AnalyticsListener) listener);
                return;
        }
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        // Here target is the collector and arg the Player, unlike the single-argument invoke.
        DefaultAnalyticsCollector.A((DefaultAnalyticsCollector) target, (Player) arg, (AnalyticsListener) listener, flags);
    }

    @Override
    public void onCancel() {
        DefaultSpecialEffectsController.e((Animator) target, (SpecialEffectsController.Operation) arg);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        MyPostsAdapter adapter = (MyPostsAdapter) target;
        String postId = (String) arg;
        // The adapter's activity is both the dialog's Context and the Context that starts the edit
        // screen.
        Context context = adapter.activity;
        if (menuItem.getItemId() == R.id.menu_premove) {
            Dialog dialog = new Dialog(context, R.style.dialogAnim);
            // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
            dialog.requestWindowFeature(1);
            // getWindow() can return null, so the transparent background is applied only when a
            // window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setContentView(R.layout.dialog_delpost);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog, 18));
            // Only the confirm button receives the post id; cancel only closes the dialog.
            dialog.findViewById(R.id.confirm_btn).setOnClickListener(new DialogClickListener(adapter, dialog, postId, 5));
            dialog.show();
        } else if (menuItem.getItemId() == R.id.menu_pedit) {
            Intent intent = new Intent(context, EditPostActivity.class);
            // The edit screen gets the post id under the "postid" extra.
            intent.putExtra("postid", postId);
            context.startActivity(intent);
        }
        // Both branches return false, and items other than remove and edit do nothing.
        return false;
    }

    @Override
    public void onRefresh() {
        MessagesFragment1.refreshMessages((MessagesFragment1) target, (SwipeRefreshLayout) arg);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorsFactoryDefaults.setSubtitleParserFactory(this, subtitleParserFactory);
    }
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
