/*
 * Immutable width and height pair with value equality, used by FrameRotator for size scoring and
 * as the size returned with a rotated frame.
 */
package app.linkpreview;


public final class FrameSize {
    public final int height;
    public final int width;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FrameSize)) {
                return false;
            }
            FrameSize frameSize = (FrameSize) obj;
            if (this.width != frameSize.width) {
                return false;
            }
            if (this.height != frameSize.height) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Width is weighted by 31, so 640x480 hashes to 20320; distinct sizes such as 0x31 and 1x0
        // both hash to 31.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
