package chat.media

/*
 * Variants 0, 2, 4, 5 and 6 of MediaCoroutine, moved out of MediaCoroutine.kt with their text unchanged:
 * nothing in this app builds them (their callers, LaunchAction and the call-state initialiser, are
 * another version's and out), and they name classes and members not in the tree (app.ui.m8_2, gj.s1_2,
 * r8.d_2, ag.a0_2, CallManager.refreshParticipants, MediaCache's private fields), so this file stays
 * out of the build (build/excluded-sources.txt). Variant 1 (the video note's stitch) and 3 stay.
 */
import app.ui.m8_2

private object UnlaunchedMediaCoroutineKinds {
      0 -> {
        (target as m8_2).b.o.value = false
        return Unit
      }
      2 -> { (target as gj.s1_2).start(); return Unit }
      4 -> {
        val cache = target as r8.d_2
        synchronized(cache) {
          // Nothing is done unless x is set and y is clear. IOExceptions set flags instead of
          // propagating.
          if (!cache.x || cache.y) return Unit
          try { cache.C() } catch (e: IOException) { cache.z = true }
          // G runs once u reaches 2000. If G fails, v becomes a blackhole sink, so later writes
          // are discarded.
          try { if (cache.u >= 2000) cache.G() } catch (e: IOException) { cache.A = true; cache.v = blackholeSink().buffer() }
        }
        return Unit
      }
      5 -> {
        (target as CallManager).refreshParticipants()
        return Unit
      }
      else -> {
        // Clears the preferences index, the cache directory and the in-memory state.
        val mc = target as MediaCache
        val prefs = mc.prefs
        val dir = mc.cacheDir
        // cancel the unique work queued for each "pending:" entry
        prefs.all.keys.filter { it.startsWith("pending:") }.forEach {
            val wid = it.removePrefix("pending:")
            // Blank ids are skipped, so no work name ends in an empty id.
            if (wid.isNotBlank()) WorkManager.getInstance(mc.context)
                .cancelUniqueWork("minchat-media-cache-$wid")
        }
        dir.deleteRecursively()
        // Recreate the directory so later writes find it.
        dir.mkdirs()
        mc.pinnedIds.clear()
        mc.cancelledIds.clear()
        mc.statusState.value = ag.a0_2.m
        // The preferences are cleared last because the pending keys above are read from them.
        prefs.edit().clear().apply()
        return Unit
      }
}
