package util

/**
 * Collection helpers of the response models.
 */
object CollectionUtils {

    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
}
