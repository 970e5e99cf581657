package app.chat.ui2;

/**
 * Shared wrappers for the PIN setup screens. The wrappers around DownloadItem (LAMBDA_0 to LAMBDA_5,
 * LAMBDA_8) are in UnlaunchedPinSetupLambdasKinds. LAMBDA_7, the save button's label
 * (LockScreenContent variant 0), wrapped DownloadItem.INSTANCE_10, which is lost: its text is written here.
 */
public abstract class PinSetupLambdas {

    public static final n1.a_2 LAMBDA_6;
    public static final n1.a_2 LAMBDA_7;
    public static final n1.a_2 LAMBDA_9;
    public static final n1.a_2 LAMBDA_10;
    public static final n1.a_2 LAMBDA_11;

    static {
        // The field index does not follow the variant number. LAMBDA_6 wraps VARIANT_5, and
        // LAMBDA_9 to LAMBDA_11 wrap VARIANT_2 to VARIANT_4.
        CodePromptText codeText0 = CodePromptText.VARIANT_5;
        LAMBDA_6 = new n1.a_2(1352775300, codeText0, false);
        LAMBDA_7 = new n1.a_2(-1636428579, (kotlin.jvm.functions.Function3<Object, Object, Object, Object>) (scope, composer, changed) -> {
            app.ui.c8_2.b(app.locale.StringResources.text("Сохранить", (f1.p_2) composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (f1.p_2) composer, 0x0, 0x0, 0x1fffe);
            return kotlin.Unit.INSTANCE;
        }, false);
        CodePromptText codeText1 = CodePromptText.VARIANT_2;
        LAMBDA_9 = new n1.a_2(1217379876, codeText1, false);
        CodePromptText codeText2 = CodePromptText.VARIANT_3;
        LAMBDA_10 = new n1.a_2(-782277131, codeText2, false);
        CodePromptText codeText3 = CodePromptText.VARIANT_4;
        LAMBDA_11 = new n1.a_2(-806655572, codeText3, false);
    }

}
