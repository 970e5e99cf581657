/*
 * Bundles many unrelated helpers into one class: each constructor sets a numeric kind and fills
 * two untyped slots, primary and secondary, which most methods cast back to the types they expect.
 * A method works only on an instance built by the matching constructor, because a mismatched slot
 * type fails its cast. Kind 9 holds a polynomial over a ModulusField with the leading coefficient
 * first, and kind 5 holds a table-driven JSON token parser. Other kinds hold a bitmap cache pair,
 * word-boundary helpers, a timestamp seeker over a byte scanner, registries, annotation
 * deserialization, renderer creation and database access. For service components, service() must
 * run before build().
 */
package app.support

import android.app.Service
import android.content.ComponentCallbacks2
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import android.util.SparseIntArray
import androidx.fragment.app.z_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import annotations.AnnotationInfo
import audioproc.AudioStage
import audiorender.AudioRendererImpl
import audiorender.AudioSinkImpl
import audiosink.AudioSinkBuilder
import bitmaps.BitmapSizes
import builtins.BuiltInChecks
import builtins.BuiltInNames
import callbacks.CallbackTask
import capabilities.CapabilitiesProvider
import checks.DescriptorKinds
import codecs.MediaCodecChooser
import common.ProcessorTable
import common.TaskRunnable
import constants.AnnotationConstant
import constants.ArrayConstant
import constants.ByteConstant
import constants.CharConstant
import constants.ClassLiteralConstant
import constants.ConstantValue
import constants.EnumConstant
import constants.ErrorConstant
import constants.IntConstant
import constants.LongConstant
import constants.PrimitiveConstant
import constants.ShortConstant
import constants.StringConstant
import constants.UnsignedConstant
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import datasource.ByteSource
import datasource.ByteSourceFactory
import datasource.ContextByteSource
import descriptorimpl.FunctionInfoBase
import descriptors.ClassInfo
import descriptors.ModuleInfo
import descriptors.SourceInfo
import di.AppComponent
import di.AppServiceComponent
import extractor.SeekableInput
import extractor.TimestampSearchResult
import extractor.TimestampSeeker
import extrarender.ExtraRenderer
import files.FileStore
import fonts.TypefaceResult
import imagecache.WeakCache
import imagerender.ImageDecoders
import imagerender.ImageRendererImpl
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.security.GeneralSecurityException
import java.text.BreakIterator
import jsonparse.Lexer
import jsonparse.ParseContext
import jsonparse.ParserState
import jsonparse.StateTokenKey
import jsonparse.TokenProcessor
import jsontokens.ArrayEndToken
import jsontokens.ArrayStartToken
import jsontokens.ColonToken
import jsontokens.CommaToken
import jsontokens.EndOfInputToken
import jsontokens.ObjectEndToken
import jsontokens.ObjectStartToken
import jsontokens.Token
import jsontokens.ValueToken
import kit.FontCallback
import kit.ModulusField
import layout.NodeTreeSet
import layout.TreeNode
import lookup.MissingClasses
import mediautil.ByteArrays
import mediautil.ByteScanner
import mediautil.Checks
import mediautil.TimeAdjuster
import memcache.BitmapLruCache
import memcache.CacheEntry
import app.cache.CacheKey
import app.cache.CacheValue
import memcache.StrongCache
import metadata.MetadataRendererImpl
import metaproto.AnnotationProto
import metaproto.ValueKind
import metaproto.ValueProto
import names.NameLookup
import pack.PackReader
import persist.Database
import persist.MethodTable
import persist.SqlQuery
import preconditions.Requirements
import predefined.MethodBuilder
import predefined.MethodInfo
import predefined.TypeQualifiers
import primitives.OutputPrimitive
import processing.ProcessorChain
import processing.ProcessorConfig
import protoinfo.NameTable
import protoinfo.ProtoFlags
import psutil.StartCodes
import queues.SlotQueue
import refs.ReferenceList
import registry.ConstructorEntry
import registry.ConstructorKey
import registry.RegistryMaps
import renderers.RendererBase
import renderers.RendererListener
import signatures.MethodSignature
import signatures.SignatureUtils
import stores.SlotStore
import strings.Concat
import textrender.TextRendererImpl
import textsegment.SegmentFinder
import textsegment.WordIterator
import typesystem.ErrorTypes
import typesystem.TypeModel
import videorender.VideoRendererImpl
import wrappers.WrapperEntry

/**
 * Shared holder whose behaviour depends on [kind]; [primary] and [secondary]
 * keep the state used by that kind.
 */
