package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

class JavaClassMapper(
  val packageFragmentProvider: PackageFragmentProvider,
  private val javaResolverCache: JavaResolverCache
) {
  /**
   * Returns null when the class has neither an fqName nor an outer class, or when no descriptor is
   * found.
   */
  fun mapJavaClass(javaClass: JavaClass): ClassDescriptor? {
    val fqName = javaClass.fqName
    // Classes coming from sources are resolved through the cache
    if (fqName != null && javaClass.lightClassOriginKind == LightClassOriginKind.SOURCE) {
      return javaResolverCache.getClassResolvedFromSource(fqName)
    }

    val parent = javaClass.outerClass
    if (parent == null) {
      if (fqName == null) {
        return null
      }

      // Top-level class: look it up in the first package fragment of its parent package
      val parentFqName = fqName.parent()
      val packageFragments = packageFragmentProvider.getPackageFragments(parentFqName)
      // Only the first fragment of the package is searched; a class held by a later fragment is
      // not found.
      val firstFragment = packageFragments.firstOrNull()
      return firstFragment?.findClassFor(javaClass)
    }

    // Nested class: look it up in the inner classes scope of its outer class
    val parentClass = mapJavaClass(parent)
    val classScope = parentClass?.getUnsubstitutedInnerClassesScope()
    val classifier = classScope?.getContributedClassifier(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER)
    // A classifier that is not a class descriptor maps to null.
    return classifier as? ClassDescriptor
  }
}
