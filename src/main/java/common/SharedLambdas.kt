package common

import androidx.navigation.NavOptionsBuilder
import animation.x0

/**
 * Small lambdas the navigation graph shares, chosen by kind: 22 the options of a chat/<id> push,
 * 28 and 29 the chat route's enter and exit transitions (its pop transitions reuse them).
 */
class SharedLambdas(val kind: Int) : ng.k_2 {
    override fun invoke(target: Any?): Any? = when (kind) {
        // As ConversationOpenJob opens chat/<id>: one copy on top of the stack.
        22 -> {
            (target as NavOptionsBuilder).launchSingleTop = true
            Unit
        }
        // target is the AnimatedContentTransitionScope; the chat route fades in and out.
        28 -> x0.b(null, 1)
        else -> x0.c(null, 1)
    }
}
