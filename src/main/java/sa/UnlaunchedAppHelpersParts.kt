/*
 * Gathers static helpers for reflection, serialization, WorkManager settings and files, Room index
 * reading, geometry and Compose drawing in one companion object, where each member takes
 * everything it needs as arguments and keeps no shared state. The helpers link up in a few places.
 * Annotation.lookup goes through toKClass, and wrapWithCapturing builds each argument with
 * createCapturedIfNeeded. SkeletonList and ShimmerPlaceholder draw their placeholders through
 * PulsingBox, and buildPossiblyInnerType recurses into itself. The composables follow one pattern:
 * they fold their arguments into change flags, either call composer.U() or emit their layout
 * nodes, and then store an object built from their arguments in the scope that composer.w()
 * returns.
 */
package sa

/*
 * The members of AppHelpers (sa/AppHelpers.kt, whose supertype was p5.h_2) that can't compile, moved out with
 * their text unchanged: kotlin-reflect class and type helpers, WorkManager's converters and database move, Room
 * index readers, Compose scroll/shadow/typeface internals, a bearer header, the QR bitmap, the placeholders
 * SkeletonList, ShimmerPlaceholder and PulsingBox (restarted by app/chat/conversation's runners, out), the back
 * handler, and the voice row AudioAttachmentContent (waveform with its seek gestures and speed chip). They name
 * classes not in the tree (tg, ri, ch, uj, p5, le, je, a1.t_2, y1_2, ...), so this file stays out of the build
 * (build/excluded-sources.txt).
 */
import ag.a0_2
import ag.f0_2
import ag.g0_2
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.autofill.AutofillId
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.c4_2
import app.ui.c8_2
import app.ui.f3_2
import app.ui.i2_2
import app.ui.s8_2
import app.ui.t8_2
import b8.r_2
import app.attachment.d1_2
import app.attachment.e1_2
import app.attachment.f1_2
import app.attachment.g1_2
import app.attachment.t_2
import ch.m0_2
import com.mirafen.data.remote.dto.AttachmentDto
import f1.p_2
import g0.i1_2
import g0.s0_2
import h.k0_2
import j0.m1_2
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.annotation.Annotation
import java.util.Arrays
import java.util.TreeMap
import app.linkpreview.u1_2
import app.linkpreview.v1_2
import app.linkpreview.w1_2
import app.linkpreview.y1_2
import kotlin.jvm.internal.c0_2
import kotlinx.serialization.KSerializer
import m0.m_2
import p2.j_2
import r1.q_2
import ri.n0_2
import ri.o0_2
import ri.q0_2
import ri.y_2
import t0.n_2
import uj.e0_2
import uj.p0_2
import wg.o
import wg.s_2
import wg.u_2
import y1.d0_2
import y1.t0_2
import y1.w
import zf.l_2
import zj.b0_2

abstract class UnlaunchedAppHelpersParts : p5.h_2 {

    companion object {
        /**
         * A static, mutable slot that starts as null; anyone who reads it must handle null until
         * it has been set.
         */
        @JvmField
        var sharedTextCache: n_2? = null

        /**
         * Casts the receiver to kotlin.jvm.internal.d_2 and returns what d() gives, cast to Class.
         * A receiver of another type throws ClassCastException.
         */
        @JvmStatic
        fun tg.d_2<*>.toJavaClass(): Class<*> = (this as kotlin.jvm.internal.d_2).d() as Class<*>

        /**
         * Swaps a primitive class for its boxed counterpart by name. For example, a receiver whose
         * class is int gives java.lang.Integer, and a receiver of a reference class such as String
         * gives that same class back.
         */
        @JvmStatic
        fun tg.d_2<*>.toJavaObjectType(): Class<*> {
            var javaClass: Class<*> = (this as kotlin.jvm.internal.d_2).d()
            // Reference classes need no boxing and return at once, before the name lookup.
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            // Class.name of a primitive is its keyword spelling, such as "int" or "double". The
            // else branch leaves the class unchanged.
            when (javaClass.name) {
                "double" -> javaClass = java.lang.Double::class.java
                "int" -> javaClass = java.lang.Integer::class.java
                "byte" -> javaClass = java.lang.Byte::class.java
                "char" -> javaClass = java.lang.Character::class.java
                "long" -> javaClass = java.lang.Long::class.java
                "void" -> javaClass = java.lang.Void::class.java
                "boolean" -> javaClass = java.lang.Boolean::class.java
                "float" -> javaClass = java.lang.Float::class.java
                "short" -> javaClass = java.lang.Short::class.java
                else -> {}
            }
            return javaClass
        }

        /**
         * Does the reverse of toJavaObjectType: a wrapper class gives its primitive TYPE, so
         * java.lang.Long gives long. A primitive returns itself, and any other class gives null.
         */
        @JvmStatic
        fun tg.d_2<*>.asPrimitiveClass(): Class<*>? {
            val javaClass: Class<*> = (this as kotlin.jvm.internal.d_2).d()
            if (javaClass.isPrimitive) {
                return javaClass
            }
            // Matches fully qualified names, so a user class that is only called Integer in
            // another package falls through to null.
            return when (javaClass.name) {
                "java.lang.Integer" -> Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        /**
         * Delegates to c0_2.a.b; Annotation.lookup builds on this conversion.
         */
        @JvmStatic
        fun Class<*>.toKClass(): tg.d_2<*> = c0_2.a.b(this)

        /**
         * Forces two lazy values, cls.n and then the o field of the result, and keeps the members
         * that pass the filter below, in the order they come. getDeclaredMemberProperties runs the
         * same steps over field k.
         */
        @JvmStatic
        fun getMemberProperties(cls: tg.d_2<*>): ArrayList<Any?> {
            // Throws ClassCastException when cls is not a u_2 or when the lazy value is not an
            // s_2.
            val lazyMembers = ((cls as u_2<*>).n.invoke() as s_2).o
            val members = lazyMembers.invoke() as Collection<*>
            val result = ArrayList<Any?>()
            // Each element must be an o, or the cast throws. Nothing is sorted, so the result
            // keeps the collection's order.
            for (element in members) {
                val member = element as o<*>
                // Only non-extension members that are KProperty1
                if (member.n().Z() == null && member is tg.u_2<*, *>) {
                    result.add(element)
                }
            }
            return result
        }

        /**
         * Returns the serializer itself when its descriptor's d() is true, and otherwise wraps it
         * in p0_2. The unchecked cast in the first branch depends on that check.
         */
        @JvmStatic
        fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> {
            if (serializer.descriptor.d()) {
                @Suppress("UNCHECKED_CAST")
                return serializer as KSerializer<T?>
            }
            return p0_2(serializer)
        }

        /**
         * Adds one to each stored code: 0 gives 1 and 1 gives 2. Any other value throws
         * IllegalArgumentException with a message that h5.b_2.q builds around the value.
         */
        @JvmStatic
        fun intToBackoffPolicy(value: Int): Int = when (value) {
            0 -> 1
            1 -> 2
            else -> throw IllegalArgumentException(h5.b_2.q(value, "Could not convert ", " to BackoffPolicy"))
        }

        /**
         * Codes 0 to 4 give 1 to 5. Code 5 gives 6 only on API 30 or later; everything else
         * throws.
         */
        @JvmStatic
        fun intToNetworkType(value: Int): Int = when (value) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> {
                // Worked cases: value 5 on API 31 returns 6, while value 5 on API 29, or value 7
                // on any version, throws.
                if (Build.VERSION.SDK_INT < 30 || value != 5) {
                    throw IllegalArgumentException(h5.b_2.q(value, "Could not convert ", " to NetworkType"))
                }
                6
            }
        }

        /**
         * Follows the same pattern as intToBackoffPolicy: 0 gives 1, 1 gives 2, and any other
         * value throws.
         */
        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): Int = when (value) {
            0 -> 1
            1 -> 2
            else -> throw IllegalArgumentException(h5.b_2.q(value, "Could not convert ", " to OutOfQuotaPolicy"))
        }

        /**
         * Six codes, 0 to 5, give 1 to 6. For example, 3 gives 4, and a negative value or any
         * value from 6 up throws.
         */
        @JvmStatic
        fun intToState(value: Int): Int = when (value) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> throw IllegalArgumentException(h5.b_2.q(value, "Could not convert ", " to State"))
        }

