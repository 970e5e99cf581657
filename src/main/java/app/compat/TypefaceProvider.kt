/*
 * Gathers platform helpers under one class that implements font, locale, logging and
 * task-continuation interfaces, with static utilities in its companion. Typeface loading maps a
 * weight to a suffixed family name and falls back to the plain family when that name does not
 * resolve. The locale methods wrap Locale and the default locale, and the logging and task methods
 * do nothing or answer at once. The companion adds ALPN name encoding, back-stack entries, a cache
 * config, a Dalvik check and a class-name parser.
 */
package app.compat

import a5.TypefaceSource
import app.chat.ui.CollectionUtils
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import ah.ParsedName
import ah.PackagePrefix
import ai.ClassIdentifier
import app.jobs.SessionLimits
import app.jobs.SharedArrays
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import d3.FontInfo
import d3.FontResolver
import d3.FontWeight
import db.LocaleSource
import f3.LocaleHolder
import f3.LocaleItem
import f3.LocaleResolver
import app.chat.message.ChatComposables
import j7.BackStackEntry
import j7.NavDestination
import j7.ViewModelStoreOwner
import jb.CacheConfig
import jb.CacheOptions
import ok.BufferSink
import org.slf4j.ILoggerFactory
import x9.DefaultEntry
import x9.EntryDefaults
import x9.SharedInstance
import zj.Protocol
import java.io.EOFException
import java.util.Locale
import java.util.UUID
import al.FallbackResult
import cl.FallbackResults

