package com.calvofen.sdk.services.localstats;

import com.calvofen.stats.LocalStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The local statistics gathered for a participant of a conference, the latest last (at most 50).
 */
public class LocalStatsParticipantInfo {
    private static final int MAX = 50;

    public final String userId;
    private final List<LocalStats> stats = new ArrayList<>();

    public LocalStatsParticipantInfo(String userId) {
        this.userId = userId;
    }

    public void addFromLocalStats(LocalStats localStats) {
        if (null == localStats) return;
        stats.add(localStats);
        while (stats.size() > MAX) stats.remove(0);
    }

    public List<LocalStats> getStats() {
        return new ArrayList<>(stats);
    }
}
