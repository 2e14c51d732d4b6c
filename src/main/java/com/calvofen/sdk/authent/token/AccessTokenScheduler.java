package com.calvofen.sdk.authent.token;

import android.os.Handler;

import com.calvofen.sdk.utils.Opt;

/**
 * Posts two optional refresh ticks and one mandatory tick ahead of token expiry.
 */
public class AccessTokenScheduler {
    //minimum margin in ms before the expiration, below it nothing is scheduled
    private static final long TICK_END = 5L;
    private final Handler handler;

    public AccessTokenScheduler(Handler handler,
                                TickCallback callback) {
        this.handler = handler;
        this.tick_non_mandatory = () -> callback.onTick(false);
        this.tick_mandatory = () -> callback.onTick(true);
    }

    private Runnable tick_non_mandatory,
            tick_mandatory;

    public void cancel() {
        handler.removeCallbacks(tick_mandatory);
        handler.removeCallbacks(tick_non_mandatory);
    }

    public boolean start(AccessToken accessToken) {
        // Drops ticks from the previous token so only one schedule is pending.
        cancel();

        //ms since beginning of the epoch
        long expiration = Opt.of(accessToken)
                .then(AccessToken::getBody)
                .then((it) -> it.exp)
                .or(-1L) * 1000;

        //ms from now
        long diff = expiration - System.currentTimeMillis();

        // A missing token or body gives -1000, caught by expiration < 0; nothing is posted and
        // false returns.
        if (expiration < 0L || diff < TICK_END)
            return false;

        // Example: 60000 ms left gives optional ticks at 30000 and 45000 ms, mandatory at 59995
        // ms.
        long tier = diff/2;
        long tier2 = diff*3/4;
        long endTier = diff - TICK_END;
        // True only when diff is under 20 ms.
        if (endTier < tier2) endTier = diff; //end_tier has priority over tier_2

        handler.postDelayed(tick_non_mandatory, tier);
        handler.postDelayed(tick_non_mandatory, tier2);
        handler.postDelayed(tick_mandatory, endTier);

        return true;
    }

    public interface TickCallback {
        /**
         * A tick with the access token revalidation
         * @param mandatory the access token is now mandatory to be changed
         */
        void onTick(boolean mandatory);
    }
}
