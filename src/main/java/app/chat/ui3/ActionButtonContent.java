/*
 * Supplies three composable bodies, chosen by mode and shaped by isPlaying, each called with a
 * Composer and an integer flags value. Mode 0 passes a pause or play vector and its translated
 * label to IconKt.b. Mode 1 passes one of two keyed delete-scope messages to TextKt.b. Any other
 * mode shows a small circular progress indicator while isPlaying is true, and otherwise a close
 * vector tinted from the ChatSettings local. Each branch first tests the flags and may call
 * composer.U() instead of emitting anything.
 */
package app.chat.ui3;

import app.auth2.PlayIcons;
import app.locale.StringResolver;
import app.locale.StringResources;
import app.settings.transition.FolderIcon;
import app.ui.ChatSettings;
import app.ui.ChatSettingsKey;
import app.ui.IconKt;
import app.ui.ProgressKt;
import app.ui.TextKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import names.IndexedName;

import runtime.Composer;
import androidx.compose.runtime.CompositionLocal;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class ActionButtonContent implements Function2 {
    /**
     * In mode 0 it picks pause over play, in mode 1 the first of the two messages, and in other
     * modes the progress indicator over the close icon.
     */
    public final boolean isPlaying;
    /**
     * Only 0 and 1 have their own branches; every other value takes the default branch.
     */
    public final int mode;

    public ActionButtonContent(int mode, boolean isPlaying) {
        this.mode = mode;
        this.isPlaying = isPlaying;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                // Emission is skipped only when the low two bits of the flags are exactly 2 and
                // composer.G() returns true. For example, flags 6 gives 6 & 3 = 2 and can skip,
                // while flags 7 gives 3 and always emits.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.U();
                } else {
                    ImageVector z = isPlaying ? FolderIcon.pause() : PlayIcons.play();
                    CompositionLocal localStrings = StringResources.LocalStrings;
                    String b = StringResolver.currentLanguage();
                    // The label is translated through the current language on every invocation, so
                    // a language change shows up the next time this runs.
                    String f = StringResolver.translate(b, isPlaying ? "Пауза" : "Играть");
                    IconKt.b(z, f, null, 0L, composer, 0, 12);
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.G()) {
                    composer2.U();
                } else {
                    // Each message is looked up under its own fixed integer key, which is passed
                    // with the composer to IndexedName.keyedString.
                    String c = isPlaying ? IndexedName.keyedString(composer2, -740941327, "Можно удалить только у себя или у всех участников.", composer2, false) : IndexedName.keyedString(composer2, -740840546, "Сообщение будет удалено только у вас.", composer2, false);
                    TextKt.b(c, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.G()) {
                    composer3.U();
                } else {
                    if (isPlaying) {
                        // Each sub-branch calls composer3.a0 with its own key before emitting and
                        // composer3.q(false) after it; keep that pair around any content added
                        // here.
                        composer3.a0(-878164681);
                        ProgressKt.CircularProgress(androidx.compose.foundation.layout.d_2.m(Modifier.Companion, 18), 0L, 2, 0L, 0, composer3, 390, 26);
                        composer3.q(false);
                    } else {
                        composer3.a0(-878038046);
                        ImageVector c2 = FolderIcon.close();
                        // The tint is the iconColor of the ChatSettings read through composer3.k
                        // with ChatSettingsKey.Local, whereas mode 0 passes 0L in this position.
                        IconKt.b(c2, StringResources.localized("Удалить", composer3), null, ((ChatSettings) composer3.k(ChatSettingsKey.Local)).iconColor, composer3, 0, 4);
                        composer3.q(false);
                    }
                }
                return unit;
        }

    }
}
