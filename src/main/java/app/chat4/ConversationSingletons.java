package app.chat4;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The reaction sheet's button labels that ReactionSheetLambda draws: "Снять выбор" and "Закрыть". */
public final class ConversationSingletons {
    private ConversationSingletons() {}

    public static final Function2 clearSelectionContent = DialogButtons.Companion.getClearSelection();
    public static final Function3 closeReactionUsersContent = DialogButtons.Companion.getClose();
}
