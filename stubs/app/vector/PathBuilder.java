package app.vector;

import androidx.compose.ui.graphics.vector.PathNode;
import java.util.List;

/**
 * Adapter for androidx.compose.ui.graphics.vector.PathBuilder (ui 1.7.6): e2.f_2 under the member names
 * the decompiler guessed in app/chat5/ChatFolderComposables (worked out from its material icon paths:
 * Filled.Settings, MoreVert, Edit): curveTo = curveToRelative, lineTo = lineToRelative, absoluteLineTo =
 * lineTo, reflectiveCurveTo = curveTo, quadTo = reflectiveCurveToRelative, arcTo = reflectiveCurveTo,
 * horizontalLineTo = horizontalLineToRelative; moveTo, verticalLineTo and close as named; nodes = e2.f_2.a.
 */
public class PathBuilder extends e2.f_2 {
    public final List<PathNode> nodes = a;

    public final void moveTo(float x, float y) {
        j(x, y);
    }

    public final void close() {
        c();
    }

    public final void curveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        e(dx1, dy1, dx2, dy2, dx3, dy3);
    }

    public final void lineTo(float dx, float dy) {
        i(dx, dy);
    }

    public final void absoluteLineTo(float x, float y) {
        h(x, y);
    }

    public final void reflectiveCurveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        d(x1, y1, x2, y2, x3, y3);
    }

    public final void quadTo(float dx1, float dy1, float dx2, float dy2) {
        l(dx1, dy1, dx2, dy2);
    }

    public final void arcTo(float x1, float y1, float x2, float y2) {
        k(x1, y1, x2, y2);
    }

    public final void horizontalLineTo(float dx) {
        g(dx);
    }

    public final void verticalLineTo(float y) {
        m(y);
    }
}
