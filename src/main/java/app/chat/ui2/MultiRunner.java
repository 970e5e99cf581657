/*
 * Applies a stored int to a stored source object, with kind deciding how. Kind 0 saves the int in
 * AppLockStore prefs under auto_lock_min. Kind 1 returns the int's offset from the last visible
 * list item. Kind 2 passes the int to a Function1. Any other kind sends it to
 * PrivacySettingsViewModel.setAutoDelete.
 */
package app.chat.ui2;

import app.settings.PrivacySettingsViewModel;
import app.emoji.sync.AppLockStore;

import java.util.List;

import kotlin.Unit;

public final class MultiRunner implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object source;
    /**
     * Interpreted by kind as minutes, an offset, or a plain argument.
     */
    public final int value;

    public MultiRunner(Object source, int i, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.value = i;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AppLockStore settings = (AppLockStore) this.source;
                // The preference is written before publishSettings is called, so the publish step
                // follows the edit.
                settings.prefs.edit().putInt("auto_lock_min", this.value).apply();
                settings.publishSettings();
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.foundation.lazy.LazyListItemInfo lastItem = (androidx.compose.foundation.lazy.LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull((List) ((androidx.compose.foundation.lazy.LazyListState) this.source).getLayoutInfo().getVisibleItemsInfo());
                // With no visible items the index is -1, so a value of 3 gives -4. With last
                // visible index 20 and value 3, the result is 17.
                int index = lastItem != null ? lastItem.getIndex() : -1;
                return Integer.valueOf(index - this.value);
            }
            case 2: {
                ((kotlin.jvm.functions.Function1) this.source).invoke(this.value);
                return Unit.INSTANCE;
            }
            // Reached for kind 3 and for any other value outside 0 to 2.
            default: {
                PrivacySettingsViewModel viewModel = (PrivacySettingsViewModel) this.source;
                viewModel.setAutoDelete(this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
