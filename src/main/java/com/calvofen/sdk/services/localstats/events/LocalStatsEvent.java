package com.calvofen.sdk.services.localstats.events;

import com.calvofen.stats.LocalStats;

import java.util.List;

/**
 * Posted with the latest local statistics of each participant.
 */
public class LocalStatsEvent {
    public final List<LocalStats> stats;

    public LocalStatsEvent(List<LocalStats> stats) {
        this.stats = stats;
    }
}
