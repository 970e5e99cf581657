/*
 * Immutable pair of an ok flag and a long waitMs, with equality, hashing and text form over both
 * fields.
 */
package app.emoji.sync;

public final class VerifyResult {
    public final boolean ok;
    public final long waitMs;

    public VerifyResult(boolean ok, long waitMs) {
        this.ok = ok;
        this.waitMs = waitMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VerifyResult) {
                VerifyResult other = (VerifyResult) o;
                return ok == other.ok && waitMs == other.waitMs;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the flag as Boolean.hashCode does and folds the long's two 32-bit halves
        // as Long.hashCode does. Example: ok true and waitMs 0 give 1231*31 + 0 = 38161.
        int result = (ok ? 1231 : 1237) * 31;
        return result + (int) (waitMs ^ (waitMs >>> 32));
    }

    @Override
    public final String toString() {
        return "VerifyResult(ok=" + ok + ", waitMs=" + waitMs + ")";
    }
}
