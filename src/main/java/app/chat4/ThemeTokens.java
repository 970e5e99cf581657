/*
 * Holds nine shared ComposableBlock constants that each wrap one dialog or chat-action content
 * block with an integer key and false. They are created once when the class initializes, so every
 * use shares the same instances; seven wrap DialogButtons members and two wrap ChatActionLambda2
 * members.
 */
package app.chat4;

import lambdas.ComposableBlock;

public abstract class ThemeTokens {
    public static final ComposableBlock confirmButton = new ComposableBlock(-85375127, DialogButtons.confirm, false);
    public static final ComposableBlock editButton = new ComposableBlock(396146450, DialogButtons.edit, false);
    public static final ComposableBlock cancelWithColorButton = new ComposableBlock(249217585, DialogButtons.cancelWithColor, false);
    public static final ComposableBlock cancelSixthButton = new ComposableBlock(1880981, DialogButtons.cancelSixth, false);
    public static final ComposableBlock backButton = new ComposableBlock(-968009517, DialogButtons.back, false);
    public static final ComposableBlock cancelScheduledQuestionButton = new ComposableBlock(-1949017746, ChatActionLambda2.CancelScheduledQuestion, false);
    public static final ComposableBlock saveButton = new ComposableBlock(-1203701799, DialogButtons.save, false);
    public static final ComposableBlock cancelDefaultButton = new ComposableBlock(-1744131305, DialogButtons.cancelDefault, false);
    public static final ComposableBlock changeActionButton = new ComposableBlock(-1379414350, ChatActionLambda2.ChangeAction, false);
}
