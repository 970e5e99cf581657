/*
 * Casts one shared target field to whatever each method needs and forwards the call, so one class
 * serves many callback, visitor, layout, codec, menu and lock interfaces. A given instance only
 * works for the methods whose cast matches what target holds; a mismatch throws
 * ClassCastException. The kind field is fixed at construction: the kind-only constructor uses it
 * to pick a fresh target, and toString uses it to pick its format. The largest path decodes a QR
 * symbol. decodeWithFallback calls decodeMatrix, which unmasks the grid, reads codewords,
 * de-interleaves and corrects the blocks, then parses segments into text.
 */
package app.codec2;

import android.graphics.drawable.Drawable;
import android.javax.sip.p_2;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.s0_2;

import adjust.SelectionAdjustment;

import bits.BitReader;

import blocks.CodewordBlock;

import cache.CacheEntry;
import cache.CacheKey;
import cache.CacheSnapshot;
import cache.EntryCache;

import callbacks.DrawableCallback;

import checks.BuilderChecks;

import codec.BufferEnqueuer;

import collections.ListUtils;

import common.BitGrid;
import common.CharsetId;
import common.DecodeResult;

import core.BlockSet;
import core.Enums;

import correction.CorrectionError;
import correction.GaloisField;

import crypto.CryptoData;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import delegates.Delegates;

import descriptors.AccessorDeclaration;
import descriptors.ClassDeclaration;
import descriptors.ConstructorDeclaration;
import descriptors.ModuleDeclaration;
import descriptors.PackageFragmentDeclaration;
import descriptors.PropertyDeclaration;
import descriptors.ReceiverDeclaration;
import descriptors.ScriptDeclaration;
import descriptors.SetterDeclaration;
import descriptors.TypeAliasDeclaration;
import descriptors.TypeParameterDeclaration;

import di.ViewComponent;

import errors.ChecksumError;
import errors.FormatError;

import events.EventBatch;

import graph.GraphNode;

import groups.BlockGroup;

import handles.HandleState;

import header.HeaderKind;
import header.HeaderReader;
import header.StringArrayCollector;

import input.LayoutSnapshot;

import internal.ReflectionError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import layout.RemeasureHandle;

import lazy.AnimateScrollScope;
import lazy.NearestRange;

import literals.ClassLiteral;

import masks.DataMasks;

import menu.MenuCallback;
import menu.MenuModel;

import menuview.MenuModeListener;

import names.ClassIdentifier;
import names.Identifier;

import packages.PackageViewDeclaration;

import pager.PageItem;
import pager.PagerLayout;
import pager.PagerPosition;
import pager.PagerScrollState;

import parsing.ParserState;

import pools.ObjectPool;

import qrcode.ErrorLevel;
import qrcode.FormatInfo;
import qrcode.MirrorInfo;
import qrcode.QrVersion;
import qrcode.SegmentMode;
import qrcode.SegmentParser;

import ranges.TextRanges;

import recycler.ChildBoundsCallback;
import recycler.ListLayoutManager;
import recycler.ListLayoutParams;

import reflect.ScopeMembers;

import reflection.DeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import reflection.MutableProperty0;
import reflection.MutableProperty1;
import reflection.MutableProperty2;
import reflection.Property0;
import reflection.Property1;
import reflection.Property2;

import selection.TextSelectionController;

import shapes.OutlinePath;
import shapes.OutlineShape;
import shapes.PathOutline;
import shapes.ShapeOutline;

import snapshot.FloatState;
import snapshot.IntState;

import sync.Lockable;

import tasks.TaskHandle;

import text.longApp;

import toolbar.MenuItemClickListener;

import units.Direction;
import units.ScreenDensity;
import units.TextUnits;
import units.UnitTypes;

import util.ByteCounter;

import versions.BytecodeVersion;

import visiting.DeclarationVisitor;
import visiting.FunctionDeclaration;
import visiting.VisitHooks;

import visitors.AnnotationArgumentVisitor;
import visitors.ArrayArgumentVisitor;

