/*
 * Answers package lookups by fully qualified name: a and f both go through getPackageFragment,
 * which wraps the name in y_2 and fetches the result from a ConcurrentHashMap-backed cache.
 */
package app.javatypes

import ch.d0_2
import app.dispatch.y_2
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import ng.k_2
import ph.o

class JavaPackageFragmentProvider(resolverContext: ResolverContext) : d0_2 {
    val components = zd.j_2(resolverContext, EmptyTypeParameterResolver, zf.f_2())
    val cache: qi.e_2<ai.b_2, o> = qi.e_2(resolverContext.moduleContext, ConcurrentHashMap(3, 1.0f, 2), qi.f_2(), 0)

    override fun a(fqName: ai.b_2, list: ArrayList<Any?>) {
        list.add(getPackageFragment(fqName))
    }

    fun getPackageFragment(fqName: ai.b_2): o {
        val javaPackage = y_2(fqName)
        return cache.invoke(qi.g_2(fqName, b0.f_2(this, 21, javaPackage))) as o
    }

    override fun f(fqName: ai.b_2, nameFilter: k_2): Collection<Any> {
        // Falls back to an empty list when the fragment's v returns null.
        return getPackageFragment(fqName).v.invoke() ?: emptyList()
    }
}
