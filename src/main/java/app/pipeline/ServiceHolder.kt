/*
 * Bundles many unrelated helpers behind one holder: a fixed kind tag and two untyped slots,
 * primary and secondary, that each constructor fills for its own purpose. Each method casts those
 * slots to the types its own constructor stored, so it works only on instances built by that
 * constructor and otherwise fails at the cast. Some methods rewrite the slots as they run:
 * applyEditCommands replaces primary with every result, and loadBackendFactory fills secondary
 * once with a cached map. transformType, computeClassifierType and transformArrayType call one
 * another recursively to turn Java type descriptions into ri.b0_2 values. putPostLayoutInfo,
 * popInfo, clearDisappearedFlag and removeHolder share one record map keyed by holder.
 */
package app.pipeline

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import ag.c0_2
import app.ui.c2_2
import app.ui.v3_2
import ch.m0_2
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import e3.b0_2
import f7.g0_2
import app.dispatch.z_2
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Formatter
import java.util.concurrent.atomic.AtomicReference
import n7.b1_2
import n7.s0_2
import p2.d0_2
import ri.f0_2
import ri.l0_2
import ri.n0_2
import ri.o0_2
import ri.x0
import y.h0_2
import zj.y_2

class ServiceHolder : j5.g_2 {
    /**
     * Set once by each constructor; among the shown methods only toString reads it, to pick the
     * row table for kind 7.
     */
    @JvmField
    val kind: Int

