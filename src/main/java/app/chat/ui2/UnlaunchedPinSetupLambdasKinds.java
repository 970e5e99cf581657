package app.chat.ui2;

/**
 * The PinSetupLambdas wrappers around DownloadItem, moved here unchanged and kept out of the build.
 * DownloadItem (a merged content-lambda class of another version) exists nowhere in the tree, and
 * nothing built draws these: LAMBDA_8 is read only by UnlaunchedChatScreenSlotKinds; LAMBDA_0 to
 * LAMBDA_5 are read nowhere. (LAMBDA_7, the PIN save button's label, is back in PinSetupLambdas.)
 */
public abstract class UnlaunchedPinSetupLambdasKinds {

    public static final n1.a_2 LAMBDA_0;
    public static final n1.a_2 LAMBDA_1;
    public static final n1.a_2 LAMBDA_2;
    public static final n1.a_2 LAMBDA_3;
    public static final n1.a_2 LAMBDA_4;
    public static final n1.a_2 LAMBDA_5;
    public static final n1.a_2 LAMBDA_8;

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
        DownloadItem item11 = DownloadItem.INSTANCE_11;
        LAMBDA_8 = new n1.a_2(1376366431, item11, false);
    }

}
