package app.di2;

import ik.b_2;

import social.tsu.android.notifications.FCMService;

/**
 * Typed to FCMService. Neither this interface nor Builder declares members of its own.
 */
public interface FcmServiceSubcomponent extends b_2<FCMService> {

    interface Builder extends b_2.a_2<FCMService> {
    }
}
