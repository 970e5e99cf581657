/*
 * Pixel-geometry helpers for camera frames: mapping a point through a quarter-turn rotation,
 * scoring how far a candidate size is from a target, bounding the time left in a recording, and
 * turning an I420 frame upside down. The 180-degree turn is built on rotatePoint, applied to the
 * luma plane and then to both chroma planes at half size.
 */
package app.linkpreview;

import app.chat.ui.ChatUiHelpers;

public final class FrameRotator {
    /**
     * For 90 and 270 the result is in the rotated frame's coordinates, and any other angle returns
     * the point unchanged. With width 4 and height 3, (0, 0) maps to (2, 0) at 90, (3, 2) at 180
     * and (0, 3) at 270.
     */
    public static kotlin.Pair rotatePoint(int x, int y, int width, int height, int degrees) {
        if (degrees != 90) {
            if (degrees != 180) {
                if (degrees != 270) {
                    return new kotlin.Pair(Integer.valueOf(x), Integer.valueOf(y));
                }
                return new kotlin.Pair(Integer.valueOf(y), Integer.valueOf((width - 1) - x));
            }
            return new kotlin.Pair(Integer.valueOf((width - 1) - x), Integer.valueOf((height - 1) - y));
        }
        return new kotlin.Pair(Integer.valueOf((height - 1) - y), Integer.valueOf(x));
    }

    // Distance between the sizes, plus a penalty when the candidate's long side exceeds 1280.
    public static final int sizeCost(FrameSize frameSize, FrameSize frameSize2) {
        // frameSize2 is the candidate. Target 640x480 against candidate 1920x1080 costs 600 + 1280
        // + (1920 - 1280) * 20 = 14680.
        return Math.abs(frameSize2.height - frameSize.height) + Math.abs(frameSize2.width - frameSize.width) + (Math.max(0, Math.max(frameSize2.width, frameSize2.height) - 1280) * 20);
    }

    public static int remainingRecordingMs(long elapsedMs) {
        // A negative elapsed time counts as zero, so the full 60000 ms is offered.
        if (elapsedMs < 0) {
            elapsedMs = 0;
        }
        // The difference, for example 45000 after 15000 ms, is handed with bounds 1 and 60000 to
        // ChatUiHelpers.coerceInLong before the cast to int.
        return (int) ChatUiHelpers.coerceInLong(60000 - elapsedMs, 1L, 60000L);
    }

    // Rotates the luma plane and both chroma planes by 180 degrees into out.
    public static kotlin.Pair rotateI420By180(byte[] i420, int width, int height, byte[] out) {
        // Both arrays must hold at least width * height + 2 * (width / 2) * (height / 2) bytes in
        // planar order Y, U, V; odd dimensions drop the last chroma row or column. With width 4
        // and height 2 the U plane starts at 8 and the V plane at 10 in both arrays.
        int ySize = width * height;
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        int vStart = (chromaWidth * chromaHeight) + ySize;
        int uOutStart = width * height;
        int outChromaStride = width / 2;
        // The second chroma plane starts after the first: height / 2 rows of outChromaStride.
        int computeChromaOffset = (height / 2) * outChromaStride + uOutStart;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                kotlin.Pair rotatePoint = rotatePoint(col, row, width, height, 180);
                // In rotatePoint's result, the second is used as the row and the first as the column.
                out[(((Number) rotatePoint.getSecond()).intValue() * width) + ((Number) rotatePoint.getFirst()).intValue()] = i420[(row * width) + col];
            }
        }
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                kotlin.Pair rotatePoint2 = rotatePoint(col, row, chromaWidth, chromaHeight, 180);
                int rotatedX = ((Number) rotatePoint2.getFirst()).intValue();
                int rotatedY = ((Number) rotatePoint2.getSecond()).intValue();
                int srcIndex = (row * chromaWidth) + col;
                out[uOutStart + (outChromaStride * rotatedY) + rotatedX] = i420[ySize + srcIndex];
                out[computeChromaOffset + (rotatedY * outChromaStride) + rotatedX] = i420[vStart + srcIndex];
            }
        }
        // A 180-degree turn keeps width and height, so the returned size equals the input size.
        return new kotlin.Pair(out, new FrameSize(width, height));
    }
}
