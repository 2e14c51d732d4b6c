/*
 * Describes an annotated element that can report whether it is constant.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated

interface ExtendedPropertyDescriptor: Annotated {
    fun isConst(): Boolean
}
