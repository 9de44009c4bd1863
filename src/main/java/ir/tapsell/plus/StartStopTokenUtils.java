/*
 * Static helpers over WorkManager's StartStopTokens. The spec-taking helpers check the WorkSpec,
 * derive its WorkGenerationalId and delegate to remove or tokenFor. The create helpers call the
 * Companion factory with or without a flag.
 */
package ir.tapsell.plus;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.StartStopTokens;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

public abstract class StartStopTokenUtils {
    static {
        // Reading Companion here triggers initialization of StartStopTokens when this class loads.
        StartStopTokens.Companion companion = StartStopTokens.Companion;
    }

    /**
     * The lookup key is the generational id, so specs with the same work id but different
     * generations map to different tokens.
     */
    public static StartStopToken removeToken(StartStopTokens $this, WorkSpec spec) {
        ClassUtils.checkNotNull(spec, "spec");
        WorkGenerationalId id = WorkSpecKt.generationalId(spec);
        return $this.remove(id);
    }

    public static StartStopToken getTokenFor(StartStopTokens $this, WorkSpec spec) {
        ClassUtils.checkNotNull(spec, "spec");
        WorkGenerationalId id = WorkSpecKt.generationalId(spec);
        return $this.tokenFor(id);
    }

    public static StartStopTokens createStartStopTokens() {
        StartStopTokens.Companion companion = StartStopTokens.Companion;
        return companion.create();
    }

    public static StartStopTokens createStartStopTokensWithFlag(boolean flag) {
        StartStopTokens.Companion companion = StartStopTokens.Companion;
        return companion.create(flag);
    }
}
