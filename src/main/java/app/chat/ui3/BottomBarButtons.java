/*
 * Provides three shared composable bodies, exposed as CLOSE, CLOSE_WITH_WEIGHT and
 * SAVE_TO_GALLERY, each of which passes a vector and a translated label to IconKt.b. Mode 0 uses
 * the close vector with default arguments. Mode 1 uses the same vector tinted with
 * ColorValues.ICON_TINT. Every other mode uses the download vector with the save-to-gallery label
 * and that same tint. When the low two bits of the flags are 2 and composer.G() returns true, the
 * call goes to composer.U() instead.
 */
package app.chat.ui3;

import app.auth2.FilledIconCache;
import app.locale.StringResolver;
import app.locale.StringResources;
import app.settings.transition.FolderIcon;
import app.ui.IconKt;

import colors.ColorValues;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import androidx.compose.runtime.CompositionLocal;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class BottomBarButtons implements Function2 {
    /**
     * These instances hold no state besides mode; ComposableCache and PreviewIcons reference them
     * rather than building new ones.
     */
    public static final BottomBarButtons CLOSE = new BottomBarButtons(0);
    public static final BottomBarButtons CLOSE_WITH_WEIGHT = new BottomBarButtons(1);
    public static final BottomBarButtons SAVE_TO_GALLERY = new BottomBarButtons(2);
    public final int mode;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                // This condition is the negation of the skip test: it emits when the low bits
                // differ from 2 or when composer.G() is false. For example, flags 0 emits no
                // matter what the composer returns.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    ImageVector icon = FolderIcon.close();
                    CompositionLocal localStrings = StringResources.LocalStrings;
                    IconKt.b(icon, StringResolver.translate(StringResolver.currentLanguage(), "Закрыть"), null, 0L, composer, 0, 12);
                } else {
                    composer.U();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.G()) {
                    ImageVector icon2 = FolderIcon.close();
                    CompositionLocal localStrings2 = StringResources.LocalStrings;
                    // Same close vector and label as mode 0, but with ColorValues.ICON_TINT in
                    // place of 0L.
                    IconKt.b(icon2, StringResolver.translate(StringResolver.currentLanguage(), "Закрыть"), null, ColorValues.ICON_TINT, composer2, 3072, 4);
                } else {
                    composer2.U();
                }
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.G()) {
                    ImageVector icon3 = FilledIconCache.download();
                    CompositionLocal localStrings3 = StringResources.LocalStrings;
                    // The label is translated on every call from StringResolver.currentLanguage();
                    // nothing is cached here.
                    IconKt.b(icon3, StringResolver.translate(StringResolver.currentLanguage(), "Сохранить в галерею"), null, ColorValues.ICON_TINT, composer3, 3072, 4);
                } else {
                    composer3.U();
                }
                return unit;
        }
    }

    public BottomBarButtons(final int mode) {
        this.mode = mode;
    }

}
