package social.tsu.android.data.local.entity

class TsuNotificationResource {
    var id: String? = null
    var parameters: TsuCustomParameters? = null
    var preview: String? = null
    /**
     * resourceType follows this value: each read finds the entry with a matching key, or UNKNOWN.
     */
    var type: String = ""
        get() = field
        set(value) {
            field = value
        }
    // Always derived from type; the stored value is only written by the setter
    var resourceType: ResourceType = ResourceType.UNKNOWN
        get() = ResourceType.values().find { it.key == type } ?: ResourceType.UNKNOWN
}
