/*
 * Reports hierarchy and visibility failures by throwing IllegalStateException through error, so
 * neither method ever returns. The message names the class and its unresolved supertypes, or the
 * member descriptor.
 */
package classes

import descriptors.ClassDescriptor
import descriptors.MemberDescriptor
import reporting.ErrorReporter

object HierarchyErrors : ErrorReporter {
    override fun reportIncompleteHierarchy(classDescriptor: ClassDescriptor, unresolvedSuperClasses: ArrayList<*>): Nothing {
        error("Incomplete hierarchy for class ${classDescriptor.name}, unresolved classes $unresolvedSuperClasses")
    }

    override fun reportVisibilityError(descriptor: MemberDescriptor): Nothing {
        error("Cannot infer visibility for $descriptor")
    }
}
