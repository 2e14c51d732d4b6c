/*
 * Keeps a private, process-wide map from string keys to string values.
 */
package app.chat

import java.util.HashMap

object ChatCacheHolder {
    private var cachedLastId: HashMap<String, String> = HashMap()
}
