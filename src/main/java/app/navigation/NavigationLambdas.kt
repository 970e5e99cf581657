/*
 * Small lambdas chosen by kind: navigation option setters, string and id selectors, a pointer
 * consumer, integer thirds and a combined transition. Kinds 0 to 18 configure options: some set
 * launchSingleTop, others call popUpTo and pass a nested instance of this class whose kind sets
 * inclusive. Each kind casts target to its own type, so passing the wrong object throws
 * ClassCastException.
 */
package app.navigation

import animation.x0
import androidx.compose.animation.togetherWith
import android.net.Uri
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import androidx.compose.ui.input.pointer.PointerInputChange as q_2
import j7.f0_2
import j7.n0_2

/** Small navigation option builders, key selectors and animation lambdas, chosen by kind. */
class NavigationLambdas(val kind: Int) : ng.k_2 {
    override fun invoke(target: Any?): Any? = when (kind) {
        0 -> {
            (target as f0_2).launchSingleTop = true
            Unit
        }
        1 -> {
            (target as f0_2).launchSingleTop = true
            Unit
        }
        2 -> {
            (target as f0_2).launchSingleTop = true
            Unit
        }
        3 -> {
            (target as f0_2).launchSingleTop = true
            Unit
        }
        4 -> {
            val options = target as f0_2
            // Kinds 4 and 5 set both the nested inclusive flag and launchSingleTop; kinds 9, 13, 15 and 16 set only
            // the nested flag.
            options.popUpTo(0, NavigationLambdas(6) as n0_2.() -> Unit)
            options.launchSingleTop = true
            Unit
        }
        5 -> {
            val options = target as f0_2
            options.popUpTo(0, NavigationLambdas(7) as n0_2.() -> Unit)
            options.launchSingleTop = true
            Unit
        }
        6 -> {
            (target as n0_2).inclusive = true
            Unit
        }
        7 -> {
            (target as n0_2).inclusive = true
            Unit
        }
        8 -> {
            (target as f0_2).launchSingleTop = true
            Unit
        }
        9 -> {
            (target as f0_2).popUpTo(0, NavigationLambdas(10) as n0_2.() -> Unit)
            Unit
        }
        10 -> {
            (target as n0_2).inclusive = true
            Unit
        }
        11 -> {
            (target as f0_2).popUpTo("conversations", NavigationLambdas(12) as n0_2.() -> Unit)
            Unit
        }
        12 -> {
            (target as n0_2).inclusive = true
            Unit
        }
        13 -> {
            (target as f0_2).popUpTo(0, NavigationLambdas(14) as n0_2.() -> Unit)
            Unit
        }
        14 -> {
            (target as n0_2).inclusive = true
            Unit
        }
        15 -> {
            (target as f0_2).popUpTo(0, NavigationLambdas(18) as n0_2.() -> Unit)
            Unit
        }
        16 -> {
            (target as f0_2).popUpTo(0, NavigationLambdas(17) as n0_2.() -> Unit)
            Unit
        }
        17 -> {
            (target as n0_2).inclusive = true
            Unit
        }
        18 -> {
            (target as n0_2).inclusive = true
            Unit
        }
        // This returns the Uri's string form rather than Unit.
        19 -> (target as Uri).toString()
        20 -> {
            (target as q_2).consume()
            Unit
        }
        // One random character from digits and lowercase letters.
        21 -> "0123456789abcdefghijklmnopqrstuvwxyz"[kotlin.random.Random.nextInt(36)].toString()
        // For a conversation with id 7 this gives r-7 and kind 23 gives a-7, so the prefixes keep
        // the two results for one id distinct.
        22 -> "r-" + (target as ConversationDto).id
        23 -> "a-" + (target as ConversationDto).id
        24 -> Unit
        25 -> (target as Int) / 3
        // Negation applies before division and both kinds truncate toward zero, so an input of 10
        // gives -3 here and 3 in kind 25.
        26 -> -(target as Int) / 3
        // The enter side is x0.e with the kind-25 third plus x0.b. The exit side is x0.f with the
        // kind-26 negative third plus x0.c. The two are joined with togetherWith.
        27 -> (x0.e(NavigationLambdas(25), 1) + x0.b(null, 3)) togetherWith
            (x0.f(NavigationLambdas(26), 1) + x0.c(null, 3))
        // Kind 28 reads a scheduled message id; every kind above 28 falls to else and reads a
        // conversation id.
        28 -> (target as ScheduledMessageDto).id
        else -> (target as ConversationDto).id
    }
}
