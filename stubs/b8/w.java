package b8;

import androidx.compose.ui.res.StringResources_androidKt;
import f1.p_2;

/**
 * Adapter for androidx.compose.ui.res.StringResources_androidKt (ui 1.7.6), one of the classes the shrunk
 * build merged under this name: H0 = stringResource(id).
 */
public final class w {
    private w() {}

    public static String H0(int id, p_2 composer) {
        return StringResources_androidKt.stringResource(id, composer.real, 0);
    }
}
