/*
 * Defers one of two screen-level composable calls until the runtime invokes it with a Composer:
 * index 0 calls ChatViewComposables.ChatView and any other index calls ChatScreens.FolderTabs. The
 * constructor stores an untyped target, a flag and four parameters. invoke casts them to whatever
 * the chosen call needs, so a mismatch surfaces as ClassCastException only when invoked.
 */
package app.chat4;

import app.chat5.ChatScreens;
import app.chat5.ConversationsUiState;
import views.ChatViewComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import n1.a_2;
import runtime.Composer;
import runtime.ComposerUtils;
import kotlin.jvm.internal.FunctionBase;
import graphics.TrackOutputProvider;

public final class ContentLambda implements Function2 {
    public final FunctionBase paramA;
    public final FunctionBase paramB;
    public final Object paramC;
    public final FunctionBase paramD;
    public final boolean flag;
    public final Object target;
    public final int index;

    /**
     * The seventh int is accepted and dropped; only index decides the branch.
     */
    public ContentLambda(Object target, boolean flag, FunctionBase paramA, FunctionBase paramB,
                         Object paramC, FunctionBase paramD, int ignored, int index) {
        this.index = index;
        this.target = target;
        this.flag = flag;
        this.paramA = paramA;
        this.paramB = paramB;
        this.paramC = paramC;
        this.paramD = paramD;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (index) {
            case 0:
                // Fixed flag constants go through updateChangedFlags on every call, and the second
                // invoke argument is ignored.
                ChatViewComposables.ChatView((ChatViewRefs) target, flag,
                        (Function0) paramA,
                        (Function2) paramB,
                        (TrackOutputProvider) paramC,
                        (a_2) paramD,
                        (Composer) a,
                        ComposerUtils.updateChangedFlags(196617));
                break;
            default:
                ChatScreens.FolderTabs(
                        (ConversationsUiState) target,
                        flag,
                        (Function1) paramA,
                        (Function1) paramB,
                        (Function1) paramC,
                        (Function1) paramD,
                        (Composer) a,
                        ComposerUtils.updateChangedFlags(24969));
                break;
        }
        return Unit.INSTANCE;
    }

}
