package app.chat4;

import kotlin.Unit;

/**
 * A two-argument function that passes a cached AttachmentUploadAction and
 * ButtonContents.iconSlot27 to b1.f3_2.i, with enabled as the third argument. It does this unless
 * the changed-flags bits equal 2 and the composer's G() returns true, in which case it calls U().
 * The action carries the theme value, the five-argument key function, the confirm callback and
 * five MutableState holders.
 */
public final class SearchFieldContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function5 key;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final boolean enabled;
    public final p1.p_2 theme;
    public final androidx.compose.runtime.MutableState query;
    public final androidx.compose.runtime.MutableState focus;
    public final androidx.compose.runtime.MutableState loading;
    public final androidx.compose.runtime.MutableState error;
    public final androidx.compose.runtime.MutableState visible;

    public SearchFieldContent(kotlin.jvm.functions.Function5 key, kotlin.jvm.functions.Function0 onConfirm2, boolean enabled, p1.p_2 theme, androidx.compose.runtime.MutableState query,
                         androidx.compose.runtime.MutableState focus, androidx.compose.runtime.MutableState loading, androidx.compose.runtime.MutableState error, androidx.compose.runtime.MutableState visible) {
        this.key = key;
        this.onConfirm = onConfirm2;
        this.enabled = enabled;
        this.theme = theme;
        this.query = query;
        this.focus = focus;
        this.loading = loading;
        this.error = error;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        f1.p_2 composer = (f1.p_2) composerArg;
        if((((Number) changedArg).intValue() & 3) != 2 || !composer.G()) {
            composer.a0(2091072745);
            // Only key and onConfirm are checked. A new theme or new state holders arriving with
            // the same two functions therefore keep the action already held by the composer.
            boolean changed = composer.f(key) | composer.f(onConfirm);
            Object next = composer.P();
            // A new action is built and passed to k0 only when a check reported true or P()
            // returned the sentinel f1.l_2.a.
            if(changed || next == f1.l_2.a) {
                AttachmentUploadAction action = new AttachmentUploadAction(theme, key, onConfirm,
                        query, focus, loading, error, visible);
                next = action ;
                composer.k0(next);
            }
            composer.q(false);
            // 0x30000000 and 0x1FA are fixed flag words.
            b1.f3_2.i((kotlin.jvm.functions.Function0) next, null, enabled, null, null,
                    null, ButtonContents.iconSlot27, composer, 0x30000000, 0x1FA);
            return Unit.INSTANCE ;
        } else{
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
