package a5;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Adapter for androidx.lifecycle.viewmodel.CreationExtras.Empty (lifecycle 2.8.7): field b. */
public final class a_2 {
    private a_2() {}

    public static final CreationExtras b = CreationExtras.Empty.INSTANCE;
}
