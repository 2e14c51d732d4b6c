package com.calvofen.sdk.push.center.invitation;

import android.content.Context;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

/**
 * Callback for incoming invitations and their cancellation. A cancellation carries only the
 * conference id, which can be compared with the conferenceId of an InvitationBundle received
 * earlier.
 */
@AnnotationModel(
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        metaTitle = "",
        service = AnnotationServiceType.NotificationService
)
public interface IIncomingInvitationListener {
    /**
     *  @param context Context
     *  @param invitation InvitationBundle
     */
    void onInvitation(Context context, InvitationBundle invitation);

    /**
     *  @param context Context
     *  @param conferenceId id of the conference whose invitation was canceled
     */
    void onInvitationCanceled(Context context, String conferenceId);
}
