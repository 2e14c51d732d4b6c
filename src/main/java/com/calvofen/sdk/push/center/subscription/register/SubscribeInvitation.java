package com.calvofen.sdk.push.center.subscription.register;

import com.calvofen.sdk.push.center.subscription.Subscription;

/**
 * Receives the invitations to conferences (a local choice: no server call).
 */
public class SubscribeInvitation extends BaseSubscription {

    public SubscribeInvitation() {
        super(Subscription.Invitation, false);
    }
}