class ValueHolder :
    SegmentFinder, TimestampSeeker, ByteSourceFactory,
    ServiceComponentBuilder, StrongCache
{
	// Selects which role this instance plays; it is set once by a constructor and read by
	// toString, which formats only kind 9 specially.
	@JvmField
	val kind: Int

	// First state slot; its runtime type depends on kind, for example the ModulusField for
	// polynomials, the ProcessorTable for the parser, or the WeakCache for the bitmap cache.
	@JvmField
	var primary: Any? = null

	// Second state slot; for polynomials it is the coefficient IntArray with the leading term
	// first, and for service building it is replaced by service().
	@JvmField
	var secondary: Any? = null

	// Stores both slots without checks, so the caller must pass the types that the methods of that
	// kind cast to.
	constructor(primary: Any?, kind: Int, secondary: Any?) {
		this.kind = kind
		this.primary = primary
		this.secondary = secondary
	}

	fun isZero(): Boolean {
		// Tests only the first, leading coefficient; that is enough because the polynomial
		// constructor strips leading zeros, so a zero polynomial is stored as the single array
		// [0].
		return (secondary as IntArray)[0] == 0
	}

    fun multiplyScalar(scalar: Int): ValueHolder {
		val coefficients = secondary as IntArray
		val modulusGF = primary as ModulusField
        // Multiplying by 0 returns the field's zero, and multiplying by 1 returns this instance
        // itself rather than a copy.
        if (scalar == 0)
        {
            return modulusGF.zero
        }
        if (scalar == 1)
        {
            return this
        }
        // Each coefficient is multiplied in the field on its own; e.g. [2, 5] times 3 gives
        // [multiply(2,3), multiply(5,3)], and the constructor re-trims the result if a leading
        // product is zero.
        val size = coefficients.size
        val product = IntArray(size)
        for (i in 0 until size)
        {
            product[i] = modulusGF.multiply(coefficients[i], scalar)
        }
        return ValueHolder(modulusGF, product)
    }

    fun multiply(other: ValueHolder): ValueHolder {
        val modulusGF = primary as ModulusField
        // Both operands must share an equal field; mixing fields throws IllegalArgumentException
        // before any arithmetic.
        if (!modulusGF.equals(other.primary as ModulusField))
        {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        // A zero operand short-circuits to the field's zero polynomial, so the product array is
        // never sized from a zero operand.
        if (isZero() || other.isZero())
        {
            return modulusGF.zero
        }
		val aCoefficients = secondary as IntArray
        val aLength = aCoefficients.size
		val bCoefficients = other.secondary as IntArray
        val bLength = bCoefficients.size
        // The product's degree is the sum of the degrees, so its length is aLength + bLength - 1;
        // e.g. [1, 2] times [1, 3] fills three slots, [1, 5, 6], when the field gives ordinary
        // results for these values.
        val product = IntArray(aLength + bLength - 1)
        for (i in 0 until aLength)
        {
            val aCoeff = aCoefficients[i]
            for (j in 0 until bLength)
            {
                // Convolution: term i of this and term j of other accumulate into slot i + j
                // through field addition, so sums stay inside the field.
                product[i + j] = modulusGF.add(product[i + j],
                    modulusGF.multiply(aCoeff, bCoefficients[j]))
            }
        }
        return ValueHolder(modulusGF, product)
    }

	fun deliverTypefaceResult(result: TypefaceResult) {
		val handler = secondary as Handler
		val callback = primary as FontCallback
		val resultCode = result.resultCode
		// Result code 0 posts the typeface to the callback on the handler's thread; any other code
		// is posted to the callback through CallbackTask instead.
		if (resultCode == 0) {
			val typeface = result.typeface
			handler.post(TaskRunnable(callback, 18, typeface))
			return
		}
		handler.post(CallbackTask(callback, resultCode, 2))
	}

	fun parse(reader: StringReader): Any
    {
		// Transition table built by the kind 5 constructor, keyed by a StateTokenKey of parser
		// state and token type.
		val rules = primary as ProcessorTable

		val gramphie_parser = Lexer(reader)

		val prelim_processor = ParserState.INIT

		// Parsing starts in ParserState.INIT with the path matcher list from secondary; each
		// processor returns the next context rather than changing a shared one.
		var mach_state: ParseContext = ParseContext(prelim_processor, secondary as List<*>)

		lateinit var next_token: Token

		while (true) {
			// A token pushed back by a processor is used before the lexer is asked for a new one,
			// and the slot is cleared so that token is read only once.
			next_token = gramphie_parser.pushedBack?.also {
				gramphie_parser.pushedBack = null
			} ?: gramphie_parser.nextToken()
			// The line number is copied on every step, so an error reports the line of the failing
			// token.
			mach_state.line = gramphie_parser.line

			val ruleid = StateTokenKey(mach_state.state, next_token.type())
			// A (state, token type) pair with no processor leaves the loop for the error path
			// below; end of input is the only other way out.
			val commandid = rules.processors[ruleid] as ((ParseContext, Token) -> Any?)? ?: break

			// run the processor registered for this state and token
			mach_state = commandid(mach_state, next_token) as ParseContext

			// The result is returned only after the end-of-input processor has run; only
			// ParserState.IN_FINISHED_VALUE accepts that token, so truncated input reaches the
			// error path instead.
			if (next_token is EndOfInputToken) {
				return mach_state.result!!
			}
		}

		// no processor matched: list the tokens the current state accepts
		val expectedTokens = rules.processors.keys
			.filter { (it as StateTokenKey).state == mach_state.state }
			.map { (it as StateTokenKey).tokenType.toString() }

		val expectedTokensString: String
		// A single expected token is used as is; several are joined, with comma separators between
		// entries after the first.
		if (expectedTokens.size != 1) {
			val expectedTokensString_builder = StringBuilder()
			for ((index, token) in expectedTokens.withIndex()) {
				if (index == expectedTokens.size - 1) {
					expectedTokensString_builder.append("")
				} else if (index > 0) {
					expectedTokensString_builder.append(", ")
				}
				expectedTokensString_builder.append(token)
			}
			expectedTokensString = expectedTokensString_builder.toString()
		} else {
			expectedTokensString = expectedTokens[0]
		}

		// The message names the expected tokens, the actual token and its line, plus the state and
		// token that had no processor.
		throw z_2("Expected " + expectedTokensString
			+ ", " + "not '" + next_token + "' at line " + mach_state.line + "\n   (internal error: \"No processor found for: (" + mach_state.state
			+ ", " + next_token + ")\"")
	}

	fun registerConstructor(
		primitiveConstructor: ConstructorEntry
	) {
		val constructors = (primary as HashMap<Any?, Any?>)
		// Entries in the primary map are keyed by the entry's key type paired with
		// OutputPrimitive.
		val classType = ConstructorKey(
			primitiveConstructor.keyType, OutputPrimitive::class.java)
		// Re-registering is allowed only with an equal entry, and equality is checked in both
		// directions, so an asymmetric equals is also rejected. An equal duplicate does nothing; a
		// different one throws GeneralSecurityException.
		if (constructors.containsKey(classType))
		{
			val existing = constructors[classType]!!
			if (existing != primitiveConstructor || primitiveConstructor != existing)
			{
				throw GeneralSecurityException(
					(("Attempt to register non-equal PrimitiveConstructor object for already existing"
							+ " object of type: ")
							+ classType)
				)
			}
			return
		}
		constructors[classType] = primitiveConstructor
	}

	fun registerWrapper(wrapper: WrapperEntry?) {
		val wrappers = (this@ValueHolder.secondary
				as HashMap<Any?, Any?>
				)
		// Null is rejected with NullPointerException before the map is consulted.
		if (wrapper == null)
		{
			throw NullPointerException("wrapper must be non-null")
		}
		// Wrappers are keyed by their input class in the secondary map, apart from the
		// constructors in primary.
		val typeUrl = wrapper.inputClass()
		if (wrappers.containsKey(typeUrl))
		{
			// Already registered. Check that the previously registered
			// wrapper is equal to the one we are setting, so that we
			// are not creating an inconsistent state.
			val existingWrapper = wrappers[typeUrl]!!
			if (existingWrapper != wrapper || wrapper != existingWrapper)
			{
				throw GeneralSecurityException(
					"Attempt to register non-equal PrimitiveWrapper object or input class object"
							+ " for already existing object of type"
							+ typeUrl
				)
			}
			return
		}
		wrappers[typeUrl] = wrapper
	}

	fun createAnnotationArgument(expectedType: TypeModel, value: ValueProto, nameResolver: NameTable): ConstantValue
	{
			// The unsigned flag decides, for BYTE, SHORT, INT and LONG, whether an
			// UnsignedConstant replaces the signed constant.
			val isUnsigned: Boolean = ProtoFlags.UNSIGNED.get(value.flags)

			// The constant class is picked by the proto's value kind; a kind without a branch
			// throws IllegalStateException naming both that kind and the expected type.
			return when (value.type) {
				ValueKind.BYTE -> {
					   // The proto stores integral values as a Long, so narrower kinds truncate;
					   // e.g. a stored 300 read as BYTE becomes 44, and 255 becomes -1.
					   val byteValue: Byte = value.intValue.toInt()
					    .toByte()
					    if (isUnsigned) {
							   UnsignedConstant(byteValue)
					    } else {
							   ByteConstant(byteValue)
					    }
				   }

				ValueKind.CHAR -> {
					   // The character comes from the low 16 bits of the stored integer.
					   val char: Char = value.intValue.toInt().toChar()
					    CharConstant(char)
				   }

				ValueKind.SHORT -> {
					   val shortValue: Short = value.intValue.toInt()
					    .toShort()
					    if (isUnsigned) {
							   UnsignedConstant(shortValue)
					    } else {
							   ShortConstant(shortValue)
					    }
				   }

				ValueKind.INT -> {
					   val intValue: Int = value.intValue.toInt()
					    if (isUnsigned) {
							   UnsignedConstant(intValue)
					    } else {
							   IntConstant(intValue)
					    }
				   }

				ValueKind.LONG -> {
					   val longValue: Long = value.intValue
					    if (isUnsigned) {
							   UnsignedConstant(longValue)
					    } else {
							   LongConstant(longValue)
					    }
				   }

				ValueKind.FLOAT -> {
					   val floatValue: Float = value.floatValue
					    PrimitiveConstant(floatValue)
				   }

				ValueKind.DOUBLE -> {
					   val doubleValue: Double = value.doubleValue
					    PrimitiveConstant(doubleValue)
				   }

				ValueKind.BOOLEAN -> {
                       // Any non-zero stored integer means true.
                       val booleanValue: Boolean = value.intValue != 0L
                       PrimitiveConstant(booleanValue)
                   }

				ValueKind.STRING -> {
					   // Strings are stored as indices into the name table and are resolved here.
					   val disc = nameResolver.getString(
						   value.stringValue
					   )
					    StringConstant(disc)
				   }

				// Class literals and enum entries resolve their ids through NameLookup against the
				// same name table.
				ValueKind.CLASS -> ClassLiteralConstant(NameLookup.classRef(nameResolver, value.classId), value.arrayDimensionCount)
				ValueKind.ENUM -> EnumConstant(NameLookup.classRef(nameResolver, value.classId), NameLookup.name(nameResolver, value.enumValueId))
				// A nested annotation recurses through createAnnotation, which needs this instance
				// to hold a ModuleInfo in primary and MissingClasses in secondary.
				ValueKind.ANNOTATION -> AnnotationConstant(createAnnotation(value.annotation, nameResolver))
				ValueKind.ARRAY -> {
					   // Each element is parsed with the built-in any type as its expected type,
					   // and the array constant gets its own type from the lambda returning
					   // expectedType.
					   val elements = value.arrayElementList.map { it ->
						    createAnnotationArgument(
							    (primary as ModuleInfo).builtIns().anyType()
							    , it
							    , nameResolver
						    )
					    }

					    ArrayConstant(elements) { expectedType }
				   }

				else -> throw IllegalStateException(
					"Unsupported annotation argument type: ${value.type} (expected $expectedType)"
				)
			}
		}

    fun subtract(other: ValueHolder): ValueHolder {
        // The fields must match, as in add; subtracting a zero polynomial returns this unchanged.
        if (!(primary as ModulusField).equals(other.primary as ModulusField))
        {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        if (other.isZero())
        {
            return this
        }
		val other_modulus = other.primary as ModulusField
		val otherCoefficients = other.secondary as IntArray
		// Each coefficient of other is negated and the sum is then taken with add, so the
		// constructor trims the result; e.g. 5 becomes 924, and 0 stays 0 because of the final
		// remainder.
		val negative = IntArray(otherCoefficients.size)
        for (i in otherCoefficients.indices)
        {
            // additive inverse modulo 929
            negative[i] = (929 - otherCoefficients[i]) % 929
        }
        return add(ValueHolder(other_modulus, negative))
    }

	fun createMember(parent: names.SimpleName, suffix: String): MissingClasses
    {
		// The member name is the parent's string form with the suffix appended, e.g. parent "foo"
		// and suffix "Bar" give "fooBar"; this instance is passed to MissingClasses together with
		// the signature.
		val name: String = parent.asString() + suffix
		val signature = MethodSignature(name)
		return MissingClasses(this, signature)
	}

	override fun get(key: CacheKey): CacheValue?
    {
		// Only the strong LRU is consulted, so a bitmap that put sent to the weak cache because it
		// was too large is not found here. A hit returns its bitmap and extras; a miss returns
		// null.
		val cached = (secondary as BitmapLruCache).get(key) as CacheEntry?
		if (cached != null)
		{
			return CacheValue(cached.bitmap, cached.extras)
		}
		return null
    }

	override fun nextWordStart(position: Int): Int
    {
		var position = position
		// Steps forward over BreakIterator boundaries until one lands on a non-whitespace
		// character; e.g. in "ab  cd" from 0, boundary 2 is a space, so the search continues to 4.
		val chars = primary as CharSequence
        do
		{
			val wordIterator = secondary as WordIterator
			wordIterator.checkOffset(position)
            position = (wordIterator.breakIterator as BreakIterator).following(position)
            // Reaching BreakIterator.DONE or the text length returns DONE, so no result is
            // reported at the end of the text.
            if (position == BreakIterator.DONE || position == chars.length)
            {
                return BreakIterator.DONE
            }
        } while (Character.isWhitespace(chars[position]))
        return position
    }

	override fun build(): ServiceComponent
    {
		// The Service set by service() is checked with Requirements.checkRequirement before
		// building, so service() must come first; the component is then built from the
		// AppComponent in primary alone.
		Requirements.checkRequirement(
			Service::class.java,
			this.secondary as Service?
		)
		return AppServiceComponent(this.primary as AppComponent)
	}

	override fun previousWordStart(position: Int): Int
	{
		var position = position
		// Steps backward until the character just before the boundary is not whitespace; e.g. in
		// "ab  cd" from 6, boundary 4 follows a space, so the search continues to 2, which follows
		// 'b'. Reaching 0 returns DONE.
		do
		{
			val wordIterator = secondary as WordIterator
			wordIterator.checkOffset(position)
			position = (wordIterator.breakIterator as BreakIterator).preceding(position)
			if (position == BreakIterator.DONE || position == 0)
			{
				return BreakIterator.DONE
			}
		} while (Character.isWhitespace((primary as CharSequence)[position - 1]))
		return position
	}

	override fun previousNonWhitespace(position: Int): Int
    {
		var position = position
		// Steps backward until the character at the boundary itself is not whitespace; e.g. in "ab
		// cd" from 6, boundary 4 holds 'c' and is returned. Only DONE stops the search early, so 0
		// can be a result.
		do
		{
			val wordIterator = secondary as WordIterator
			wordIterator.checkOffset(position)
			position = (wordIterator.breakIterator as BreakIterator).preceding(position)
			if (position == BreakIterator.DONE)
			{
				return BreakIterator.DONE
			}
		} while (Character.isWhitespace((primary as CharSequence)[position]))
		return position
	}

	override fun nextNonWhitespace(position: Int): Int {
		var position = position
		// Steps forward until the character just before the boundary is not whitespace; e.g. in
		// "ab  cd" from 0, boundary 2 follows 'b' and is returned.
		do
		{
			val wordIterator = secondary as WordIterator
			wordIterator.checkOffset(position)
			position = (wordIterator.breakIterator as BreakIterator).following(position)
			if (position == BreakIterator.DONE)
			{
				return BreakIterator.DONE
			}
		} while (Character.isWhitespace((primary as CharSequence)[position - 1]))
		return position
	}

	override fun trimMemory(level: Int)
	{
		val memoryCache = secondary as BitmapLruCache
		// From TRIM_MEMORY_BACKGROUND upward the whole LRU is emptied; from
		// TRIM_MEMORY_RUNNING_LOW up to but excluding TRIM_MEMORY_UI_HIDDEN it is halved. Any
		// other level, including TRIM_MEMORY_UI_HIDDEN itself, leaves it as it is.
		if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
		{
			memoryCache.evictAll()
		}
		else if (level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until
			ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
		{
			// This halves the current size, not the maximum; e.g. a cache of size 800 is trimmed
			// to 400.
			memoryCache.trimToSize(memoryCache.size() / 2)
		}
	}

	override fun createDataSource(): ByteSource
    {
		// Each call asks the upstream factory for a new source and wraps it with the application
		// context stored by the kind 6 constructor.
		return ContextByteSource(primary as Context, (secondary as ByteSourceFactory).createDataSource())
	}

	override fun reset()
	{
		(secondary as ByteScanner).resetData(
			ByteArrays.DEFAULT.size,
			ByteArrays.DEFAULT
		)
	}

	override fun put(key: CacheKey, data: Bitmap, extras: Map<*, *>)
    {
		// The bitmap's allocation size is compared with the LRU's maximum; e.g. with a maximum of
		// 1000, a bitmap of size 1200 goes to the weak cache.
		val bitmapSize = BitmapSizes.allocationSize(data)
		val cache = secondary as BitmapLruCache
		if (bitmapSize <= cache.maxSize())
		{
			cache.put(key, CacheEntry(data, extras, bitmapSize))
		}
		else
		{
			// Any older strong entry for the key is removed first, so get does not return stale
			// data while the new bitmap sits only in the weak cache.
			cache.remove(key)
			(primary as WeakCache).set(key, data, extras, bitmapSize)
		}
	}

	override fun findTimestamp(
		input: SeekableInput,
		timeUs: Long
	): TimestampSearchResult {
		val startPosition: Long = input.getPosition()
		// At most 20000 bytes are searched from the current input position, and fewer when the
		// input ends sooner.
		val limit: Int = Math.min(20000L, input.getLength() - startPosition)
			.toInt()
		val buffer: ByteScanner = secondary as ByteScanner
		buffer.reset(limit)
		input.peekFully(buffer.data, 0, limit)
		// -9223372036854775807L marks that no SCR has been read yet; positions are offsets into
		// the peeked buffer and are added to startPosition when returned.
		var lastScrPosition = -1
		var lastScrTimeUs = -9223372036854775807L
		var lastSmallerScrPosition = -1
		while (buffer.bytesLeft() >= 4) {
			// Advances one byte at a time until the four bytes at the position equal 442, so data
			// before a pack header is stepped over.
			if (StartCodes.peekInt(buffer.position, buffer.data) != 442) {
				buffer.skipBytes(1)
				continue
			}
			// Skip SCR header
			buffer.skipBytes(4)
			val scrTimeUs: Long = PackReader.readScr(buffer)
			// An SCR that reads as the sentinel is left out of the time search, but its pack
			// header is still skipped below.
			if (scrTimeUs != -9223372036854775807L) {
				val nextScrTimeUs: Long = (primary as TimeAdjuster).adjust(scrTimeUs)
				// An SCR past the target returns at once: with code -1 and its own time at
				// startPosition if it is the first SCR, otherwise with code 0 at the last earlier
				// SCR.
				if (nextScrTimeUs > timeUs) {
					if (lastScrTimeUs
						== -9223372036854775807L) {
						return TimestampSearchResult(nextScrTimeUs,
							-1,
							startPosition)
					}
					return TimestampSearchResult(-9223372036854775807L,
						0, startPosition + lastSmallerScrPosition)
				} else if (nextScrTimeUs + 100000L > timeUs) {
					return TimestampSearchResult(-9223372036854775807L,
						0,
						startPosition + buffer.position)
				}
				// Otherwise the SCR is at least 100000 below the target and becomes the candidate
				// for the next comparison.
				lastSmallerScrPosition = buffer.position
				lastScrTimeUs = nextScrTimeUs
			}
			// Skip rest of pack header
			val pesHeaderPosition: Int = buffer.limit
			run packHeader@{
				if (buffer.bytesLeft() < 10) {
					buffer.setPosition(pesHeaderPosition)
					return@packHeader
				}
				// Skips 9 bytes; the low three bits of the next byte give the stuffing length,
				// e.g. 0xFA yields 2.
				buffer.skipBytes(9)
				val packStuffingLength: Int = buffer.readUnsignedByte() and 0x07
				if (buffer.bytesLeft() < packStuffingLength) {
					buffer.setPosition(pesHeaderPosition)
					return@packHeader
				}
				buffer.skipBytes(packStuffingLength)
				if (buffer.bytesLeft() >= 4) {
					// A system header with code 443 is skipped by its 2-byte length when present.
					if (StartCodes.peekInt(buffer.position, buffer.data)
						== 443) {
						buffer.skipBytes(4)
						val systemHeaderLength: Int = buffer.readUnsignedShort()
						if (buffer.bytesLeft() < systemHeaderLength) {
							buffer.setPosition(pesHeaderPosition)
							return@packHeader
						}
						buffer.skipBytes(systemHeaderLength)
					}
					// PES packets are skipped by their 2-byte length, clamped to the buffer limit,
					// until the next 442 or 441 code or bytes that are not a start code prefix.
					while (buffer.bytesLeft() >= 4) {
						val startCodePrefix: Int = StartCodes.peekInt(buffer.position, buffer.data)
						if ((startCodePrefix == 442
									|| startCodePrefix == 441
									|| startCodePrefix.ushr(8) != 0x000001)) {
							break
						}
						// Skip PES packet
						buffer.skipBytes(4)
						if (buffer.bytesLeft() < 2) {
							buffer.setPosition(pesHeaderPosition)
							break
						}
						val pesPacketLength: Int = buffer.readUnsignedShort()
						val seekTarget: Int = Math.min(buffer.limit, buffer.position + pesPacketLength)
						buffer.setPosition(seekTarget)
					}
				} else {
					buffer.setPosition(pesHeaderPosition)
				}
			}
			// Records where scanning stopped after this pack, for the fallback result below.
			lastScrPosition = buffer.position
		}
		// If the buffer ends with every SCR below the target, the latest one is returned with code
		// -2 and the last scan position; with no SCR at all the result is NOT_FOUND.
		return if (lastScrTimeUs
			!= -9223372036854775807L) {
			TimestampSearchResult(lastScrTimeUs,
				-2, startPosition + lastScrPosition)
		} else {
			TimestampSearchResult.NOT_FOUND
		}
	}

    fun add(other: ValueHolder): ValueHolder {
		val modulusGF = primary as ModulusField
        if (!modulusGF.equals(other.primary as ModulusField))
        {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        // A zero operand returns the other operand itself, not a copy.
        if (isZero())
        {
            return other
        }
        if (other.isZero())
        {
            return this
        }

		var smallerCoefficients = secondary as IntArray
		var largerCoefficients = other.secondary as IntArray
        // The arrays are swapped so largerCoefficients is the longer one; both hold the leading
        // term first, so the terms line up at the end.
        if (smallerCoefficients.size > largerCoefficients.size)
        {
            val temp = smallerCoefficients
            smallerCoefficients = largerCoefficients
            largerCoefficients = temp
        }
        val sumDiff = IntArray(largerCoefficients.size)
        val lengthDiff = largerCoefficients.size - smallerCoefficients.size
        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff)

        // e.g. [1, 2, 3] plus [4, 5]: lengthDiff is 1, slot 0 copies 1, and slots 1 and 2
        // field-add 2 with 4 and 3 with 5.
        for (i in lengthDiff until largerCoefficients.size)
        {
            sumDiff[i] = modulusGF.add(smallerCoefficients[i - lengthDiff],
                largerCoefficients[i])
        }

        // The constructor trims leading zeros, so leading terms that cancel lower the degree.
        return ValueHolder(modulusGF, sumDiff)
    }

	fun applyRules(source: TreeNode, isPrivateApi: Boolean) {
		// A private source goes into both sets; a public one goes only into secondary, and is
		// skipped when primary already holds it.
		if (isPrivateApi) {
			(primary as SetHolder).add(source)
			(secondary as SetHolder).add(source)
		} else {
			if (((primary as SetHolder).nodes as NodeTreeSet).contains(source)) return
			(secondary as SetHolder).add(source)
		}
	}

	// A node in primary passes every query; a node only in secondary passes only when isPrivateApi
	// is false.
	fun isAllowed(element: TreeNode, isPrivateApi: Boolean): Boolean =
		((primary as SetHolder).nodes as NodeTreeSet).contains(element) ||
			(!isPrivateApi && ((secondary as SetHolder).nodes as NodeTreeSet).contains(element))

	fun createMarker() {
		val markerName = primary as String
		try {
			val fileLock = secondary as FileStore
			// Creates an empty file named by primary in the store's directory; an existing file is
			// left as it is, and an IOException is logged with the marker name instead of being
			// thrown.
			File(fileLock.directory as File, markerName).createNewFile()
		} catch (e: IOException) {
			Log.e(
				"FirebaseCrashlytics",
				"Error creating marker: $markerName", e
			)
		}
	}

	fun createRenderers(
		eventHandler: Handler,
		videoRendererEventListener: RendererListener,
		audioRendererEventListener: RendererListener,
		textRendererOutput: RendererListener,
		metadataRendererOutput: RendererListener
	): Array<RendererBase> {
		// Renderers are added in a fixed order: video, audio, text, metadata, ExtraRenderer, then
		// image.
		val renderersList: ArrayList<RendererBase> = ArrayList<RendererBase>()
		val codecChooser = secondary as MediaCodecChooser
		val mediaCodecSelector =
			VideoRendererImpl(primary as Context, codecChooser, eventHandler, videoRendererEventListener)
		renderersList.add(mediaCodecSelector)

		val audioCapabilities_builder = AudioSinkBuilder(primary as Context)
		// A sink builder may be built only once; checkState rejects one already marked built, and
		// marking it here blocks reuse.
		Checks.checkState(!audioCapabilities_builder.built)
		audioCapabilities_builder.built = true
		// Defaults are filled only where unset: an empty processor chain and a capabilities
		// provider for the context.
		if (audioCapabilities_builder.processorChain == null) {
			audioCapabilities_builder.processorChain = ProcessorChain(arrayOf<AudioStage>())
		}
		if (audioCapabilities_builder.capabilitiesProvider == null) {
			audioCapabilities_builder.capabilitiesProvider = CapabilitiesProvider(primary as Context, 11)
		}

		val audioCapabilities = AudioSinkImpl(audioCapabilities_builder)
		renderersList.add(
			AudioRendererImpl(
				primary as Context,
				codecChooser,
				eventHandler,
				audioRendererEventListener,
				audioCapabilities
			)
		)
		// The text and metadata renderers use the event handler's looper.
		renderersList.add(TextRendererImpl(textRendererOutput, eventHandler.looper))
		renderersList.add(MetadataRendererImpl(metadataRendererOutput, eventHandler.looper))
		renderersList.add(ExtraRenderer())
		renderersList.add(ImageRendererImpl(ImageDecoders.DEFAULT))

		return renderersList.toTypedArray()
	}

	fun createAnnotation(proto: AnnotationProto, nameResolver: NameTable): AnnotationInfo
    {
		val annotationClassId = NameLookup.classRef(nameResolver, proto.classId)
        // The annotation class is looked up through the module in primary and the MissingClasses
        // in secondary, as set by the kind 11 constructor.
        val function = SupportFunctions.findClass(primary as ModuleInfo, annotationClassId, secondary as MissingClasses)

        // Arguments are read only when the proto has some, the found class is not an error type
        // and DescriptorKinds.isOfKind(function, 5) holds; otherwise the map is empty.
        val annotationArgs: Map<*, *> =
                if (proto.argumentList.size != 0 && !ErrorTypes.isError(function) && DescriptorKinds.isOfKind(function, 5))
                {
                    // Parameters of the first constructor are indexed by name; a proto argument
                    // that names no parameter is dropped by mapNotNull.
                    val annotationConstructor = function.constructors().firstOrNull()
                    if (annotationConstructor != null)
                    {
                        val parameterByName = (annotationConstructor as FunctionInfoBase).valueParameters()
                            .associateBy { it.name }

                        proto.argumentList.mapNotNull { thisProto ->
                            val classProperty = parameterByName[NameLookup.name(nameResolver, thisProto.nameId)]
                            if (classProperty == null)
                            {
                                null
                            }
                            else
                            {
                                val argumentName = NameLookup.name(nameResolver, thisProto.nameId)
                                val type = classProperty.type
                                val argumentValue = thisProto.value
                                // A value whose type does not match the parameter becomes an
                                // ErrorConstant naming both types, so one bad argument does not
                                // drop the whole annotation.
                                val constant = createAnnotationArgument(type, argumentValue, nameResolver)
                                    .takeIf { matchesExpectedType(it, type, argumentValue) }
                                    ?: ErrorConstant("Unexpected argument value: actual type " + argumentValue.type + " != expected type " + type)
                                argumentName to constant
                            }
                        }.toMap()
                    }
                    else
                    {
                        emptyMap<Any, Any>()
                    }
                }
                else
                {
                    emptyMap<Any, Any>()
                }

		// The annotation carries no source and takes the class's default type.
		val annotationSource = SourceInfo.NONE

		val annotationType = function.defaultType()

        return AnnotationInfo(annotationType, annotationArgs, annotationSource)
    }

	fun matchesExpectedType(expectedValue: ConstantValue, expectedType: TypeModel, protoValue: ValueProto): Boolean
    {
        val typeTable = primary as ModuleInfo

        // Kinds other than CLASS and ARRAY compare the constant's type in the module with
        // expectedType by equality.
        val inferredType: Boolean = when (protoValue.type) {
            ValueKind.CLASS -> {
                // A class literal matches when the expected type has no class declaration or is
                // the built-in class type.
                val type = expectedType.typeConstructor().declaration() as? ClassInfo

                type == null || BuiltInChecks.isClass(type, BuiltInNames.CLASS_TYPE)
            }
            ValueKind.ARRAY -> {
                // The array sizes must agree or check throws IllegalStateException; each element
                // is then matched against the built-in element type of expectedType, recursing
                // into nested arrays, and all must match.
                check(expectedValue is ArrayConstant && (expectedValue.value as List<*>).size == protoValue.arrayElementList.size) {
                    "Deserialized ArrayValue should have the same number of " +
                            "elements as the original array value: " +
                            expectedValue
                }

                val elementType = typeTable.builtIns().arrayElementType(expectedType)
                val elements = expectedValue.value as List<*>
                elements.indices.all { index ->
                    val expectedElement = elements[index] as ConstantValue
                    val elementProto: ValueProto = protoValue.arrayElementList[index]

                    matchesExpectedType(expectedElement, elementType, elementProto)
                }
            }
            else -> expectedValue.getType(typeTable) == expectedType
        }
        return inferredType
    }

    /**
     * @return evaluation of this polynomial at a given point
     */
    fun evaluate(i: Int): Int
    {
        val modulusGF = primary as ModulusField
		val coef = secondary as IntArray
        // At 0 only the constant term counts, read through coefficient(0).
        if (i == 0)
        {
            return coefficient(0)
        }
        if (i == 1)
        { // Just the sum of all coefficients
            var result = 0
            for (j in coef.indices)
            {
                result = modulusGF.add(result, coef[j])
            }
            return result
        }
        // Horner's rule from the leading term; e.g. [2, 3, 1] at 4 gives (2*4 + 3)*4 + 1 = 45 when
        // the field gives ordinary results for these values.
        var result = coef[0]
        for (j in 1 until coef.size)
        {
            result = modulusGF.add(modulusGF.multiply(i, result), coef[j])
        }
        return result
    }

	fun addMethod(sig: String, action: (MethodBuilder) -> Unit) {
		val methods = (secondary as MethodTable).methods
		val builder = MethodBuilder(this, sig)
		// The action fills the builder before its parameters and return type are read.
		action(builder)
		val className = primary as String
		val parameters = builder.parameters
		val parameterDescriptors = parameters.map { it.first as String }
		val returnDescriptor = builder.returnType.first as String
		// The signature is className with sig, the parameter descriptors in parentheses and then
		// the return descriptor; descriptors longer than one character go through Concat.wrap with
		// ';', and single-character ones are used as they are.
		val signature = SignatureUtils.methodSignature(
			className,
			sig + "(" +
				parameterDescriptors.joinToString("") { if (it.length > 1) Concat.wrap(';', "", it) else it } +
				")" +
				(if (returnDescriptor.length > 1) Concat.wrap(';', "", returnDescriptor) else returnDescriptor)
		)
		val returnQualifiers = builder.returnType.second as TypeQualifiers
		val parameterQualifiers = parameters.map { it.second as TypeQualifiers }
		// put replaces any earlier entry for the same signature.
		methods.put(signature, MethodInfo(returnQualifiers, parameterQualifiers))
	}

	override fun service(service: Service): ServiceComponentBuilder
    {
		// Stores the service in secondary and returns this, so build() can be chained after it.
		this.secondary = service
		return this
	}

	fun coefficient(degree: Int): Int {
		val coefficients = secondary as IntArray
		// The leading term comes first, so degree d sits at index size - 1 - d; e.g. [3, 5] gives
		// coefficient(0) = 5 and coefficient(1) = 3. A degree above degree() is outside the array.
		return coefficients[coefficients.size - 1 - degree]
	}

	override fun toString(): String
    {
		when(kind) {
			0 -> {
				return super.toString()
			}
			1 -> {
				return super.toString()
			}
			2 -> {
				return super.toString()
			}
			3 -> {
				return super.toString()
			}
			4 -> {
				return super.toString()
			}
			5 -> {
				return super.toString()
			}
			6 -> {
				return super.toString()
			}
			7 -> {
				return super.toString()
			}
			8 -> {
				return super.toString()
			}
			9 -> {
				// Kind 9 formats the polynomial from the highest degree down and skips zero terms;
				// every other kind uses the default form.
				val result = StringBuilder(8 * degree())
				for (degree in degree() downTo 0)
				{
					var coefficient = coefficient(degree)
					if (coefficient != 0)
					{
						// A negative coefficient prints as a subtraction of its absolute value; a
						// positive one after the first term gets a plus separator.
						if (coefficient < 0)
						{
							result.append(" - ")
							coefficient = -coefficient
						}
						else if (result.length > 0)
						{
							result.append(" + ")
						}
						// A coefficient of 1 is left out except on the constant term, so 1x prints
						// as x.
						if (degree == 0 || coefficient != 1)
						{
							result.append(coefficient)
						}
						if (degree != 0)
						{
							if (degree == 1)
							{
								result.append('x')
							}
							else
							{
								result.append("")
								result.append(degree)
							}
						}
					}
				}
				return result.toString()
			}
			10 -> {
				return super.toString()
			}
			11 -> {
				return super.toString()
			}
			12 -> {
				return super.toString()
			}
			13 -> {
				return super.toString()
			}
			14 -> {
				return super.toString()
			}
			15 -> {
				return super.toString()
			}
			else -> {
				return super.toString()
			}
		}
	}

	fun degree(): Int {
		val coefficients = secondary as IntArray
		// Length minus one, so the trimmed zero polynomial [0] has degree 0.
		return coefficients.size - 1
	}

	fun findLong(key: String): Long? {
		val database = primary as Database
		val sql = "SELECT long_value FROM " +
				"Preference where `key`=?"
		val _statement: SqlQuery = SqlQuery.acquire(1, sql)
		// The key is bound as parameter 1 rather than joined into the SQL text.
		_statement.bindString(1, key)
		// Must be called off the main thread.
		database.assertNotMainThread()
		val _cursorIndexOfLongValue: Cursor = SupportFunctions.query(
			database,
			_statement
		)
		return try {
			val _result: Long?
			_result = if (_cursorIndexOfLongValue.moveToFirst()) {
				if (_cursorIndexOfLongValue.isNull(0)) {
					null
				} else {
					_cursorIndexOfLongValue.getLong(0)
				}
			} else {
				null
			}
			_result
		} finally {
			// The cursor and the statement are released in finally, also when reading throws.
			_cursorIndexOfLongValue.close()
			_statement.release()
		}
	}

	fun insertPreference(prefs: Preference) {
        (primary as Database).assertNotMainThread()
        (primary as Database).beginTransaction()
		// Success is marked only after insert returns, so a throwing insert leaves the transaction
		// unmarked, and endTransaction in finally ends it without committing.
		try {
			(secondary as PreferenceInsertAdapter).insert(prefs)
			(primary as Database).setTransactionSuccessful()
		} finally {
			(primary as Database).endTransaction()
		}
	}

	fun clearAll() {
		(primary as SparseIntArray).clear()
	}

	fun hasNoPaths(): Boolean {
		// Returns true unless both sets are empty, i.e. as soon as either set holds a node.
		return !(((secondary as SetHolder).nodes as NodeTreeSet).isEmpty() &&
			((primary as SetHolder).nodes as NodeTreeSet).isEmpty())
	}

	constructor(pathMatchers: ArrayList<*>) {
		kind = 5
		secondary = pathMatchers
		// Builds the transition table for parse: each register call maps a parser state and token
		// type to a processor, and any pair not registered here is a parse error.
		val table = ProcessorTable(1)
		primary = table
		val valueToken: Token = ValueToken.INSTANCE
		val initState = ParserState.INIT
		// From INIT a document may start with a plain value, an object or an array.
		table.register(initState, valueToken.type(), TokenProcessor.INIT_VALUE)
		val objectStart: Token = ObjectStartToken.INSTANCE
		table.register(initState, objectStart.type(), TokenProcessor.INIT_OBJECT_START)
		val arrayStart: Token = ArrayStartToken.INSTANCE
		table.register(initState, arrayStart.type(), TokenProcessor.INIT_ARRAY_START)
		table.register(ParserState.IN_FINISHED_VALUE, EndOfInputToken.INSTANCE.type(), TokenProcessor.FINISHED_END)
		val comma: Token = CommaToken.INSTANCE
		val inObject = ParserState.IN_OBJECT
		// Inside an object a value token is a key, and PASSED_PAIR_KEY then accepts a colon
		// followed by a value, array or object.
		table.register(inObject, comma.type(), TokenProcessor.OBJECT_COMMA)
		table.register(inObject, valueToken.type(), TokenProcessor.OBJECT_KEY)
		table.register(inObject, ObjectEndToken.INSTANCE.type(), TokenProcessor.OBJECT_END)
		val pairKey = ParserState.PASSED_PAIR_KEY
		table.register(pairKey, ColonToken.INSTANCE.type(), TokenProcessor.PAIR_COLON)
		table.register(pairKey, valueToken.type(), TokenProcessor.PAIR_VALUE)
		table.register(pairKey, arrayStart.type(), TokenProcessor.PAIR_ARRAY_START)
		table.register(pairKey, objectStart.type(), TokenProcessor.PAIR_OBJECT_START)
		val inArray = ParserState.IN_ARRAY
		// Arrays accept commas, values, nested objects, nested arrays and their end token.
		table.register(inArray, comma.type(), TokenProcessor.ARRAY_COMMA)
		table.register(inArray, valueToken.type(), TokenProcessor.ARRAY_VALUE)
		table.register(inArray, ArrayEndToken.INSTANCE.type(), TokenProcessor.ARRAY_END)
		table.register(inArray, objectStart.type(), TokenProcessor.ARRAY_OBJECT_START)
		table.register(inArray, arrayStart.type(), TokenProcessor.ARRAY_ARRAY_START)
	}

	constructor(field: ModulusField, coefficients: IntArray) {
		kind = 9
		// An empty coefficient array is rejected with IllegalArgumentException.
		if (coefficients.size == 0) {
			throw IllegalArgumentException()
		}
		primary = field
		val length = coefficients.size
		var firstNonZero = 1
		// drop leading zero coefficients, keeping a single zero for the zero polynomial
		if (length > 1 && coefficients[0] == 0) {
			// e.g. [0, 0, 3, 5] scans to index 2 and keeps [3, 5], while [0, 0, 0] becomes [0].
			while (firstNonZero < length && coefficients[firstNonZero] == 0) {
				firstNonZero++
			}
			if (firstNonZero == length) {
				secondary = intArrayOf(0)
			} else {
				val size = length - firstNonZero
				val trimmed = IntArray(size)
				secondary = trimmed
				System.arraycopy(coefficients, firstNonZero, trimmed, 0, size)
			}
		} else {
			// Without a leading zero the caller's array is stored itself, not copied, so later
			// writes to that array change this polynomial.
			secondary = coefficients
		}
	}

	constructor(workDatabase: WorkDatabase) {
		// Kind 0: preference storage on the work database, with an insert adapter bound to the
		// same database.
		kind = 0
		primary = workDatabase
		secondary = PreferenceInsertAdapter(workDatabase)
	}

	constructor(module: ModuleInfo, notFoundClasses: MissingClasses) {
		// Kind 11: the module and MissingClasses used by createAnnotation,
		// createAnnotationArgument and matchesExpectedType.
		kind = 11
		primary = module
		secondary = notFoundClasses
	}

	constructor(maps: RegistryMaps) {
		// Kind 7: copies the given maps, so registrations here do not write into the collections
		// held by maps.
		kind = 7
		primary = HashMap(maps.constructors)
		secondary = HashMap(maps.wrappers)
	}

	constructor(maxSize: Int, weakCache: WeakCache) {
		// Kind 18: a bounded LRU in secondary, with the WeakCache in primary taking the bitmaps
		// put rejects; this instance is passed to the LRU when it is created.
		kind = 18
		primary = weakCache
		secondary = BitmapLruCache(maxSize, this)
	}

	constructor(timeAdjuster: TimeAdjuster) {
		// Kind 4: one ByteScanner per instance holds the peeked data for findTimestamp and is
		// reset on each search.
		kind = 4
		primary = timeAdjuster
		secondary = ByteScanner()
	}

	constructor(context: Context, upstreamFactory: ByteSourceFactory) {
		kind = 6
		// Kind 6: keeps the application context rather than the context passed in.
		primary = context.applicationContext
		secondary = upstreamFactory
	}

	constructor(context: Context) {
		kind = 8
		primary = context
		// Kind 8: one codec chooser is created here and shared by the video and audio renderers.
		secondary = MediaCodecChooser(context, '\u0000')
	}

	constructor(kind: Int) {
		this.kind = kind
		// The slots follow the kind: 7 gives empty registry maps, 10 two SparseIntArrays, 12 two
		// SetHolders for applyRules and isAllowed, and 13 a 16-slot ReferenceList with a queue;
		// any other kind gets SlotStore(21) and a SlotQueue.
		when (kind) {
			7 -> {
				primary = HashMap<Any?, Any?>()
				secondary = HashMap<Any?, Any?>()
			}
			10 -> {
				primary = SparseIntArray()
				secondary = SparseIntArray()
			}
			12 -> {
				primary = SetHolder(12)
				secondary = SetHolder(12)
			}
			13 -> {
				primary = ReferenceList(arrayOfNulls<Reference<*>>(16))
				secondary = ReferenceQueue<Any>()
			}
			else -> {
				primary = SlotStore(21)
				secondary = SlotQueue()
			}
		}
	}

	constructor(table: MethodTable, className: String) {
		// Kind 15: addMethod writes into this table under the class name held in primary.
		kind = 15
		secondary = table
		primary = className
	}

	constructor(config: ProcessorConfig, first: HashMap<*, *>, second: HashMap<*, *>) {
		// Kind 16: the config goes in primary and first in secondary.
		kind = 16
		primary = config
		secondary = first
	}

	constructor(appComponent: AppComponent) {
		// Kind 17: secondary stays null until service() sets it, so build() must follow service().
		kind = 17
		primary = appComponent
	}

	companion object
	{
        // Counts groups of at most sizePerGroup items, including a final partial group; e.g. count
        // 7 and size 3 close groups after items 3 and 6, and the one item left makes a third
        // group. A count of 0 gives 0.
        @JvmStatic
        fun countGroups(
            count: Int,
            sizePerGroup: Int
        ): Int
        {
            var result = 0
            var numInGroup = 0

            for(index in 0 until count) {
                numInGroup++
                if (numInGroup == sizePerGroup) {
                    // We've finished this group; start the next one after this item
                    result++
                    numInGroup = 0
                } else if (numInGroup > sizePerGroup) {
                    // The group overflowed; count it and start a new one with this item
                    result++
                    numInGroup = 1
                }
            }

            // Count a final group that could not be completed
            if (numInGroup > 0) {
                result++
            }
            return result
        }
	}
}
