/*
 * Holds the four packed color values for rendered markdown as an immutable value. Equality,
 * hashing and text output go field by field through ColorValues and HashUtils.
 */
package app.markdown;

import y1.ColorValues;

import zf.HashUtils;

public final class MarkdownColors {
    public final long text;
    public final long link;
    public final long codeBackground;
    public final long spoilerBackground;

    public MarkdownColors(long text, long link, long codeBackground, long spoilerBackground) {
        this.text = text;
        this.link = link;
        this.codeBackground = codeBackground;
        this.spoilerBackground = spoilerBackground;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarkdownColors)) {
            return false;
        }
        MarkdownColors markdownColors = (MarkdownColors) obj;
        // Each color is compared with ColorValues.valueEquals rather than ==, and all four must
        // match.
        return ColorValues.valueEquals(this.text, markdownColors.text) && ColorValues.valueEquals(this.link, markdownColors.link) && ColorValues.valueEquals(this.codeBackground, markdownColors.codeBackground) && ColorValues.valueEquals(this.spoilerBackground, markdownColors.spoilerBackground);
    }

    @Override
    public final int hashCode() {
        int stable = ColorValues.stable;
        // Folds the field hashes as ((text*31 + link)*31 + codeBackground)*31 + spoilerBackground,
        // which keeps it consistent with the four fields that equals compares.
        return HashUtils.hash(this.spoilerBackground) + ((HashUtils.hash(this.text) * 31 + HashUtils.hash(this.link)) * 31 + HashUtils.hash(this.codeBackground)) * 31;
    }

    @Override
    public final String toString() {
        return "MarkdownColors(text=" + ColorValues.format(this.text) + ", link=" + ColorValues.format(this.link) + ", codeBackground=" + ColorValues.format(this.codeBackground) + ", spoilerBackground=" + ColorValues.format(this.spoilerBackground) + ")";
    }
}
