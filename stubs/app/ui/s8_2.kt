package app.ui

/** b1.s8_2 (material3 Typography) under the other name the recovered Kotlin files give it. */
typealias s8_2 = b1.s8_2
