/*
 * Wraps an array of AdGroup values. NONE is a shared instance with no groups, and DEFAULT_AD_GROUP
 * is returned for negative lookups. getAdGroup is the only accessor, and equality and hashing
 * depend on the group array alone.
 */
package ir.tapsell.plus;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackState {

    public static final AdPlaybackState NONE = new AdPlaybackState(new AdGroup[0]);
    public static final AdGroup DEFAULT_AD_GROUP;

    static {
        // Starts from a group whose three arrays are empty. Each copyOf below keeps length max(0,
        // 0) = 0, and each fill covers the empty range [0, 0), so the default group ends up with
        // empty arrays and differs from emptyGroup only in its first constructor argument, 0
        // instead of -1.
        AdGroup emptyGroup = new AdGroup(-1, new int[0], new Uri[0], new long[0]);
        int[] states = emptyGroup.states;
        int stateCount = states.length;
        int newStateCount = Math.max(0, stateCount);
        int[] newStates = Arrays.copyOf(states, newStateCount);
        Arrays.fill(newStates, stateCount, newStateCount, 0);
        long[] durationsUs = emptyGroup.durationsUs;
        int durationCount = durationsUs.length;
        int newDurationCount = Math.max(0, durationCount);
        long[] newDurationsUs = Arrays.copyOf(durationsUs, newDurationCount);
        Arrays.fill(newDurationsUs, durationCount, newDurationCount, -9223372036854775807L);
        Uri[] uris = Arrays.copyOf(emptyGroup.uris, 0);
        DEFAULT_AD_GROUP = new AdGroup(0, newStates, uris, newDurationsUs);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    public final AdGroup[] adGroups;

    public AdPlaybackState(AdGroup[] adGroups) {
        this.adGroups = adGroups;
    }

    public final AdGroup getAdGroup(int index) {

        // Any negative index, such as -1, yields DEFAULT_AD_GROUP; an index at or past
        // adGroups.length throws ArrayIndexOutOfBoundsException.
        if (index < 0) {
            return DEFAULT_AD_GROUP;
        } else {
            return this.adGroups[index];
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AdPlaybackState.class == o.getClass()) {
            AdPlaybackState other = (AdPlaybackState) o;
            // Reading the field initialises MediaUtil.
            int sdkInt = MediaUtil.SDK_INT;
            // Groups are compared pairwise with AdGroup.equals.
            if (!Arrays.equals(this.adGroups, other.adGroups)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The int cast keeps the low 32 bits of the long, which are 1, so the constant term is 961
        // and the hash is Arrays.hashCode(adGroups) + 961.
        return Arrays.hashCode(this.adGroups) + (int) -9223372036854775807L * 961;
    }

    @Override
    public final String toString() {
        return TextUtil.concat("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[", "])");
    }

}
