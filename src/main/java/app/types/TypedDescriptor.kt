package app.types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A descriptor that has a Kotlin type (ClassTypeDescriptor's is its class's default type).
 */
interface TypedDescriptor {
    fun getType(): KotlinType
}
