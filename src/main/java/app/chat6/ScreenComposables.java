/*
 * Builds seventeen shared ComposableLambda constants once, in the static initializer: fifteen wrap
 * ScreenSection singletons and two wrap CreateButtonLambda values. Each constant pairs an integer
 * key with its renderer and passes false as the third argument. Because they are static final,
 * every reader gets the same instance.
 */
package app.chat6;

import app.compose.ComposableLambda;

/**
 * Abstract with only static members, so it is never instantiated and acts purely as a holder for
 * the constants.
 */
public abstract class ScreenComposables {
    public static final ComposableLambda addParticipantsKey;
    public static final ComposableLambda atSymbolKey;
    public static final ComposableLambda backKey;
    public static final ComposableLambda channelNameKey;
    public static final ComposableLambda descriptionKey;
    public static final ComposableLambda descriptionOptionalKey;
    public static final ComposableLambda groupNameKey;
    public static final ComposableLambda iconEditorKey;
    public static final ComposableLambda iconPlaceholderKey;
    public static final ComposableLambda iconSelectorKey;
    public static final ComposableLambda loginKey;
    public static final ComposableLambda privateKey;
    public static final ComposableLambda publicKey;
    public static final ComposableLambda searchByNameKey;
    public static final ComposableLambda searchChannelsKey;
    public static final ComposableLambda storeIconKey;
    public static final ComposableLambda storeTitleKey;

    static {
        // Reading ScreenSection.BackButton first runs ScreenSection's own static initializer, so
        // every section referenced below is already non-null.
        ScreenSection screenSection = ScreenSection.BackButton;
        // The seventeen integer keys in this block are pairwise distinct, and the renderer is
        // always the second argument.
        backKey = new ComposableLambda(-1467625253, screenSection, false);
        ScreenSection screenSection2 = ScreenSection.SearchByNameTitle;
        // Field names mostly mirror the section they wrap, e.g. searchByNameKey wraps
        // SearchByNameTitle, but iconEditorKey and iconSelectorKey wrap the ChannelIcon sections.
        searchByNameKey = new ComposableLambda(1422062868, screenSection2, false);
        ScreenSection screenSection3 = ScreenSection.IconPlaceholder;
        iconPlaceholderKey = new ComposableLambda(385052467, screenSection3, false);
        ScreenSection screenSection4 = ScreenSection.GroupNameField;
        groupNameKey = new ComposableLambda(-68048104, screenSection4, false);
        ScreenSection screenSection5 = ScreenSection.DescriptionField;
        descriptionKey = new ComposableLambda(1138622785, screenSection5, false);
        ScreenSection screenSection6 = ScreenSection.AddParticipantsTitle;
        addParticipantsKey = new ComposableLambda(445614625, screenSection6, false);
        ScreenSection screenSection7 = ScreenSection.ChannelIconEditor;
        iconEditorKey = new ComposableLambda(-1418602206, screenSection7, false);
        CreateButtonLambda createButtonLambda = CreateButtonLambda.GROUP_BUTTON;
        // storeIconKey wraps CreateButtonLambda.GROUP_BUTTON, not a ScreenSection, so its content
        // comes from that object's invoke rather than the ScreenSection switch.
        storeIconKey = new ComposableLambda(896851714, createButtonLambda, false);
        ScreenSection screenSection8 = ScreenSection.ChannelNameField;
        channelNameKey = new ComposableLambda(-1127176740, screenSection8, false);
        ScreenSection screenSection9 = ScreenSection.DescriptionOptional;
        descriptionOptionalKey = new ComposableLambda(-1157622331, screenSection9, false);
        ScreenSection screenSection10 = ScreenSection.PublicOption;
        publicKey = new ComposableLambda(1113404894, screenSection10, false);
        ScreenSection screenSection11 = ScreenSection.PrivateOption;
        privateKey = new ComposableLambda(-1110304953, screenSection11, false);
        ScreenSection screenSection12 = ScreenSection.LoginField;
        loginKey = new ComposableLambda(2112524577, screenSection12, false);
        ScreenSection screenSection13 = ScreenSection.AtSymbol;
        atSymbolKey = new ComposableLambda(-1990697166, screenSection13, false);
        CreateButtonLambda createButtonLambda2 = CreateButtonLambda.CHANNEL_BUTTON;
        // storeTitleKey likewise wraps CreateButtonLambda.CHANNEL_BUTTON, the second of the two
        // renderers that are not ScreenSections.
        storeTitleKey = new ComposableLambda(-1571387578, createButtonLambda2, false);
        ScreenSection screenSection14 = ScreenSection.SearchChannelsTitle;
        searchChannelsKey = new ComposableLambda(732152125, screenSection14, false);
        ScreenSection screenSection15 = ScreenSection.ChannelIconSelector;
        // iconSelectorKey is the last one set; each of the seventeen fields is assigned exactly
        // once in this block.
        iconSelectorKey = new ComposableLambda(1950431742, screenSection15, false);
    }
}
