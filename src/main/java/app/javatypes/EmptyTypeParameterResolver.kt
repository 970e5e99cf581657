package app.javatypes

import ch.m0_2
import app.dispatch.b0_2

/**
 * [TypeParameterResolver] which always returns null.
 * Assumes there are no type parameters.
 */
object EmptyTypeParameterResolver : TypeParameterResolver {
    /**
     * Callers must treat every type parameter as unresolved.
     */
    override fun resolveTypeParameter(javaTypeParameter: b0_2): m0_2? {
        return null
    }
}
