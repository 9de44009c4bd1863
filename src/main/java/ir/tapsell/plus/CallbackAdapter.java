/*
 * One class implements many single-method callback interfaces, so one small object can be passed
 * wherever any of them is expected. Each instance stores a kind number and a target object. Each
 * interface method casts target to the type it needs and forwards the call, so the target given at
 * construction must match the interface the adapter is used through, or a ClassCastException
 * follows. Only a(Object), accept and onUserEarnedReward look at kind; the other methods ignore
 * it.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.graphics.RectF;

import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.M0;
import com.adivery.sdk.U;
import com.adivery.sdk.g$b$a;
import com.adivery.sdk.k$b;
import com.adivery.sdk.l$a;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.search.SearchBar;
import com.google.common.collect.ImmutableList;

import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.sdk.advertiser.TapsellAdActivity;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class CallbackAdapter
        implements TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        ReorderingBufferQueue.OutputConsumer,
        ListenerSet.IterationFinishedEvent,
        CancellationSignal.OnCancelListener,
        Consumer, ir.tapsell.sdk.p1, CornerSizeTransform, EventListener.Factory,
        SupportSQLiteOpenHelper.Factory, com.adivery.sdk.h0, OnUserEarnedRewardListener,
        U, M0 {

    /**
     * Chooses the branch in the three switching methods: 14 in a(Object), 5 in accept and 12 in
     * onUserEarnedReward select the first branch, and any other value selects the default.
     */
    public final int kind;

    public final Object target;

    /**
     * Fixes kind at 12 so that onUserEarnedReward takes its rewarded-video branch.
     */
    public CallbackAdapter(AdMobRewardedVideoHandler handler, RewardedAdHolder rewardedAd) {
        this.kind = 12;
        this.target = handler;
    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        TapsellAdActivity.a((TapsellAdActivity) target);
    }

    @Override
    public final EventListener create(Call call) {
        return Util.a((EventListener) target, call);
    }

    @Override
    public final void a(Object obj) {
        // Kind 14 passes the target and value to k$b.b; any other kind passes them to l$a.n. Both
        // branches expect target to be a ValueHandler.
        switch (kind) {
            case 14:
                k$b.b((ValueHandler) target, obj);
                break;
            default:
                l$a.n((ValueHandler) target, obj);
                break;
        }
    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    @Override
    public final Object a_4(Object obj) {
        return com.adivery.sdk.networks.adivery.a.a_2.a((AdiveryCallback) target, (Throwable) obj);
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            // Kind 5 hands each cue to the SubtitleExtractor target. Any other kind treats target
            // as an ImmutableList.Builder and appends the cue, so cues collect in the builder in
            // the order they arrive.
            case 5:
                SubtitleExtractor.a((SubtitleExtractor) target, (CuesWithTiming) obj);
                break;
            default:
                ((ImmutableList.Builder) target).add((CuesWithTiming) obj);
                break;
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        switch (kind) {
            // Kind 12 logs the reward at level 3. If the handler has a show listener, it then
            // posts a ShowEventTask with code 3 that carries the listener's ShowParameter payload;
            // with no listener, only the log happens.
            case 12:
                AdNetworkHandlerBase handler = (AdMobRewardedVideoHandler) this.target;
                AdLogger.log(3, AdLogger.tag("AdMobRewardedVideo"), "onRewarded", null);
                ShowListener showListener = handler.showListener;
                if (showListener != null) {
                    ShowParameter showParameter = (ShowParameter) ((ExceptionBuilder) showListener).payload;
                    FlowUtils.post(new ShowEventTask(showParameter, 3));
                    break;
                }
                break;
            default:
                g$b$a.a((com.adivery.sdk.g) this.target, rewardItem);
                break;
        }
    }

    @Override
    public final void consume(long timeUs, ParsableByteArray parsableByteArray) {
        SeiReader.a((SeiReader) target, timeUs, parsableByteArray);
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) target, configuration);
    }

    @Override
    public final void onCancel() {
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) target);
    }

    @Override
    public final Object get() {
        return com.adivery.sdk.l0.a((com.adivery.sdk.l0) target);
    }

    @Override
    public final CornerSizeSpec transform(CornerSizeSpec cornerSize) {
        RectF bounds = (RectF) target;
        // Relative specs are returned unchanged. Any other spec becomes a fraction of the shorter
        // side of the bounds: for 200 by 100 bounds and a size of 25, the result is 25 / 100 =
        // 0.25. Empty bounds make the divisor zero, which gives an infinite or NaN fraction.
        if (cornerSize instanceof RelativeCornerSpec) {
            return (RelativeCornerSpec) cornerSize;
        }
        return new RelativeCornerSpec(cornerSize.sizeFor(bounds) / Math.min(bounds.width(), bounds.height()));
    }

    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.s((SimpleBasePlayer) target, (Player.Listener) obj, flagSet);
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar.a((SearchBar) target, enabled);
    }
}
