/*
 * Groups thirteen collaborators as read-only properties passed as one constructor argument.
 * JavaPackageFragmentProvider reads moduleContext for its cache, and LazyJavaAnnotations casts
 * zd.j_2's n back to this type.
 */
package app.javatypes

import android.javax.sip.p_2
import fh.c0_2
import jc.a_2
import qi.l_2

class ResolverContext(
    val moduleContext: l_2,
    val reflectionContext: p_2,
    val storage: a2.c_2,
    val typeResolver: th.c_2,
    val jcContext: a_2,
    val signatureContext: mc.e_2,
    val typeEnhancer: th.d_2,
    val packageContext: c0_2,
    val typeChecker: zg.k_2,
    val sourceContext: lh.e_2,
    val javaParser: j8.b_2,
    val kotlinTypeChecker: si.k_2,
    val javaTypeEnhancementState: aj.e_2
)
