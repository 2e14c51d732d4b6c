package app.image

/**
 * Suspending hook around an image request; the chain exposes the request and its size.
 */
interface ImageInterceptor {
    suspend fun intercept(chain: RequestChain): p3.k

    interface RequestChain {
        val request: p3.j
        val size: q3.h
    }
}
