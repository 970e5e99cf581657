/*
 * Builds twelve shared n1.a_2 wrappers once, during class initialization. Each wrapper pairs a
 * fixed integer constant with one singleton from LabeledBottomSheetLambda or ActionButtonLambda,
 * plus the flag false. Callers read these static fields rather than creating new instances, so the
 * same objects are reused on every access.
 */
package app.invite.ui;

/**
 * Cached composable lambdas used by the invite screen.
 */
public abstract class DialogLambdas {
    public static final n1.a_2 invitationsLabel;
    public static final n1.a_2 backLabel;
    public static final n1.a_2 primaryButtonLambda;
    public static final n1.a_2 secondaryButtonLambda;
    public static final n1.a_2 titleLambda;
    public static final n1.a_2 subtitleLambda;
    public static final n1.a_2 iconLambda;
    public static final n1.a_2 usageLabel;
    public static final n1.a_2 expiryLabel;
    public static final n1.a_2 infinityLabel;
    public static final n1.a_2 noteLabel;
    public static final n1.a_2 footerLambda;

    static {
        // Reading this singleton triggers LabeledBottomSheetLambda's own static initialization. As
        // a result, all six of its instances exist before any wrapper here is built.
        LabeledBottomSheetLambda labeledBottomSheetLambda = LabeledBottomSheetLambda.invitationsLambda;
        // The integer is a fixed constant for each field, and false is passed for every wrapper.
        // Neither value depends on runtime state.
        invitationsLabel = new n1.a_2(410963461, labeledBottomSheetLambda, false);
        LabeledBottomSheetLambda labeledBottomSheetLambda2 = LabeledBottomSheetLambda.backLambda;
        backLabel = new n1.a_2(-806757626, labeledBottomSheetLambda2, false);
        // TYPE_1 through TYPE_5 go in order to the primary, secondary, title, subtitle and icon
        // fields. TYPE_0 is used last, for footerLambda. Check this block for the actual pairing
        // when renaming fields.
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.TYPE_1;
        primaryButtonLambda = new n1.a_2(1732230519, actionButtonLambda, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.TYPE_2;
        secondaryButtonLambda = new n1.a_2(714860229, actionButtonLambda2, false);
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.TYPE_3;
        titleLambda = new n1.a_2(1861408754, actionButtonLambda3, false);
        ActionButtonLambda actionButtonLambda4 = ActionButtonLambda.TYPE_4;
        subtitleLambda = new n1.a_2(-1049779429, actionButtonLambda4, false);
        ActionButtonLambda actionButtonLambda5 = ActionButtonLambda.TYPE_5;
        iconLambda = new n1.a_2(-1125617990, actionButtonLambda5, false);
        LabeledBottomSheetLambda labeledBottomSheetLambda3 = LabeledBottomSheetLambda.usageLambda;
        usageLabel = new n1.a_2(801251845, labeledBottomSheetLambda3, false);
        LabeledBottomSheetLambda labeledBottomSheetLambda4 = LabeledBottomSheetLambda.expiryLambda;
        expiryLabel = new n1.a_2(-2014429394, labeledBottomSheetLambda4, false);
        LabeledBottomSheetLambda labeledBottomSheetLambda5 = LabeledBottomSheetLambda.infinityLambda;
        infinityLabel = new n1.a_2(-917111505, labeledBottomSheetLambda5, false);
        LabeledBottomSheetLambda labeledBottomSheetLambda6 = LabeledBottomSheetLambda.noteLambda;
        noteLabel = new n1.a_2(-561872535, labeledBottomSheetLambda6, false);
        ActionButtonLambda actionButtonLambda6 = ActionButtonLambda.TYPE_0;
        footerLambda = new n1.a_2(-1178759176, actionButtonLambda6, false);
    }
}
