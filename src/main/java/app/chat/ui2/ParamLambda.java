/*
 * Holds up to four captured objects and a boolean, and calls one of four composables when given a
 * composer. Kind 0 shows the app-lock screen, 1 a progress card, 2 the main navigation host, and
 * any other value an option list. Each constructor fixes its own kind, so the caller chooses the
 * branch by choosing the overload, and the trailing int is not stored. Constructors fill the slots
 * in different orders, so a value's field does not always match its argument position.
 */
package app.chat.ui2;

import app.camera.CameraLauncher;
import app.chat.message.ChatComposables;
import app.chat.ui3.PlayerScreenKt;
import app.conversation.AuthStateHolder;
import app.emoji.sync.AppLockStore;
import app.util.AppUtils;

import androidx.navigation.NavController;

import java.util.List;

import jj.j0_2;

import kotlin.Unit;

import f1.p_2;

public final class ParamLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The four slots are untyped and cast back in invoke. The kind set by the constructor decides
     * each cast, so a slot holds different types in different branches.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Passed as the second argument in every branch.
     */
    public final boolean flag;

    /**
     * onUnlock goes to third and onBiometric to second. invoke passes third before second, so
     * AppLockScreen receives onUnlock, onBiometric and onLogout in that order.
     */
    public ParamLambda(AppLockStore store, boolean flag, kotlin.jvm.functions.Function0 onUnlock, kotlin.jvm.functions.Function0 onBiometric, kotlin.jvm.functions.Function0 onLogout, int i) {
        this.kind = 0;
        this.first = store;
        this.flag = flag;
        this.third = onUnlock;
        this.second = onBiometric;
        this.fourth = onLogout;
    }

    /**
     * The Modifier named paddingValues lands in second and authState in third. invoke passes them
     * back as current, authState, modifier and navController.
     */
    public ParamLambda(boolean flag, j0_2 current, AuthStateHolder authState, androidx.compose.ui.Modifier paddingValues, NavController onMessageClick, int i) {
        this.kind = 2;
        this.flag = flag;
        this.first = current;
        this.third = authState;
        this.second = paddingValues;
        this.fourth = onMessageClick;
    }

    /**
     * Stored in argument order: title, message, then onDismiss in third and onRetry in fourth.
     */
    public ParamLambda(String title, String message, boolean isVisible, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onRetry, int i) {
        this.kind = 1;
        this.first = title;
        this.second = message;
        this.flag = isVisible;
        this.third = onDismiss;
        this.fourth = onRetry;
    }

    /**
     * onConfirm lands in third and onDismiss in fourth. invoke passes second, fourth, third, so
     * OptionList receives onAction, onDismiss and onConfirm.
     */
    public ParamLambda(List options, boolean showAction, kotlin.jvm.functions.Function1 onAction, kotlin.jvm.functions.Function1 onDismiss, kotlin.jvm.functions.Function0 onConfirm, int i) {
        this.kind = 3;
        this.first = options;
        this.flag = showAction;
        this.second = onAction;
        this.fourth = onDismiss;
        this.third = onConfirm;
    }

    public final Object invoke(Object composer, Object changed) {
        // Each branch casts changed to Integer without reading it. It then passes f1.d_2.b0 of a
        // branch-specific constant as the last argument: 49, 24577, 513 or 1.
        switch (this.kind) {
            case 0: {
                AppLockStore store = (AppLockStore) this.first;
                kotlin.jvm.functions.Function0 thirdAction = (kotlin.jvm.functions.Function0) this.third;
                kotlin.jvm.functions.Function0 secondAction = (kotlin.jvm.functions.Function0) this.second;
                kotlin.jvm.functions.Function0 fourthAction = (kotlin.jvm.functions.Function0) this.fourth;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                int key = f1.d_2.b0(49);
                ChatComposables.AppLockScreen((AppLockStore) store, this.flag, thirdAction, secondAction, fourthAction, composer2, key);
                break;
            }
            case 1: {
                String first = (String) this.first;
                String second = (String) this.second;
                kotlin.jvm.functions.Function0 thirdAction = (kotlin.jvm.functions.Function0) this.third;
                kotlin.jvm.functions.Function1 fourthAction = (kotlin.jvm.functions.Function1) this.fourth;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                int key = f1.d_2.b0(24577);
                PlayerScreenKt.showProgressCard((String) first, (String) second, this.flag, (kotlin.jvm.functions.Function0) thirdAction, (kotlin.jvm.functions.Function1) fourthAction, composer2, key);
                break;
            }
            case 2: {
                j0_2 first = (j0_2) this.first;
                AuthStateHolder third = (AuthStateHolder) this.third;
                androidx.compose.ui.Modifier second = (androidx.compose.ui.Modifier) this.second;
                NavController fourth = (NavController) this.fourth;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                int key = f1.d_2.b0(513);
                AppUtils.MainNavigationHost(this.flag, (j0_2) first, (AuthStateHolder) third, (androidx.compose.ui.Modifier) second, (NavController) fourth, composer2, key);
                break;
            }
            // Among the shown constructors, only the List overload produces a kind that reaches
            // this branch.
            default: {
                List first = (List) this.first;
                kotlin.jvm.functions.Function1 second = (kotlin.jvm.functions.Function1) this.second;
                kotlin.jvm.functions.Function1 fourth = (kotlin.jvm.functions.Function1) this.fourth;
                kotlin.jvm.functions.Function0 thirdAction = (kotlin.jvm.functions.Function0) this.third;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                int key = f1.d_2.b0(1);
                CameraLauncher.OptionList((List) first, this.flag, (kotlin.jvm.functions.Function1) second, (kotlin.jvm.functions.Function1) fourth, (kotlin.jvm.functions.Function0) thirdAction, composer2, key);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