    /**
     * Contents depend on the constructor; every read below is an unchecked cast, so the slot must
     * hold what the calling method expects.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * The flag argument is not stored, so both slots start null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 19. primary holds the callbacks that adjustOptions locks. secondary depends on the SDK:
     * on 26 or later with e9.c_2.a false, SDK 26 and 27 get e9.m_2() and later ones get
     * e9.l_2(true); anything else gets e9.l_2(false). For example, SDK 28 yields e9.l_2(true) and
     * SDK 25 yields e9.l_2(false).
     */
    constructor(imageLoader: o8.h_2, systemCallbacks: e9.n_2) {
        kind = 19
        primary = systemCallbacks
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 26 && !e9.c_2.a) {
            secondary = if (sdk != 26 && sdk != 27) e9.l_2(true) else e9.m_2()
            return
        }
        secondary = e9.l_2(false)
    }

    /**
     * Kind 15. primary starts as an empty AtomicReference that setCurrentValue later swaps, and
     * secondary keeps the owner whose listeners it notifies.
     */
    constructor(owner: zd.f_2) {
        kind = 15
        secondary = owner
        primary = AtomicReference<pf.d_2?>()
    }

    /**
     * Kind 7. It keeps a copy of the box and one slot for each row from h to i inclusive; for
     * example, h=10 and i=14 give 5 slots, which rowToIndex addresses by subtracting h.
     */
    constructor(boundingBox: ld.b_2) {
        kind = 7
        primary = ld.b_2(boundingBox)
        secondary = arrayOfNulls<a7.a_2>(boundingBox.i - boundingBox.h + 1)
    }

    /**
     * Kind 12 gets a 16-slot container in primary. Any other kind gets the record map and the
     * holder list that the holder-record methods below read.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> primary = h1.d_2(arrayOfNulls<d0_2>(16))
            else -> {
                primary = h0_2<s0_2, b1_2>(0)
                secondary = y.m_2<s0_2>(null)
            }
        }
    }

    /**
     * Kind 4. There is one output slot per format, at the same index, filled by createTracks and
     * read by consumeUserData.
     */
    constructor(formats: List<*>) {
        kind = 4
        primary = formats
        secondary = arrayOfNulls<z5.d0_2>(formats.size)
    }

    constructor(context: zd.j_2, typeParameterResolver: oh.e_2) {
        kind = 13
        primary = context
        secondary = typeParameterResolver
    }

    /**
     * Kind 14 stores the view in secondary and the callback in primary.
     */
    constructor(barcodeView: DecoratedBarcodeView, callback: md.a_2) {
        kind = 14
        secondary = barcodeView
        primary = callback
    }

    /**
     * Kind 1. enqueueWork uses primary and secondary.
     */
    constructor(processor: b8.h_2, workTaskExecutor: m8.a_2) {
        kind = 1
        primary = processor
        secondary = workTaskExecutor
    }

    /**
     * Kind 0. secondary holds a wrapper whose value property inputMethodManager reads.
     */
    constructor(view: View) {
        kind = 0
        primary = view
        secondary = w6.c_2.k(zf.j_2.NONE, pk.f_2(13, this))
    }

    /**
     * Both branches store the context in primary and leave secondary null. loadBackendFactory
     * relies on that null to run its one-time metadata scan.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> primary = context
            else -> {
                secondary = null
                primary = context
            }
        }
    }

    /**
     * Kind 6. g() hands secondary and primary to k5.a_2 in that order.
     */
    constructor(client: y_2) {
        kind = 6
        secondary = client
        primary = j8.h_2(6, 0.toByte())
    }

    // Detects whether the app runs on Unity or Flutter
    constructor(dataSource: j8.b_2) {
        // When it finishes, primary holds the detected platform name or null, and secondary holds
        // a version string only when the Unity resource was found. A non-zero id from bb.g_2.d
        // counts as found. Log level 2 is Log.VERBOSE.
        kind = 18
        val context = dataSource.n as Context
        val resourceId = bb.g_2.d(context, "com.google.firebase.crashlytics.unity_version", "string")
        if (resourceId != 0) {
            primary = "Unity"
            val unityVersion = context.resources.getString(resourceId)
            secondary = unityVersion
            val message = a0.a_2.u("Unity Editor version is: ", unityVersion)
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            var flutter = false
            if (context.assets != null) {
                // The asset is opened only to test that it exists and is closed at once; an
                // IOException leaves flutter false, so primary and secondary both stay null.
                try {
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    flutter = true
                } catch (e: IOException) {
                    // Asset doesn't exist.
                }
            }
            if (flutter) {
                primary = "Flutter"
                secondary = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                primary = null
                secondary = null
            }
        }
    }

    /**
     * Kind 9. It copies from trackOutputs, in order, only the entries whose keys appear in flags.
     * A flag with no entry in trackOutputs makes the non-null cast throw.
     */
    constructor(flags: e5.n_2, trackOutputs: SparseArray<*>) {
        kind = 9
        primary = flags
        val flagArray: SparseBooleanArray = flags.a
        val selectedOutputs = SparseArray<n5.a_2>(flagArray.size())
        for (i in 0 until flagArray.size()) {
            val flag = flags.a(i)
            val trackOutput = trackOutputs.get(flag) as n5.a_2
            selectedOutputs.append(flag, trackOutput)
        }
        secondary = selectedOutputs
    }

    /**
     * Gets the holder's record, or creates and stores one, then saves info in c and sets bit 8,
     * which popInfo reads back when called with flag 8.
     */
    fun putPostLayoutInfo(holder: s0_2, info: c2_2) {
        val records = primary as h0_2<s0_2, b1_2>
        var record: b1_2? = records.get(holder)
        if (record == null) {
            record = b1_2.a()
            records.put(holder, record)
        }
        record.c = info
        record.a = record.a or 8
    }

    /**
     * Applies the commands in list order to the buffer in secondary. If any command throws, it
     * rethrows a RuntimeException wrapping the cause; the message gives the buffer length,
     * composition and selection, followed by the commands one per line, with currentCommand used
     * to mark the failing one. On success it builds a new b0_2 from the buffer text, selection and
     * composition, and stores it in primary so the next call checks against it.
     */
    fun applyEditCommands(commands: List<*>): b0_2 {
        var currentCommand: e3.i_2? = null
        try {
            val size = commands.size
            for (index in 0 until size) {
                currentCommand = commands[index] as e3.i_2
                currentCommand.a(secondary as e3.j_2)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val buffer = secondary as e3.j_2
            val length = (buffer.r as a3.f_2).o()
            val composition = buffer.d().toString()
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + y2.h0_2.g(w9.a_2.b(buffer.n, buffer.o)) + "):"
            )
            builder.append('\n')
            ag.r_2.U0(commands, builder, "\n", null, null, a0.u_2(currentCommand, this), 60)
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = secondary as e3.j_2
        val text = y2.f_2(6, (buffer.r as a3.f_2).toString(), null)
        val bufferSelection = w9.a_2.b(buffer.n, buffer.o)
        val selectionRange = y2.h0_2(bufferSelection)
        var keptSelection: y2.h0_2? = null
        // Which selection is kept depends on y2.h0_2.f over the previous result's b. Either the
        // buffer selection is wrapped as is, or it is rebuilt from its d and e parts.
        if (!y2.h0_2.f((primary as b0_2).b)) {
            keptSelection = selectionRange
        }
        val selection = keptSelection?.a ?: w9.a_2.b(y2.h0_2.d(bufferSelection), y2.h0_2.e(bufferSelection))
        val result = b0_2(text, selection, buffer.d())
        primary = result
        return result
    }

    /**
     * Resolves the classifier to a type constructor, builds one argument projection per parameter,
     * and combines them with the annotations and a nullability flag. Annotations come from
     * previous when one is given and are computed otherwise. A null classifier, an unknown
     * classifier kind or an unresolvable class throws rather than returning null.
     */
    fun computeClassifierType(javaType: ih.q_2, attributes: qh.a_2, previous: f0_2?): f0_2? {
        val usage = attributes.a
        val flexibility = attributes.b
        val forAnnotationParameter = attributes.c
        val context = primary as zd.j_2
        val components = context.n as oh.a_2
        var annotations: dh.h_2? = previous?.annotations
        if (annotations == null) {
            annotations = oh.b_2(context, javaType, false)
        }
        val classifier = javaType.b
        if (classifier == null) {
            throw UnsupportedOperationException("Type not found: " + javaType.a)
        }
        val typeConstructor: l0_2?
        if (classifier is ih.o) {
            val fqName = classifier.j0()
            var descriptor: ch.e_2?
            if (forAnnotationParameter && fqName == qh.b_2.a) {
                val reflectionTypes = components.i
                val property = zg.k_2.d[1]
                val className = ai.e_2.e(dj.r_2.i0(property.name))
                val found = ((reflectionTypes.b as zf.i_2<*>).value as ki.n_2).e(className, kh.b_2.FROM_REFLECTION)
                descriptor = found as? ch.e_2
                if (descriptor == null) {
                    descriptor = reflectionTypes.a.s(ai.a_2(zg.m_2.h, className), a8.b0_2.W(1))
                }
            } else {
                descriptor = bh.e_2.c(fqName, components.h.p)
                if (descriptor != null) {
                    val mutableToReadOnly = bh.d_2.k
                    if (mutableToReadOnly.containsKey(di.d_2.g(descriptor))) {
                        // For a class found in bh.d_2.k, flexibility 3 or usage 1 always converts
                        // it with bh.e_2.a. Otherwise it is converted only when the last type
                        // argument is a bounded wildcard whose first upper bound is Object, and
                        // the matching parameter's variance is neither 0 nor 3.
                        if (flexibility != 3 && usage != 1) {
                            val lastArgument = ag.r_2.Z0(javaType.c()) as rh.d_2?
                            val wildcard = lastArgument as? ih.d0_2
                            if (wildcard != null && wildcard.c() != null) {
                                val upperBounds = wildcard.a.upperBounds
                                if (ag.n_2.p0(upperBounds) == Any::class.java) {
                                    val readOnlyName = mutableToReadOnly.get(di.d_2.g(descriptor)) as ai.b_2?
                                        ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
                                    val parameters = hi.d_2.f(descriptor).i(readOnlyName).q().parameters
                                    val lastParameter = ag.r_2.Z0(parameters) as m0_2?
                                    val variance = lastParameter?.E() ?: 0
                                    if (variance != 0 && variance != 3) {
                                        descriptor = bh.e_2.a(descriptor)
                                    }
                                }
                            }
                        } else {
                            descriptor = bh.e_2.a(descriptor)
                        }
                    }
                }
            }
            // When neither lookup finds the class, components.f.m must hold a resolver; otherwise
            // this throws UninitializedPropertyAccessException.
            if (descriptor == null) {
                val resolver = components.f.m as a2.c_2?
                    ?: throw UninitializedPropertyAccessException("lateinit property resolver has not been initialized")
                descriptor = resolver.A(classifier)
            }
            typeConstructor = descriptor?.q()
            if (typeConstructor == null) {
                throw UnsupportedOperationException("Type not found: " + javaType.a)
            }
        } else {
            if (classifier !is ih.b0_2) {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
            typeConstructor = (secondary as oh.e_2).b(classifier)?.q()
        }
        if (typeConstructor == null) {
            return null
        }
        // For example, flexibility 3 gives false, as does an annotation parameter or usage 1; any
        // other combination gives true.
        val nullable = !(flexibility == 3 || forAnnotationParameter || usage == 1)
        // When transformType passes the lower bound as previous, a matching non-raw constructor
        // reuses it through u0_3(true) instead of rebuilding the arguments.
        if (previous != null && previous.n0() == typeConstructor && !javaType.d() && nullable) {
            return previous.u0_3(true)
        }
        val raw = javaType.d()
        val treatAsRaw: Boolean
        if (!raw) {
            // A reference with no written arguments to a class that declares parameters is handled
            // as raw. For example, zero arguments against one parameter gives true.
            treatAsRaw = if (javaType.c().isEmpty()) typeConstructor.parameters.isNotEmpty() else false
        } else {
            treatAsRaw = true
        }
        val parameters = typeConstructor.parameters
        val arguments: List<*>
        if (treatAsRaw) {
            val projections = ArrayList<n0_2>(ag.t_2.s0(parameters, 10))
            for (parameter in parameters as List<m0_2>) {
                val erasedUpperBound = ri.d0_2(components.a, v3_2(parameter, attributes, typeConstructor, 13))
                // A type that is really raw keeps the given attributes; one that is raw only
                // because no arguments were written uses attributes.a(1).
                projections.add(qh.c_2.g(parameter, if (raw) attributes else attributes.a(1), erasedUpperBound))
            }
            arguments = ag.r_2.t1(projections)
        } else if (parameters.size == javaType.c().size) {
            val indexedArguments = ag.r_2.y1(javaType.c())
            val projections = ArrayList<n0_2>(ag.t_2.s0(indexedArguments, 10))
            val iterator = indexedArguments.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as c0_2
                val index = entry.a
                val argument = entry.b as rh.d_2?
                val parameter = parameters[index] as m0_2
                val argumentAttributes = qh.b_2.c(2, false, null, 3)
                val projection: n0_2
                if (argument is ih.d0_2) {
                    val bound = argument.c()
                    val upperBounds = argument.a.upperBounds
                    // Variance is 3 when the wildcard's first upper bound is not Object, and 2
                    // otherwise. The bound is projected only when the parameter's E() is 1 or
                    // equals that variance; otherwise qh.b_2.b builds the projection.
                    val variance = if (ag.n_2.p0(upperBounds) != Any::class.java) 3 else 2
                    projection = if (bound != null && (parameter.E() == 1 || variance == parameter.E())) {
                        h2.c_2.K(transformType(bound, qh.b_2.c(2, false, null, 3)), variance, parameter)
                    } else {
                        qh.b_2.b(parameter, argumentAttributes)
                    }
                } else {
                    projection = o0_2(1, transformType(argument, argumentAttributes))
                }
                projections.add(projection)
            }
            arguments = ag.r_2.t1(projections)
        } else {
            // When the counts differ, each parameter gets an error type named after it.
            val projections = ArrayList<n0_2>(ag.t_2.s0(parameters, 10))
            for (parameter in parameters) {
                projections.add(o0_2(1, ri.u_2.c((parameter as m0_2).name.b())))
            }
            arguments = ag.r_2.t1(projections)
        }
        return ri.d_2.n(annotations, arguments, typeConstructor, nullable)
    }

    fun consumeUserData(timeUs: Long, data: h5.q_2) {
        // Reads three values only when data.a() is at least 9, and passes the data to z5.b_2.e
        // only when all three match the fixed constants. Otherwise the values read are discarded.
        if (data.a() >= 9) {
            val startCode = data.g()
            val identifier = data.g()
            val userDataType = data.t()
            if (startCode == 434 && identifier == 1195456820 && userDataType == 3) {
                z5.b_2.e(timeUs, data, secondary as Array<z5.d0_2?>)
            }
        }
    }

    fun hasFlag(flag: Int): Boolean {
        // Flags that were never set read as false, the SparseBooleanArray default.
        return (primary as e5.n_2).a.get(flag)
    }

    fun createTracks(extractorOutput: z5.o, idGenerator: g0_2) {
        // Fills outputs[i] for formats[i] in index order, asking the generator for an id before
        // each track. A format whose MIME type is neither CEA-608 nor CEA-708 passes false to
        // h5.a_2.c.
        val outputs = secondary as Array<z5.d0_2?>
        for (i in outputs.indices) {
            idGenerator.a()
            idGenerator.b()
            val output = extractorOutput.q(idGenerator.d, 3)
            val format = (primary as List<*>)[i] as e5.p_2
            val mimeType = format.m
            val valid = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            h5.a_2.c("Invalid closed caption MIME type provided: $mimeType", valid)
            val builder = e5.o()
            idGenerator.b()
            builder.a = idGenerator.e
            builder.l = e5.f0_2.k(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.E = format.F
            builder.o = format.p
            output.c(e5.p_2(builder))
            outputs[i] = output
        }
    }

    override fun g(): j5.h_2 {
        // Only meaningful for kind 6, whose constructor stores the client in secondary and the
        // j8.h_2 in primary.
        return k5.a_2(secondary as zj.d_2, primary as j8.h_2)
    }

    fun loadBackendFactory(name: String): CctBackendFactory? {
        // The service metadata is read only on the first call, since the map is cached in
        // secondary, even when it is empty. Flag 128 is PackageManager.GET_META_DATA.
        if (secondary == null) {
            val context = primary as Context
            val metadata: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            val backends: Map<String, String>
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                // Maps each backend name to the factory class named by its "backend:" key
                val mapping = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            // Trimming strips whitespace and control characters. For example, key
                            // "backend:x.Factory" with value " a, ,b" maps "a" and "b" to
                            // "x.Factory" and skips the blank part. When two keys list the same
                            // name, the one iterated last wins.
                            val backendName = part.trim { it <= ' ' }
                            if (backendName.isNotEmpty()) {
                                mapping[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends = mapping
            }
            secondary = backends
        }
        // An unknown name returns null before any class loading.
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        try {
            // Needs a no-argument constructor. A class that is not a CctBackendFactory subclass
            // makes asSubclass throw ClassCastException, which is not among the caught types.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    // Returns the codeword of the row, else the closest one up to four rows away
    fun findNearestCodeword(imageRow: Int): a7.a_2? {
        // Searches outward from the row's slot, checking the earlier slot before the later one at
        // each distance and skipping indices outside the array. For example, with h=10 and an
        // empty row 12, it checks indices 1, 3, 0, 4 and so on, up to 4 slots away.
        val codewords = secondary as Array<a7.a_2?>
        val codeword = codewords[rowToIndex(imageRow)]
        if (codeword != null) {
            return codeword
        }
        for (distance in 1 until 5) {
            val before = rowToIndex(imageRow) - distance
            if (before >= 0) {
                val nearby = codewords[before]
                if (nearby != null) {
                    return nearby
                }
            }
            val after = rowToIndex(imageRow) + distance
            if (after < codewords.size) {
                val nearby = codewords[after]
                if (nearby != null) {
                    return nearby
                }
            }
        }
        return null
    }

    fun inputMethodManager(): InputMethodManager {
        // Only for kind 0, whose constructor stores the wrapper in secondary.
        return (secondary as zf.i_2<*>).value as InputMethodManager
    }

    fun rowToIndex(imageRow: Int): Int {
        // Rows outside h..i give a negative or too-large index; findNearestCodeword indexes its
        // first slot directly and would then throw.
        return imageRow - (primary as ld.b_2).h
    }

    @Synchronized
    fun setCurrentValue(value: String?) {
        val owner = secondary as zd.f_2
        val listeners = (owner.a_3 as AtomicReference<*>).get() as tf.b_2
        val current = primary as AtomicReference<pf.d_2?>
        if (value == null) {
            val previous = current.get()
            val source = owner.g as rf.c_2?
            var next: pf.d_2? = null
            if (source != null) {
                next = source.b(null)
            }
            if (next == previous) {
                return
            }
            current.set(next)
            if (previous != null) {
                listeners.a(previous)
            }
            if (next != null) {
                listeners.b(next)
            }
        } else {
            val next = pf.d_2(value)
            current.set(next)
            listeners.b(next)
        }
    }

    fun createOptions(request: z8.i_2, size: a9.h_2): z8.m_2 {
        var config = request.f
        // Because && binds tighter than ||, ARGB_8888 is chosen either when request.h is non-empty
        // and the config is not in e9.g_2.a, or when e9.a_2.f(config) holds and either request.m
        // is false or the size check in secondary fails.
        if (!request.h.isEmpty() && !ag.n_2.Y(e9.g_2.a, config) ||
            e9.a_2.f(config) && (e9.a_2.f(config) && !request.m || !(secondary as e9.j_2).a(size))
        ) {
            config = Bitmap.Config.ARGB_8888
        }
        val undefined = a9.b_2.b
        // The request's scale is used only when both dimensions are defined; otherwise FIT is
        // used.
        val scale = if (!size.a.equals(undefined) && !size.b.equals(undefined)) request.y else a9.g_2.FIT
        val allowRgb565 = request.n && request.h.isEmpty() && config != Bitmap.Config.ALPHA_8
        return z8.m_2(
            request.a, config, null, size, scale, e9.f_2.a(request), allowRgb565, request.o, request.e,
            request.j, request.k, request.z, request.p, request.q, request.r
        )
    }

    fun popInfo(holder: s0_2, flag: Int): c2_2? {
        // The bit for flag is cleared before the flag is checked, so a set flag other than 4 or 8
        // is cleared and then throws; a missing record or unset bit returns null instead. Flag 4
        // returns b and flag 8 returns c. Once neither bit of 0xc remains, the record is removed,
        // cleared and returned to the pool. For example, flags 12 popped with 8 leave 4 and keep
        // the record, and a later pop with 4 recycles it.
        val records = primary as h0_2<s0_2, b1_2>
        val index = records.c(holder)
        if (index >= 0) {
            val record: b1_2? = records.h(index)
            if (record != null) {
                val flags = record.a
                if ((flags and flag) != 0) {
                    val remaining = flags and flag.inv()
                    record.a = remaining
                    val info: c2_2?
                    if (flag == 4) {
                        info = record.b
                    } else {
                        if (flag != 8) {
                            throw IllegalArgumentException("Must provide flag PRE or POST")
                        }
                        info = record.c
                    }
                    if ((remaining and 0xc) == 0) {
                        records.f(index)
                        record.a = 0
                        record.b = null
                        record.c = null
                        b1_2.d.m(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    fun clearDisappearedFlag(holder: s0_2) {
        // A holder with no record is ignored. Only bit 1 is cleared.
        val record: b1_2 = (primary as h0_2<s0_2, b1_2>).get(holder) ?: return
        record.a = record.a and 1.inv()
    }

    fun removeHolder(holder: s0_2) {
        val changedHolders = secondary as y.m_2<*>
        // Scans from the end and marks only the last slot holding this exact reference. The slot
        // is changed and m set only if the slot is not already y.n_2.a.
        var index = changedHolders.i() - 1
        while (index >= 0) {
            if (holder !== changedHolders.j(index)) {
                index--
                continue
            }
            val values = changedHolders.o
            val deleted = y.n_2.a
            if (values[index] !== deleted) {
                values[index] = deleted
                changedHolders.m = true
            }
            break
        }
        // The removed record is cleared before it goes back to the pool, so reused records start
        // with no flags and no info.
        val record: b1_2? = (primary as h0_2<s0_2, b1_2>).remove(holder)
        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            b1_2.d.m(record)
        }
    }

    fun enqueueWork(workSpecId: b8.n_2, reason: Int) {
        (secondary as m8.a_2).a(k8.n_2(primary as b8.h_2, workSpecId, false, reason))
    }

    fun transformArrayType(arrayType: ih.h_2, attributes: qh.a_2, isVararg: Boolean): x0 {
        // A primitive component other than void gives that primitive array type with the array's
        // annotations merged in. Any other component, including void, is transformed recursively.
        val context = primary as zd.j_2
        val components = context.n as oh.a_2
        val forAnnotationParameter = attributes.c
        val componentType = arrayType.b
        val primitiveComponent = componentType as? z_2
        val primitiveType: zg.j_2? =
            if (primitiveComponent != null && primitiveComponent.a != Void.TYPE) {
                ii.b_2.b(primitiveComponent.a.name).d()
            } else {
                null
            }
        val annotations = oh.b_2(context, arrayType, true)
        if (primitiveType != null) {
            val arrayKotlinType = components.h.p.o(primitiveType)
            val merged = ag.r_2.d1(annotations, arrayKotlinType.annotations)
            // An empty merge falls back to dh.g_2.a.
            val annotatedType = arrayKotlinType.v0_3(if (merged.isEmpty()) dh.g_2.a else dh.i_2(merged, 0))
            if (forAnnotationParameter) {
                return annotatedType
            }
            return ri.d_2.i(annotatedType, annotatedType.u0_3(true))
        }
        val componentKotlinType = transformType(componentType, qh.b_2.c(2, forAnnotationParameter, null, 2))
        if (forAnnotationParameter) {
            // For annotation parameters, a vararg uses variance 3 and a plain array uses 1.
            // Elsewhere the result is a flexible range, from the variance-1 array to the nullable
            // variance-3 array.
            val variance = if (isVararg) 3 else 1
            return components.h.p.g(variance, componentKotlinType, annotations)
        }
        return ri.d_2.i(
            components.h.p.g(1, componentKotlinType, annotations),
            components.h.p.g(3, componentKotlinType, annotations).u0_3(true)
        )
    }

    override fun toString(): String {
        // For kind 7 it prints one line per slot. The left number counts slots from 0 rather than
        // image rows, followed by the codeword's f and e in 3-wide columns, or blanks when the
        // slot is empty. For example, f=12 and e=34 print "  0:  12| 34". Other kinds use the
        // default text.
        when (kind) {
            7 -> {
                Formatter().use { formatter ->
                    val codewords = secondary as Array<a7.a_2?>
                    var row = 0
                    for (codeword in codewords) {
                        if (codeword == null) {
                            formatter.format("%3d:    |   %n", row)
                            row++
                        } else {
                            formatter.format("%3d: %3d|%3d%n", row, codeword.f, codeword.e)
                            row++
                        }
                    }
                    return formatter.toString()
                }
            }
            else -> return super.toString()
        }
    }

    fun transformType(javaType: rh.d_2?, attributes: qh.a_2): ri.b0_2 {
        // Dispatches on the Java type. A primitive becomes its primitive type and void becomes
        // u(). A class type goes to computeClassifierType. An array goes to transformArrayType. A
        // wildcard becomes its bound's type, or m() when it has no bound. null also becomes m(),
        // and any other type throws.
        val components = (primary as zd.j_2).n as oh.a_2
        if (javaType is z_2) {
            val javaClass = javaType.a
            var primitiveType: zg.j_2? = null
            if (javaClass != Void.TYPE) {
                primitiveType = ii.b_2.b(javaClass.name).d()
            }
            return if (primitiveType != null) components.h.p.q(primitiveType) else components.h.p.u()
        }
        if (javaType is ih.q_2) {
            val flexible = !attributes.c && attributes.a != 1
            val type = javaType.a
            val raw = javaType.d()
            // Non-raw types that are not flexible resolve once. Otherwise the lower bound uses
            // a(3) and the upper uses a(2) with the lower passed as previous, and raw pairs are
            // built with qh.e_2 instead of ri.d_2.i.
            if (!raw && !flexible) {
                val simple = computeClassifierType(javaType, attributes, null)
                return simple ?: ri.u_2.c("Unresolved java class " + type.toString())
            }
            val lower = computeClassifierType(javaType, attributes.a(3), null)
                ?: return ri.u_2.c("Unresolved java class " + type.toString())
            val upper = computeClassifierType(javaType, attributes.a(2), lower)
                ?: return ri.u_2.c("Unresolved java class " + type.toString())
            if (raw) {
                return qh.e_2(lower, upper)
            }
            return ri.d_2.i(lower, upper)
        }
        if (javaType is ih.h_2) {
            return transformArrayType(javaType, attributes, false)
        }
        if (javaType is ih.d0_2) {
            val bound = javaType.c()
            var result: ri.b0_2? = null
            if (bound != null) {
                result = transformType(bound, attributes)
            }
            if (result == null) {
                return components.h.p.m()
            }
            return result
        }
        if (javaType != null) {
            throw UnsupportedOperationException("Unsupported type: $javaType")
        }
        return components.h.p.m()
    }

    fun adjustOptions(options: z8.m_2): z8.m_2 {
        // Returns the same instance unless the config or the network policy changes.
        var config = options.b
        var networkPolicy = options.o
        val hardware = e9.a_2.f(config)
        var changed = true
        val configChanged: Boolean
        // When e9.a_2.f(config) holds and secondary's b() is false, the config falls back to
        // ARGB_8888.
        if (hardware && !(secondary as e9.j_2).b()) {
            config = Bitmap.Config.ARGB_8888
            configChanged = true
        } else {
            configChanged = false
        }
        if (options.o.m) {
            val callbacks = primary as e9.n_2
            // a() is called and q is read while holding the callbacks' lock. When q is false the
            // network policy becomes DISABLED, which forces a copy even if the config stayed the
            // same.
            val online = synchronized(callbacks) {
                callbacks.a()
                callbacks.q
            }
            if (!online) {
                networkPolicy = z8.b_2.DISABLED
            } else {
                changed = configChanged
            }
        } else {
            changed = configChanged
        }
        if (changed) {
            return z8.m_2(
                options.a, config, options.c, options.d, options.e, options.f, options.g, options.h,
                options.i, options.j, options.k, options.l, options.m, options.n, networkPolicy
            )
        }
        return options
    }

    companion object {
        @JvmStatic
        fun updateNodeFlags(layoutNode: d0_2) {
            val layoutState = layoutNode.Y
            if (layoutState.c == 5 && !layoutState.e && !layoutState.d && !layoutNode.h0 && layoutNode.F()) {
                var head: r1.p_2? = layoutNode.W.f as r1.p_2
                // The pass walks the head chain while the running mask p keeps bit 0x100 (256).
                // For each head whose own o_2 has that bit, it walks nodes depth-first and calls s
                // on every p2.p_2 found.
                if ((head.p and 0x100) != 0) {
                    while (head != null) {
                        if ((head.o_2 and 0x100) != 0) {
                            var node: r1.p_2? = head
                            var stack: h1.d_2<r1.p_2>? = null
                            while (node != null) {
                                if (node is p2.p_2) {
                                    node.s(p2.f_2.t(node, 256))
                                } else if ((node.o_2 and 0x100) != 0 && node is p2.n_2) {
                                    var child: r1.p_2? = node.A
                                    var count = 0
                                    while (child != null) {
                                        if ((child.o_2 and 0x100) != 0) {
                                            // A single matching child is followed directly without
                                            // touching the stack, which is created with 16 slots
                                            // only once a second match appears. At that point the
                                            // held node and each further child are pushed.
                                            if (++count == 1) {
                                                node = child
                                            } else {
                                                if (stack == null) {
                                                    stack = h1.d_2(arrayOfNulls<r1.p_2>(16))
                                                }
                                                if (node != null) {
                                                    stack.b(node)
                                                    node = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.r
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // When no single child was followed, the next node comes from the
                                // stack through p2.f_2.f, which ends the inner loop once that
                                // returns null.
                                node = p2.f_2.f(stack)
                            }
                        }
                        if ((head.p and 0x100) == 0) {
                            break
                        }
                        head = head.r
                    }
                }
            }
            layoutNode.g0 = false
            val children = layoutNode.w()
            val size = children.o
            if (size > 0) {
                val content = children.m
                var index = 0
                do {
                    updateNodeFlags(content[index] as d0_2)
                } while (++index < size)
            }
        }

        @JvmStatic
        fun createErrorResult(request: z8.i_2, throwable: Throwable): z8.e_2 {
            // For a z8.l_2 throwable, the drawable is request.B.l, falling back to request.B.k
            // when l is null. Any other throwable uses k directly.
            val drawable: Drawable?
            if (throwable is z8.l_2) {
                val defaults = request.B
                drawable = defaults.l ?: defaults.k
            } else {
                drawable = request.B.k
            }
            return z8.e_2(drawable, request, throwable)
        }
    }
}