class TypefaceProvider(@JvmField val kind: Int) : TypefaceSource, SuccessContinuation<Void, Boolean>, ILoggerFactory, FontResolver,
    LocaleSource, LocaleResolver {

    constructor() : this(19) {
        // Reads the shared defaults; the values themselves are not used.
        val defaultEntry: DefaultEntry = EntryDefaults.DEFAULT
        val sharedInstance: SharedInstance = SharedInstance.INSTANCE
    }

    override fun getFamilyName(): String? = null

    override fun loadTypeface(FontInfo: FontInfo, FontWeight: FontWeight, i: Int): Typeface? {
        val family = FontInfo.familyName
        // Weights are bucketed by hundreds: 0 to 199 give "-thin", 200 to 399 "-light", 500 to 599
        // "-medium" and 800 to 1099 "-black"; the 400s, 600s, 700s and any other value keep the
        // bare family.
        val weightValue = FontWeight.value / 100
        val typefaceFamily = when {
            weightValue in 0..1 -> "$family-thin"
            weightValue in 2..3 -> "$family-light"
            weightValue == 4 -> family
            weightValue == 5 -> "$family-medium"
            weightValue >= 6 && weightValue < 8 -> family
            weightValue in 8..10 -> "$family-black"
            else -> family
        }
        var typeface: Typeface? = null
        if (typefaceFamily.isNotEmpty()) {
            val candidate = createTypeface(typefaceFamily, FontWeight, i)
            // The candidate is kept only when it differs both from the default typeface in the
            // same style and from the family-less typeface of createTypeface; a match with either
            // means the suffixed name did not resolve.
            if (candidate != Typeface.create(
                    Typeface.DEFAULT,
                    ChatComposables.computeFontStyleFlags(i, FontWeight)
                ) && candidate != TypefaceProvider.createTypeface(null, FontWeight, i)
            ) {
                typeface = candidate
            }
        }
        // Example: family "Body" at weight 300 tries "Body-light"; if that matched a default,
        // plain "Body" is created with the same weight and style instead.
        return typeface ?: TypefaceProvider.createTypeface(FontInfo.familyName, FontWeight, i)
    }

    override fun closeLogFile() {
    }

    /**
     * Reports only the JVM default locale, as a one-item list.
     */
    override fun getLocales(): LocaleHolder = LocaleHolder(CollectionUtils.singletonListOf(LocaleItem(Locale.getDefault())))

    override fun findFallback(str: String?): FallbackResult? = FallbackResults.NONE

    override fun logEvent(j: Long, timestamp: String) {
    }

    override fun createTypefaceForStyle(i: Int, FontWeight: FontWeight): Typeface = TypefaceProvider.createTypeface(null, FontWeight, i)

    override fun parseLocale(languageTag: String): Locale? {
        val locale = Locale.forLanguageTag(languageTag)
        // Locale.forLanguageTag does not throw on ill-formed tags; it yields the undetermined
        // locale "und", for example for "en_US". That case is logged, and the result is still
        // returned.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                "Locale",
                "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'."
            )
        }
        return locale
    }

    /**
     * Ignores the previous task's result and completes at once with true.
     */
    override fun then(unused: Void?): Task<Boolean> = Tasks.forResult(true)

    companion object {
        @JvmStatic
        fun sharedFloatArray(): FloatArray {
            // Created with 91 slots on the first call and cached in SharedArrays, so later calls
            // return the same array and share its contents.
            val cached = SharedArrays.floatArray
            if (cached != null) {
                return cached
            }
            return FloatArray(91).also { SharedArrays.floatArray = it }
        }

        @JvmStatic
        fun alpnProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            val names = ArrayList<String>()
            for (protocol in protocols) {
                // HTTP/1.0 is left out; every other protocol adds its name in input order.
                if (protocol != Protocol.HTTP_1_0) {
                    names.add(protocol.protocolName)
                }
            }
            return names
        }

        // Each protocol name is written as a length byte followed by its UTF-8 text.
        @JvmStatic
        @Throws(EOFException::class)
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            val buffer = BufferSink()
            for (name in alpnProtocolNames(protocols)) {
                // After the loop the buffer's full size is read, so the result holds every entry
                // back to back; an empty list gives an empty array.
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: ViewModelStoreOwner?
        ): BackStackEntry {
            val id = UUID.randomUUID().toString()
            return BackStackEntry(context, destination, arguments, hostLifecycleState, viewModelStoreProvider, id, null)
        }

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: FontWeight, style: Int): Typeface {
            // Fast path: regular style, normal weight and no family name return Typeface.DEFAULT
            // without deriving style flags.
            if (style == 0 && fontWeight == FontWeight.Normal && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            val targetStyle = ChatComposables.computeFontStyleFlags(style, fontWeight)
            if (!familyName.isNullOrEmpty()) {
                return Typeface.create(familyName, targetStyle)
            }
            return Typeface.defaultFromStyle(targetStyle)
        }

        @JvmStatic
        fun createDefaultCacheConfig(provider: TypefaceProvider): CacheConfig {
            val limits = SessionLimits(8)
            val options = CacheOptions(true, false, false)
            // The expiry is one hour ahead, since 3,600,000 ms is 60 × 60 × 1000.
            val expiresAt = System.currentTimeMillis() + 3600000
            return CacheConfig(expiresAt, limits, options, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        // Splits a class name into its known prefix and the decimal number after it.
        @JvmStatic
        fun parseClassName(className: String, packageFqName: ClassIdentifier): ParsedName? {
            var prefix: PackagePrefix? = null
            // Uses the first PackagePrefix, in declaration order, whose package equals
            // packageFqName and whose prefix starts the name.
            for (candidate in PackagePrefix.values()) {
                if (candidate.packageFqName == packageFqName && className.startsWith(candidate.classNamePrefix)) {
                    prefix = candidate
                    break
                }
            }
            if (prefix == null) {
                return null
            }
            val suffix = className.substring(prefix.classNamePrefix.length)
            if (suffix.isEmpty()) {
                return null
            }
            var arity = 0
            // Every remaining character must be a decimal digit, read from left to right. The
            // suffix "12" gives 1 × 10 + 2 = 12, while "1a" or an empty suffix returns null.
            for (ch in suffix) {
                val digit = ch - '0'
                if (digit < 0 || digit > 9) {
                    return null
                }
                arity = arity * 10 + digit
            }
            return ParsedName(prefix, arity)
        }
    }
}
