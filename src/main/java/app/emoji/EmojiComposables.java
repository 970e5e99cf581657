/*
 * Holds shared ComposableLambda wrappers for the emoji screens: seven wrap EmojiTextLambda
 * singletons that draw a title, labels, a hint or a back icon, and nine wrap ActionButtonLabel
 * entries for action buttons. Each wrapper is built once, when the class is initialized, from a
 * fixed numeric key, its body and false, so every caller reuses the same instance instead of
 * creating one per composition.
 */
package app.emoji;

import runtime.internal.ComposableLambda;

public abstract class EmojiComposables {
    public static final ComposableLambda backLambda;
    public static final ComposableLambda commentLambda;
    public static final ComposableLambda emojiSetsTitleLambda;
    public static final ComposableLambda nameLambda;
    public static final ComposableLambda setNameLambda;
    public static final ComposableLambda shortcodeLambda;
    public static final ComposableLambda slugLambda;
    /**
     * The nine action wrappers are set by field initializers, which run in textual order before
     * the static block below; reading an ActionButtonLabel field here first initializes that
     * class.
     */
    public static final ComposableLambda createSetLambda = new ComposableLambda(-1777595218, ActionButtonLabel.createSetButton, false);
    public static final ComposableLambda closeLambda = new ComposableLambda(322159606, ActionButtonLabel.closeButton, false);
    public static final ComposableLambda renameLambda = new ComposableLambda(1553238844, ActionButtonLabel.renameButton, false);
    public static final ComposableLambda linkLambda = new ComposableLambda(-1701014015, ActionButtonLabel.linkButton, false);
    public static final ComposableLambda deleteLambda = new ComposableLambda(-44770902, ActionButtonLabel.deleteButton, false);
    public static final ComposableLambda revokeLambda = new ComposableLambda(978683937, ActionButtonLabel.revokeButton, false);
    public static final ComposableLambda complaintLambda = new ComposableLambda(1526463881, ActionButtonLabel.complaintButton, false);
    public static final ComposableLambda sendComplaintLambda = new ComposableLambda(2053907685, ActionButtonLabel.sendComplaintButton, false);
    public static final ComposableLambda uploadLambda = new ComposableLambda(-1986141367, ActionButtonLabel.uploadButton, false);

    static {
        // Assigns the seven text and icon wrappers; backLambda wraps backLabel, which draws an
        // icon rather than text.
        emojiSetsTitleLambda = new ComposableLambda(1297042999, EmojiTextLambda.emojiSetsTitle, false);
        backLambda = new ComposableLambda(1319947798, EmojiTextLambda.backLabel, false);
        nameLambda = new ComposableLambda(-1708173480, EmojiTextLambda.nameLabel, false);
        slugLambda = new ComposableLambda(769692751, EmojiTextLambda.slugLabel, false);
        commentLambda = new ComposableLambda(-154372824, EmojiTextLambda.commentHint, false);
        shortcodeLambda = new ComposableLambda(-396070137, EmojiTextLambda.shortcodeLabel, false);
        setNameLambda = new ComposableLambda(-1908273089, EmojiTextLambda.setNameLabel, false);
    }
}
