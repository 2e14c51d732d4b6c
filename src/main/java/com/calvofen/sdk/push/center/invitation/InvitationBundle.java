/*
 * Carries a conference invitation: the conference id plus the inviter, stored as a
 * ParticipantNotification whose status is always UNKNOWN. It can be built from raw fields, from an
 * Android Bundle, or from a string map, and turned back into a Bundle or a map. All of these use
 * the same keys: ConfId, UserId, ExternalId, DisplayName and AvatarUrl. Renaming a key in one
 * place breaks round trips with the others.
 */
package com.calvofen.sdk.push.center.invitation;

import android.os.Bundle;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.utils.Opt;

import java.util.HashMap;
import java.util.Map;

@AnnotationModel(
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        metaTitle = "",
        service = AnnotationServiceType.NotificationService
)
public class InvitationBundle {
    public String conferenceId;
    public ParticipantNotification inviter;

    /**
     * A missing user id is passed through Opt.or with an empty-string fallback. The display name,
     * external id and avatar URL go through orNull, so they can stay null.
     */
    public InvitationBundle(String userId, String displayName, String externalId, String conferenceId, String avatarUrl) {
        this.conferenceId = conferenceId;

        this.inviter = new ParticipantNotification(
                Opt.of(userId).or(""),
                new ParticipantInfo(
                        Opt.of(displayName).orNull(),
                        Opt.of(externalId).orNull(),
                        Opt.of(avatarUrl).orNull()
                        ),
                ConferenceParticipantStatus.UNKNOWN
        );
    }

    /**
     * Returns null for an absent key, the same result the Bundle constructor gets from getString
     * with a null default.
     */
    private static String get(Map<String, String> map, String key) {
        if (map.containsKey(key)) return map.get(key);
        return null;
    }

    /**
     * Android's getString with a null default gives null for each missing key, so a partial Bundle
     * still builds an invitation.
     */
    public InvitationBundle(Bundle extras) {
        this(extras.getString("UserId", null), extras.getString("DisplayName", null),
                extras.getString("ExternalId", null), extras.getString("ConfId", null), extras.getString("AvatarUrl", null));
    }

    /**
     * Accepts the output of asMap: keys that asMap left out come back as null.
     */
    public InvitationBundle(Map<String, String> map) {
        this(get(map, "UserId"), get(map, "DisplayName"),
                get(map, "ExternalId"), get(map, "ConfId"), get(map, "AvatarUrl"));
    }

    /**
     * Unlike asMap, this writes every key, even when its value is null. Each info field is read
     * through Opt, so an inviter with no info yields null for those keys.
     */
    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ConfId", conferenceId);
        bundle.putString("UserId", inviter.getId());
        bundle.putString("ExternalId", Opt.of(inviter.getInfo()).then(ParticipantInfo::getExternalId).orNull());
        bundle.putString("DisplayName", Opt.of(inviter.getInfo()).then(ParticipantInfo::getName).orNull());
        bundle.putString("AvatarUrl", Opt.of(inviter.getInfo()).then(ParticipantInfo::getAvatarUrl).orNull());
        return bundle;
    }

    /**
     * Missing values are left out rather than stored as null. For example, an invitation with only
     * ConfId and UserId set yields a two-entry map.
     */
    public Map<String, String> asMap() {
        final String userId = inviter.getId();
        final String externalId = Opt.of(inviter.getInfo()).then(ParticipantInfo::getExternalId).orNull();
        final String name = Opt.of(inviter.getInfo()).then(ParticipantInfo::getName).orNull();
        final String avatarUrl = Opt.of(inviter.getInfo()).then(ParticipantInfo::getAvatarUrl).orNull();

        Map<String, String> map = new HashMap<>();
        if (conferenceId != null) map.put("ConfId", conferenceId);
        if (externalId != null) map.put("ExternalId", externalId);
        if (userId != null) map.put("UserId", userId);
        if (name != null) map.put("DisplayName", name);
        if (avatarUrl != null) map.put("AvatarUrl", avatarUrl);
        return map;
    }
}
