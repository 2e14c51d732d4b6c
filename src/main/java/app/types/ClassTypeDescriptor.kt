/*
 * Wraps a class descriptor as a typed descriptor whose type is the class's default type. Equality
 * and hash code depend only on the wrapped descriptor, so two wrappers of the same class are
 * equal, subclass instances included.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassTypeDescriptor(private val classDescriptor: ClassDescriptor, classDescriptorCopy: ClassTypeDescriptor?): TypedDescriptor, ClassDescriptorProvider {

    final override fun getClassDescriptor(): ClassDescriptor {
        return classDescriptor
    }

    private val classDescriptorCopy = classDescriptor

    override fun getType(): SimpleType = this.classDescriptor.defaultType

    override fun equals(other: Any?): Boolean {
        // For anything that is not a ClassTypeDescriptor the cast yields null, which never equals
        // the non-null wrapped descriptor, so the result is false.
        return this.classDescriptor == (other as? ClassTypeDescriptor)?.classDescriptor
    }

    override fun hashCode(): Int {
        return this.classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{" + getType() + "}"
    }

}
