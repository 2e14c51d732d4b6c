/*
 * Defines two notification types for live video. One opens a particular user's live stream with
 * stream and streamer details from the payload. The other opens the general livestream screen with
 * no arguments.
 */
package app.notifications2

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import social.tsu.android.R

class LiveStreamNotification(
    context: Context,
    notificationParameters: NotificationParameters,
) : BaseNotification(context, notificationParameters) {
    override fun getDestinationId(): Int {
        return R.id.userLiveStreamFragment
    }

    override fun getArguments(): Bundle? {
        val remoteData = parameters.remoteData
        val resourceModel = remoteData.resource
        val componentParameters = resourceModel?.parameters

        // Each entry may be null when the payload lacks a resource or its parameters. The stream
        // name comes from the top-level payload instead.
        return bundleOf(
            "streamId" to remoteData.streamName,
            "streamerId" to resourceModel?.id?.toInt(),
            "streamerName" to componentParameters?.username,
            "avatarUrl" to componentParameters?.profilePictureUrl,
        )
    }
}

class LivestreamNotification(context: Context, notificationParameters: NotificationParameters) : BaseNotification(context, notificationParameters) {

    @IdRes
    override fun getDestinationId(): Int {
        return R.id.livestreamFragment
    }

    override fun getArguments(): Bundle? {
        return null
    }

}
