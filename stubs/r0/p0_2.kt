package r0

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType

/**
 * androidx.compose.foundation.text.KeyboardOptions (foundation 1.7.6) as the shrunk build constructs it:
 * p0_2(capitalization, keyboardType, $default), where the recovered calls pass only the keyboard type
 * (its bit clear in the mask) and leave the rest at their defaults. KeyboardType's values as Ints.
 */
fun p0_2(capitalization: Int, keyboardType: Int, defaults: Int): KeyboardOptions {
    val type = when (keyboardType) {
        1 -> KeyboardType.Text
        2 -> KeyboardType.Ascii
        3 -> KeyboardType.Number
        4 -> KeyboardType.Phone
        5 -> KeyboardType.Uri
        6 -> KeyboardType.Email
        7 -> KeyboardType.Password
        8 -> KeyboardType.NumberPassword
        9 -> KeyboardType.Decimal
        else -> KeyboardType.Unspecified
    }
    return if ((defaults and 4) != 0) KeyboardOptions.Default else KeyboardOptions(keyboardType = type)
}
