package util

/**
 * Collection helpers of the response models.
 */
object CollectionUtils {

    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

    fun <T> firstOrNull(list: List<T>?): T? = list?.firstOrNull()
}
