package social.tsu.android.data.local.models

class TsuNotificationSubscriptions {
    /**
     * lateinit, so reading subscriptions before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscriptions: ArrayList<TsuSubscriptionResponse>
    var email_digests = false
}
