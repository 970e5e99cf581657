/*
 * Holds an Instant together with two label strings, ru and en.
 */
package app.attachment3

import java.time.Instant

data class Preset(
  val ru: String,
  val en: String,
  val at: Instant
)
