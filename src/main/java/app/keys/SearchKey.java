/*
 * Combines two TokenSets and a TokenIndex into a key with null-tolerant equality and hashing, and
 * a bracketed text form.
 */
package app.keys;

import j$.util.Objects;

import app.tokens.TokenIndex;
import app.tokens.TokenSet;

public final class SearchKey {
    public final TokenSet first;
    public final TokenSet second;
    public final TokenIndex third;

    public SearchKey(TokenSet first, TokenSet second, TokenIndex third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SearchKey)) {
            return false;
        } else {
            SearchKey key = (SearchKey)other;
            // Each part is compared with null-safe Objects.equals, so two keys whose third parts
            // are both null can still be equal.
            return Objects.equals(this.first, key.first) && Objects.equals(this.second, key.second) && Objects.equals(this.third, key.third);
        }
    }

    public int hashCode() {
        // XORs the three hashes, and a null part contributes 0. Swapping first and second gives
        // the same hash, but equals still tells such keys apart.
        return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(this.third);
    }

    public String toString() {
        String prefix = "[ " + this.first + " , " + this.second + " : ";
        TokenIndex index = this.third;
        String indexText;
        // A null third prints as null. Otherwise its value field is printed, not its toString
        // result.
        if (index == null) {
            indexText = "null";
        } else {
            indexText = String.valueOf(index.value);
        }

        return prefix + indexText + " ]";
    }
}
