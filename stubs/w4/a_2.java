package w4;

import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import f1.p_2;

/**
 * Adapter for androidx.hilt.navigation.compose.HiltViewModelKt (hilt-navigation-compose 1.2.0):
 * e = createHiltViewModelFactory(owner), the factory hiltViewModel() hands to viewModel(). The shrinker merged an
 * icon getter here too: l = Icons.Filled.Schedule (the reminder sheet's "Через час"), and material-icons' private
 * cache of Filled.MusicNote: f is a stand-in holder for it, which the recovered code fills itself
 * (AppHelpers.AudioAttachmentItem).
 */
public final class a_2 {
    public static androidx.compose.ui.graphics.vector.ImageVector f;

    private a_2() {}

    public static ViewModelProvider.Factory e(ViewModelStoreOwner owner, p_2 composer) {
        return HiltViewModelKt.createHiltViewModelFactory(owner, composer.real, 8);
    }

    public static androidx.compose.ui.graphics.vector.ImageVector l() {
        return androidx.compose.material.icons.filled.ScheduleKt.getSchedule(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
