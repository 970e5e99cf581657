/*
 * Renders one of two button layouts, chosen by variant. variant 0 calls b_2.f with a Function0
 * label and a Modifier. variant 1 calls IconTextButtonKt.IconTextButton with text and an
 * ImageVector. The shared fields label and icon change type per variant, and invoke casts them
 * back to match.
 */
package app.chat4;

import buttons.IconTextButtonKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.ComposerUtils;

// Класс-маршрутизатор между двумя композициями: вариант 0 и вариант 1 (текст с иконкой).
public final class RowContent implements Function2 {
    /**
     * variant is fixed by which constructor is used. label and icon hold a String and ImageVector
     * in variant 1, but a Function0 and Modifier in variant 0.
     */
    public final int variant;
    public final Object label;
    public final Object icon;
    public final boolean enabled;
    public final Function0 onClick;
    public final int width;
    public final int height;

    // Конструктор для варианта 1 (текст с иконкой)
    public RowContent(String label, ImageVector icon, boolean enabled, Function0 onClick, int width, int height) {
        this.variant = 1;
        this.label = label;
        this.icon = icon;
        this.enabled = enabled;
        this.onClick = onClick;
        this.width = width;
        this.height = height;
    }

    // Конструктор для варианта 0
    public RowContent(boolean enabled, int width, int height, Function0 onClick, Function0 label, Modifier icon, int unused) {
        this.variant = 0;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
        this.label = label;
        this.icon = icon;
    }


    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:

                Function0 label = (Function0) this.label;
                Modifier modifier = (Modifier) this.icon;
                runtime.Composer c = (runtime.Composer) composer;
                ((Integer) changed).intValue();
                // The flags come from the constant 1; the incoming changed value is only cast.
                int flags = ComposerUtils.updateChangedFlags(1);
                android.support.v4.media.session.b_2.f(this.enabled, this.width, this.height, this.onClick, label, modifier, c, flags);
                return Unit.INSTANCE;
            default:

                String text = (String) this.label;
                ImageVector vector = (ImageVector) this.icon;
                runtime.Composer c1 = (runtime.Composer) composer;
                ((Integer) changed).intValue();
                // In variant 1, width is not a size: it is ORed with 1 to make the changed flags,
                // while height becomes the last argument of IconTextButton. For example, width 6
                // gives updateChangedFlags(7).
                int flags1 = ComposerUtils.updateChangedFlags(this.width | 1);
                IconTextButtonKt.IconTextButton(text, vector, this.enabled, this.onClick, c1, flags1, this.height);
                return Unit.INSTANCE;
        }
    }
}
