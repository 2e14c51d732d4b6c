/*
 * Lets a typed descriptor expose the class descriptor behind it.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorProvider: TypedDescriptor {
    fun getClassDescriptor(): ClassDescriptor
}
