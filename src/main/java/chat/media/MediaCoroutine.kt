/*
 * Variant 1 ends a video-note recording: it resets the recorder, snapshots its segments and yields
 * one file, either a lone segment or an MP4 in the cache built by remuxing or transcoding the
 * usable segments, with the first usable segment as fallback when stitching fails. Afterwards
 * every snapshot file except the result is deleted and the recorder's list cleared, and the result
 * or null is returned. Any other variant casts target to Callable and returns what its call()
 * gives.
 */
package chat.media

import android.util.Log
import androidx.work.WorkManager
import app.call.CallManager
import app.emoji.sync.MediaCache
import app.linkpreview.EncodeStep
import app.linkpreview.TranscodePlan
import app.linkpreview.VideoNoteRecorder
import app.linkpreview.Segment as VideoSegment
import app.video.MediaUtils
import okio.blackholeSink
import okio.buffer
import java.io.IOException
import java.util.concurrent.Callable

/** Coroutine bodies selected by [variant]; variant 1 stitches the recorded video-note segments into one file. */
class MediaCoroutine(val variant: Int, val target: Any?) {
  suspend operator fun invoke(receiver: Any?): Any? {
    when (variant) {
      1 -> {
        // target must be a VideoNoteRecorder here, or the cast throws ClassCastException.
        val ctx = target as VideoNoteRecorder
        ctx.finishSegment(); ctx.releaseCamera(); ctx.recordingStartedAt = 0L

        val segs = ctx.segments
        // Works on a copy, so segs.clear() below does not change the list iterated for deletion.
        val snap = segs.toList()
        ctx.sessionStartedAt = 0L
        // Returning here skips the cleanup and creates neither the directory nor an output file.
        if (snap.isEmpty()) return null

        val dir = java.io.File(ctx.context.cacheDir, "video-notes").also { it.mkdirs() }
        // Named by the current millis, e.g. video-note-1000.mp4; a leftover file with that name is
        // deleted before writing.
        val out = java.io.File(dir, "video-note-${System.currentTimeMillis()}.mp4")
        // drop segments that are missing, empty or shorter than 300000 µs
        val usableMedia3Segments = when {
            // A single segment is returned without the existence, size or duration checks, which
            // only apply to two or more.
            snap.size == 1 -> snap.first().file
            else -> {
                val survivors = snap.filter {
                  it.file.exists() && it.file.length() > 0L &&
                      it.durationUs >= 300000L
                }
                when {
                  // Null leads the cleanup below to delete every snapshot file.
                  survivors.isEmpty() -> null
                  survivors.size == 1 -> survivors.first().file
                  else -> {
                    // Build the plan from segments whose rotation differs from the first by 0 or 180 degrees;
                    // without such a plan, fall back to the first segment.
                    val indexed = survivors.map {
                      VideoSegment(
                        file = it.file,
                        orientationHint = it.orientationHint,
                        durationUs = it.durationUs,
                        width = it.width,
                        height = it.height,
                      )
                    }.mapIndexed { index, segment -> index to segment }
                    val longEnough = indexed.filter { it.second.durationUs >= 300000L }
                    val plan = if (longEnough.isNotEmpty()) {
                      // Normalizes into 0..359 even for negative hints: -90 gives 270.
                      val base = (longEnough.first().second.orientationHint % 360 + 360) % 360
                      val compatible = longEnough.filter {
                        // With base 270, hint 90 gives 180 and is kept, while hint 0 gives 90 and
                        // is dropped.
                        val relative = ((it.second.orientationHint - base) % 360 + 360) % 360
                        relative == 0 || relative == 180
                      }
                      if (compatible.isNotEmpty()) {
                        val steps = ArrayList<EncodeStep>(compatible.size)
                        var startUs = 0L
                        for ((index, segment) in compatible) {
                          // Each start is the sum of the earlier compatible durations: durations
                          // 500000 and 400000 give starts 0 and 500000; index is the segment's
                          // position in survivors and the last value its rotation relative to
                          // base, 0 or 180.
                          steps.add(EncodeStep(startUs, index, ((segment.orientationHint - base) % 360 + 360) % 360))
                          startUs += segment.durationUs.coerceAtLeast(0L)
                        }
                        // The last argument counts long-enough segments dropped for their
                        // rotation, which is logged after a successful stitch.
                        TranscodePlan(steps, base, longEnough.size - compatible.size)
                      } else null
                    } else null
                    if (plan == null) survivors.first().file
                    else {
                      // Looks up each step's segment in survivors by the stored index, keeping
                      // step order.
                      val mappedSteps = (plan.steps as List<EncodeStep>).map { survivors[it.index] to it }
                      if (mappedSteps.isEmpty()) survivors.first().file
                      else runCatching {
                        out.parentFile?.mkdirs()
                        if (out.exists()) out.delete()
                        val hasRotated = (plan.steps as List<EncodeStep>).any { it.rotateDeg != 0 }
                        // Remuxes only when every step keeps the base rotation, so any 180-degree
                        // step sends all segments through transcodeSegments.
                        if (!hasRotated) {
                          MediaUtils.remuxSegments(ArrayList(mappedSteps), plan.outputHint, out)
                        } else {
                          MediaUtils.transcodeSegments(ArrayList(mappedSteps), plan.outputHint, out)
                        }
                        // The stitch counts only if a non-empty file exists, otherwise the output
                        // is deleted and the first survivor used.
                        if (out.exists() && out.length() > 0L) {
                          if (plan.droppedIncompatible > 0) {
                            Log.w("VideoNoteStitch",
                              "dropped ${plan.droppedIncompatible} segment(s) with unsupported rotation")
                          }
                          out
                        } else {
                          Log.w("VideoNoteStitch", "stitch produced empty file, falling back to first segment")
                          out.delete(); survivors.first().file
                        }
                      }.getOrElse {
                        // Any exception thrown while stitching lands here, the partial output is
                        // deleted and the first survivor returned.
                        Log.w("VideoNoteStitch", "stitch failed, falling back to first segment", it)
                        runCatching { out.delete() }
                        survivors.first().file
                      }
                    }
                  }
                }
              }
          }
        if (usableMedia3Segments == null) {
          snap.forEach { runCatching { it.file.delete() } }
          segs.clear()
        } else {
          // Keeps only the returned file, comparing absolute paths, and deletes every other
          // snapshot file.
          snap.forEach { if (it.file.absolutePath != usableMedia3Segments.absolutePath) runCatching { it.file.delete() } }
          // Deletes the stitched output when a segment file was returned instead.
          if (out.absolutePath != usableMedia3Segments.absolutePath) runCatching { out.delete() }
          segs.clear()
          ctx.outputFile = null
        }
        return usableMedia3Segments
      }
      // Variants 0, 2, 4, 5 and 6 (another version's classes) are in UnlaunchedMediaCoroutineKinds.kt.
      else -> return (target as Callable<*>).call()
    }
  }
}
