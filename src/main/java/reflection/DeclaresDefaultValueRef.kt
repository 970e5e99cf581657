/*
 * A function reference to ParameterDescriptor.declaresDefaultValue that serves as a predicate over
 * parameters. The owner, name and JVM signature feed Kotlin reflection, and invoke just calls the
 * method.
 */
package reflection

import functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import parameters.ParameterDescriptor

class `DeclaresDefaultValueRef`(arity: Int) : FunctionReference(arity), Function1<ParameterDescriptor, Boolean> {
	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(ParameterDescriptor::class.java)
	}

	override val name: String
		get() = "declaresDefaultValue"

	override fun getSignature(): String {
		return "declaresDefaultValue()Z"
	}

	override fun invoke(p0: ParameterDescriptor): Boolean {
		return p0.declaresDefaultValue()
	}

	companion object {
		/**
		 * A single shared instance with arity 1, for the one parameter argument.
		 */
		val INSTANCE: DeclaresDefaultValueRef = DeclaresDefaultValueRef(1)
	}
}
