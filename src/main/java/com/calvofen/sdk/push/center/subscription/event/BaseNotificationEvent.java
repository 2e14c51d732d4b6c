package com.calvofen.sdk.push.center.subscription.event;

/**
 * The notifications the NotificationService posts on the SDK's event bus.
 */
public interface BaseNotificationEvent {
}
