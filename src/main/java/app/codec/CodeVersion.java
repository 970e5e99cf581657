/*
 * Holds a fixed table of 48 code symbol versions and derives each one's total codeword count when
 * it is built. The static block creates every entry once at class load. Each constructor call
 * stores the symbol and data-region dimensions, then sums codewords across the entries of its n0_2
 * argument. Callers read VERSIONS and the public final fields directly, and toString gives the
 * version number.
 */
package app.codec;

import app.jobs.n0_2;

import app.ui.c2_2;

public final class CodeVersion {
    /**
     * Ordered by versionNumber from 1 to 48, so VERSIONS[k] holds version k + 1. Entries 1–24 have
     * equal row and column sizes, growing from 10x10 to 144x144. Entries 25–48 have rows different
     * from columns.
     */
    public static final CodeVersion[] VERSIONS;
    public final int versionNumber;
    public final int symbolSizeRows;
    public final int symbolSizeColumns;
    /**
     * Data-region sizes do not follow from the symbol size: version 10 is 32x32 with 14x14
     * regions, while version 9 is 26x26 with 24x24.
     */
    public final int dataRegionSizeRows;
    public final int dataRegionSizeColumns;
    public final n0_2 ecBlocks;
    /**
     * Computed once in the constructor from ecBlocks and never updated, so it always matches the
     * ecBlocks passed at construction.
     */
    public final int totalCodewords;

    static {
        // Entry 24 is the only one built from two c2_2 values through a different n0_2
        // constructor. Its totalCodewords therefore sums over both entries.
        CodeVersion[] codeVersionArr = {
                new CodeVersion(1, 10, 10, 8, 8, new n0_2(5, new c2_2(1, 3, 2))),
                new CodeVersion(2, 12, 12, 10, 10, new n0_2(7, new c2_2(1, 5, 2))),
                new CodeVersion(3, 14, 14, 12, 12, new n0_2(10, new c2_2(1, 8, 2))),
                new CodeVersion(4, 16, 16, 14, 14, new n0_2(12, new c2_2(1, 12, 2))),
                new CodeVersion(5, 18, 18, 16, 16, new n0_2(14, new c2_2(1, 18, 2))),
                new CodeVersion(6, 20, 20, 18, 18, new n0_2(18, new c2_2(1, 22, 2))),
                new CodeVersion(7, 22, 22, 20, 20, new n0_2(20, new c2_2(1, 30, 2))),
                new CodeVersion(8, 24, 24, 22, 22, new n0_2(24, new c2_2(1, 36, 2))),
                new CodeVersion(9, 26, 26, 24, 24, new n0_2(28, new c2_2(1, 44, 2))),
                new CodeVersion(10, 32, 32, 14, 14, new n0_2(36, new c2_2(1, 62, 2))),
                new CodeVersion(11, 36, 36, 16, 16, new n0_2(42, new c2_2(1, 86, 2))),
                new CodeVersion(12, 40, 40, 18, 18, new n0_2(48, new c2_2(1, 114, 2))),
                new CodeVersion(13, 44, 44, 20, 20, new n0_2(56, new c2_2(1, 144, 2))),
                new CodeVersion(14, 48, 48, 22, 22, new n0_2(68, new c2_2(1, 174, 2))),
                new CodeVersion(15, 52, 52, 24, 24, new n0_2(42, new c2_2(2, 102, 2))),
                new CodeVersion(16, 64, 64, 14, 14, new n0_2(56, new c2_2(2, 140, 2))),
                new CodeVersion(17, 72, 72, 16, 16, new n0_2(36, new c2_2(4, 92, 2))),
                new CodeVersion(18, 80, 80, 18, 18, new n0_2(48, new c2_2(4, 114, 2))),
                new CodeVersion(19, 88, 88, 20, 20, new n0_2(56, new c2_2(4, 144, 2))),
                new CodeVersion(20, 96, 96, 22, 22, new n0_2(68, new c2_2(4, 174, 2))),
                new CodeVersion(21, 104, 104, 24, 24, new n0_2(56, new c2_2(6, 136, 2))),
                new CodeVersion(22, 120, 120, 18, 18, new n0_2(68, new c2_2(6, 175, 2))),
                new CodeVersion(23, 132, 132, 20, 20, new n0_2(62, new c2_2(8, 163, 2))),
                new CodeVersion(24, 144, 144, 22, 22, new n0_2(new c2_2(8, 156, 2), new c2_2(2, 155, 2))),
                new CodeVersion(25, 8, 18, 6, 16, new n0_2(7, new c2_2(1, 5, 2))),
                new CodeVersion(26, 8, 32, 6, 14, new n0_2(11, new c2_2(1, 10, 2))),
                new CodeVersion(27, 12, 26, 10, 24, new n0_2(14, new c2_2(1, 16, 2))),
                new CodeVersion(28, 12, 36, 10, 16, new n0_2(18, new c2_2(1, 22, 2))),
                new CodeVersion(29, 16, 36, 14, 16, new n0_2(24, new c2_2(1, 32, 2))),
                new CodeVersion(30, 16, 48, 14, 22, new n0_2(28, new c2_2(1, 49, 2))),
                new CodeVersion(31, 8, 48, 6, 22, new n0_2(15, new c2_2(1, 18, 2))),
                new CodeVersion(32, 8, 64, 6, 14, new n0_2(18, new c2_2(1, 24, 2))),
                new CodeVersion(33, 8, 80, 6, 18, new n0_2(22, new c2_2(1, 32, 2))),
                new CodeVersion(34, 8, 96, 6, 22, new n0_2(28, new c2_2(1, 38, 2))),
                new CodeVersion(35, 8, 120, 6, 18, new n0_2(32, new c2_2(1, 49, 2))),
                new CodeVersion(36, 8, 144, 6, 22, new n0_2(36, new c2_2(1, 63, 2))),
                new CodeVersion(37, 12, 64, 10, 14, new n0_2(27, new c2_2(1, 43, 2))),
                new CodeVersion(38, 12, 88, 10, 20, new n0_2(36, new c2_2(1, 64, 2))),
                new CodeVersion(39, 16, 64, 14, 14, new n0_2(36, new c2_2(1, 62, 2))),
                new CodeVersion(40, 20, 36, 18, 16, new n0_2(28, new c2_2(1, 44, 2))),
                new CodeVersion(41, 20, 44, 18, 20, new n0_2(34, new c2_2(1, 56, 2))),
                new CodeVersion(42, 20, 64, 18, 14, new n0_2(42, new c2_2(1, 84, 2))),
                new CodeVersion(43, 22, 48, 20, 22, new n0_2(38, new c2_2(1, 72, 2))),
                new CodeVersion(44, 24, 48, 22, 22, new n0_2(41, new c2_2(1, 80, 2))),
                new CodeVersion(45, 24, 64, 22, 14, new n0_2(46, new c2_2(1, 108, 2))),
                new CodeVersion(46, 26, 40, 24, 18, new n0_2(38, new c2_2(1, 70, 2))),
                new CodeVersion(47, 26, 48, 24, 22, new n0_2(42, new c2_2(1, 90, 2))),
                new CodeVersion(48, 26, 64, 24, 14, new n0_2(50, new c2_2(1, 118, 2)))};
        VERSIONS = codeVersionArr;
    }

