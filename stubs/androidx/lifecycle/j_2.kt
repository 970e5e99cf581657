package androidx.lifecycle

/** androidx.lifecycle.HasDefaultViewModelProviderFactory under the name the recovered code uses. */
typealias j_2 = HasDefaultViewModelProviderFactory
