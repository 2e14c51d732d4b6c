package app.descriptors

import annotations.Annotations
import descriptor.CallableMemberDescriptor
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor

/**
 * The setter flag passed up is true only when a setter exists; the name always comes from the
 * overridden property.
 */
class PropertyGetterDescriptor(ownerDescriptor: ClassDescriptor, getterMethod: PropertyAccessor,
                               setterMethod: PropertyAccessor?, overriddenProperty: PropertyDescriptor
) : PropertyDescriptorBase(ownerDescriptor,
    Annotations.EMPTY, getterMethod.modality, getterMethod.visibility,
    setterMethod != null, overriddenProperty.name,
    getterMethod.source, null, CallableMemberDescriptor.Kind.DECLARATION, false, null)
