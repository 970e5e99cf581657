package ng

// kotlin.jvm.functions.Function0..5 under the shrunk build's names, for the recovered Kotlin files, which use
// them raw (the decompiler dropped the type arguments): the arguments and results are Any?. Java files name
// the real kotlin.jvm.functions.FunctionN instead.

typealias a_2 = Function0<Any?>
typealias k_2 = Function1<Any?, Any?>
typealias n_2 = Function2<Any?, Any?, Any?>
typealias o = Function3<Any?, Any?, Any?, Any?>
typealias p_2 = Function4<Any?, Any?, Any?, Any?, Any?>
typealias r_2 = Function5<Any?, Any?, Any?, Any?, Any?, Any?>
