/*
 * Builds an outlined text field and passes it to TextFieldHost.basicTextField. When leadingIcon is
 * non-null, it adds a semantics element with top padding of FieldPaddings.labelTop. When isError,
 * it adds semantics built from the localized default error message. It then enforces a minimum
 * size and picks the cursor color from colors by error state. It remembers a FieldDecorationLambda
 * over the captured slots and hands everything to basicTextField.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import app.composable.ComposableBlocks
import app.content.ButtonComposables
import app.locale.StringResources
import app.graphics.FieldShape
import app.graphics.SolidFill
import app.input.InputTransform
import app.interaction.InteractionTracker
import app.text.KeyboardConfig
import app.text.KeyboardHandlers
import app.text.TextFieldHost
import com.mirafen.R
import kotlin.jvm.internal.Lambda

@Suppress("kotlin:S117")
class ErrorMessageLambda(
    @JvmField val modifier: Modifier,
    @JvmField val leadingIcon: Function2<*, *, *>?,
    @JvmField val textFieldState: Density,
    @JvmField val isError: Boolean,
    @JvmField val colors: OutlinedTextFieldColors,
    @JvmField val message: String?,
    @JvmField val onClick: Function1<*, *>?,
    @JvmField val enabled: Boolean,
    @JvmField val readOnly: Boolean,
    @JvmField val textStyle: TextStyle?,
    @JvmField val prefix: KeyboardConfig?,
    @JvmField val suffix: KeyboardHandlers?,
    @JvmField val singleLine: Boolean,
    @JvmField val minLines: Int,
    @JvmField val maxLines: Int,
    @JvmField val keyboardOptions: InputTransform?,
    @JvmField val keyboardActions: InteractionTracker?,
    @JvmField val trailingIcon: Function2<*, *, *>?,
    @JvmField val placeholder: Function2<*, *, *>?,
    @JvmField val label: Function2<*, *, *>?,
    @JvmField val supportingText: Function2<*, *, *>?,
    @JvmField val shape: Function2<*, *, *>?,
    @JvmField val interactionSource: FieldShape?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val leadingModifier: Modifier
        // textFieldState supplies the Density used to turn FieldPaddings.labelTop into dp for the
        // top padding.
        if (leadingIcon != null) {
            val noProperties = SemanticsLambdas.empty
            leadingModifier = AppendedSemanticsElement(noProperties, true)
                .padding(top = with(textFieldState) { FieldPaddings.labelTop.toDp() })
        } else {
            // Without a leading icon, no padding or semantics element is added ahead of the
            // caller's modifier.
            leadingModifier = Modifier
        }
        val base: Modifier = modifier.then(leadingModifier)
        val text: String = StringResources.getString(R.string.default_error_message, composer)
        val minSize = ButtonComposables.minSize
        val isError = this.isError
        // Error semantics are added only when isError is true, and defaultMinSize applies in both
        // cases, after the semantics.
        val contentModifier: Modifier =
            (if (isError) base.semantics(false, TextSemanticsLambda(text, 6)) else base)
                .defaultMinSize(FieldDefaults.minWidth, FieldDefaults.minHeight)
        val s: OutlinedTextFieldColors = colors
        // The cursor uses errorCursorColor while in error and cursorColor otherwise, wrapped in a
        // SolidFill brush.
        val state: Long = if (isError) s.errorCursorColor else s.cursorColor
        val cursorBrush = SolidFill(state)
        // The decoration is remembered under a fixed key, so that key must stay stable for the
        // remembered block to survive recomposition.
        val decoration = ComposableBlocks.remember(
            1474611661,
            FieldDecorationLambda(
                message,
                enabled,
                singleLine,
                keyboardOptions,
                keyboardActions,
                isError,
                leadingIcon,
                trailingIcon,
                placeholder,
                label,
                supportingText,
                shape,
                s,
                interactionSource
            ),
            composer
        )
        // Arguments are positional, so their order must match basicTextField's parameters, and
        // null fills the slot between keyboardOptions and keyboardActions.
        TextFieldHost.basicTextField(
            message,
            onClick,
            contentModifier,
            enabled,
            readOnly,
            textStyle,
            prefix,
            suffix,
            singleLine,
            minLines,
            maxLines,
            keyboardOptions,
            null,
            keyboardActions,
            cursorBrush,
            decoration,
            composer,
            0,
            4096
        )
    }
}