public class ComponentDispatcher implements AnimateScrollScope, ChildBoundsCallback, DrawableCallback, Lockable, OutlineShape, BufferEnqueuer, MenuCallback, MenuItemClickListener, DeclarationVisitor, TaskHandle, ViewWithFragmentComponentBuilder,
        AnnotationArgumentVisitor, VisitHooks {
    /**
     * Set once by every constructor and never changed; only the kind-only constructor and toString
     * branch on it.
     */
    public final int kind;
    /**
     * Every interface method casts this to its own expected type. It is mutable because view
     * replaces it, and it stays null after the (int, boolean) constructor.
     */
    public Object target;

    public ComponentDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Never returns normally. A null node fails requireNonNull, and otherwise throw null raises a
     * NullPointerException. The ByteCounter and map are created and discarded.
     */
    public static EventBatch buildBatch(GraphNode node) {
        new ByteCounter(6, (byte) 0);
        Objects.requireNonNull(node);
        new HashMap<>();
        throw null;
    }

    @Override
    public int getFirstVisibleItemIndex() {
        // Returns the first visible page index the pager state already tracks, without recomputing
        // it.
        return ((PagerScrollState) this.target).firstVisiblePage;
    }

    @Override
    public Object visitAccessor(AccessorDeclaration declaration, Object data) {
        // Accessors are handled as functions, so the result is the FunctionReference that
        // visitFunction builds.
        return visitFunction(declaration, data);
    }

    @Override
    public Object visitScript(ScriptDeclaration declaration, Object data) {
        // Scripts, like modules, package views, receivers, type aliases, classes, package
        // fragments and type parameters, give null here. Only function-like and property visits
        // build references.
        return null;
    }

    /**
     * Does nothing for any kind.
     */
    @Override
    public void release() {
    }

    @Override
    public float calculateDistanceTo(int index) {
        // Uses the measured offset when the page is laid out; otherwise it estimates the distance
        // from page arithmetic.
        PagerScrollState state = (PagerScrollState) this.target;
        Object visible = state.getLayoutInfo().visiblePages;
        int size = ((List) visible).size();
        PageItem page = null;
        // Linear scan of the visible pages; the first page with a matching index wins.
        for (int i = 0; i < size; i++) {
            Object item = ((List) visible).get(i);
            if (((PageItem) item).index == index) {
                page = (PageItem) item;
                break;
            }
        }
        if (page == null) {
            // Off-screen estimate: the whole pages from the current page times the page stride,
            // minus the part of the current page already scrolled. Example: index 5, current page
            // 2, page size 100, spacing 10, offset fraction 0.25 and a size with spacing of 110
            // give 3 * 110 - 0.25 * 110 = 302.5. A target before the current page gives a negative
            // distance.
            float pages = index - state.getCurrentPage();
            int pageSize = state.getPageSize();
            return pages * (((PagerLayout) state.measureResult.getValue()).pageSpacing + pageSize)
                    - ((FloatState) state.scrollPosition.offsetFraction).getFloat() * state.getPageSizeWithSpacing();
        }
        // A visible page's offset from the layout info is returned unchanged.
        return page.offset;
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayoutManager) this.target).getChildAt(index);
    }

    @Override
    public int getFirstVisibleItemScrollOffset() {
        return ((PagerScrollState) this.target).firstVisiblePageOffset;
    }

    @Override
    public int getChildEnd(View view) {
        // The end bound adds the decoration's bottom inset and the bottom margin to the view's
        // bottom. Example: bottom 200, inset 4 and margin 8 give 212.
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return view.getBottom() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public Object visitModule(ModuleDeclaration declaration, Object data) {
        return null;
    }

    @Override
    public Object visitProperty(PropertyDeclaration property, Object data) {
        // Chooses one of six property classes, by mutability and by how many receivers the
        // property has.
        DeclarationContainer container = (DeclarationContainer) this.target;
        // Counts the dispatch and extension receivers, so the value is 0, 1 or 2 and one of the
        // branches below returns.
        int receivers = (property.dispatchReceiver != null ? 1 : 0) + (property.extensionReceiver != null ? 1 : 0);
        if (property.mutable) {
            if (receivers == 0) {
                return new MutableProperty0(container, property);
            }
            if (receivers == 1) {
                return new MutableProperty1(container, property);
            }
            if (receivers == 2) {
                return new MutableProperty2(container, property);
            }
        } else {
            if (receivers == 0) {
                return new Property0(container, property);
            }
            if (receivers == 1) {
                return new Property1(container, property);
            }
            if (receivers == 2) {
                return new Property2(container, property);
            }
        }
        throw new ReflectionError("Unsupported property: " + property);
    }

    public CacheSnapshot getSnapshot() {
        // Looks up the parser's cache by the key of its source.
        ParserState state = (ParserState) this.target;
        EntryCache cache = (EntryCache) state.parsed;
        CacheEntry entry;
        // The cache object itself is the lock. markAccessed(true) and the lookup happen while it
        // is held, so other code that synchronizes on the same cache sees them together.
        synchronized (cache) {
            state.markAccessed(true);
            entry = cache.get(((CacheKey) state.source).key);
        }
        // A missing entry gives null rather than an empty snapshot, so callers must check for
        // null.
        if (entry != null) {
            return new CacheSnapshot(entry);
        }
        return null;
    }

    @Override
    public void onMessage(Identifier name, ClassLiteral literal) {
    }

    /**
     * Decodes one QR symbol from the grid in parser.source and modifies that grid in place,
     * because masked modules are flipped. It throws FormatError for structural problems and
     * ChecksumError when a block cannot be corrected. map is passed only to the byte-segment
     * decoder.
     */
    public DecodeResult decodeMatrix(ParserState parser, Map map) throws FormatError, ChecksumError {
        // Version and format are each read twice. version supplies the block structure and the
        // count-field widths, while readVersion supplies the module layout and codeword total; the
        // two must agree on codeword count further down.
        QrVersion version = parser.readVersion();
        ErrorLevel ecLevel = parser.readFormatInformation().errorLevel;
        FormatInfo formatInfo = parser.readFormatInformation();
        QrVersion readVersion = parser.readVersion();
        // Maps the format's data-mask field through Enums.ordinals(8) to the mask number that
        // DataMasks tests.
        int dataMask = Enums.ordinals(8)[formatInfo.dataMask];
        BitGrid bits = (BitGrid) parser.source;
        int dimension = bits.height;
        // Here i is the row and j the column, so flip takes the column first. Flipping every
        // masked module restores the unmasked data.
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (DataMasks.isMasked(dataMask, i, j)) {
                    bits.flip(j, i);
                }
            }
        }

        // Mark the function patterns so that only data modules are read.
        int blockSize = readVersion.number * 4;
        // The symbol side is 4 * version + 17 modules, so version 1 gives 21 and version 7 gives
        // 45.
        int size = blockSize + 17;
        int totalCodewords = readVersion.totalCodewords;
        BitGrid functionPattern = new BitGrid(size, size);
        // A 9 by 9 square in the top-left corner.
        functionPattern.setRegion(0, 0, 9, 9);
        int finderStart = blockSize + 9;
        // The top-right and bottom-left areas start at size - 8 and are 8 modules along the edge
        // and 9 the other way.
        functionPattern.setRegion(finderStart, 0, 8, 9);
        functionPattern.setRegion(0, finderStart, 9, 8);
        int[] centers = readVersion.alignmentCenters;
        int centerCount = centers.length;
        // Each pair of alignment centers marks a 5 by 5 square that starts two modules before both
        // centers.
        for (int x = 0; x < centerCount; x++) {
            int top = centers[x] - 2;
            for (int y = 0; y < centerCount; y++) {
                // Skips the three center pairs that fall on the corner areas: first with first,
                // first with last, and last with first. Example: with centers {6, 22}, only the
                // pair (22, 22) is marked, as a square at 20, 20.
                if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                    functionPattern.setRegion(centers[y] - 2, top, 5, 5);
                }
            }
        }
        // A vertical strip in column 6 and a horizontal strip in row 6, each blockSize long from
        // position 9. Each ends where the far corner area begins, at size - 8.
        functionPattern.setRegion(6, 9, 1, blockSize);
        functionPattern.setRegion(9, 6, blockSize, 1);
        // From version 7 on, two 3 by 6 areas start at size - 11 beside the top-right and
        // bottom-left corner areas.
        if (readVersion.number > 6) {
            int versionStart = blockSize + 6;
            functionPattern.setRegion(versionStart, 0, 3, 6);
            functionPattern.setRegion(0, versionStart, 6, 3);
        }

        // Read codewords in column pairs from right to left, alternating up and down.
        byte[] codewords = new byte[totalCodewords];
        int column;
        // lastIndex stays at the last row; column moves left by two after each pair.
        int lastIndex = column = dimension - 1;
        int resultOffset = 0;
        int bitsRead = 0;
        int currentByte = 0;
        // Starts at 1, so the rightmost pair is read from the bottom row upward; the XOR with 1
        // reverses the direction after every pair.
        int readingUp = 1;
        for (; column > 0; column -= 2) {
            // Reaching column 6 shifts the pair one column left, and every later pair stays
            // shifted by one.
            if (column == 6) {
                column--;
            }
            for (int step = 0; step < dimension; step++) {
                int row;
                if (readingUp != 0) {
                    row = lastIndex - step;
                } else {
                    row = step;
                }
                // Within a pair, the right column (x = column) is read before the left one.
                for (int col = 0; col < 2; col++) {
                    int x = column - col;
                    // Only modules outside the marked areas carry data, and their bits fill each
                    // codeword from the most significant bit.
                    if (!functionPattern.get(x, row)) {
                        bitsRead++;
                        currentByte <<= 1;
                        if (bits.get(x, row)) {
                            currentByte |= 1;
                        }
                        // After eight bits, the byte is stored and the accumulator is cleared. A
                        // final partial byte of fewer than eight bits is never stored.
                        if (bitsRead == 8) {
                            codewords[resultOffset] = (byte) currentByte;
                            resultOffset++;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= 1;
        }
        // The number of full codewords read must equal the layout's total, otherwise FormatError.
        if (resultOffset != totalCodewords) {
            throw FormatError.instance();
        }
        // This check lies outside the segment try block, so its IllegalArgumentException reaches
        // the caller unchanged.
        if (totalCodewords != version.totalCodewords) {
            throw new IllegalArgumentException();
        }

        // Split the interleaved codewords into their blocks.
        BlockSet blockSet = version.blocks[ecLevel.ordinal()];
        // The entry for the error-correction level lists groups of equal blocks and one
        // error-correction count shared by every block.
        BlockGroup[] groups = (BlockGroup[]) blockSet.groups;
        int ecPerBlock = blockSet.ecPerBlock;
        int totalBlocks = 0;
        for (BlockGroup group : groups) {
            totalBlocks += group.count;
        }
        CodewordBlock[] blocks = new CodewordBlock[totalBlocks];
        int blockCount = 0;
        for (BlockGroup group : groups) {
            int i = 0;
            while (i < group.count) {
                int dataCodewords = group.dataCodewords;
                // Each block holds its data codewords followed by ecPerBlock error-correction
                // codewords.
                byte[] blockBytes = new byte[ecPerBlock + dataCodewords];
                blocks[blockCount] = new CodewordBlock(dataCodewords, blockBytes);
                i++;
                blockCount++;
            }
        }
        // Blocks in later groups may be one codeword longer than the first block.
        int shorterLength = blocks[0].codewords.length;
        int longerStart;
        // The backward scan stops at the last block that has the first block's length, and the
        // increment makes longerStart the first longer block, or totalBlocks when all blocks are
        // equal. Example: lengths 33, 33, 34, 34 stop at index 1, giving 2.
        for (longerStart = totalBlocks - 1; longerStart >= 0 && blocks[longerStart].codewords.length != shorterLength; longerStart--) {}
        longerStart++;
        // The number of data codewords in a shorter block; with 18 error-correction codewords, 33
        // - 18 = 15.
        int dataIndex = shorterLength - ecPerBlock;
        int rawOffset = 0;
        // Data is interleaved one codeword per block per round, so position i of every block is
        // filled before position i + 1.
        for (int i = 0; i < dataIndex; i++) {
            int j = 0;
            while (j < blockCount) {
                blocks[j].codewords[i] = codewords[rawOffset];
                j++;
                rawOffset++;
            }
        }
        int longer = longerStart;
        // Only the longer blocks own one more data codeword, at index dataIndex, and it comes next
        // in the stream.
        while (longer < blockCount) {
            blocks[longer].codewords[dataIndex] = codewords[rawOffset];
            longer++;
            rawOffset++;
        }
        int fnc1InFirstPosition = 0;
        // maxLength is the shorter length, so this loop runs ecPerBlock rounds. In the longer
        // blocks, each error-correction codeword lands one place later. Continuing the example,
        // rounds 15 to 32 write the longer blocks at 16 to 33.
        int maxLength = blocks[0].codewords.length;
        for (; dataIndex < maxLength; dataIndex++) {
            int j = 0;
            while (j < blockCount) {
                int offset = j < longerStart ? dataIndex : dataIndex + 1;
                blocks[j].codewords[offset] = codewords[rawOffset];
                j++;
                rawOffset++;
            }
        }

        // Correct each block and join the data codewords.
        int totalBytes = 0;
        for (int i = 0; i < totalBlocks; i++) {
            totalBytes += blocks[i].dataCount;
        }
        byte[] resultBytes = new byte[totalBytes];
        int errorsCorrected = 0;
        int resultIndex = 0;
        for (int i = 0; i < totalBlocks; i++) {
            CodewordBlock block = blocks[i];
            byte[] blockCodewords = block.codewords;
            int dataCount = block.dataCount;
            int length = blockCodewords.length;
            // The corrector works on unsigned values, so each byte is masked with 0xff; byte -1
            // becomes 255.
            int[] ints = new int[length];
            for (int k = 0; k < length; k++) {
                ints[k] = blockCodewords[k] & 0xff;
            }
            int corrected;
            int index;
            try {
                // The second argument is the error-correction codeword count. The returned number
                // of corrections is added to the total, and a CorrectionError becomes
                // ChecksumError.
                corrected = ((p_2) this.target).r(ints, blockCodewords.length - dataCount);
                index = 0;
            } catch (CorrectionError e) {
                throw ChecksumError.instance();
            }
            // Only the corrected data codewords are copied back and appended; error-correction
            // bytes never reach resultBytes.
            for (; index < dataCount; index++) {
                blockCodewords[index] = (byte) ints[index];
            }
            errorsCorrected += corrected;
            int k = 0;
            while (k < dataCount) {
                resultBytes[resultIndex] = blockCodewords[k];
                k++;
                resultIndex++;
            }
        }

        char[] alphanumericChars = SegmentParser.ALPHANUMERIC_CHARS;
        // Parses the joined data bytes as a run of mode-prefixed segments until a terminator.
        BitReader reader = new BitReader(resultBytes);
        StringBuilder builder = new StringBuilder(50);
        ArrayList list = new ArrayList<>(1);
        // Both stay -1 unless a segment supplies them.
        int symbolSequence = -1;
        int parityData = -1;
        int fnc1InSecondPosition = 0;
        boolean fc1InEffect = false;
        CharsetId currentCharset = null;
        int symbologyModifier = 1;
        try {
            SegmentMode mode;
            do {
                // Fewer than four bits left counts as a terminator, so up to three trailing bits
                // end parsing without error.
                if (reader.available() >= 4) {
                    switch (reader.readBits(4)) {
                        case 0:
                            mode = SegmentMode.TERMINATOR;
                            break;
                        case 1:
                            mode = SegmentMode.NUMERIC;
                            break;
                        case 2:
                            mode = SegmentMode.ALPHANUMERIC;
                            break;
                        case 3:
                            mode = SegmentMode.STRUCTURED_APPEND;
                            break;
                        case 4:
                            mode = SegmentMode.BYTE;
                            break;
                        case 5:
                            mode = SegmentMode.FNC1_FIRST_POSITION;
                            break;
                        case 7:
                            mode = SegmentMode.ECI;
                            break;
                        case 8:
                            mode = SegmentMode.KANJI;
                            break;
                        case 9:
                            mode = SegmentMode.FNC1_SECOND_POSITION;
                            break;
                        case 13:
                            mode = SegmentMode.HANZI;
                            break;
                        // Indicators 6, 10, 11, 12, 14 and 15 throw here and are reported as
                        // FormatError by the catch below.
                        default:
                            throw new IllegalArgumentException();
                    }
                } else {
                    mode = SegmentMode.TERMINATOR;
                }
                // These branches key on the enum's ordinal, not on the four-bit indicator read
                // above.
                switch (mode.ordinal()) {
                    case 0:
                        break;
                    case 3:
                        // Needs 16 bits: two 8-bit fields stored as the sequence and parity
                        // values.
                        if (reader.available() < 16) {
                            throw FormatError.instance();
                        }
                        symbolSequence = reader.readBits(8);
                        parityData = reader.readBits(8);
                        break;
                    case 5: {
                        // Variable-length designator. Top bit 0 gives a 7-bit value, top bits 10
                        // add one byte for 14 bits, and top bits 110 add two bytes for 21 bits;
                        // anything else is a FormatError. Example: 0x1A gives 26, and 0x81 then
                        // 0x02 gives 258.
                        int first = reader.readBits(8);
                        int eci;
                        if ((first & 0x80) == 0) {
                            eci = first & 0x7f;
                        } else if ((first & 0xc0) == 128) {
                            eci = (first & 0x3f) << 8 | reader.readBits(8);
                        } else {
                            if ((first & 0xe0) != 192) {
                                throw FormatError.instance();
                            }
                            eci = (first & 0x1f) << 16 | reader.readBits(16);
                        }
                        // An unknown value is a FormatError. A known value becomes the charset for
                        // later byte segments and for the modifier.
                        currentCharset = CharsetId.fromValue(eci);
                        if (currentCharset == null) {
                            throw FormatError.instance();
                        }
                        break;
                    }
                    case 7:
                        // Sets both the flag passed to alphanumeric decoding and the flag the
                        // modifier reads.
                        fc1InEffect = true;
                        fnc1InFirstPosition = 1;
                        break;
                    case 8:
                        fnc1InSecondPosition = 1;
                        fc1InEffect = true;
                        break;
                    case 9: {
                        // A 4-bit subset and a count are always consumed, but only subset 1 is
                        // decoded; other subsets add no text.
                        int subset = reader.readBits(4);
                        int count = reader.readBits(mode.getCharacterCountBits(version));
                        if (subset == 1) {
                            SegmentParser.decodeHanzi(reader, builder, count);
                        }
                        break;
                    }
                    default: {
                        // The width of the count field depends on the mode and on version.
                        int count = reader.readBits(mode.getCharacterCountBits(version));
                        switch (mode.ordinal()) {
                            case 1:
                                SegmentParser.decodeNumeric(reader, builder, count);
                                break;
                            case 2:
                                SegmentParser.decodeAlphanumeric(reader, builder, count, fc1InEffect);
                                break;
                            case 4:
                                // Byte segments may add entries to list, which becomes the
                                // result's segment list.
                                SegmentParser.decodeByte(reader, builder, count, currentCharset, list, map);
                                break;
                            case 6:
                                SegmentParser.decodeKanji(reader, builder, count);
                                break;
                            default:
                                throw FormatError.instance();
                        }
                        break;
                    }
                }
            } while (mode != SegmentMode.TERMINATOR);
            // With a charset set, the modifier is 4 after a first-position flag, else 6 after a
            // second-position flag, else 2. Without a charset it is 3, 5 or the initial 1. When
            // both flags are set, the first-position value wins.
            if (currentCharset != null) {
                symbologyModifier = fnc1InFirstPosition != 0 ? 4 : fnc1InSecondPosition != 0 ? 6 : 2;
            } else if (fnc1InFirstPosition != 0) {
                symbologyModifier = 3;
            } else if (fnc1InSecondPosition != 0) {
                symbologyModifier = 5;
            }
        } catch (IllegalArgumentException e) {
            throw FormatError.instance();
        }
        String text = builder.toString();
        // An empty list becomes null in the result.
        ArrayList segments = list.isEmpty() ? null : list;
        String level = ecLevel.toString();
        DecodeResult result = new DecodeResult(resultBytes, text, segments, level, symbolSequence, parityData, symbologyModifier);
        // The sum of corrections over all blocks.
        result.errorsCorrected = errorsCorrected;
        return result;
    }

    public DecodeResult decodeWithFallback(BitGrid value, Map map) throws FormatError, ChecksumError {
        // One parser and grid serve both attempts, so the retry sees the grid as the first attempt
        // left it.
        ParserState parser = new ParserState(value);
        FormatError formatError = null;
        ChecksumError checksumError = null;
        try {
            return this.decodeMatrix(parser, map);
        } catch (FormatError e) {
            formatError = e;
        } catch (ChecksumError e) {
            checksumError = e;
        }
        try {
            // Retry with the symbol read as mirrored.
            parser.remask();
            // After remask, the cached version and format are cleared and mirrored is set, so the
            // two reads below rebuild them for the mirrored reading.
            parser.parsedVersion = null;
            parser.parsed = null;
            parser.mirrored = true;
            parser.readVersion();
            parser.readFormatInformation();
            BitGrid bits = (BitGrid) parser.source;
            // Transposes the square grid in place. Each pair above the diagonal whose values
            // differ has both modules flipped, which swaps them.
            for (int x = 0; x < bits.width; x++) {
                for (int y = x + 1; y < bits.height; y++) {
                    if (bits.get(x, y) != bits.get(y, x)) {
                        bits.flip(y, x);
                        bits.flip(x, y);
                    }
                }
            }
            DecodeResult result = this.decodeMatrix(parser, map);
            // A successful retry is tagged with MirrorInfo metadata.
            result.metadata = new MirrorInfo();
            return result;
        } catch (FormatError | ChecksumError e) {
            // The first attempt's FormatError takes precedence, otherwise its ChecksumError is
            // rethrown. The retry's own error is discarded.
            if (formatError != null) {
                throw formatError;
            }
            throw checksumError;
        }
    }

    public void writeByte2(byte b) {
        ((Parcel) this.target).writeByte(b);
    }

    public void writeFloatValue(float f) {
        ((Parcel) this.target).writeFloat(f);
    }

    public void writeVarLong(long value) {
        // Writes a type code byte and then the float value. The code is 0 for type 0, 1 for type
        // 4294967296 (1 << 32) and 2 for type 8589934592 (1 << 33). Any other type also writes
        // code 0, yet is still followed by its float.
        long type = TextUnits.typeOf(value);
        boolean unspecified = UnitTypes.same(type, 0L);
        int code = 0;
        if (!unspecified) {
            if (UnitTypes.same(type, 4294967296L)) {
                code = 1;
            } else if (UnitTypes.same(type, 8589934592L)) {
                code = 2;
            }
        }
        writeByte2((byte) code);
        // The float is written for every type except 0.
        if (!UnitTypes.same(TextUnits.typeOf(value), 0L)) {
            writeFloatValue(TextUnits.rawValue(value));
        }
    }

    /**
     * Does nothing for any kind.
     */
    public void reset() {
    }

    public void updateSelection(LayoutSnapshot layout, long position, boolean isStart, SelectionAdjustment adjustment) {
        // After the selection is updated, the handle shows as a cursor when the resulting range is
        // collapsed, otherwise as a selection.
        TextSelectionController controller = (TextSelectionController) this.target;
        controller.setHandleState(TextRanges.isCollapsed(TextSelectionController.updateSelection(controller, layout, position, isStart, false, adjustment, false))
                ? HandleState.Cursor
                : HandleState.Selection);
    }

    @Override
    public int getItemCount() {
        return ((PagerScrollState) this.target).getPageCount();
    }

    /**
     * Does nothing for any kind.
     */
    @Override
    public void visitEnd() {
    }

    @Override
    public ViewWithFragmentComponent build() {
        // view must be called first; require checks the stored target before a new component is
        // returned.
        BuilderChecks.require(View.class, (View) this.target);
        return new ViewComponent();
    }

    /**
     * MediaCodec takes index, offset, size, time and flags in that order, so the arguments are
     * reordered and the offset is always 0.
     */
    @Override
    public void queueInputBuffer(int index, int size, int flags, long timeUs) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, timeUs, flags);
    }

    /**
     * Same reordering with offset 0; the platform crypto info is taken from crypto.cryptoInfo.
     */
    @Override
    public void queueSecureInputBuffer(int index, CryptoData crypto, long timeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, crypto.cryptoInfo, timeUs, flags);
    }

    @Override
    public ShapeOutline createOutline(long size, Direction direction, ScreenDensity density) {
        // Ignores size, direction and density; the outline always comes from the stored path.
        return new PathOutline((OutlinePath) this.target);
    }

    @Override
    public void visitEnum(Identifier name, ClassIdentifier enumClass, Identifier entry) {
    }

    @Override
    public void flush() {
    }

    @Override
    public Object visitPackageView(PackageViewDeclaration declaration, Object data) {
        return null;
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        // The start bound subtracts the decoration's top inset and the top margin. Example: top
        // 100, inset 4 and margin 8 give 88.
        return view.getTop() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public Object visitReceiver(ReceiverDeclaration declaration, Object data) {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Reads the action menu view's c0 listener and expects it to be a dispatcher whose target
        // is a Toolbar.
        MenuItemClickListener listener = ((ActionMenuView) this.target).c0;
        if (listener != null) {
            // Walks the toolbar's copy-on-write list; the first entry whose a.o(item) returns true
            // stops the walk with true.
            for (s0_2 provider : (CopyOnWriteArrayList<s0_2>) ((Toolbar) ((ComponentDispatcher) listener).target).j0.o_2) {
                if (provider.a.o(item)) {
                    return true;
                }
            }
        }
        // With no listener, or no accepting entry, the item is not handled.
        return false;
    }

    @Override
    public Object visitTypeAlias(TypeAliasDeclaration declaration, Object data) {
        return null;
    }

    @Override
    public Object visitClass(ClassDeclaration declaration, Object data) {
        return null;
    }

    /**
     * Blocks until the ReentrantLock is held; each lock needs a matching unlock on the same
     * thread.
     */
    @Override
    public void lock() {
        ((ReentrantLock) this.target).lock();
    }

    @Override
    public int getLastVisibleItemIndex() {
        // The index of the last entry in the visible pages.
        return ((PageItem) ListUtils.last((List) ((PagerScrollState) this.target).getLayoutInfo().visiblePages)).index;
    }

    @Override
    public Object visitConstructor(ConstructorDeclaration declaration, Object data) {
        return visitFunction(declaration, data);
    }

    @Override
    public int getParentStart() {
        // The top padding is the start bound, paired with getScrollRange as the end bound.
        return ((ListLayoutManager) this.target).getPaddingTop();
    }

    @Override
    public Object visitSetter(SetterDeclaration declaration, Object data) {
        return visitFunction(declaration, data);
    }

    @Override
    public Object visitPackageFragment(PackageFragmentDeclaration declaration, Object data) {
        return null;
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassIdentifier classId, Identifier name) {
        return null;
    }

    @Override
    public void snapToItem(int index) {
        PagerScrollState state = (PagerScrollState) this.target;
        // Evaluates to 0 for any non-zero stride, so the snapped page has no fractional offset.
        float fraction = (float) 0 / state.getPageSizeWithSpacing();
        // Updates the current page, nearest range and offset fraction together, and clears
        // lastKnownKey.
        PagerPosition position = state.scrollPosition;
        ((IntState) position.currentPage).setInt(index);
        ((NearestRange) position.nearestRange).update(index);
        ((FloatState) position.offsetFraction).setFloat(fraction);
        position.lastKnownKey = null;
        // When a remeasure handle exists, the layout is forced to remeasure.
        RemeasureHandle remeasurement = (RemeasureHandle) state.remeasurement.getValue();
        if (remeasurement != null) {
            remeasurement.forceRemeasure();
        }
    }

    @Override
    public void setParameters(Bundle params) {
        ((MediaCodec) this.target).setParameters(params);
    }

    /**
     * Does nothing for any kind.
     */
    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public void setMenuCallback(MenuModel menu) {
        // Notifies only when the action menu view holds a listener in N.
        MenuModeListener listener = ((ActionMenuView) this.target).N;
        if (listener != null) {
            listener.onMenuModeChange(menu);
        }
    }

    @Override
    public String toString() {
        // Only kind 21 has its own text: the scope, then the key set of its member map, read
        // through the first entry of PROPERTIES.
        switch (kind) {
            case 21: {
                ScopeMembers scope = (ScopeMembers) this.target;
                return scope + ": " + ((Map) Delegates.getValue(scope.members, ScopeMembers.PROPERTIES[0])).keySet();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public Object visitTypeParameter(TypeParameterDeclaration declaration, Object data) {
        return null;
    }

    /**
     * Releases one hold; calling it on a thread that does not hold the lock throws
     * IllegalMonitorStateException.
     */
    @Override
    public void unlock() {
        ((ReentrantLock) this.target).unlock();
    }

    @Override
    public void visit(Identifier identifier, Object value) {
        // Fills header fields from annotation arguments matched by name; a value of an unexpected
        // type is ignored.
        HeaderReader reader = (HeaderReader) this.target;
        String name = identifier.asText();
        if ("k".equals(name)) {
            if (value instanceof Integer) {
                Integer id = (Integer) value;
                // An id missing from BY_ID maps to UNKNOWN rather than null.
                HeaderKind headerKind = (HeaderKind) HeaderKind.BY_ID.get(id);
                reader.kind = headerKind == null ? HeaderKind.UNKNOWN : headerKind;
                return;
            }
        } else if ("mv".equals(name)) {
            if (value instanceof int[]) {
                reader.metadataVersion = (int[]) value;
                return;
            }
        } else if ("bv".equals(name)) {
            if (value instanceof int[]) {
                // Wraps the array in a BytecodeVersion, while "mv" stores its array as given.
                reader.bytecodeVersion = new BytecodeVersion((int[]) value);
                return;
            }
        } else if ("xs".equals(name)) {
            if (value instanceof String) {
                reader.extraString = (String) value;
                return;
            }
        } else {
            // Any name other than those checked returns without changing the reader.
            if (!"xi".equals(name)) {
                "pn".equals(name);
                return;
            }
            if (value instanceof Integer) {
                reader.extraInt = (Integer) value;
            }
        }
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
        // Rejects null, then stores the view as target and returns this so build can follow.
        Objects.requireNonNull(view);
        this.target = view;
        return this;
    }

    @Override
    public Object visitFunction(FunctionDeclaration declaration, Object data) {
        // Pairs the declaration with the target container; accessor, constructor and setter visits
        // also end here.
        return new FunctionReference((DeclarationContainer) this.target, declaration);
    }

    @Override
    public ArrayArgumentVisitor properties(Identifier identifier) {
        // "d1" collects into slot 0 and "d2" into slot 1, each collector holding this dispatcher;
        // other names return null.
        String name = identifier.asText();
        if ("d1".equals(name)) {
            return new StringArrayCollector(this, 0);
        }
        if ("d2".equals(name)) {
            return new StringArrayCollector(this, 1);
        }
        return null;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        images.ImageTarget imageTarget = (images.ImageTarget) this.target;
        // A null drawable sets content with null; otherwise the target wraps the drawable first.
        imageTarget.setContent(new images.DrawableContent(drawable != null ? imageTarget.wrap(drawable) : null));
    }

    @Override
    public int getScrollRange() {
        ListLayoutManager manager = (ListLayoutManager) this.target;
        // The end bound is the full height minus the bottom padding.
        return manager.height - manager.getPaddingBottom();
    }

    /**
     * Leaves target null; the flag is not stored.
     */
    public ComponentDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Chooses a fresh target by kind: an Object for 6, the corrector over the QR field that
     * decodeMatrix uses for 8, a pool sized 6 for 23, an empty copy-on-write list for 27, and
     * Defaults.EMPTY for any other kind.
     */
    public ComponentDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.target = new Object();
                return;
            case 8:
                this.target = new p_2(GaloisField.QR_FIELD);
                return;
            case 23:
                this.target = new ObjectPool(6);
                return;
            case 27:
                this.target = new CopyOnWriteArrayList<>();
                return;
            default:
                this.target = Defaults.EMPTY;
                return;
        }
    }

    /**
     * Kind 5, with an atomic boolean that starts at b.
     */
    public ComponentDispatcher(boolean b) {
        this.kind = 5;
        this.target = new AtomicBoolean(b);
    }

    /**
     * Kind 16, with the text view wrapped in longApp.
     */
    public ComponentDispatcher(TextView textView) {
        this.kind = 16;
        this.target = new longApp(textView);
    }
}
