/*
 * Describes the slice [start, start + length) of the string held in the owner's encoder, with a
 * mode and an index into the encoder's charset array. getCharacterCount returns the slice's
 * encoded byte length for BYTE mode and length for every other mode. toString renders the mode
 * followed by the charset's display name in parentheses for ECI, or by the slice text with
 * non-printable characters replaced.
 */
package app.segment;

import cc.q_2;

import app.support.i_2;
import qr.decode.d_2;
import yc.e_2;

public final class SegmentText {
    public final int start;
    public final i_2 owner;
    public final d_2 mode;
    public final int encoderIndex;
    public final int length;

    public SegmentText(i_2 owner, d_2 mode, int start, int encoderIndex, int length) {
        this.start = start;
        this.owner = owner;
        this.mode = mode;
        this.encoderIndex = encoderIndex;
        this.length = length;
    }

    public final int getCharacterCount() {
        // Example: a 2-character slice in a charset that encodes one of the characters as two
        // bytes gives 3 for BYTE, but 2 in any other mode.
        if (this.mode == d_2.BYTE) {
            q_2 encoder = (q_2) this.owner.p;
            String substring = ((String) encoder.b).substring(this.start, this.length + this.start);
            return substring.getBytes((((e_2) encoder.c).a[this.encoderIndex]).charset()).length;
        }
        return this.length;
    }

    @Override
    public final String toString() {
        q_2 encoder = (q_2) this.owner.p;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.mode);
        sb2.append('(');
        d_2 currentMode = this.mode;
        if (currentMode == d_2.ECI) {
            sb2.append((((e_2) encoder.c).a[this.encoderIndex]).charset().displayName());
        } else {
            // start + length must not exceed the string's length, or substring throws
            // StringIndexOutOfBoundsException.
            String substring = ((String) encoder.b).substring(this.start, this.length + this.start);
            StringBuilder sb22 = new StringBuilder();
            for (int i2 = 0; i2 < substring.length(); i2++) {
                char charAt = substring.charAt(i2);
                // Anything below space or above '~' is shown as '.', for example a tab or a
                // non-ASCII letter.
                if (charAt < ' ' || charAt > '~') {
                    charAt = '.';
                }
                sb22.append(charAt);
            }
            sb2.append(sb22.toString());
        }
        sb2.append(')');
        return sb2.toString();
    }
}
