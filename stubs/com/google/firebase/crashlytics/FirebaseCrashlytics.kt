// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics is not served
// here, and crash reports need Google's servers). It records what it is given and sends nothing.
package com.google.firebase.crashlytics

import java.util.Collections

class FirebaseCrashlytics private constructor() {
    /** Stand-in only: the breadcrumbs given to log(), oldest first. */
    val loggedMessages: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** Stand-in only: the throwables given to recordException(), oldest first. */
    val recordedExceptions: MutableList<Throwable> = Collections.synchronizedList(ArrayList())

    fun log(message: String) {
        loggedMessages.add(message)
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
