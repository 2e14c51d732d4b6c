/*
 * Combines several scope contributors into one by calling each in list order and merging what they
 * produce. Name queries join the lists that each contributor returns. The add methods pass the
 * same result collection to every contributor, so each appends to it in turn.
 */
package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import descriptors.ContributedDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

class CompositeScopeContributor(
  inner: List<ScopeContributor>
) : ScopeContributor {
  private val scopeContributors: List<ScopeContributor> = inner

  /**
   * Duplicates are kept: a name offered by two contributors appears twice, in contributor order.
   */
  override fun getFunctionNames(thisDescriptor: ClassDescriptor): List<Name> {
    val names = ArrayList<Name>()
    for (contributor in scopeContributors) {
      names.addAll(contributor.getFunctionNames(thisDescriptor))
    }
    return names
  }

  /**
   * All contributors write into the caller's list and none gets a fresh collection, so later
   * contributors can see earlier additions.
   */
  override fun addDeclarationDescriptors(
    thisDescriptor: ClassDescriptor,
    result: MutableList<DeclarationDescriptor>
  ) {
    for (contributor in scopeContributors) {
      contributor.addDeclarationDescriptors(thisDescriptor, result)
    }
  }

  override fun addFunctions(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: MutableCollection<ContributedDescriptor>
  ) {
    for (contributor in scopeContributors) {
      contributor.addFunctions(thisDescriptor, name, result)
    }
  }

  override fun addProperties(
    thisDescriptor: ClassDescriptor,
    name: Name,
    result: MutableCollection<ContributedDescriptor>
  ) {
    for (contributor in scopeContributors) {
      contributor.addProperties(thisDescriptor, name, result)
    }
  }

  override fun getClassifierNames(thisDescriptor: ClassDescriptor): List<Name> {
    val names = ArrayList<Name>()
    for (contributor in scopeContributors) {
      names.addAll(contributor.getClassifierNames(thisDescriptor))
    }
    return names
  }
}
