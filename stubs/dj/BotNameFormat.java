package dj;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

/**
 * Adapter for kotlin.text.Regex (kotlin-stdlib) under the shrunk build's name: the pattern constructor and
 * replace(input, transform).
 */
public final class BotNameFormat {
    private final Regex real;

    public BotNameFormat(String pattern) {
        real = new Regex(pattern);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public String replace(CharSequence input, Function1 transform) {
        return real.replace(input, transform);
    }
}
