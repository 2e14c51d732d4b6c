/*
 * Builds a property descriptor from a getter accessor. Modality, visibility and source come from
 * the getter, and the name comes from the overridden property. A boolean flag is passed as true
 * only when a setter is supplied. Annotations are always empty, and the kind is always
 * DECLARATION.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

class PropertyGetterDescriptor(ownerDescriptor: ClassDescriptor, getterMethod: PropertyAccessorDescriptor,
                               setterMethod: PropertyAccessorDescriptor?, overriddenProperty: PropertyDescriptor
) : PropertyDescriptorBase(ownerDescriptor,
    Annotations.EMPTY, getterMethod.modality, getterMethod.visibility,
    setterMethod != null, overriddenProperty.name,
    getterMethod.source, null, CallableMemberDescriptor.Kind.DECLARATION, false, null)
