/*
 * A typed descriptor that can also report a default Kotlin type.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface SimpleTypeDescriptor: TypedDescriptor {
    fun getDefaultType(): KotlinType
}
