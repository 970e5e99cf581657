package vector;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;
import java.util.List;

/**
 * Adapter for androidx.compose.ui.graphics.vector.ImageVector.Builder (ui 1.7.6) as material-icons'
 * materialIcon / materialPath use it: e2.d_2 under the names the decompiled Java files call
 * (constructor (name, autoMirror), static addPath = e2.d_2.a, build = e2.d_2.b).
 */
public class ImageVectorBuilder extends e2.d_2 {
    public ImageVectorBuilder(String name, boolean autoMirror) {
        super(name, autoMirror);
    }

    public static void addPath(e2.d_2 builder, List<PathNode> nodes, int fillType, y1.t0_2 fill) {
        e2.d_2.a(builder, nodes, fillType, fill);
    }

    public final ImageVector build() {
        return b();
    }
}
