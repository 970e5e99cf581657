/*
 * Rewrites markdown-like text by running eight regular expressions over it one after another, and
 * a SelectorFunction built with its own number supplies each replacement. Each pass works on the
 * output of the one before, so later patterns see whatever earlier replacements produced.
 */
package app.markdown;

import app.chat.SelectorFunction;

import kotlin.text.Regex;

public abstract class MarkdownFormatter {
    /**
     * [\s\S] lets a fenced block span lines, and the lazy match stops at the first closing fence.
     */
    public static final Regex CODE_BLOCK = new Regex("```([\\s\\S]*?)```");
    public static final Regex INLINE_CODE = new Regex("`([^`\\n]+)`");
    /**
     * Content may not start or end with whitespace or an asterisk; the \S branch admits a single
     * character such as **a**.
     */
    public static final Regex BOLD_ASTERISK = new Regex("\\*\\*([^\\s*][^*]*?[^\\s*]|\\S)\\*\\*");
    public static final Regex BOLD_UNDERSCORE = new Regex("__([^\\s_][^_]*?[^\\s_]|\\S)__");
    /**
     * The lookarounds forbid whitespace just inside the markers, and the content cannot cross a
     * line break.
     */
    public static final Regex ITALIC_ASTERISK = new Regex("\\*(?!\\s)([^*\\n]+?)(?<!\\s)\\*");
    /**
     * No letter, digit, underscore or slash may come before the opening mark, and no letter, digit
     * or underscore after the closing one, so snake_case_names and a/_b_ are left alone.
     */
    public static final Regex ITALIC_UNDERSCORE = new Regex("(?<![\\p{L}\\p{N}_/])_(?!\\s)([^_\\n]+?)(?<!\\s)_(?![\\p{L}\\p{N}_])");
    public static final Regex STRIKETHROUGH = new Regex("~(?!\\s)([^~\\n]+?)(?<!\\s)~");
    /**
     * Unlike the single-line patterns, a spoiler may span lines.
     */
    public static final Regex SPOILER = new Regex("\\|\\|([\\s\\S]+?)\\|\\|");

    // Applies the patterns in a fixed order, code spans first
    public static String format(String str) {
        // Null and empty input both give "" without running any pattern.
        if (str == null || str.length() == 0) {
            return "";
        }
        String afterCodeBlocks = CODE_BLOCK.replace(str, (kotlin.jvm.functions.Function1) new SelectorFunction(12));
        String afterInlineCode = INLINE_CODE.replace(afterCodeBlocks, (kotlin.jvm.functions.Function1) new SelectorFunction(13));
        String afterBoldAsterisk = BOLD_ASTERISK.replace(afterInlineCode, (kotlin.jvm.functions.Function1) new SelectorFunction(14));
        String afterBoldUnderscore = BOLD_UNDERSCORE.replace(afterBoldAsterisk, (kotlin.jvm.functions.Function1) new SelectorFunction(15));
        String afterItalicAsterisk = ITALIC_ASTERISK.replace(afterBoldUnderscore, (kotlin.jvm.functions.Function1) new SelectorFunction(16));
        String afterItalicUnderscore = ITALIC_UNDERSCORE.replace(afterItalicAsterisk, (kotlin.jvm.functions.Function1) new SelectorFunction(17));
        String afterStrikethrough = STRIKETHROUGH.replace(afterItalicUnderscore, (kotlin.jvm.functions.Function1) new SelectorFunction(18));
        return SPOILER.replace(afterStrikethrough, (kotlin.jvm.functions.Function1) new SelectorFunction(19));
    }
}
