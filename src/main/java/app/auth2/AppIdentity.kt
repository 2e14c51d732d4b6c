/*
 * Holds an access token and an application id as a serializable value. An empty token is stored as
 * null. Java serialization goes through the nested SerializationProxy: writeReplace writes a proxy
 * in place of this object, and readResolve rebuilds an AppIdentity through the two-argument
 * constructor, so the token rule runs again on read.
 */
package app.auth2

import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import java.io.ObjectStreamException
import java.io.Serializable

class AppIdentity : Serializable {

    val token: String?

    val applicationId: String

    constructor(accessToken: com.facebook.AccessToken) : this(accessToken.token, FacebookSdk.getApplicationId())

    constructor(token: String?, applicationId: String) {
        // Storing "" as null makes an empty token and a missing one compare equal.
        this.token = if (Utility.isNullOrEmpty(token)) null else token
        this.applicationId = applicationId
    }

    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any {
        return SerializationProxy(token, applicationId)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AppIdentity) {
            return false
        }
        return Utility.areObjectsEqual(other.token, token) && Utility.areObjectsEqual(other.applicationId, applicationId)
    }

    override fun hashCode(): Int {
        // A null token adds 0, so the hash is then just the application id's hash.
        var result = token?.hashCode() ?: 0
        result = result xor applicationId.hashCode()
        return result
    }

    /**
     * Serialization proxy used to serialize an instance of this class.
     */
    @Suppress("unused")
    class SerializationProxy(private val token: String?, private val appId: String) :
        Serializable {

        @Throws(ObjectStreamException::class)
        private fun readResolve(): Any {
            return AppIdentity(token, appId)
        }

        companion object {
            private const val serialVersionUID = -2488473066578201069L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
