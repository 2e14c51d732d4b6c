/*
 * Supplies extra members for a class descriptor: names of functions and classifiers when asked,
 * and descriptors added into a collection the caller supplies.
 */
package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import descriptors.ContributedDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface ScopeContributor {
  fun getFunctionNames(thisDescriptor: ClassDescriptor): List<Name>
  fun addDeclarationDescriptors(thisDescriptor: ClassDescriptor, result: MutableList<DeclarationDescriptor>)
  fun addFunctions(thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<ContributedDescriptor>)
  fun addProperties(thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<ContributedDescriptor>)
  fun getClassifierNames(thisDescriptor: ClassDescriptor): List<Name>

  companion object {
    // A composite over an empty list: name queries return empty lists and the add methods leave
    // the result untouched.
    val EMPTY: CompositeScopeContributor = CompositeScopeContributor(emptyList())
  }
}
