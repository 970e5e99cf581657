/*
 * Builds six shared n1.a_2 wrappers once at class load, each with its own fixed integer key and
 * false as the last argument. Four wrap DownloadItem instances 0 to 3. The other two wrap
 * CodePromptText variants 0 and 1, the forgot-code question and its explanation.
 */
package app.chat.ui2;

public abstract class LockScreenLambdas {

    public static final n1.a_2 LAMBDA_0;
    public static final n1.a_2 LAMBDA_1;
    public static final n1.a_2 LAMBDA_2;
    public static final n1.a_2 LAMBDA_3;
    public static final n1.a_2 LAMBDA_4;
    public static final n1.a_2 LAMBDA_5;

    static {
        DownloadItem item0 = DownloadItem.INSTANCE_0;
        LAMBDA_0 = new n1.a_2(-1199720832, item0, false);
        DownloadItem item1 = DownloadItem.INSTANCE_1;
        LAMBDA_1 = new n1.a_2(-981801289, item1, false);
        DownloadItem item2 = DownloadItem.INSTANCE_2;
        LAMBDA_2 = new n1.a_2(634618557, item2, false);
        DownloadItem item3 = DownloadItem.INSTANCE_3;
        LAMBDA_3 = new n1.a_2(23349499, item3, false);
        CodePromptText codeText0 = CodePromptText.VARIANT_0;
        LAMBDA_4 = new n1.a_2(-1227236330, codeText0, false);
        CodePromptText codeText1 = CodePromptText.VARIANT_1;
        LAMBDA_5 = new n1.a_2(-1532870859, codeText1, false);
    }

}
