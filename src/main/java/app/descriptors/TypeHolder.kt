/*
 * Pairs a Kotlin type with a nullability flag held separately from it.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeHolder(private val type: KotlinType, private val nullable: Boolean) {
    fun isNullable() = nullable
    fun getType() = type
}
