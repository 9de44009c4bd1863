/*
 * Implements one apply function whose behavior is chosen by kind, with twenty shared instances for
 * kinds 0 to 19. Each kind casts its input and then passes it through, turns a failure into a
 * fixed marker string, drops null entries from a list, or wraps a value in a signal object tagged
 * with a small number. Callers must pick the constant that matches the input type they pass, since
 * a mismatched type fails with ClassCastException.
 */
package ir.tapsell.plus;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResultMapper implements SignalTimer {
    public static final ResultMapper MAPPER_0;
    public static final ResultMapper MAPPER_1;
    public static final ResultMapper MAPPER_10;
    public static final ResultMapper MAPPER_11;
    public static final ResultMapper MAPPER_12;
    public static final ResultMapper MAPPER_13;
    public static final ResultMapper MAPPER_14;
    public static final ResultMapper MAPPER_15;
    public static final ResultMapper MAPPER_16;
    public static final ResultMapper MAPPER_17;
    public static final ResultMapper MAPPER_18;
    public static final ResultMapper MAPPER_19;
    public static final ResultMapper MAPPER_2;
    public static final ResultMapper MAPPER_3;
    public static final ResultMapper MAPPER_4;
    public static final ResultMapper MAPPER_5;
    public static final ResultMapper MAPPER_6;
    public static final ResultMapper MAPPER_7;
    public static final ResultMapper MAPPER_8;
    public static final ResultMapper MAPPER_9;
    /**
     * Selects the branch in apply; negative values and values above 20 fall to the default, which
     * returns null.
     */
    public final int kind;

    static {
        MAPPER_0 = new ResultMapper(0);
        MAPPER_1 = new ResultMapper(1);
        MAPPER_2 = new ResultMapper(2);
        MAPPER_3 = new ResultMapper(3);
        MAPPER_4 = new ResultMapper(4);
        MAPPER_5 = new ResultMapper(5);
        MAPPER_6 = new ResultMapper(6);
        MAPPER_7 = new ResultMapper(7);
        MAPPER_8 = new ResultMapper(8);
        MAPPER_9 = new ResultMapper(9);
        MAPPER_10 = new ResultMapper(10);
        MAPPER_11 = new ResultMapper(11);
        MAPPER_12 = new ResultMapper(12);
        MAPPER_13 = new ResultMapper(13);
        MAPPER_14 = new ResultMapper(14);
        MAPPER_15 = new ResultMapper(15);
        MAPPER_16 = new ResultMapper(16);
        MAPPER_17 = new ResultMapper(17);
        MAPPER_18 = new ResultMapper(18);
        MAPPER_19 = new ResultMapper(19);
    }

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Returns the input unchanged after checking that it is a SignalHolder; a null
                // input passes through.
                return (SignalHolder) obj;
            case 1:
                Throwable throwable = (Throwable) obj;
                FlagScope scope = FlagScopes.defaultScope;
                // Logs the failure only when the click attestation flag is on, but returns the
                // failure marker either way.
                if (((Boolean) AdFeatureFlags.clickAttestationLogging.get()).booleanValue()) {
                    zzt.zzo().h("prepareClickUrl.attestation1", throwable);
                }
                return "failure_click_attok";
            case 2:
                // Yields null for any input string.
                String input = (String) obj;
                List list = ClickSignalConfig.entries;
                return null;
            case 3:
                Throwable failure = (Throwable) obj;
                // Returns the same marker as kind 1, without logging.
                return "failure_click_attok";
            case 4:
                // Kinds 4 and 5 wrap a list or a single item in a SignalGroup.
                return new SignalGroup((List) obj);
            case 5:
                return new SignalGroup((SignalItem) obj);
            case 6:
                List<CollectedValue> values = (List) obj;
                // Builds a new list without null entries and keeps their order; for a, null, b the
                // result is a, b. A null list throws NullPointerException.
                ArrayList filteredValues = new ArrayList();
                for (CollectedValue item : values) {
                    if (item != null) {
                        filteredValues.add(item);
                    }
                }
                return filteredValues;
            case 7:
                List<CollectedSignal> signals = (List) obj;
                // Same filtering as kind 6, for CollectedSignal entries.
                ArrayList filteredSignals = new ArrayList();
                for (CollectedSignal signal : signals) {
                    if (signal != null) {
                        filteredSignals.add(signal);
                    }
                }
                return filteredSignals;
            case 8:
                // Puts the future in an immutable one-element list.
                return Collections.singletonList(FutureUtils.immediateFuture((ViewHolder) obj));
            case 9:
                ArrayList collected = (ArrayList) obj;
                // An empty list yields null rather than a signal; a non-empty one is wrapped with
                // tag 1.
                if (collected.isEmpty()) {
                    return null;
                }
                return new ListSignal(collected, 1);
            case 10:
                SignalPair pair = (SignalPair) obj;
                // Unpacks the pair's two parts into a PairSignal tagged 0.
                return new PairSignal(pair.first, pair.second, 0);
            case 11:
                zzam signalInfo = (zzam) obj;
                // A null input still produces a StringSignal tagged 3, holding a null string.
                if (signalInfo != null) {
                    return new StringSignal(signalInfo.zza, 3);
                }
                return new StringSignal(null, 3);
            case 12:
                // Logs the exception, then returns the same tag-3 signal with a null string that
                // kind 11 gives for a null input.
                AppLog.logError("", (Exception) obj);
                return new StringSignal(null, 3);
            case 13:
                // Unlike kinds 14 and 16, a null string is still wrapped here, with tag 4.
                return new StringSignal((String) obj, 4);
            case 14:
                String text = (String) obj;
                // A null string yields null instead of a signal.
                if (text != null) {
                    return new StringSignal(text, 5);
                }
                return null;
            case 15:
                return new BundleSignal(5, (Bundle) obj);
            case 16:
                String otherText = (String) obj;
                if (otherText != null) {
                    return new StringSignal(otherText, 6);
                }
                return null;
            case 17:
                return (SignalValue) obj;
            case 18:
                String key = ((KeyValuePair) obj).key;
                // A null or empty key becomes an empty string; otherwise, with fake mode on, the
                // key is replaced by the fixed placeholder string.
                if (TextUtils.isEmpty(key)) {
                    return "";
                }
                return DebugLogSettings.isFakeModeEnabled() ? "fakeForAdDebugLog" : key;
            case 19:
                String value = ((KeyValuePair) obj).value;
                // Same rule as kind 18, applied to the value.
                if (TextUtils.isEmpty(value)) {
                    return "";
                }
                return DebugLogSettings.isFakeModeEnabled() ? "fakeForAdDebugLog" : value;
            case 20:
                // Kind 20 repeats kind 0; no shared constant is built for it.
                return (SignalHolder) obj;
            default:
                // Any other kind casts the input to Exception, so other input types throw, and
                // returns null.
                Exception exception = (Exception) obj;
                return null;
        }
    }
}
