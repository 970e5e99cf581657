/*
 * Holds one a_2, built from DefaultSpecBlock.block when the class loads.
 */
package app.chat.conversation;

import n1.a_2;

public abstract class ConversationDefaults {
    public static final a_2 DEFAULT_SPEC = new a_2(-898259134, DefaultSpecBlock.block, false);
}
