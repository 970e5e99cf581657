package app.chat.conversation;

import app.ui.runtime.ComposableLambda;

public abstract class ConversationDefaults {
    /**
     * Built once when the class loads and shared by every caller.
     */
    public static final ComposableLambda DEFAULT_SPEC = new ComposableLambda(-898259134, DefaultSpecBlock.block, false);
}
