/*
 * A one-argument lambda, kept as a shared instance, that maps each Declaration to its value().
 */
package reflection

import descriptors.Declaration
import functions.Function1
import kotlin.jvm.internal.Lambda

class `ValueMapper`(arity: Int) : Lambda<Any?>(arity), Function1<Declaration, Any?> {
	override fun invoke(it: Declaration): Any? {
		return it.value()
	}

	companion object {
		val INSTANCE: ValueMapper = ValueMapper(1)
	}
}
