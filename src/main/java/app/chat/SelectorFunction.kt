/*
 * Dispatches on an integer selector to one of several small operations on a single untyped
 * argument. These format numbers and strings, read ids, take regex groups, tear down a WebView and
 * set navigation options. Each branch casts the argument to the type it expects, so an argument of
 * the wrong type throws ClassCastException. Selectors with no branch, such as 2 and 3, throw
 * IllegalArgumentException. Branches that act only for their effect return Unit.
 */
package app.chat

import android.net.Uri
import android.webkit.WebView
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.call.CallParticipant
import com.mirafen.data.remote.dto.EmojiCardDto

/** Small one-argument callbacks sharing one class; [selector] picks the callback. */
class SelectorFunction(val selector: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (selector) {
        // Truncates toward zero to three decimals: 1.23456f becomes 1234, then 1234 / 1000.0,
        // giving "1.234".
        0 -> (((value as Float) * 1000).toInt() / 1000.0).toString()
        1 -> "[${value as String}]"
        4 -> (value as CallParticipant).identity
        5 -> (value as Uri).toString()
        6 -> {
            val view = value as WebView
            // Stops loading and blanks the page before destroy(); after that the view must not be
            // used.
            view.stopLoading()
            view.loadUrl("about:blank")
            view.destroy()
            Unit
        }
        7 -> Unit
        8 -> Unit
        9 -> (value as EmojiCardDto).emojiId
        10 -> (value as EmojiCardDto).emojiId
        11 -> (value as EmojiCardDto).emojiId
        // groupValues[1] is the first capture group, so a regex with no group throws
        // IndexOutOfBoundsException.
        12 -> (value as MatchResult).groupValues[1]
        13 -> (value as MatchResult).groupValues[1]
        14 -> (value as MatchResult).groupValues[1]
        15 -> (value as MatchResult).groupValues[1]
        16 -> (value as MatchResult).groupValues[1]
        17 -> (value as MatchResult).groupValues[1]
        18 -> (value as MatchResult).groupValues[1]
        19 -> (value as MatchResult).groupValues[1]
        20 -> Unit
        21 -> value
        22 -> {
            (value as NavOptionsBuilder).popUpTo("conversations")
            Unit
        }
        23 -> {
            (value as NavOptionsBuilder).popUpTo("login") { inclusive = true }
            Unit
        }
        24 -> {
            (value as NavOptionsBuilder).launchSingleTop = true
            Unit
        }
        25 -> {
            // Pops back to the conversations destination while keeping it, and avoids stacking a
            // duplicate copy on top.
            val builder = value as NavOptionsBuilder
            builder.popUpTo("conversations") { inclusive = false }
            builder.launchSingleTop = true
            Unit
        }
        26 -> {
            (value as PopUpToBuilder).inclusive = false
            Unit
        }
        27 -> {
            (value as PopUpToBuilder).inclusive = true
            Unit
        }
        else -> throw IllegalArgumentException("selector $selector")
    }
}
