package app.markdown;

import app.chat.SelectorFunction;

import dj.BotNameFormat;

public abstract class MarkdownFormatter {
    public static final BotNameFormat CODE_BLOCK = new BotNameFormat("```([\\s\\S]*?)```");
    public static final BotNameFormat INLINE_CODE = new BotNameFormat("`([^`\\n]+)`");
    public static final BotNameFormat BOLD_ASTERISK = new BotNameFormat("\\*\\*([^\\s*][^*]*?[^\\s*]|\\S)\\*\\*");
    public static final BotNameFormat BOLD_UNDERSCORE = new BotNameFormat("__([^\\s_][^_]*?[^\\s_]|\\S)__");
    public static final BotNameFormat ITALIC_ASTERISK = new BotNameFormat("\\*(?!\\s)([^*\\n]+?)(?<!\\s)\\*");
    /**
     * The lookarounds keep underscores inside words, such as a_b_c, and those following a slash
     * from being read as italic.
     */
    public static final BotNameFormat ITALIC_UNDERSCORE = new BotNameFormat("(?<![\\p{L}\\p{N}_/])_(?!\\s)([^_\\n]+?)(?<!\\s)_(?![\\p{L}\\p{N}_])");
    public static final BotNameFormat STRIKETHROUGH = new BotNameFormat("~(?!\\s)([^~\\n]+?)(?<!\\s)~");
    /**
     * Spoilers and code blocks may span lines; the other spans may not.
     */
    public static final BotNameFormat SPOILER = new BotNameFormat("\\|\\|([\\s\\S]+?)\\|\\|");

    // Applies the patterns in a fixed order, code spans first
    public static String format(String str) {
        // Null and empty input both give an empty string.
        if (str == null || str.length() == 0) {
            return "";
        }
        String afterCodeBlocks = CODE_BLOCK.replace(str, new SelectorFunction(12));
        String afterInlineCode = INLINE_CODE.replace(afterCodeBlocks, new SelectorFunction(13));
        // Bold must run before italic. The italic pattern would otherwise match "*a*" inside
        // "**a**" and leave stray asterisks. The same holds for double versus single underscores.
        String afterBoldAsterisk = BOLD_ASTERISK.replace(afterInlineCode, new SelectorFunction(14));
        String afterBoldUnderscore = BOLD_UNDERSCORE.replace(afterBoldAsterisk, new SelectorFunction(15));
        String afterItalicAsterisk = ITALIC_ASTERISK.replace(afterBoldUnderscore, new SelectorFunction(16));
        String afterItalicUnderscore = ITALIC_UNDERSCORE.replace(afterItalicAsterisk, new SelectorFunction(17));
        String afterStrikethrough = STRIKETHROUGH.replace(afterItalicUnderscore, new SelectorFunction(18));
        return SPOILER.replace(afterStrikethrough, new SelectorFunction(19));
    }
}
