package app.types

import descriptor.ClassDescriptor

/**
 * Any typed descriptor that can hand back its underlying class descriptor.
 */
interface ClassDescriptorProvider: TypedDescriptor {
    fun getClassDescriptor(): ClassDescriptor
}
