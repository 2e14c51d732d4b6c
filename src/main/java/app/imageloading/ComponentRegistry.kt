package app.imageloading

import coil.decode.Decoder
import app.image.ImageInterceptor
import kotlin.collections.List
import coil.map.Mapper
import coil.fetch.Fetcher

/**
 * A collection of components used to extend image loading functionality.
 *
 * @see ComponentRegistry.Builder
 *
 * @param interceptors A set of interceptors.
 * @param mappers A set of mappers.
 * @param fetchers A set of fetchers.
 * @param decoders A set of decoders.
 */
class ComponentRegistry private constructor(
    val interceptors: List<ImageInterceptor>,
    val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    val fetchers: List<Pair<Fetcher<*>, Class<*>>>,
    val decoders: List<Decoder>,
) {

    /**
     * An empty registry with no components of any kind.
     */
    internal constructor() : this(
        interceptors = emptyList(),
        mappers = emptyList(),
        fetchers = emptyList(),
        decoders = emptyList(),
    )


    /**
     * The builder starts from copies of these lists, so editing it never changes this registry.
     */
    fun newBuilder() = Builder(this)


    class Builder private constructor(
        private val interceptors: MutableList<ImageInterceptor>,
        private val mappers: MutableList<Pair<Mapper<*, *>, Class<*>>>,
        private val fetchers: MutableList<Pair<Fetcher<*>, Class<*>>>,
        private val decoders: MutableList<Decoder>,
    ) {

        internal constructor() : this(
            interceptors = mutableListOf(),
            mappers = mutableListOf(),
            fetchers = mutableListOf(),
            decoders = mutableListOf(),
        )


        internal constructor(registry: ComponentRegistry) : this(
            interceptors = registry.interceptors.toMutableList(),
            mappers = registry.mappers.toMutableList(),
            fetchers = registry.fetchers.toMutableList(),
            decoders = registry.decoders.toMutableList(),
        )

        /** Add a [Decoder]. */
        fun addDecoder(decoder: Decoder): Builder {
            // Components keep the order they were added in. Adding the same one twice keeps both
            // entries.
            decoders += decoder
            return this
        }

        /** Add a [Fetcher] for the given type. */
        fun <T : Any> add(fetcher: Fetcher<T>, type: Class<T>): Builder {
            // Each fetcher is stored with the class it handles.
            fetchers += fetcher to type
            return this
        }

        /** Add a [Mapper] for the given type. */
        fun <T : Any> add(mapper: Mapper<T, *>, type: Class<T>): Builder {
            mappers += mapper to type
            return this
        }

        /** Build the component registry. */
        fun build(): ComponentRegistry {
            // toList snapshots each list, so later builder calls do not alter a registry already
            // built.
            return ComponentRegistry(
                interceptors = interceptors.toList(),
                mappers = mappers.toList(),
                fetchers = fetchers.toList(),
                decoders = decoders.toList(),
            )
        }
    }
}
