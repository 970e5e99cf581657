package app.navigation

import animation.x0
import android.net.Uri
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import app.handlers.q_2
import j7.f0_2
import j7.n0_2

/** Small navigation option builders, key selectors and animation lambdas, chosen by kind. */
class NavigationLambdas(val kind: Int) : ng.k_2 {
    /**
     * Each kind casts target to the type it needs; a mismatched target throws ClassCastException.
     */
    override fun invoke(target: Any?): Any? = when (kind) {
        0 -> {
            (target as f0_2).b = true
            Unit
        }
        1 -> {
            (target as f0_2).b = true
            Unit
        }
        2 -> {
            (target as f0_2).b = true
            Unit
        }
        3 -> {
            (target as f0_2).b = true
            Unit
        }
        4 -> {
            val options = target as f0_2
            // Kinds 4 and 5 set both the nested n0_2 flag and b; kinds 9, 13, 15 and 16 set only
            // the nested flag.
            options.a(0, NavigationLambdas(6))
            options.b = true
            Unit
        }
        5 -> {
            val options = target as f0_2
            options.a(0, NavigationLambdas(7))
            options.b = true
            Unit
        }
        6 -> {
            (target as n0_2).a = true
            Unit
        }
        7 -> {
            (target as n0_2).a = true
            Unit
        }
        8 -> {
            (target as f0_2).b = true
            Unit
        }
        9 -> {
            (target as f0_2).a(0, NavigationLambdas(10))
            Unit
        }
        10 -> {
            (target as n0_2).a = true
            Unit
        }
        11 -> {
            (target as f0_2).b("conversations", NavigationLambdas(12))
            Unit
        }
        12 -> {
            (target as n0_2).a = true
            Unit
        }
        13 -> {
            (target as f0_2).a(0, NavigationLambdas(14))
            Unit
        }
        14 -> {
            (target as n0_2).a = true
            Unit
        }
        15 -> {
            (target as f0_2).a(0, NavigationLambdas(18))
            Unit
        }
        16 -> {
            (target as f0_2).a(0, NavigationLambdas(17))
            Unit
        }
        17 -> {
            (target as n0_2).a = true
            Unit
        }
        18 -> {
            (target as n0_2).a = true
            Unit
        }
        19 -> (target as Uri).toString()
        20 -> {
            (target as q_2).a()
            Unit
        }
        // One random character from digits and lowercase letters.
        21 -> "0123456789abcdefghijklmnopqrstuvwxyz"[qg.d_2.n.a().nextInt(36)].toString()
        // The "r-" and "a-" prefixes keep keys from kinds 22 and 23 apart for the same id.
        22 -> a0.a_2.s((target as ConversationDto).id, "r-")
        23 -> a0.a_2.s((target as ConversationDto).id, "a-")
        24 -> Unit
        // Integer division truncates toward zero: 301 gives 100 here and -100 in kind 26.
        25 -> (target as Int) / 3
        26 -> -(target as Int) / 3
        27 -> a.a_2.Q(
            x0.e(NavigationLambdas(25), 1).a(x0.b(null, 3)),
            x0.f(NavigationLambdas(26), 1).a(x0.c(null, 3))
        )
        28 -> (target as ScheduledMessageDto).id
        else -> (target as ConversationDto).id
    }
}
