package app.chat.ui2;

/**
 * Shared wrappers for the PIN setup screens. LAMBDA_7 is the content of the app-lock save control
 * in LockScreenContent.
 */
public abstract class PinSetupLambdas {

    public static final n1.a_2 LAMBDA_0;
    public static final n1.a_2 LAMBDA_1;
    public static final n1.a_2 LAMBDA_2;
    public static final n1.a_2 LAMBDA_3;
    public static final n1.a_2 LAMBDA_4;
    public static final n1.a_2 LAMBDA_5;
    public static final n1.a_2 LAMBDA_6;
    public static final n1.a_2 LAMBDA_7;
    public static final n1.a_2 LAMBDA_8;
    public static final n1.a_2 LAMBDA_9;
    public static final n1.a_2 LAMBDA_10;
    public static final n1.a_2 LAMBDA_11;

    static {
        DownloadItem item4 = DownloadItem.INSTANCE_4;
        LAMBDA_0 = new n1.a_2(1618122153, item4, false);
        DownloadItem item5 = DownloadItem.INSTANCE_5;
        LAMBDA_1 = new n1.a_2(-789249287, item5, false);
        DownloadItem item6 = DownloadItem.INSTANCE_6;
        LAMBDA_2 = new n1.a_2(-1452401950, item6, false);
        DownloadItem item7 = DownloadItem.INSTANCE_7;
        LAMBDA_3 = new n1.a_2(-1054430898, item7, false);
        DownloadItem item8 = DownloadItem.INSTANCE_8;
        LAMBDA_4 = new n1.a_2(-581219203, item8, false);
        DownloadItem item9 = DownloadItem.INSTANCE_9;
        LAMBDA_5 = new n1.a_2(-737199745, item9, false);
        // The field index does not follow the variant number. LAMBDA_6 wraps VARIANT_5, and
        // LAMBDA_9 to LAMBDA_11 wrap VARIANT_2 to VARIANT_4.
        CodePromptText codeText0 = CodePromptText.VARIANT_5;
        LAMBDA_6 = new n1.a_2(1352775300, codeText0, false);
        DownloadItem item10 = DownloadItem.INSTANCE_10;
        LAMBDA_7 = new n1.a_2(-1636428579, item10, false);
        DownloadItem item11 = DownloadItem.INSTANCE_11;
        LAMBDA_8 = new n1.a_2(1376366431, item11, false);
        CodePromptText codeText1 = CodePromptText.VARIANT_2;
        LAMBDA_9 = new n1.a_2(1217379876, codeText1, false);
        CodePromptText codeText2 = CodePromptText.VARIANT_3;
        LAMBDA_10 = new n1.a_2(-782277131, codeText2, false);
        CodePromptText codeText3 = CodePromptText.VARIANT_4;
        LAMBDA_11 = new n1.a_2(-806655572, codeText3, false);
    }

}
