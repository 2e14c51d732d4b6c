package app.types

import typesystem.KotlinType

/**
 * A typed descriptor that also exposes a default Kotlin type.
 */
interface SimpleTypeDescriptor: TypedDescriptor {
    fun getDefaultType(): KotlinType
}
