package dj;

import kotlin.text.StringsKt;

/** Adapter for kotlin.text.StringsKt (kotlin-stdlib) functions the shrunk build merged under this name: I0 = isBlank. */
public final class k_2 {
    private k_2() {}

    public static boolean I0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** take(n): a timestamp's first n characters. */
    public static String e1(int n, String text) {
        return StringsKt.take(text, n);
    }
}
