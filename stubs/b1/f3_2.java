/*
 * Forwards Button, TextButton, IconButton, AlertDialog, colorScheme and typography calls to
 * material3 with the real composer; AlertDialog goes through a method handle, so unlike a direct
 * call, a checked Throwable from it reaches the caller wrapped in a RuntimeException.
 */
package b1;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import f1.p_2;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Adapter for material3 members (material3 1.3.1) the shrunk build merged under this name:
 * e = IconButton (the always-null interactionSource dropped; the masks keep IconButton's bit layout),
 * k = MaterialTheme.colorScheme and l = MaterialTheme.typography, as the code's views b1.i1_2 / b1.s8_2,
 * b = Button (interactionSource, null by default, dropped; the masks keep Button's bit layout),
 * i = TextButton (elevation, border and interactionSource, null by default there, dropped; the masks keep
 * TextButton's bit layout), a = AlertDialog ("AlertDialog-Oix01E0", mangled: a MethodHandle; the code's one
 * $changed goes to $changed, 0 to $changed1).
 */
public final class f3_2 {
    private f3_2() {}

    private static final MethodHandle ALERT_DIALOG;

    static {
        try {
            ALERT_DIALOG = MethodHandles.publicLookup().findStatic(
                    Class.forName("androidx.compose.material3.AndroidAlertDialog_androidKt"), "AlertDialog-Oix01E0",
                    MethodType.methodType(void.class, Function0.class, Function2.class, Modifier.class, Function2.class,
                            Function2.class, Function2.class, Function2.class, Shape.class, long.class, long.class,
                            long.class, long.class, float.class, DialogProperties.class, Composer.class,
                            int.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void b(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, Function3 content, p_2 composer,
            int changed, int defaults) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, null, content,
                composer.real, changed, defaults);
    }

    @SuppressWarnings("unchecked")
    public static void i(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Function3 content, p_2 composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, null, null, contentPadding, null, content,
                composer.real, changed, defaults);
    }

    public static void a(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier, Function2 dismissButton,
            Function2 icon, Function2 title, Function2 text, Shape shape, long containerColor, long iconContentColor,
            long titleContentColor, long textContentColor, float tonalElevation, DialogProperties properties,
            p_2 composer, int changed, int defaults) {
        try {
            ALERT_DIALOG.invokeExact(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
                    containerColor, iconContentColor, titleContentColor, textContentColor, tonalElevation, properties,
                    composer.real, changed, 0, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    @SuppressWarnings("unchecked")
    public static void e(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors, Function2 content,
            p_2 composer, int changed, int defaults) {
        IconButtonKt.IconButton(onClick, modifier, enabled, colors, null, content, composer.real, changed, defaults);
    }

    public static i1_2 k(p_2 composer) {
        return new i1_2(MaterialTheme.INSTANCE.getColorScheme(composer.real, 6));
    }

    public static s8_2 l(p_2 composer) {
        return new s8_2(MaterialTheme.INSTANCE.getTypography(composer.real, 6));
    }
}