        // Moves the WorkManager database files into the no-backup directory
        @JvmStatic
        fun migrateDatabase(context: Context) {
            // The source path comes from getDatabasePath. The body does nothing unless the device
            // runs API 23 or later and that file already exists.
            val databasePath = context.getDatabasePath("androidx.work.workdb")
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 23 && databasePath.exists()) {
                a8.s_2.d().a(r_2.a, "Migrating WorkDatabase to the no-backup directory")
                val migrationPaths: Map<*, *>
                if (sdkInt >= 23) {
                    val defaultDatabasePath = context.getDatabasePath("androidx.work.workdb")
                    val noBackupDatabasePath: File
                    if (sdkInt < 23) {
                        noBackupDatabasePath = context.getDatabasePath("androidx.work.workdb")
                    } else {
                        // The destination has the same file name, placed in the directory that
                        // b8.a_2.a.a(context) returns.
                        noBackupDatabasePath = File(b8.a_2.a.a(context), "androidx.work.workdb")
                    }
                    // Each suffix in r_2.b adds one pair of paths: the default path plus the
                    // suffix maps to the destination path plus the same suffix. The map's capacity
                    // comes from g0_2.g0, with a floor of 16.
                    val suffixes = r_2.b
                    val capacity = g0_2.g0(suffixes.size)
                    val paths = LinkedHashMap<File, File>(if (capacity < 16) 16 else capacity)
                    for (suffix in suffixes) {
                        paths[File(defaultDatabasePath.path + suffix)] = File(noBackupDatabasePath.path + suffix)
                    }
                    // f0_2.m0 combines the suffix map with the pair of main paths, and the loop
                    // below renames every entry of the result.
                    migrationPaths = f0_2.m0(paths, l_2(defaultDatabasePath, noBackupDatabasePath))
                } else {
                    migrationPaths = a0_2.m
                }
                // Each pair is handled on its own. A missing source is skipped, and an existing
                // destination gets a warning logged before the rename.
                for (entry in migrationPaths.entries) {
                    val source = entry.key as File
                    val destination = entry.value as File
                    if (source.exists()) {
                        if (destination.exists()) {
                            a8.s_2.d().g(r_2.a, "Over-writing contents of $destination")
                        }
                        // File.renameTo reports failure by returning false rather than throwing. A
                        // failed pair is therefore only logged, and the loop goes on with the next
                        // pair.
                        val message = if (source.renameTo(destination)) {
                            "Migrated " + source + "to " + destination
                        } else {
                            "Renaming $source to $destination failed"
                        }
                        a8.s_2.d().a(r_2.a, message)
                    }
                }
            }
        }

        /**
         * Builds a GET request with no body for the user endpoint under the server root. It sets a
         * JSON Accept header and an X-Requested-With header, and sends the token as a Bearer
         * credential.
         */
        @JvmStatic
        fun buildUserRequest(token: String): b0_2 {
            val builder = zj.a0_2()
            builder.g(dj.k_2.i1("https://messenger.example", '/') + "/api/user")
            builder.d("Accept", "application/json")
            builder.d("X-Requested-With", "XMLHttpRequest")
            // Puts the token into the header exactly as passed, with no trimming or checks.
            builder.d("Authorization", "Bearer $token")
            builder.e("GET", null)
            return builder.b()
        }

        /**
         * Turns each remaining row of the cursor into one q7.c_2 made from its id, seq, from and
         * to values. The list then passes through a8.b0_2.x and ag.r_2.m1. The cursor is read from
         * its current position and is not closed here.
         */
        @JvmStatic
        fun readForeignKeyFieldMappings(cursor: Cursor): List<*> {
            // No -1 check follows, unlike readIndex, so the cursor must carry all four columns for
            // the get calls to work.
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            val mappings = a8.b0_2.I()
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idColumnIndex)
                val seq = cursor.getInt(seqColumnIndex)
                val from = cursor.getString(fromColumnIndex)
                val to = cursor.getString(toColumnIndex)
                mappings.add(q7.c_2(from, id, seq, to))
            }
            return ag.r_2.m1(a8.b0_2.x(mappings))
        }

        @JvmStatic
        fun readIndex(db: u7.b_2, name: String, unique: Boolean): q7.d_2? {
            val cursor = db.p("PRAGMA index_xinfo(`$name`)")
            // cursor.use closes the cursor on every path, including the early null return and an
            // exception.
            cursor.use {
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")
                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                    return null
                }
                // TreeMaps keyed by seqno put the names and orders in key order, whatever order
                // the rows arrive in. For example, rows with seqno 1 and then 0 still list the
                // seqno 0 column first.
                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    // index_xinfo gives a negative cid for entries that are not table columns,
                    // such as the rowid (-1) or an expression (-2), so those rows are left out.
                    if (cursor.getInt(cidColumnIndex) < 0) {
                        continue
                    }
                    val seqno = cursor.getInt(seqnoColumnIndex)
                    val columnName = cursor.getString(nameColumnIndex)
                    // A desc value greater than 0 marks a descending key, so any other value gives
                    // ASC.
                    val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                    columnsMap[seqno] = columnName
                    ordersMap[seqno] = order
                }
                val columns = ag.r_2.t1(columnsMap.values)
                val orders = ag.r_2.t1(ordersMap.values)
                return q7.d_2(name, unique, columns, orders)
            }
        }

        // Encodes the text as a QR code bitmap; null for blank text or when encoding fails
        @JvmStatic
        fun rememberQrBitmap(content: String?, composer: p_2, changed: Int): y1.h_2? {
            // Keeps one bitmap in the composer slot read by composer.P(). It reuses that value
            // unless the flag tests below report the text or the fixed size 512 as changed, or the
            // slot still holds f1.l_2.a, which the code elsewhere calls empty.
            var text = content
            composer.a0(-636644521)
            composer.a0(-1684658022)
            // The text counts as changed in two cases: when bits 0xe of changed call for a
            // composer.f comparison and that comparison reports a difference, or when (changed and
            // 6) equals 4. Bits 0x30 do the same for the constant 512.
            val contentChanged = ((changed and 0xe) xor 6) > 4 && composer.f(text) || (changed and 6) == 4
            val invalid = (((changed and 0x70) xor 0x30) > 32 && composer.d(512) || (changed and 0x30) == 32) or
                contentChanged
            var remembered = composer.P()
            if (invalid || remembered === f1.l_2.a) {
                remembered = null
                if (text != null) {
                    // When dj.k_2.I0 returns true for the text, the text is set to null. Encoding
                    // is then skipped and null is stored and returned.
                    if (dj.k_2.I0(text)) {
                        text = null
                    }
                    if (text != null) {
                        // runCatching turns any exception thrown while encoding or building the
                        // bitmap into a null result, and that null is stored in the slot like a
                        // bitmap.
                        remembered = runCatching {
                            val hints = f0_2.k0(
                                l_2(sc.e_2.ERROR_CORRECTION, pd.b_2.M),
                                l_2(sc.e_2.MARGIN, 1),
                            )
                            val matrix = a.a_2.t(text, hints)
                            val width = matrix.m
                            val height = matrix.n
                            val pixels = IntArray(width * height)
                            // Fills the pixels row by row at y * width + x, matching setPixels
                            // with a stride of width. In a 25-wide matrix, module (3, 2) lands at
                            // index 53. Set modules get Color.rgb(30, 27, 75), and the rest get
                            // -1, which in ARGB is opaque white.
                            for (y in 0 until height) {
                                val rowOffset = y * width
                                for (x in 0 until width) {
                                    pixels[rowOffset + x] = if (matrix.b(x, y)) Color.rgb(30, 27, 75) else -1
                                }
                            }
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                            y1.h_2(bitmap)
                        }.getOrNull()
                    }
                }
                // A null result is stored too, and P() will not hand back f1.l_2.a after that. A
                // failed or blank text is therefore not encoded again until one of the flag tests
                // reports a change.
                composer.k0(remembered)
            }
            val bitmap = remembered as y1.h_2?
            composer.q(false)
            composer.q(false)
            return bitmap
        }

        /**
         * Math.round on a Float rounds halves upward: an edge at 10.5 becomes 11, and one at -10.5
         * becomes -10.
         */
        @JvmStatic
        fun toIntRect(rect: x1.d_2): k3.i_2 =
            k3.i_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d))

        @JvmStatic
        fun scrollable(
            modifier: q_2,
            state: i1_2,
            orientation: s0_2,
            enabled: Boolean,
            flingBehavior: g0.p0_2?,
            interactionSource: i0.k_2?,
            bringIntoViewSpec: n0.k_2?,
            composer: p_2,
            defaults: Int,
        ): q_2 {
            // When bit 0x40 of defaults is set, the passed bringIntoViewSpec is ignored and null
            // is used instead.
            val spec = if ((defaults and 0x40) != 0) null else bringIntoViewSpec
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val overscrollConfiguration = composer.k(f1_2.a) as e1_2?
            val overscrollEffect: g1_2
            // With a non-null value at f1_2.a, the overscroll effect is a c0.g_2 created from the
            // Context and that value. Without one, d1_2.o is used.
            if (overscrollConfiguration != null) {
                composer.a0(1586021609)
                val configChanged = composer.f(context) or composer.f(overscrollConfiguration)
                var remembered = composer.P()
                // The effect is rebuilt when the context or the value changes, or when the slot
                // still holds f1.l_2.a; otherwise the stored one is reused.
                if (configChanged || remembered === f1.l_2.a) {
                    remembered = c0.g_2(context, overscrollConfiguration)
                    composer.k0(remembered)
                }
                overscrollEffect = remembered as c0.g_2
                composer.q(false)
            } else {
                composer.a0(1586120933)
                composer.q(false)
                overscrollEffect = d1_2.o
            }
            val vertical = s0_2.Vertical
            // A vertical orientation adds t_2.c and any other orientation adds t_2.b. The
            // overscroll effect's own modifier comes next, and the scroll modifier then wraps
            // both.
            val clipped = modifier.b(if (orientation == vertical) t_2.c else t_2.b).b(overscrollEffect.a())
            val reverseDirection: Boolean
            // reverseDirection is false only for a horizontal orientation under Rtl layout, and
            // true in every other case; a vertical list gets true in both directions.
            if (composer.k(q2.f1_2.l) as k3.k_2 == k3.k_2.Rtl && orientation != vertical) {
                reverseDirection = false
            } else {
                reverseDirection = true
            }
            return androidx.compose.foundation.gestures.a_2.b(
                clipped, state, orientation, overscrollEffect, enabled, reverseDirection, flingBehavior,
                interactionSource, spec,
            )
        }

        /**
         * Bit 4 of defaults makes clip follow elevation > 0; without that bit clip stays false.
         * The same colour, d0_2.a, is passed twice to the shadow element.
         */
        @JvmStatic
        fun shadow(modifier: q_2, elevation: Float, shape: q0.d_2, defaults: Int): q_2 {
            val clip: Boolean
            if ((defaults and 4) != 0) {
                clip = elevation.compareTo(0f) > 0
            } else {
                clip = false
            }
            val shadowColor = d0_2.a
            // Float.compareTo puts NaN above every number, so a NaN elevation passes this test and
            // still adds the element. An elevation of zero or below without clip returns the
            // modifier unchanged.
            if (elevation.compareTo(0f) <= 0 && !clip) {
                return modifier
            }
            return modifier.b(ShadowGraphicsLayerElement(elevation, shape, clip, shadowColor, shadowColor))
        }

        /**
         * Passes state and the name "state" to h5.b_2.x first. It then returns b0.i_2.d(state)
         * when that value is 0 to 5, and throws androidx.fragment.app.z_2(0) for any other value.
         */
        @JvmStatic
        fun stateToInt(state: Int): Int {
            h5.b_2.x(state, "state")
            return when (b0.i_2.d(state)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw androidx.fragment.app.z_2(0)
            }
        }

        /**
         * Non-Typeface values pass through unchanged. A synthesis of 1 or 2 allows weight
         * synthesis and 1 or 3 allows style synthesis, so 1 allows both.
         */
        @JvmStatic
        fun synthesizeTypeface(
            synthesis: Int,
            typeface: Any?,
            font: d3.z_2,
            requestedWeight: d3.u_2,
            requestedStyle: Int,
        ): Any? {
            if (typeface !is Typeface) {
                return typeface
            }
            val synthesizeWeight: Boolean
            // Weight is synthesized only when the font's weight differs from the requested one,
            // the request is at or above the threshold d3.u_2.p, and the font's weight value m
            // lies below that threshold. A request below the threshold never synthesizes weight.
            if ((synthesis == 1 || synthesis == 2) && font.b != requestedWeight) {
                val boldThreshold = d3.u_2.p
                synthesizeWeight = requestedWeight.a(boldThreshold) >= 0 && font.b.m < boldThreshold.m
            } else {
                synthesizeWeight = false
            }
            val synthesizeStyle = (synthesis == 1 || synthesis == 3) && requestedStyle != 0
            if (!synthesizeStyle && !synthesizeWeight) {
                return typeface
            }
            // Before API 28, Typeface.create takes one of the standard style constants: 0 normal,
            // 1 bold, 2 italic and 3 bold italic. These are chosen from the two flags in the when
            // below.
            if (Build.VERSION.SDK_INT < 28) {
                val italic = synthesizeStyle && requestedStyle == 1
                val legacyStyle = when {
                    italic && synthesizeWeight -> 3
                    synthesizeWeight -> 1
                    !italic -> 0
                    else -> 2
                }
                return Typeface.create(typeface, legacyStyle)
            }
            // From API 28 on, the exact weight is passed: the requested weight when weight is
            // synthesized, and the font's own weight otherwise. Italic is used only when
            // requestedStyle is 1 and style synthesis applies.
            val weight = if (synthesizeWeight) requestedWeight.m else font.b.m
            val italic = synthesizeStyle && requestedStyle == 1
            return d3.d0_2.a.a(typeface, weight, italic)
        }

        /**
         * Handles a y_2 substitution by pairing its arguments with its parameters by index. Each
         * pair goes through createCapturedIfNeeded, and the result is a new y_2 with the same
         * parameters, the new arguments and true. Any other substitution is wrapped in ei.d_2.
         */
        @JvmStatic
        fun wrapWithCapturing(substitution: q0_2): q0_2 {
            if (substitution is y_2) {
                val parameters = substitution.b
                val arguments = substitution.c
                // Only the shorter list's length is paired, so 3 parameters and 2 arguments give 2
                // pairs, and the new y_2 holds 2 arguments.
                val count = Math.min(arguments.size, parameters.size)
                val pairs = ArrayList<l_2<n0_2, m0_2>>(count)
                for (index in 0 until count) {
                    val argument = arguments[index]
                    val parameter = parameters[index]
                    pairs.add(l_2(argument, parameter))
                }
                val captured = ArrayList<n0_2>(ag.t_2.s0(pairs, 10))
                for (pair in pairs) {
                    captured.add(createCapturedIfNeeded(pair.m, pair.n))
                }
                val capturedArguments = captured.toTypedArray()
                return y_2(parameters, capturedArguments, true)
            }
            return ei.d_2(substitution)
        }

        @JvmStatic
        fun SkeletonList(count: Int, composer: p_2, changed: Int, defaults: Int) {
            // Draws itemCount identical rows inside a full-width column. Each row holds a
            // PulsingBox sized through d_2.m with 52f and a weighted column of two bars, and after
            // each row comes a call to f3_2.d.
            var itemCount = count
            val start = r1.b_2.y
            composer.c0(1593829225)
            val countDefault = defaults and 1
            val dirty: Int
            // Bit 1 of defaults means count was left out: dirty gets bits 6 with no comparison.
            // Otherwise, when changed has none of bits 6, composer.d(itemCount) adds 4 or 2.
            if (countDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = changed or (if (composer.d(itemCount)) 4 else 2)
            } else {
                dirty = changed
            }
            if ((dirty and 3) == 2 && composer.G()) {
                composer.U()
            } else {
                // The default of 8 rows is applied after the skip test. Skeletons.SkeletonList
                // applies the same default before it calls in.
                if (countDefault != 0) {
                    itemCount = 8
                }
                val modifierCompanion = r1.n_2.m
                val fillWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                val columnMeasurePolicy = j0.q_2.a(j0.i_2.c, start, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnContentModifier = r1.a_2.c(composer, fillWidth)
                val constructor = j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, columnMeasurePolicy, j_2.f)
                f1.d_2.X(composer, columnLocals, j_2.e)
                val setCompositeKeyHash = j_2.g
                if (composer.O || composer.P() != columnHash) {
                    a0.a_2.H(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                f1.d_2.X(composer, columnContentModifier, j_2.d)
                composer.a0(921155639)
                // The loop never uses index, so every row looks the same. A count of 0 or below
                // draws no rows, only the empty column.
                for (index in 0 until itemCount) {
                    val rowFill = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    // The same 12f is the row's second padding value, the gap between its children
                    // and the second bar's height, so changing it changes all three.
                    val itemSpacing = 12f
                    val rowPadded = androidx.compose.foundation.layout.a_2.l(rowFill, 16f, itemSpacing)
                    val centerVertically = r1.b_2.w
                    val rowMeasurePolicy = j0.j1_2.b(j0.i_2.h(itemSpacing), centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowContentModifier = r1.a_2.c(composer, rowPadded)
                    val rowConstructor = j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowConstructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = j_2.f
                    f1.d_2.X(composer, rowMeasurePolicy, setMeasurePolicy)
                    val setLocals = j_2.e
                    f1.d_2.X(composer, rowLocals, setLocals)
                    val setRowCompositeKeyHash = j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        a0.a_2.H(rowHash, composer, rowHash, setRowCompositeKeyHash)
                    }
                    val setModifier = j_2.d
                    f1.d_2.X(composer, rowContentModifier, setModifier)
                    PulsingBox(androidx.compose.foundation.layout.d_2.m(modifierCompanion, 52f), q0.e_2.a, composer, 6, 0)
                    // The constant weight 1.0f passes the positive check and sits below
                    // Float.MAX_VALUE, so neither the throw nor the cap takes effect.
                    if (!(1.0f > 0.0)) {
                        val message = mh.j_2.x("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f,
                        true,
                    )
                    val linesMeasurePolicy = j0.q_2.a(j0.i_2.h(8f), start, composer, 6)
                    val linesHash = composer.P
                    val linesLocals = composer.m()
                    val linesContentModifier = r1.a_2.c(composer, weightElement)
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowConstructor)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, linesMeasurePolicy, setMeasurePolicy)
                    f1.d_2.X(composer, linesLocals, setLocals)
                    if (composer.O || composer.P() != linesHash) {
                        a0.a_2.H(linesHash, composer, linesHash, setRowCompositeKeyHash)
                    }
                    f1.d_2.X(composer, linesContentModifier, setModifier)
                    // The two bars take fractions 0.55 and 0.8 of the width and heights of 14 and
                    // 12. defaults 2 makes PulsingBox use q0.e_2.b(8f) in place of the null shape.
                    PulsingBox(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.e(modifierCompanion, 0.55f),
                            14f,
                        ),
                        null, composer, 6, 2,
                    )
                    PulsingBox(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.e(modifierCompanion, 0.8f),
                            itemSpacing,
                        ),
                        null, composer, 6, 2,
                    )
                    composer.q(true)
                    composer.q(true)
                    // Runs once per row, after the row's nodes, with a colour from w.b(0.25f, ...)
                    // applied to the A field of the value read from b1.k1_2.a.
                    f3_2.d(null, 0.0f, w.b(0.25f, (composer.k(b1.k1_2.a) as b1.i1_2).A), composer, 0, 3)
                }
                composer.q(false)
                composer.q(true)
            }
            // The object stored in scope.d carries itemCount after the default has been applied,
            // along with the original changed and defaults.
            val scope = composer.w()
            if (scope != null) {
                scope.d = le.s_2(itemCount, changed, defaults)
            }
        }

        @JvmStatic
        fun listSerializer(elementSerializer: KSerializer<*>) = uj.c_2(elementSerializer, 0)

        @JvmStatic
        fun mapSerializer(keySerializer: KSerializer<*>, valueSerializer: KSerializer<*>) =
            e0_2(keySerializer, valueSerializer)

        @JvmStatic
        fun ShimmerPlaceholder(count: Int, changed: Int, composer: p_2) {
            var itemCount = count
            composer.c0(-1335304495)
            // (changed or 6) forces bits 6 on before the mask, so only the remaining bits of
            // changed and composer.G() decide whether composer.U() replaces drawing.
            if (((changed or 6) and 3) == 2 && composer.G()) {
                composer.U()
            } else {
                // Draws a fixed 8 rows; the count argument is not read on this path.
                val modifierCompanion = r1.n_2.m
                val fillWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                val bubbleRadius = 16f
                val padded = androidx.compose.foundation.layout.a_2.l(fillWidth, 12f, bubbleRadius)
                val columnMeasurePolicy = j0.q_2.a(j0.i_2.h(10f), r1.b_2.y, composer, 6)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnContentModifier = r1.a_2.c(composer, padded)
                val constructor = j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, columnMeasurePolicy, j_2.f)
                f1.d_2.X(composer, columnLocals, j_2.e)
                val setCompositeKeyHash = j_2.g
                if (composer.O || composer.P() != columnHash) {
                    a0.a_2.H(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                f1.d_2.X(composer, columnContentModifier, j_2.d)
                composer.a0(-1829344971)
                for (index in 0 until 8) {
                    // Rows 0, 3 and 6 use arrangement j0.i_2.b, and the others use j0.i_2.a.
                    val alignAlternate = index % 3 == 0
                    val rowFill = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val rowMeasurePolicy = j0.j1_2.b(
                        if (alignAlternate) j0.i_2.b else j0.i_2.a,
                        r1.b_2.v,
                        composer,
                        0,
                    )
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowContentModifier = r1.a_2.c(composer, rowFill)
                    val rowConstructor = j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(rowConstructor)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, rowMeasurePolicy, j_2.f)
                    f1.d_2.X(composer, rowLocals, j_2.e)
                    val setRowCompositeKeyHash = j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        a0.a_2.H(rowHash, composer, rowHash, setRowCompositeKeyHash)
                    }
                    f1.d_2.X(composer, rowContentModifier, j_2.d)
                    val limitedWidth = androidx.compose.foundation.layout.d_2.s(modifierCompanion, 0.0f, 240f, 1)
                    // Widths cycle through 180, 140, 220 and 160, and every fifth row is 64 high
                    // instead of 40. Row 5, for example, is 140 wide and 64 high, and row 6 is 220
                    // wide and 40 high. Widths stay within the bound set by d_2.s with 240f.
                    val widthVariant = index % 4
                    val bubbleWidth = when (widthVariant) {
                        0 -> 180f
                        1 -> 140f
                        2 -> 220f
                        else -> 160f
                    }
                    PulsingBox(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.q(limitedWidth, bubbleWidth),
                            if (index % 5 == 0) 64f else 40f,
                        ),
                        q0.e_2.b(bubbleRadius), composer, 0, 0,
                    )
                    composer.q(true)
                }
                composer.q(false)
                composer.q(true)
                // After drawing, itemCount becomes 8, so scope.d receives 8. After a skip it
                // receives the count that was passed in.
                itemCount = 8
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = le.r_2(itemCount, changed)
            }
        }

        @JvmStatic
        fun BackPressHandler(enabled: Boolean, onBack: ng.n_2<*, *, *>, composer: p_2, changed: Int) {
            composer.c0(-642000585)
            // Skips when, after adding composer.g(enabled) and composer.f(onBack) as flag bits 4/2
            // and 32/16, changed masked by 0x13 equals 18 and composer.G() is true.
            if ((((if (composer.g(enabled)) 4 else 2) or changed or (if (composer.f(onBack)) 32 else 16)) and 0x13) == 18 &&
                composer.G()
            ) {
                composer.U()
            } else {
                // The callback reads currentOnBack.value, not onBack, in three places below, so
                // later values of onBack reach the callback's e field without the callback being
                // recreated.
                val currentOnBack = f1.d_2.T(onBack, composer)
                composer.b0(-723524056)
                composer.b0(-3687241)
                val rememberedScope = composer.P()
                val empty = f1.l_2.a
                // The f1.x_2 holder, and with it the coroutine scope stored in field m, is created
                // once, on the first pass, and then reused.
                val scopeHolder = if (rememberedScope === empty) {
                    h5.b_2.o(f1.d_2.A(composer), composer)
                } else {
                    rememberedScope
                }
                composer.q(false)
                val coroutineScope = (scopeHolder as f1.x_2).m
                composer.q(false)
                composer.b0(-1071578902)
                var rememberedCallback = composer.P()
                // The callback is created only once, with the first value of enabled. Later
                // changes to enabled go through the effect below, not through a new callback.
                if (rememberedCallback === empty) {
                    val handler = currentOnBack.value as ng.n_2<*, *, *>
                    val newCallback = i.k_2(enabled)
                    rememberedCallback = newCallback
                    newCallback.d = coroutineScope
                    newCallback.e = handler
                    composer.k0(rememberedCallback)
                }
                val callback = rememberedCallback as i.k_2
                composer.q(false)
                val latestOnBack = currentOnBack.value as ng.n_2<*, *, *>
                composer.b0(-1071578713)
                val handlerChanged = composer.f(latestOnBack) or composer.f(coroutineScope)
                val updateMarker = composer.P()
                // When the handler or the scope changes, fields e and d are reassigned in place
                // and Unit is stored as a marker. The same callback object stays registered.
                if (handlerChanged || updateMarker === empty) {
                    callback.e = currentOnBack.value as ng.n_2<*, *, *>
                    callback.d = coroutineScope
                    composer.k0(Unit)
                }
                composer.q(false)
                composer.b0(-1071578541)
                val enabledChanged = composer.f(callback) or composer.g(enabled)
                var rememberedEnabledEffect = composer.P()
                if (enabledChanged || rememberedEnabledEffect === empty) {
                    // The c1.r_2 effect holding the callback and enabled is rebuilt whenever
                    // either one changes, and f1.d_2.f runs it with enabled as its key.
                    rememberedEnabledEffect = c1.r_2(callback, enabled, null, 1)
                    composer.k0(rememberedEnabledEffect)
                }
                val enabledEffect = rememberedEnabledEffect as ng.n_2<*, *, *>
                composer.q(false)
                f1.d_2.f(composer, enabled, enabledEffect)
                // A composition without a dispatcher owner throws IllegalStateException here, so
                // the host must provide one.
                val dispatcherOwner = i.h_2.a(composer)
                    ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                val dispatcher = dispatcherOwner.a()
                val lifecycleOwner = composer.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as androidx.lifecycle.w
                composer.b0(-1071578150)
                val registrationChanged = composer.f(dispatcher) or composer.f(lifecycleOwner) or composer.f(callback)
                var rememberedRegistration = composer.P()
                // The a0.k_2 registration is rebuilt when the dispatcher, the lifecycle owner or
                // the callback changes. f1.d_2.c receives it with the lifecycle owner and the
                // dispatcher as keys.
                if (registrationChanged || rememberedRegistration === empty) {
                    rememberedRegistration = a0.k_2(dispatcher, lifecycleOwner, callback, 9)
                    composer.k0(rememberedRegistration)
                }
                val registration = rememberedRegistration as ng.k_2<*, *>
                composer.q(false)
                f1.d_2.c(lifecycleOwner, dispatcher, registration, composer)
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = i.l_2(enabled, onBack, changed)
            }
        }

        @JvmStatic
        fun PulsingBox(modifier: q_2, shape: y1.r0_2?, composer: p_2, changed: Int, defaults: Int) {
            var boxShape = shape
            composer.c0(-1833158723)
            // Folds composer.f(modifier) into bits 4/2 when changed has none of bits 6, and
            // composer.f(shape) into bits 32/16 unless bit 2 of defaults is set. It skips when the
            // result masked by 0x13 is 18 and composer.G() holds.
            if (((((if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed) or
                    (if ((defaults and 2) == 0 && composer.f(boxShape)) 32 else 16)) and 0x13) == 18) &&
                composer.G()
            ) {
                composer.U()
            } else {
                composer.W()
                // When bit 1 of changed is set and composer.E() is false, composer.U() runs and
                // the shape default is not applied. Otherwise, bit 2 of defaults replaces the
                // shape with q0.e_2.b(8f).
                if ((changed and 1) != 0 && !composer.E()) {
                    composer.U()
                } else if ((defaults and 2) != 0) {
                    boxShape = q0.e_2.b(8f)
                }
                composer.r()
                // alpha moves between 0.35 and 0.75 on a spec built by b0.e_2.r with 900 and
                // b0.a0_2.d, which b0.e_2.o wraps with 4. Its current value is read from alpha.p
                // on each recomposition.
                val alpha = b0.e_2.g(
                    b0.e_2.p(0, composer),
                    0.35f,
                    0.75f,
                    b0.e_2.o(b0.e_2.r(900, 0, b0.a0_2.d, 2), 4),
                    composer,
                    29112,
                    0,
                )
                // The box gets its shape from pg.a_2.l with boxShape, and its fill colour from w.b
                // of the current alpha and field r of the value read from b1.k1_2.a.
                val baseColor = (composer.k(b1.k1_2.a) as b1.i1_2).r
                j0.n_2.a(
                    androidx.compose.foundation.a_2.b(
                        pg.a_2.l(modifier, boxShape),
                        w.b((alpha.p.value as Number).toFloat(), baseColor),
                        y1.m0_2.a,
                    ),
                    composer, 0,
                )
            }
            val scope = composer.w()
            if (scope != null) {
                // scope.d receives boxShape after the default has been applied, together with the
                // original changed and defaults.
                scope.d = le.q_2(modifier, boxShape, changed, defaults)
            }
        }

        @JvmStatic
        fun AudioAttachmentContent(att: AttachmentDto, player: oe.k_2, contentColor: Long, composer: p_2, changed: Int) {
            val positionState = player.f
            val durationState = player.g
            val speedState = player.h
            composer.c0(-1283243967)
            // dirty folds composer.h(att), composer.h(player) and composer.e(contentColor) into
            // bit pairs 4/2, 32/16 and 256/128, but only for the argument slots whose bits in
            // changed are clear.
            var dirty = if ((changed and 6) == 0) (if (composer.h(att)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(player)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(contentColor)) 256 else 128)
            }
            if ((dirty and 0x93) != 146 || !composer.G()) {
                // Counts as current only when player.b() equals att.url. A non-current attachment
                // shows progress 0 and not playing, even while the player plays another URL.
                val isCurrent = player.b() == att.url
                val playing: Boolean
                if (isCurrent && player.d()) {
                    playing = true
                } else {
                    playing = false
                }
                val progress = if (isCurrent) player.c() else 0.0f
                val waveform = att.waveform
                composer.a0(-440182926)
                val waveformChanged = composer.f(waveform)
                var rememberedBars = composer.P()
                val empty = f1.l_2.a
                // The bars are computed again only when composer.f(waveform) reports a change, or
                // when the slot still holds f1.l_2.a.
                if (waveformChanged || rememberedBars === empty) {
                    val rawWaveform = att.waveform
                    var samples: List<Float>?
                    if (rawWaveform != null) {
                        val finite = ArrayList<Float>()
                        for (sample in rawWaveform) {
                            // Infinite and NaN samples are dropped first. Each remaining sample
                            // then passes through a8.b0_2.B with bounds 0 and 1.
                            if (!sample.isInfinite() && !sample.isNaN()) {
                                finite.add(sample)
                            }
                        }
                        val clamped = ArrayList<Float>(ag.t_2.s0(finite, 10))
                        samples = clamped
                        for (sample in finite) {
                            clamped.add(a8.b0_2.B(sample, 0.0f, 1.0f))
                        }
                    } else {
                        samples = null
                    }
                    if (samples == null) {
                        samples = ag.z_2.m
                    }
                    // Always 50 bars: a sine-shaped placeholder, the samples themselves, or linear resampling
                    if (samples.isEmpty()) {
                        val placeholder = ArrayList<Float>(50)
                        for (index in 0 until 50) {
                            // The placeholder follows half a sine wave: bar 0 is 0.2, bar 25 peaks
                            // at 0.8, and bar 49 is about 0.238.
                            placeholder.add((Math.sin(index.toDouble() / 50 * 3.141592653589793) * 0.6 + 0.2).toFloat())
                        }
                        rememberedBars = placeholder
                    } else if (samples.size == 50) {
                        rememberedBars = samples
                    } else {
                        val resampled = ArrayList<Float>(50)
                        for (index in 0 until 50) {
                            // Spreads 50 bars evenly across the samples. With 100 samples, bar 10
                            // sits at 10 / 49 * 99 ≈ 20.20 and blends samples 20 and 21 with
                            // weights 0.80 and 0.20, while bar 49 lands on sample 99. A single
                            // sample gives every bar that value.
                            val position = index.toDouble() / 49 * (samples.size - 1)
                            val lower = a8.b0_2.C(Math.floor(position).toInt(), 0, samples.size - 1)
                            var upper = lower + 1
                            val last = samples.size - 1
                            // Caps upper at the last index, so the last bar, whose position is
                            // exactly size - 1, reads the same sample twice instead of reaching
                            // past the end.
                            if (upper > last) {
                                upper = last
                            }
                            val fraction = (position - lower).toFloat()
                            val lowerPart = (1.0f - fraction) * samples[lower]
                            resampled.add(a8.b0_2.B(samples[upper] * fraction + lowerPart, 0.0f, 1.0f))
                        }
                        rememberedBars = resampled
                    }
                    composer.k0(rememberedBars)
                }
                @Suppress("UNCHECKED_CAST")
                val bars = rememberedBars as List<Float>
                composer.q(false)
                val modifierCompanion = r1.n_2.m
                val fillWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                val smallSpacing = 4f
                val padded = androidx.compose.foundation.layout.a_2.o(fillWidth, 0.0f, 0.0f, 0.0f, smallSpacing, 7)
                val centerVertically = r1.b_2.w
                val rowMeasurePolicy = j0.j1_2.b(j0.i_2.h(8f), centerVertically, composer, 54)
                val rowHash = composer.P
                val rowLocals = composer.m()
                val rowContentModifier = r1.a_2.c(composer, padded)
                val constructor = j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = j_2.f
                f1.d_2.X(composer, rowMeasurePolicy, setMeasurePolicy)
                val setLocals = j_2.e
                f1.d_2.X(composer, rowLocals, setLocals)
                val setCompositeKeyHash = j_2.g
                if (composer.O || composer.P() != rowHash) {
                    a0.a_2.H(rowHash, composer, rowHash, setCompositeKeyHash)
                }
                val setModifier = j_2.d
                f1.d_2.X(composer, rowContentModifier, setModifier)
                composer.a0(-746708587)
                val toggleChanged = composer.h(player) or composer.h(att)
                var rememberedToggle = composer.P()
                // The toggle lambda u1_2 is rebuilt when the player or the attachment changes, and
                // is reused otherwise.
                if (toggleChanged || rememberedToggle === empty) {
                    rememberedToggle = u1_2(player, att, 0)
                    composer.k0(rememberedToggle)
                }
                @Suppress("UNCHECKED_CAST")
                val onToggle = rememberedToggle as ng.a_2<Unit>
                composer.q(false)
                PlayPauseButton((dirty shr 3) and 0x70, contentColor, composer, onToggle, playing)
                // This one holder, with m starting at 1, goes to je.a_2 and to both y1_2 gesture
                // objects, so all three share its field m.
                val waveformWidth = kotlin.jvm.internal.z_2()
                waveformWidth.m = 1
                val rowScope = m1_2.a
                // Two j2.y_2.a layers are added, both with att.url as the second argument, one
                // using the y1_2 variant 0 and the other variant 1.
                val waveformModifier = j2.y_2.a(
                    j2.y_2.a(
                        androidx.compose.ui.layout.a_2.e(
                            androidx.compose.foundation.layout.d_2.g(rowScope.a(modifierCompanion, 1.0f, true), 28f),
                            je.a_2(1, waveformWidth),
                        ),
                        att.url,
                        y1_2(player, att, waveformWidth, null, 0),
                    ),
                    att.url,
                    y1_2(player, att, waveformWidth, null, 1),
                )
                val barsMeasurePolicy = j0.j1_2.b(j0.i_2.h(1f), centerVertically, composer, 54)
                val barsHash = composer.P
                val barsLocals = composer.m()
                val barsContentModifier = r1.a_2.c(composer, waveformModifier)
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, barsMeasurePolicy, setMeasurePolicy)
                f1.d_2.X(composer, barsLocals, setLocals)
                if (composer.O || composer.P() != barsHash) {
                    a0.a_2.H(barsHash, composer, barsHash, setCompositeKeyHash)
                }
                f1.d_2.X(composer, barsContentModifier, setModifier)
                // For example, progress 0.5 over 50 bars gives 25, so bars 0 to 24 use
                // contentColor and the rest use w.b(0.35f, contentColor). A progress of 0 leaves
                // every bar in the faded colour.
                val playedBars = Math.round(progress * bars.size)
                composer.a0(-170702146)
                val rectangleShape = y1.m0_2.a
                bars.forEachIndexed { index, bar ->
                    val played = index < playedBars
                    j0.n_2.a(
                        androidx.compose.foundation.a_2.b(
                            pg.a_2.l(
                                androidx.compose.foundation.layout.d_2.c(
                                    rowScope.a(modifierCompanion, 1.0f, true),
                                    a8.b0_2.B(bar, 0.14285715f, 1.0f),
                                ),
                                q0.e_2.b(2f),
                            ),
                            if (played) contentColor else w.b(0.35f, contentColor),
                            rectangleShape,
                        ),
                        composer, 0,
                    )
                }
                composer.q(false)
                composer.q(true)
                val hasDuration: Boolean
                // The player's duration counts only for the current attachment, and only when it
                // is positive. Otherwise att.duration is taken as whole seconds, and a null
                // duration gives 0.
                if (isCurrent && durationState.k() > 0L) {
                    hasDuration = true
                } else {
                    hasDuration = false
                }
                val totalSeconds: Int
                if (hasDuration) {
                    totalSeconds = (durationState.k() / 1000).toInt()
                } else {
                    val duration = att.duration
                    if (duration != null) {
                        totalSeconds = duration.toInt()
                    } else {
                        totalSeconds = 0
                    }
                }
                val timeText: String
                // Position over total is shown only when a duration is known and the row is
                // playing or has a position above 0. For example, paused at 65000 of 180000 gives
                // formatDuration(65) + " / " + formatDuration(180). A negative position counts as
                // 0.
                if (hasDuration && (playing || positionState.k() > 0L)) {
                    val position = positionState.k()
                    timeText = a0.a_2.w(
                        formatDuration(((if (position >= 0L) position else 0L) / 1000).toInt()),
                        " / ",
                        formatDuration(totalSeconds),
                    )
                } else {
                    timeText = formatDuration(totalSeconds)
                }
                val typography = t8_2.a
                val timeStyle = (composer.k(typography) as s8_2).o
                c8_2.b(
                    timeText, null, w.b(0.8f, contentColor), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    timeStyle, composer, 0, 0, 65530,
                )
                val speed = speedState.k()
                // A whole speed drops its decimal part, so 1.0 gives "1" and 2.0 gives "2", while
                // 1.5 stays "1.5". That string then goes to a0.a_2.M with the multiplication sign.
                val speedText = a0.a_2.M(
                    if (speed == speed.toInt().toFloat()) speed.toInt().toString() else speed.toString(),
                    "\u00d7",
                )
                val speedStyle = (composer.k(typography) as s8_2).o
                val speedColor = w.b(0.8f, contentColor)
                val speedBackground = androidx.compose.foundation.a_2.b(
                    pg.a_2.l(modifierCompanion, q0.e_2.b(6f)),
                    w.b(0.12f, contentColor),
                    rectangleShape,
                )
                composer.a0(-746620144)
                val playerChanged = composer.h(player)
                var rememberedSpeedTap = composer.P()
                // The speed tap handler a1.t_2(player, null, 21) is rebuilt only when the player
                // changes.
                if (playerChanged || rememberedSpeedTap === empty) {
                    rememberedSpeedTap = a1.t_2(player, null, 21)
                    composer.k0(rememberedSpeedTap)
                }
                val onSpeedTap = rememberedSpeedTap as ng.n_2<*, *, *>
                composer.q(false)
                c8_2.b(
                    speedText,
                    androidx.compose.foundation.layout.a_2.l(j2.y_2.a(speedBackground, Unit, onSpeedTap), smallSpacing, 2f),
                    speedColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, speedStyle, composer, 0, 0,
                    65528,
                )
                composer.q(true)
            } else {
                composer.U()
            }
            val scope = composer.w()
            if (scope != null) {
                scope.d = v1_2(att, player, contentColor, changed, 0)
            }
        }

        @JvmStatic
        fun addCallback(dispatcher: k0_2, owner: h.n_2, onBackPressed: ng.k_2<*, *>) {
            // Registers the handler with the dispatcher, tied to owner and wrapped in
            // androidx.fragment.app.r0_2.
            dispatcher.a(owner, androidx.fragment.app.r0_2(onBackPressed))
        }

        @JvmStatic
        fun buildPossiblyInnerType(type: ri.f0_2, classifier: ch.h_2?, index: Int): j8.i_2? {
            // A null classifier, or one for which ri.u_2.g is true, gives null. This is also where
            // the recursion stops, once the container is not a ch.h_2.
            if (classifier != null && !ri.u_2.g(classifier)) {
                val toIndex = classifier.m().size + index
                // When D() is false, the classifier takes every argument from index to the end. If
                // that count differs from m().size + index, di.d_2.o(classifier) is called first,
                // but the same object is still returned.
                if (!classifier.D()) {
                    if (toIndex != type.S().size) {
                        di.d_2.o(classifier)
                    }
                    return j8.i_2(classifier, type.S().subList(index, type.S().size), null)
                }
                // For example, with 3 arguments, index 0, and a classifier whose m() has 1 entry
                // and whose D() is true, the classifier takes argument 0 and the recursion
                // continues at index 1 with the classifier's h_3() container.
                val arguments = type.S().subList(index, toIndex)
                val container = classifier.h_3()
                return j8.i_2(
                    classifier,
                    arguments,
                    buildPossiblyInnerType(type, if (container is ch.h_2) container else null, toIndex),
                )
            }
            return null
        }

        @JvmStatic
        fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<a8.c_2> {
            // The input is read as an int count followed by that many pairs, each a UTF string
            // parsed as a Uri and then a boolean. An empty array gives an empty set, and a
            // negative count reads no pairs.
            val triggers = LinkedHashSet<a8.c_2>()
            if (bytes.isEmpty()) {
                return triggers
            }
            ByteArrayInputStream(bytes).use { byteStream ->
                try {
                    ObjectInputStream(byteStream).use { objectStream ->
                        val count = objectStream.readInt()
                        for (index in 0 until count) {
                            val uri = Uri.parse(objectStream.readUTF())
                            val isTriggeredForDescendants = objectStream.readBoolean()
                            triggers.add(a8.c_2(isTriggeredForDescendants, uri))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return triggers
        }

        // Pinned item indices outside the beyond-bounds range, followed by the range itself
        @JvmStatic
        fun pinnedIndices(itemProvider: m0.z_2, pinnedItems: m0.h0_2, beyondBoundsInfo: j2.g_2): List<Int> {
            val intervals = beyondBoundsInfo.a
            // Returns ag.z_2.m when intervals.m() is false and nothing is pinned.
            if (!intervals.m() && pinnedItems.m.isEmpty()) {
                return ag.z_2.m
            }
            val result = ArrayList<Int>()
            val hasIntervals = intervals.m()
            val range: sg.b_2
            if (hasIntervals) {
                if (intervals.l()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val startContent = intervals.m
                // The range runs from the smallest start to the largest end across all intervals.
                // For example, [3, 5] and [10, 12] give 3 to 12, which becomes 3 to 10 with 11
                // items because of the cap below.
                var minIndex = (startContent[0] as m_2).a
                val startSize = intervals.o
                if (startSize > 0) {
                    var position = 0
                    do {
                        val start = (startContent[position] as m_2).a
                        if (start < minIndex) {
                            minIndex = start
                        }
                    } while (++position < startSize)
                }
                // A negative smallest start throws IllegalArgumentException instead of producing a
                // range.
                if (minIndex < 0) {
                    throw IllegalArgumentException("negative minIndex")
                }
                if (intervals.l()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val endContent = intervals.m
                var maxIndex = (endContent[0] as m_2).b
                val endSize = intervals.o
                if (endSize > 0) {
                    var position = 0
                    do {
                        val end = (endContent[position] as m_2).b
                        if (end > maxIndex) {
                            maxIndex = end
                        }
                    } while (++position < endSize)
                }
                // Caps the range at the last item index, so intervals that run past the end are
                // trimmed to the items that exist.
                val lastIndex = Math.min(maxIndex, itemProvider.a() - 1)
                range = sg.d_2(minIndex, lastIndex, 1)
            } else {
                range = sg.d_2.p
            }
            val pinnedCount = pinnedItems.m.size
            for (index in 0 until pinnedCount) {
                val item = pinnedItems.get(index) as m0.g0_2
                val key = item.a
                val itemIndex = a8.b0_2.N(item.c.k(), key, itemProvider)
                val rangeFirst = range.m
                // A pinned item is added only when its index lies outside the range and within 0
                // to count - 1. For example, with range 3 to 10 and 11 items, pinned indices 1, 5
                // and 20 give [1], followed by 3 to 10.
                if ((itemIndex > range.n || rangeFirst > itemIndex) && itemIndex >= 0 && itemIndex < itemProvider.a()) {
                    result.add(itemIndex)
                }
            }
            // The range comes after the pinned entries, in ascending order, so each index inside
            // the range appears once.
            var current = range.m
            val rangeLast = range.n
            if (current <= rangeLast) {
                while (true) {
                    result.add(current)
                    if (current == rangeLast) {
                        return result
                    }
                    current++
                }
            }
            return result
        }

        @JvmStatic
        fun computeConstructorTypeParameters(classifier: ch.h_2): List<*> {
            // Declared parameters are returned as they stand unless D() is true or the container
            // h_3() is a ch.a_2.
            val declaredTypeParameters = classifier.m()
            if (!classifier.D() && classifier.h_3() !is ch.a_2) {
                return declaredTypeParameters
            }
            val parents = hi.c_2.m
            // Y(..., 1) leaves out the classifier itself from the chain walked through parents.
            // The functions' parameters are collected only from declarations up to the first one
            // that cj.i_2 stops at with ch.q_2.p.
            val containingDeclarations = cj.l_2.Y(cj.l_2.b0(classifier, parents), 1)
            val untilClass = cj.i_2(containingDeclarations, ch.q_2.p)
            val functionsOnly = cj.f_2(untilClass, true, ch.q_2.q)
            val parametersFromContainingFunctions = cj.l_2.g0(cj.g_2(functionsOnly, ch.q_2.r, cj.o.o))
            val iterator = cj.l_2.Y(cj.l_2.b0(classifier, parents), 1).iterator()
            var containingClass: Any? = null
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Uses only the first ch.e_2 in the chain. Its type constructor's parameters, or
                // an empty list when there is none, give the class part.
                if (next is ch.e_2) {
                    containingClass = next
                    break
                }
            }
            var containingClassTypeParameters: List<*>? = null
            val classDescriptor = containingClass as ch.e_2?
            if (classDescriptor != null) {
                val typeConstructor = classDescriptor.q()
                if (typeConstructor != null) {
                    containingClassTypeParameters = typeConstructor.parameters
                }
            }
            if (containingClassTypeParameters == null) {
                containingClassTypeParameters = ag.z_2.m
            }
            // With no parameters from functions or from the class, this returns classifier.m()
            // again.
            if (parametersFromContainingFunctions.isEmpty() && containingClassTypeParameters.isEmpty()) {
                return classifier.m()
            }
            val additionalParameters = ag.r_2.f1(containingClassTypeParameters, parametersFromContainingFunctions)
            val capturedParameters = ArrayList<Any?>(ag.t_2.s0(additionalParameters, 10))
            for (parameter in additionalParameters) {
                val declaredCount = declaredTypeParameters.size
                // Each extra parameter is wrapped in ch.c_2 with the classifier and the number of
                // declared parameters. ag.r_2.f1 then joins those wrappers with the declared list.
                capturedParameters.add(ch.c_2(parameter as m0_2, classifier, declaredCount))
            }
            return ag.r_2.f1(capturedParameters, declaredTypeParameters)
        }

        @JvmStatic
        fun containsPoint(rect: x1.d_2, x: Float, y: Float): Boolean {
            val left = rect.a
            // All four edges count as inside. With a, b, c and d at 0, 0, 10 and 10, the point
            // (10, 10) is inside and (10.1, 5) is not. A NaN coordinate fails every comparison and
            // gives false.
            if (x <= rect.c && left <= x) {
                val top = rect.b
                if (y <= rect.d && top <= y) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createCapturedIfNeeded(projection: n0_2, parameter: m0_2?): n0_2 {
            // The projection is returned unchanged when parameter is null or projection.a() is 1.
            if (parameter != null && projection.a() != 1) {
                // When parameter.E() equals projection.a(), c() being true gives a lazily computed
                // type from ri.d0_2 in o0_2(1, ...), and otherwise o0_2(projection.b()). Any other
                // value of E() goes to ei.a_2 with a new ei.c_2.
                if (parameter.E() == projection.a()) {
                    if (projection.c()) {
                        val storageManager = qi.l_2.e
                        val typeComputation = a1.a_2(22, projection)
                        val lazyType = ri.d0_2(storageManager, typeComputation)
                        return o0_2(1, lazyType)
                    }
                    val type = projection.b()
                    return o0_2(type)
                }
                val constructor = ei.c_2(projection)
                val annotations = dh.g_2.a
                val capturedType = ei.a_2(projection, constructor, false, annotations)
                return o0_2(1, capturedType)
            }
            return projection
        }

        /**
         * annotationType() returns the annotation's Java interface, which toKClass then converts.
         */
        @JvmStatic
        fun Annotation.lookup(): tg.d_2<*> = annotationType().toKClass()

        @JvmStatic
        fun autofillIdOf(view: View): t2.a_2? {
            // AutofillId exists only from API 26 on, so older devices get null.
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId = t2.g_2.a(view)
                return t2.a_2(id)
            }
            return null
        }

        /**
         * Uses the same filter as getMemberProperties, applied to the collection in field k
         * instead of field o.
         */
        @JvmStatic
        fun getDeclaredMemberProperties(cls: tg.d_2<*>): ArrayList<Any?> {
            val lazyMembers = ((cls as u_2<*>).n.invoke() as s_2).k
            val members = lazyMembers.invoke() as Collection<*>
            val result = ArrayList<Any?>()
            for (element in members) {
                val member = element as o<*>
                // Only non-extension members that are KProperty1
                if (member.n().Z() == null && member is tg.u_2<*, *>) {
                    result.add(element)
                }
            }
            return result
        }
    }
}
