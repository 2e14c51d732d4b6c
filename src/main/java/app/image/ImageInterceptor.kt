/*
 * Suspending interceptor contract: a chain supplies a Coil request and target size, returning a
 * result.
 */
package app.image

interface ImageInterceptor {
    suspend fun intercept(chain: RequestChain): coil.request.ImageResult

    interface RequestChain {
        val request: coil.request.ImageRequest
        val size: coil.size.Size
    }
}
