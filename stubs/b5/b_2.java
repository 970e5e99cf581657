package b5;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import f1.p_2;

/** Adapter for androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner (lifecycle 2.8.7): a = current. */
public final class b_2 {
    private b_2() {}

    public static ViewModelStoreOwner a(p_2 composer) {
        return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer.real, LocalViewModelStoreOwner.$stable);
    }
}
