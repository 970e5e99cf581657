/*
 * Presents a declaration's annotations as an h_2 collection. Each raw annotation of
 * annotationOwner is mapped through a cache built from the ResolverContext's module context. One
 * extra entry from mh.c_2.a for zg.l_2.t is added whenever that call gives non-null.
 */
package app.javatypes

import dh.h_2

/**
 * [h_2] containing the annotations directly present on the declaration represented by [annotationOwner].
 */
class LazyJavaAnnotations(
    val context: zd.j_2,
    val annotationOwner: rh.b_2,
    val isInherited: Boolean
) : h_2 {
    val annotationCache = (context.n as ResolverContext).moduleContext.c(ih.m_2(17, this))

    override fun B(fqName: ai.b_2): Boolean = b8.w.s0(this, fqName)

    override fun f(fqName: ai.b_2): dh.b_2? {
        val annotation = annotationOwner.f(fqName)
        val descriptor = when {
            annotation == null -> null
            else -> annotationCache.invoke(annotation)
        }
        // With no matching annotation on the owner, or one the cache maps to null, the answer
        // comes from mh.c_2.a for the same name.
        if (descriptor == null) return mh.c_2.a(fqName, annotationOwner, context)
        return descriptor
    }

    /**
     * Empty only when the owner lists no annotations and the zg.l_2.t lookup that iterator appends
     * would be null.
     */
    override fun isEmpty(): Boolean =
        annotationOwner.annotations.isEmpty() && mh.c_2.a(zg.l_2.t, annotationOwner, context) == null

    override fun iterator(): Iterator<dh.b_2> {
        val mapped = annotationOwner.annotations.asSequence().map(annotationCache)
        // The mapped fallback annotation is appended after the owner's own annotations
        val all = sequenceOf(
            mapped,
            sequenceOf(mh.c_2.a(zg.l_2.t, annotationOwner, context))
        ).flatten()
        return all.filterNotNull().iterator()
    }
}
