package j7

// androidx.navigation classes (navigation 2.8.5) under the shrunk build's names, for the recovered Kotlin
// files. Their renamed members are mended at the call sites to the real ones (b0_2.o(nc) is nc.popBackStack(),
// k_2.b() is arguments, f0_2.b launchSingleTop, f0_2.a/b popUpTo(id/route), n0_2.a inclusive). Java files name
// the real classes instead.

typealias b0_2 = androidx.navigation.NavController
typealias k_2 = androidx.navigation.NavBackStackEntry
typealias z_2 = androidx.navigation.NavGraphBuilder
typealias f0_2 = androidx.navigation.NavOptionsBuilder
typealias n0_2 = androidx.navigation.PopUpToBuilder
