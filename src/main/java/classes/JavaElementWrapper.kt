/*
 * Wraps a ChatUiHelpers value as a SourceElement whose text names this wrapper and the value.
 */
package classes

import app.chat.ui.ChatUiHelpers
import descriptors.SourceElement

class JavaElementWrapper(val javaElement: ChatUiHelpers) : SourceElement {
    override fun toString(): String = "${JavaElementWrapper::class.java.name}: $javaElement"
}
