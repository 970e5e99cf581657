package app.chat4;

import composable.ComposableLambda;

// Класс, хранящий компоненты иконок для навигации.
public abstract class NavLambdas {

    // Значок "Упоминания"
    public static final ComposableLambda mentionsIconLambda = new ComposableLambda(
            -71250595, ComposeLambda.MENTION_SYMBOL, false
    );

    // Иконка "К новым сообщениям"
    public static final ComposableLambda downIconLambda = new ComposableLambda(
            -898323770, ComposeLambda.VOICE_ICON, false
    );
}
