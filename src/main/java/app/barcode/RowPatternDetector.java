/*
 * Finds a fixed run-length guard pattern in a BitMatrix, row by row. findGuardPattern scans one
 * row, counts alternating set and unset runs into a counters array the caller supplies, and scores
 * each full window with patternMatchVariance. findRowsWithPattern uses it to find the topmost row
 * holding the pattern, then follows the pattern downward while both ends stay within 5 pixels, and
 * returns start and end points for the first and last rows. The counters array is cleared and
 * reused on every call, so it must be at least as long as the pattern.
 */
package app.barcode;

import java.util.Arrays;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

public abstract class RowPatternDetector {
    public static final int[] START_INDEXES;
    public static final int[] STOP_INDEXES;
    public static final int[] START_PATTERN;
    public static final int[] STOP_PATTERN;
    public static final int[] ROTATIONS;

    static {
        START_INDEXES = new int[]{0, 4, 1, 5};
        STOP_INDEXES = new int[]{6, 2, 7, 3};
        // Run widths in modules, alternating set and unset and starting with set, in the order
        // findGuardPattern counts them; the eight runs sum to 17 modules.
        START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
        // Nine runs summing to 18 modules, so a stop match begins and ends on a set run.
        STOP_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
        ROTATIONS = new int[]{0, 180, 270, 90};
    }

    /**
     * Returns {start column, column where the following run begins}, or {start, width - 1} when
     * the match reaches the row's end, or null; counters is overwritten.
     */
    public static int[] findGuardPattern(BitMatrix matrix, int column, int row, int width, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        // Step back over at most three set pixels so the start of the pattern is not missed
        for (int steps = 0; matrix.get(column, row) && column > 0; steps++) {
            if (steps >= 3) {
                break;
            }
            column--;
        }
        int length = pattern.length;
        int patternStart = column;
        int counterIndex = 0;
        // isWhite starts false, so slot 0 collects set pixels and the slots alternate from there.
        boolean isWhite = false;
        while (column < width) {
            if (matrix.get(column, row) != isWhite) {
                counters[counterIndex] = counters[counterIndex] + 1;
            } else {
                if (counterIndex != length - 1) {
                    counterIndex++;
                } else if (patternMatchVariance(counters, pattern) < 0.42f) {
                    return new int[]{patternStart, column};
                } else {
                    // On a mismatch the window slides by one set/unset pair: the start moves past
                    // the first two runs and the rest shift left; with 8 runs, runs 3 to 8 move to
                    // slots 0 to 5 and the new run goes in slot 6.
                    patternStart += counters[0] + counters[1];
                    int shiftedLength = counterIndex - 1;
                    System.arraycopy(counters, 2, counters, 0, shiftedLength);
                    counters[shiftedLength] = 0;
                    counters[counterIndex] = 0;
                    counterIndex--;
                }
                // The pixel that ended the previous run is the first pixel of the next one, hence
                // 1 rather than 0.
                counters[counterIndex] = 1;
                isWhite = !isWhite;
            }
            column++;
        }
        // Reaching width ends the last run without a colour change, so the final window is scored
        // here.
        if (counterIndex != length - 1 || patternMatchVariance(counters, pattern) >= 0.42f) {
            return null;
        }
        return new int[]{patternStart, column - 1};
    }

    // Finds the first row holding the pattern, then follows it downwards, allowing up to 25 rows without a match
    public static ResultPoint[] findRowsWithPattern(BitMatrix matrix, int height, int width, int startRow, int startColumn, int minRowCount, int[] pattern) {
        // Slots 0 and 1 hold the start and end of the first matching row, and slots 2 and 3 those
        // of the last matching row; all stay null when nothing qualifies.
        ResultPoint[] result = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        int row = startRow;
        boolean found = false;
        while (row < height) {
            int[] location = findGuardPattern(matrix, startColumn, row, width, pattern, counters);
            if (location != null) {
                // Probing every fifth row can land below the pattern's top edge, so this walks up
                // one row at a time while the pattern is still found.
                while (row > 0) {
                    int previousRow = row - 1;
                    int[] previousLocation = findGuardPattern(matrix, startColumn, previousRow, width, pattern, counters);
                    if (previousLocation == null) {
                        break;
                    }
                    row--;
                    location = previousLocation;
                }
                result[0] = new ResultPoint(location[0], row);
                result[1] = new ResultPoint(location[1], row);
                found = true;
                break;
            } else {
                row += 5;
            }
        }
        // If no row matched, row is at least height, stopRow - row is 1, and the result stays all
        // null.
        int stopRow = row + 1;
        if (found) {
            int[] previousLocation = {(int) result[0].getX(), (int) result[1].getX()};
            int skippedRows = 0;
            int currentRow = stopRow;
            for (; currentRow < height; currentRow++) {
                // A row counts only if both ends moved less than 5 pixels; a start at 102 after
                // 100 passes, 105 does not.
                int[] location = findGuardPattern(matrix, previousLocation[0], currentRow, width, pattern, counters);
                if (location == null || Math.abs(previousLocation[0] - location[0]) >= 5 || Math.abs(previousLocation[1] - location[1]) >= 5) {
                    // Misses are counted instead of ending the scan at once, so short gaps in the
                    // image do not cut the run off.
                    if (skippedRows > 25) {
                        break;
                    }
                    skippedRows++;
                } else {
                    previousLocation = location;
                    skippedRows = 0;
                }
            }
            // Subtracting the trailing misses lands on the last matching row: breaking at row 140
            // after 26 misses gives 140 - 26 - 1 = 113.
            int lastRow = (currentRow - skippedRows) - 1;
            result[2] = new ResultPoint(previousLocation[0], lastRow);
            result[3] = new ResultPoint(previousLocation[1], lastRow);
            stopRow = lastRow;
        }
        if (stopRow - row < minRowCount) {
            Arrays.fill(result, (Object) null);
        }
        return result;
    }

    /**
     * Returns POSITIVE_INFINITY if the total is below the pattern's module count or any run is off
     * by more than 0.8 module, else the summed deviation over the total pixels; START_PATTERN with
     * counts 16,2,2,2,2,2,2,6 gives a 2-pixel module and 0.
     */
    public static float patternMatchVariance(int[] counters, int[] pattern) {
        int length = counters.length;
        int total = 0;
        int patternLength = 0;
        // Only counters.length entries are read, so pattern must be at least that long.
        for (int index = 0; index < length; index++) {
            total += counters[index];
            patternLength += pattern[index];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float totalFloat = total;
        float unitBarWidth = totalFloat / patternLength;
        float maxIndividualVariance = 0.8f * unitBarWidth;
        float totalVariance = 0.0f;
        for (int index = 0; index < length; index++) {
            int counter = counters[index];
            float scaledPattern = pattern[index] * unitBarWidth;
            float counterFloat = counter;
            float variance = counterFloat > scaledPattern ? counterFloat - scaledPattern : scaledPattern - counterFloat;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / totalFloat;
    }
}
