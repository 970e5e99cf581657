package we;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import f1.p_2;
import kotlinx.coroutines.flow.StateFlow;

/** Adapter for androidx.compose.runtime.SnapshotStateKt (runtime 1.7.6): d = StateFlow.collectAsState() (context left at its default); field d the DarkMode icon cache. */
public final class g_2 {
    private g_2() {}

    /** Stand-in holder for material-icons' private cache of Filled.DarkMode, which the recovered code fills itself (SettingsChoiceContent). */
    public static androidx.compose.ui.graphics.vector.ImageVector d;

    public static State d(StateFlow flow, p_2 composer, int changed) {
        return SnapshotStateKt.collectAsState(flow, null, composer.real, changed, 1);
    }
}
