/*
 * A two-argument function whose work is chosen by kind, set through the constructor. Every branch
 * is guarded by the same changed-flags test, and when that test fails it calls the composer's U()
 * instead. Kinds 0 and 1 cache a callback object in the composer and pass it to b1.f3_2. Kind 2
 * forwards one of two strings with a long read from a composer-provided object. Any other kind
 * forwards the target callback with a TextButtonContent. The target and value fields are untyped
 * and cast per kind, so the objects supplied must match the kind chosen.
 */
package app.chat4;

import app.chat5.ConversationListViewModel;
import app.chat5.ConversationsUiState;
import app.chat5.ButtonLabelContent;
import app.linkpreview.AttachmentActionCallback;

import kotlin.Unit;

public final class ChatComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    /**
     * Fixes kind 1, so target must be the view model and value a state holding a
     * ConversationsUiState.
     */
    public ChatComposable(ConversationListViewModel target, androidx.compose.runtime.MutableState value, boolean flagValue) {
        this.kind = 1;
        this.target = target;
        this.value = value;
        this.flag = flagValue;
    }

    /**
     * The caller picks kind and must supply matching types. Kind 0 needs a Function0 target and a
     * MutableState value. Kind 2 needs two Strings. Any kind above 2 needs a Function0 target and
     * a String value.
     */
    public ChatComposable(boolean flagValue, Object target, Object value, int kind) {
        this.kind = kind;
        this.flag = flagValue;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                f1.p_2 composer = (f1.p_2) composerArg;
                Number number = ((Number) (changedArg));
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.target;
                if ((number.intValue() & 3) != 2 || !composer.G()) {
                    composer.a0(-262432943);
                    // The non-short-circuit | makes sure both g(flag) and f(function0) are called
                    // even when the first already returns true.
                    boolean changed = composer.g(flag) | composer.f(function0);
                    Object next = composer.P();
                    // The object returned by P() is reused unless a check reported true or it
                    // equals the sentinel f1.l_2.a. Only then is a new AttachmentActionCallback
                    // built, with mode 1, and handed to k0.
                    if (changed || next == f1.l_2.a) {
                        next = new AttachmentActionCallback(flag, function0, ((androidx.compose.runtime.MutableState) (value)), 1);
                        composer.k0(next);
                    }
                    composer.q(false);
                    // The cached callback goes to b1.f3_2.e together with ButtonContents.iconSlot5
                    // and the fixed flag words 0x30000 and 0x1E.
                    b1.f3_2.e((kotlin.jvm.functions.Function0) next, null, false, null, ButtonContents.iconSlot5, composer, 0x30000, 0x1E);

                    return Unit.INSTANCE;
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                f1.p_2 composer = (f1.p_2) composerArg;
                Number number = ((Number) (changedArg));
                if ((number.intValue() & 3) != 2 || !composer.G()) {
                    ConversationListViewModel viewModel = (ConversationListViewModel) this.target;
                    composer.a0(1853394913);
                    // Only the view model is checked here, so the cached CoroutineUtils2 survives
                    // calls with a different flag or state.
                    boolean changed = composer.h(viewModel);
                    Object next = composer.P();
                    if (changed || next == f1.l_2.a) {
                        // The receiver, the name "confirmInviteJoin" and the signature
                        // "confirmInviteJoin()V" bind the callable to that method on this view
                        // model.
                        next = new CoroutineUtils2(0, viewModel, ConversationListViewModel.class, "confirmInviteJoin",
                                "confirmInviteJoin()V", 0, 3);
                        composer.k0(next);
                    }
                    composer.q(false);
                    // The third argument is the negation of inviteJoining, read from the state on
                    // each call, so it is false whenever inviteJoining is true. ButtonLabelContent
                    // gets mode 0 and flag.
                    b1.f3_2.i((kotlin.jvm.functions.Function0) next, null,
                            !((ConversationsUiState) ((androidx.compose.runtime.MutableState) (this.value)).getValue()).inviteJoining, null, null, null,
                            n1.f_2.c(-1058428393, new ButtonLabelContent(0, flag), composer), composer, 0x30000000, 0x1FA);

                    return Unit.INSTANCE;
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                f1.p_2 composer = (f1.p_2) composerArg;
                if ((((Number) (changedArg)).intValue() & 3) != 2 || !composer.G()) {
                    // When flag is true the text comes from target and the long from the s field.
                    // When flag is false they come from value and the w_2 field. Each branch uses
                    // its own a0 key and closes it with q(false).
                    String text = !flag ? ((String) (this.value)) : ((String) (this.target));
                    long startLeft;
                    if (!flag) {
                        composer.a0(1643153002);
                        startLeft = (((b1.i1_2) (composer.k(b1.k1_2.a))).w_2);
                        composer.q(false);
                    } else {
                        composer.a0(1643066047);
                        startLeft = (((b1.i1_2) (composer.k(b1.k1_2.a))).s);
                        composer.q(false);
                    }

                    b1.c8_2.b(text, null, startLeft, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x1FFFA);

                    return Unit.INSTANCE;
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                f1.p_2 composer = (f1.p_2) composerArg;
                if ((((Number) (changedArg)).intValue() & 3) != 2 || !composer.G()) {
                    // When flag is true this kind passes nothing on and only returns Unit.
                    if (!flag) {
                        b1.f3_2.i((kotlin.jvm.functions.Function0) target, null, false, null, null, null,
                                n1.f_2.c(-1409679280, new TextButtonContent(((String) (this.value)), 4), composer), composer, 0x30000000, 0x1FE);
                    }
                    return Unit.INSTANCE;
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
