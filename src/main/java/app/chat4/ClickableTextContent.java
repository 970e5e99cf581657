/*
 * Draws an archive icon that reacts to taps, as a composable body that takes a composer and change
 * flags. The tap handler is a MultiActionFunction0 built from scope, model and the code 18. It is
 * kept in the composer's remembered slot inside a replace group, so it is rebuilt only when scope
 * or model changes. label and tint go straight to IconKt.Icon, together with a modifier made from
 * d_2.m and a_2.g.
 */
package app.chat4;

import app.chat2.MultiActionFunction0;
import app.ui.IconKt;
import app.ui.TextModel;
import calls.CallScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import icons.ArchiveIcon;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.Composer;
import runtime.ComposerCompanion;

// Композиционное содержимое: иконка с обработчиком нажатия, который пересоздаётся при смене scope или model.
public final class ClickableTextContent implements Function2 {
    public final CallScope scope;
    public final TextModel model;
    public final String label;
    public final long tint;

    public ClickableTextContent(CallScope scope, TextModel model, String label, long tint) {
        this.scope = scope;
        this.model = model;
        this.label = label;
        this.tint = tint;
    }

    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (runtime.Composer) composer;
        // Bits 0–1 of changed equal 2 when the caller reports no change. If the composer is also
        // skipping, the body is skipped; for example, changed = 6 gives 6 & 3 = 2.
        if ((((Number) changed).intValue() & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            ImageVector icon = ArchiveIcon.getVector();
            Modifier baseModifier = androidx.compose.foundation.layout.d_2.m(Modifier.Companion, 12);

            $composer.startReplaceGroup(-438110110); // Начало группы для лямбды
            // A single | makes both changed calls always run. The composer checks each input in
            // order, so a short-circuiting || would leave the model check out whenever scope had
            // changed.
            boolean changedLambda = $composer.changed(this.scope) | $composer.changed(this.model);
            Object nextSlot = $composer.rememberedValue();
            // The slot holds ComposerCompanion.empty on first composition, so the handler is built
            // at least once even when neither input changed.
            if (changedLambda || nextSlot == ComposerCompanion.empty) {
                // Создаем лямбду-обработчик клика
                nextSlot = new MultiActionFunction0(this.scope, 18, this.model);
                $composer.updateRememberedValue(nextSlot);
            }
            Function0 onClick = (Function0) nextSlot;
            // Closes the group opened by startReplaceGroup. Each start must be paired with an end,
            // or the composer's group nesting falls out of step.
            $composer.end(false);

            Modifier clickableModifier = androidx.compose.foundation.a_2.g(baseModifier, false, null, null, onClick, 63);

            IconKt.Icon(icon, this.label, clickableModifier, this.tint, $composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
