/*
 * A two-level function for a message's text. Any non-zero kind builds a style with y2.i0_2.a and
 * hands b1.c8_2.a a nested copy of this object with kind 0. Kind 0 prepares an optional text, two
 * optional y1.w values, an optional setter and a cached click wrapper, and passes them with the
 * message content and items to MediaUtils.start. Both levels call the composer's U() instead of
 * this work when the changed-flags bits equal 2 and G() returns true.
 */
package app.chat4;

import app.chat3.ChatActionAdapter;
import app.conversation.SwitchTask;
import app.video.MediaUtils;
import app.util.AppUtils;

import java.util.List;

import kotlin.Unit;

public final class MessageTextContent implements kotlin.jvm.functions.Function2 {
    public final ChatMessage state;
    public final String text;
    public final boolean enabled;
    public final long timestamp;
    public final boolean isMine;
    public final ScrollOffsetHolder callback;
    public final f2.a_2 onClick;
    public final List items;
    public final int kind;

    public MessageTextContent(ChatMessage state, String text, boolean enabled,
                              long timestamp, boolean isMine, ScrollOffsetHolder callback,
                              f2.a_2 onClick, List items,  int kind) {
        this.kind = kind;
        this.state = state;
        this.text = text;
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.isMine = isMine;
        this.callback = callback;
        this.onClick = onClick;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                f1.p_2 composer = (f1.p_2) composerArg;
                int tag = ((Number) changedArg).intValue();
                kotlin.jvm.functions.Function1 function1 = null;
                if ((tag & 3) != 2 || !composer.G()) {
                    // sText stays null when text is null or when the string from dj.k_2.h1 is
                    // empty. MediaUtils.start therefore receives either null or a non-empty
                    // string.
                    String sText = null;
                    if (text != null) {
                        String content = text;
                        CharSequence charSequence = dj.k_2.h1(content);
                        content = charSequence.toString();
                        if (content.length() > 0) {
                            sText = content;
                        }
                    }

                    // Both values are null when enabled is false. When it is true, both wrap the
                    // same timestamp value, so they are always equal.
                    y1.w contentColor = enabled ? new y1.w(timestamp) : null;
                    y1.w secondaryColor = enabled ? new y1.w(timestamp) : null;

                    // This a0 is closed by the q(false) after the isMine block, and the inner a0
                    // by the q(false) inside it. The groups therefore stay balanced whether or not
                    // isMine is true.
                    composer.a0(-250951435);
                    // A setter is built only for isMine. Otherwise function1 stays null and
                    // MediaUtils.start receives null.
                    if (isMine) {
                        composer.a0(-250950887);
                        Object callbackObj = callback;
                        boolean callbackChanged = composer.h(callbackObj);
                        Object next = composer.P();
                        // The adapter is rebuilt only when h reports a different callback or P()
                        // returns the sentinel f1.l_2.a. It binds "set" with signature "set(F)V"
                        // on the ScrollOffsetHolder.
                        if (callbackChanged || next == f1.l_2.a) {

                            ChatActionAdapter chatActionAdapter = new ChatActionAdapter(1, callbackObj,
                                    ScrollOffsetHolder.class, "set", "set(F)V", 0, 20);
                            next = chatActionAdapter;
                            composer.k0(next);
                        }
                        function1 = (kotlin.jvm.functions.Function1) next;

                        composer.q(false);
                    }
                    composer.q(false);
                    composer.a0(-250948366);

                    Object clickTarget = onClick;
                    boolean clickChanged = composer.h(clickTarget);
                    Object clickNext = composer.P();

                    // The same caching applies to the click wrapper, keyed only on onClick.
                    // SwitchTask gets mode 10.
                    if (clickChanged || clickNext == f1.l_2.a) {
                        SwitchTask switchTask = new SwitchTask(10, onClick);
                        clickNext = switchTask;
                        composer.k0(clickNext);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) clickNext;
                    composer.q(false);

                    String content2 = state.content;

                    // The third argument is always null here. The trailing 0 and 4 are fixed flag
                    // words.
                    MediaUtils.start(
                            content2,
                            timestamp,
                            null,
                            sText,
                            function0,
                            items,
                            contentColor,
                            secondaryColor,
                            function1,
                            composer,
                            0,
                            4);
                    return Unit.INSTANCE;
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                f1.p_2 composer = (f1.p_2) composerArg;
                int tag = ((Number) changedArg).intValue();
                if ((tag & 3) != 2 || !composer.G()) {

                    composer.a0(-439312297);
                    // The style starts from the j field of the object composer.k(b1.t8_2.a)
                    // returns, with values packed by AppUtils from 15.5 and 21 and the mask
                    // 16646141.
                    y2.i0_2 style = y2.i0_2.a(((b1.s8_2) composer.k(b1.t8_2.a)).j, 0L,
                            AppUtils.packDoubleToLong(15.5), null,
                            null, 0L, AppUtils.packIntToLong(21), null, 16646141);
                    composer.q(false);

                    // A new kind-0 instance is created on every call from this instance's fields,
                    // so the inner level sees exactly the same values. 0x30 is the flag word.
                    b1.c8_2.a(style,
                            n1.f_2.c(-1678332807,
                                    new MessageTextContent(state, this.text, this.enabled, timestamp,
                                            isMine, callback, this.onClick, items, 0),
                                    composer), composer, 0x30);
                    return Unit.INSTANCE;
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
