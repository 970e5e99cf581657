/*
 * Rates a source preview size against a wanted size and builds the rectangle the preview is drawn
 * into, with mode choosing the method. For modes 0 and 1, both score and cropRect rely on
 * Dimensions.scaleToFill or scaleToFit. score returns 0 whenever the source width or height is not
 * positive.
 */
package app.preview;

import android.graphics.Rect;
import android.util.Log;

import app.camera.Dimensions;

// Mode 0 scales the preview to fill the wanted size, mode 1 scales it to fit inside it; both are centred.
// Any other mode stretches the preview to the wanted size.
public final class CenterCropStrategy extends ScaleStrategy {
    public final int mode;

    public CenterCropStrategy(int i) {
        this.mode = i;
    }

    @Override
    public final float score(Dimensions src, Dimensions dest) {
        switch (this.mode) {
            case 0: {
                float score = 0.0f;
                if (src.width > 0 && src.height > 0) {
                    Dimensions scaled = src.scaleToFill(dest);
                    float scaledW = ((float) scaled.width) * 1.0f;
                    float scaleRatio = scaledW / ((float) src.width);
                    // Upscaling costs slightly more than downscaling: a ratio of 2 gives 0.5^1.1 ≈
                    // 0.467, while a ratio of 0.5 gives 0.5.
                    float scaleScore = scaleRatio > 1.0f ? (float) Math.pow(1.0f / scaleRatio, 1.1) : scaleRatio;
                    float widthRatio = scaledW / ((float) dest.width);
                    // Example: if scaleToFill returns 640x480 for a 640x480 source and a 480x480
                    // target, cropRatio = 1 + 1.333 = 2.333, and the score is 1 / 5.44 ≈ 0.184.
                    float cropRatio = ((((float) scaled.height) * 1.0f) / ((float) dest.height)) + widthRatio;
                    score = 1.0f / cropRatio / cropRatio * scaleScore;
                }
                return score;
            }
            case 1: {
                float score2 = 0.0f;
                if (src.width > 0 && src.height > 0) {
                    Dimensions scaled = src.scaleToFit(dest);
                    float scaledW = (float) scaled.width;
                    float scaleRatio = scaledW * 1.0f / ((float) src.width);
                    float scaleScore = scaleRatio > 1.0f ? (float) Math.pow(1.0f / scaleRatio, 1.1) : scaleRatio;
                    float scaledWidth2 = (((float) dest.width) * 1.0f) / scaledW;
                    // The two ratios are multiplied here and then cubed below; a 480x360 fit
                    // inside 480x480 gives 1 × 1.333 = 1.333, so the score is 1 / 2.370 ≈ 0.42
                    // times scaleScore.
                    float scaledHeight = (((float) dest.height) * 1.0f) / ((float) scaled.height) * scaledWidth2;
                    score2 = 1.0f / scaledHeight / scaledHeight / scaledHeight * scaleScore;
                }
                return score2;
            }
            default: {
                int have_w = src.width;
                int have_h = src.height;
                float score3 = 0.0f;
                if (have_w > 0 && have_h > 0) {
                    int want_w = dest.width;
                    int want_h = dest.height;
                    float wres = have_w * 1.0f / want_w;
                    float hres = ((float) have_h) * 1.0f / ((float) want_h);
                    // Each ratio is folded to at least 1, so over- and under-sizing cost the same;
                    // 1280x720 against 640x480 gives 1 / (2 × 1.5) ≈ 0.333.
                    float resScore = 1.0f / (wres < 1.0f ? 1.0f / wres : wres) / (hres < 1.0f ? 1.0f / hres : hres);
                    float aspectRatio = have_w * 1.0f / ((float) have_h) / (want_w * 1.0f / ((float) want_h));
                    if (aspectRatio < 1.0f) {
                        aspectRatio = 1.0f / aspectRatio;
                    }
                    // Continuing that example, the aspect ratio 1.778 / 1.333 = 1.333 cubes to
                    // 2.370, so the score is about 0.141.
                    score3 = 1.0f / aspectRatio / aspectRatio / aspectRatio * resScore;
                }
                return score3;
            }
        }
    }

    @Override
    public final Rect cropRect(Dimensions src, Dimensions dest) {
        switch (this.mode) {
            case 0:
                Dimensions scaled = src.scaleToFill(dest);
                Log.i("k", "Preview: " + src + "; Scaled: " + scaled + "; Want: " + dest);
                // Integer division truncates, so an odd excess puts the extra pixel on the right
                // or bottom. Example: scaled 640x480 in 480x480 gives x = 80 and Rect(-80, 0, 560,
                // 480), overhanging both sides.
                int x = (scaled.width - dest.width) / 2;
                int y = (scaled.height - dest.height) / 2;
                return new Rect(-x, -y, scaled.width - x, scaled.height - y);
            case 1:
                Dimensions scaled2 = src.scaleToFit(dest);
                Log.i("k", "Preview: " + src + "; Scaled: " + scaled2 + "; Want: " + dest);
                int x2 = (scaled2.width - dest.width) / 2;
                // When scaleToFit returns 480x360 for a 480x480 target, y2 = -60 and the rect is
                // (0, 60, 480, 420), leaving bands above and below.
                int y2 = (scaled2.height - dest.height) / 2;
                return new Rect(-x2, -y2, scaled2.width - x2, scaled2.height - y2);
            default:
                // src is not read at all on this path.
                return new Rect(0, 0, dest.width, dest.height);
        }
    }
}
