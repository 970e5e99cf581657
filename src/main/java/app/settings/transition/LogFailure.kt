package app.settings.transition

import logging.Log2

/** Logs one failed attempt of a fallback chain (LastSeenFormatter.parseTimestamp). */
fun logFailure(error: Throwable) = Log2.d("[parse] attempt failed: ${error.message}")