    /**
     * The dimensions are stored as given, with no check that rows, columns or region sizes are
     * positive or consistent.
     */
    public CodeVersion(int versionNumber, int symbolSizeRows, int symbolSizeColumns, int dataRegionSizeRows, int dataRegionSizeColumns, n0_2 ecBlocks) {
        this.versionNumber = versionNumber;
        this.symbolSizeRows = symbolSizeRows;
        this.symbolSizeColumns = symbolSizeColumns;
        this.dataRegionSizeRows = dataRegionSizeRows;
        this.dataRegionSizeColumns = dataRegionSizeColumns;
        this.ecBlocks = ecBlocks;
        // Total codewords summed over all error-correction blocks
        int total = 0;
        // Read once and added to every entry's c value, because n is shared by all entries in the
        // array.
        int ecCodewords = ecBlocks.n;
        // The cast requires ecBlocks.o to hold a c2_2 array. Any other type throws
        // ClassCastException while the static table is being built.
        for (c2_2 ecBlock : (c2_2[]) ecBlocks.o) {
            int numBlocks = ecBlock.b;
            // Each entry adds (n + c) * b. For example, if n is 5 and one entry has b = 1 and c =
            // 3, the total is (5 + 3) * 1 = 8. With several entries, their products add up.
            total += (ecCodewords + ecBlock.c) * numBlocks;
        }
        this.totalCodewords = total;
    }

    @Override
    public final String toString() {
        // Prints only the number, for example "12", with none of the dimensions.
        return String.valueOf(this.versionNumber);
    }
}
