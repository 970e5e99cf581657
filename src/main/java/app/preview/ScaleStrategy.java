/*
 * Contract for preview scaling: score rates a source size against a wanted size, and cropRect
 * places the source within it.
 */
package app.preview;

import android.graphics.Rect;

import app.camera.Dimensions;

public abstract class ScaleStrategy {
    public abstract float score(Dimensions src, Dimensions dest);
    public abstract Rect cropRect(Dimensions src, Dimensions dest);
}
