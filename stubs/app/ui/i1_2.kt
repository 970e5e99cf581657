package app.ui

/** b1.i1_2 (material3 ColorScheme) under the other name the recovered Kotlin files give it. */
typealias i1_2 = b1.i1_2
