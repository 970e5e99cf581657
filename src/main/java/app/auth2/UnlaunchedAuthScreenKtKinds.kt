package app.auth2

// The shrinker's copies of library code that were merged into the sign-in screen's file:
// kotlin-reflect's argument-count check of a Caller (xg.e_2) and a collection helper over
// classes of another library (ki.n_2, ki.m_2, aj.j_2). Nothing in the app calls them, and they
// need those libraries' internals, so they are kept here, text unchanged, out of the build.

fun checkCallArguments(caller: xg.e_2<*>, args: Array<Any?>) {
    // Throws when the argument count differs from the caller's arity. A matching count returns
    // without doing anything.
    if (callerArity(caller) != args.size) {
        throw IllegalArgumentException(
            "Callable expects ${callerArity(caller)} arguments, but ${args.size} were provided."
        )
    }
}

// Keeps the entries that are neither null nor the ki.m_2.b placeholder.
fun dropNoneEntries(list: ArrayList<ki.n_2?>): aj.j_2<ki.n_2> {
    val result = aj.j_2<ki.n_2>()
    for (item in list) {
        // The placeholder is matched by identity (!==), so an object that is only equal to
        // ki.m_2.b is still kept. Input order is preserved.
        if (item != null && item !== ki.m_2.b) {
            result.add(item)
        }
    }
    return result
}
