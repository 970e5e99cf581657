package b1;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;
import f1.p_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for material3 OutlinedTextField (String value; material3 1.3.1) as the shrunk build calls it:
 * a = OutlinedTextField without suffix and interactionSource (both always left at their null default,
 * dropped by the shrinker: no call passes a suffix, and the bots form's username field passes its hint as
 * supportingText, with the suffix bit of $default set and the supportingText bit clear). The masks keep
 * the real 23-parameter layout: the code's $changed and $changed1 are passed on, 0 for $changed2
 * (interactionSource, shape, colors), then its $default.
 */
public final class q4_2 {
    private q4_2() {}

    @SuppressWarnings("unchecked")
    public static void a(String value, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly,
            TextStyle textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon,
            Function2 prefix, Function2 supportingText, boolean isError, VisualTransformation visualTransformation,
            KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines,
            int minLines, Shape shape, TextFieldColors colors, p_2 composer, int changed, int changed1, int defaults) {
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label,
                placeholder, leadingIcon, trailingIcon, prefix, null, supportingText, isError, visualTransformation,
                keyboardOptions, keyboardActions, singleLine, maxLines, minLines, null, shape, colors, composer.real,
                changed, changed1, 0, defaults);
    }
}
