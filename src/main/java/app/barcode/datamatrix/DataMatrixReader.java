/*
 * Decodes a Data Matrix symbol from a binarized image into a ZXing Result. With the PURE_BARCODE
 * hint it treats the image as an axis-aligned symbol. It then takes the module size from the black
 * run that starts at the top-left black pixel and samples each module directly. Otherwise a
 * Detector supplies four corner points, which are ordered by their counts, completed with an
 * estimated fourth corner and used to sample the image through a perspective transform. Both paths
 * pass the sampled BitMatrix to the one shared Decoder and copy its text, bytes and metadata into
 * the Result.
 */
package app.barcode.datamatrix;

import app.auth2.FilledIconCache;
import app.codec.Decoder;
import app.detection.PatternSource;
import app.support.Detector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.PerspectiveTransform;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {
   /**
    * Shared zero-length array reported as the result points in pure mode, where no corners are
    * located.
    */
   public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
   /**
    * One Decoder instance serves every decode call made on this reader.
    */
   public final Decoder decoder = new Decoder(0);

   @Override
   public final void reset() {
   }

   @Override
   public final Result decode(BinaryBitmap image, Map hints) throws ChecksumException, FormatException, NotFoundException {
      Decoder decoder = this.decoder;
      DecoderResult decoderResult;
      ResultPoint[] points;
      // Only the presence of PURE_BARCODE matters; its value is never read.
      if(hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         BitMatrix matrix = image.getBlackMatrix();
         int[] leftTopBlack = matrix.getTopLeftOnBit();
         int[] rightBottomBlack = matrix.getBottomRightOnBit();
         // A null corner means the matrix holds no black pixel, so there is nothing to sample.
         if(leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.getNotFoundInstance();
         }

         int width = matrix.width;
         int x = leftTopBlack[0];
         int y = leftTopBlack[1];

         // Walks right along the top row from the first black pixel; the length of this run is
         // taken as one module width.
         while(x < width && matrix.get(x, y)) {
            ++x;
         }

         // A run that reaches the right edge leaves the module size undefined.
         if(x == width) {
            throw NotFoundException.getNotFoundInstance();
         }

         int left = leftTopBlack[0];
         int moduleSize = x - left;
         // Guards the divisions below against a zero module size.
         if(moduleSize == 0) {
            throw NotFoundException.getNotFoundInstance();
         }

         int top = leftTopBlack[1];
         int bottom = rightBottomBlack[1];
         // Example: top-left (10, 20), run ending at x 14 and bottom-right (49, 59) give
         // moduleSize 4 and a 10 by 10 grid, since (49 - 10 + 1) / 4 = 10; integer division drops
         // any partial module.
         int matrixWidth = (rightBottomBlack[0] - left + 1) / moduleSize;
         int matrixHeight = (bottom - top + 1) / moduleSize;
         if(matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
         }

         // sample each module at its centre
         int nudge = moduleSize / 2;
         // With that example, nudge 2 puts samples at x 12, 16, ..., 48 and y 22, 26, ..., 58.
         int startY = top + nudge;
         int startX = left + nudge;
         BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

         for(int row = 0; row < matrixHeight; ++row) {
            int sampleY = row * moduleSize + startY;

            for(int column = 0; column < matrixWidth; ++column) {
               if(matrix.get(column * moduleSize + startX, sampleY)) {
                  bits.set(column, row);
               }
            }
         }

         decoderResult = decoder.decode(bits);
         points = EMPTY_POINTS;
      } else {
         BitMatrix matrix = image.getBlackMatrix();
         // Detector's source must be a PatternSource, or the cast throws ClassCastException.
         Detector detector = new Detector(matrix, 3);
         ResultPoint[] cornerPoints = ((PatternSource)detector.source).getPoints();
         // C takes index 3 and D index 2, so the four distances below cover the sides A-B, B-C,
         // C-D and D-A.
         ResultPoint pointA = cornerPoints[0];
         ResultPoint pointB = cornerPoints[1];
         ResultPoint pointC = cornerPoints[3];
         ResultPoint pointD = cornerPoints[2];
         int trAB = detector.distance(pointA, pointB);
         int trBC = detector.distance(pointB, pointC);
         int trCD = detector.distance(pointC, pointD);
         int trDA = detector.distance(pointD, pointA);
         // The running minimum is held first in trAB and then in trCD. Corners is rotated so the
         // side with the lowest count lies between corners[1] and corners[2]; if C-D is lowest,
         // corners becomes B, C, D, A. Ties keep the earlier side.
         ResultPoint[] corners = new ResultPoint[]{pointD, pointA, pointB, pointC};
         if(trAB > trBC) {
            corners[0] = pointA;
            corners[1] = pointB;
            corners[2] = pointC;
            corners[3] = pointD;
            trAB = trBC;
         }

         if(trAB > trCD) {
            corners[0] = pointB;
            corners[1] = pointC;
            corners[2] = pointD;
            corners[3] = pointA;
         } else {
            trCD = trAB;
         }

         if(trCD > trDA) {
            corners[0] = pointC;
            corners[1] = pointD;
            corners[2] = pointA;
            corners[3] = pointB;
         }

         ResultPoint sortedA = corners[0];
         ResultPoint sortedB = corners[1];
         ResultPoint sortedC = corners[2];
         ResultPoint sortedD = corners[3];
         // Each end of side B-C goes through extendPoint with (A-D count + 1) * 4. The comparison
         // then either keeps the order or rotates it one step to B, C, D, A.
         int transitions = (detector.distance(sortedA, sortedD) + 1) * 4;
         ResultPoint movedB = Detector.extendPoint(sortedB, sortedC, transitions);
         ResultPoint movedC = Detector.extendPoint(sortedC, sortedB, transitions);
         if(detector.distance(movedB, sortedA) < detector.distance(movedC, sortedD)) {
            corners[0] = sortedA;
            corners[1] = sortedB;
            corners[2] = sortedC;
            corners[3] = sortedD;
         } else {
            corners[0] = sortedB;
            corners[1] = sortedC;
            corners[2] = sortedD;
            corners[3] = sortedA;
         }

         ResultPoint orientedA = corners[0];
         ResultPoint orientedB = corners[1];
         ResultPoint orientedC = corners[2];
         ResultPoint orientedD = corners[3];
         int trAD = detector.distance(orientedA, orientedD);
         // candidateA uses the B-D count and candidateC the A-D count, each plus one and times
         // four.
         ResultPoint candidateA = Detector.extendPoint(orientedA, orientedB, (detector.distance(orientedB, orientedD) + 1) * 4);
         ResultPoint candidateC = Detector.extendPoint(orientedC, orientedB, (trAD + 1) * 4);
         int trTop = detector.distance(candidateA, orientedD);
         int trRight = detector.distance(candidateC, orientedD);
         float fourthX = orientedD.x;
         float thirdX = orientedC.x;
         float secondX = orientedB.x;
         float topSteps = (float)(trTop + 1);
         float fourthY = orientedD.y;
         float thirdY = orientedC.y;
         float secondY = orientedB.y;
         // Two estimates for the fourth corner move D by (C - B) / (trTop + 1) or by (A - B) /
         // (trRight + 1). Example: D (100, 100), B (0, 0), C (80, 0) and trTop 19 give corrected
         // (104, 100).
         ResultPoint corrected = new ResultPoint((thirdX - secondX) / topSteps + fourthX, (thirdY - secondY) / topSteps + fourthY);
         float deltaX = orientedA.x - secondX;
         float rightSteps = (float)(trRight + 1);
         float alternativeY = (orientedA.y - secondY) / rightSteps + fourthY;
         ResultPoint alternative = new ResultPoint(deltaX / rightSteps + fourthX, alternativeY);
         // If neither estimate passes isValid, the corner becomes null and the symbol is rejected;
         // if only one passes, that one is used.
         if(!detector.isValid(corrected)) {
            if(!detector.isValid(alternative)) {
               corrected = null;
            } else {
               corrected = alternative;
            }
         } else if(detector.isValid(alternative)) {
            // When both pass, the summed counts to candidateA and candidateC decide: alternative
            // is taken whenever sumCorrected is not greater, ties included.
            int sumCorrected = detector.distance(candidateA, corrected) + detector.distance(candidateC, corrected);
            int sumAlternative = detector.distance(candidateA, alternative) + detector.distance(candidateC, alternative);
            if(sumCorrected <= sumAlternative) {
               corrected = alternative;
            }
         }

         corners[3] = corrected;
         if(corrected == null) {
            throw NotFoundException.getNotFoundInstance();
         }

         ResultPoint first = corners[0];
         ResultPoint second = corners[1];
         ResultPoint third = corners[2];
         int firstSpan = detector.distance(first, corrected) + 1;
         ResultPoint extendedFirst = Detector.extendPoint(first, second, (detector.distance(third, corrected) + 1) * 4);
         ResultPoint extendedThird = Detector.extendPoint(third, second, firstSpan * 4);
         // Example: transFirst 13 keeps dimensionA at 14, while 14 makes dimFirst 15, which is
         // odd, so dimensionA becomes 16.
         int transFirst = detector.distance(extendedFirst, corrected);
         int dimFirst = transFirst + 1;
         int transThird = detector.distance(extendedThird, corrected);
         int dimThird = transThird + 1;
         // dimensions are rounded up to an even count
         int dimensionA = (dimFirst & 1) == 1 ? transFirst + 2 : dimFirst;
         int dimensionB = (dimThird & 1) == 1 ? transThird + 2 : dimThird;
         // The centre is the plain average of the four corners, and each corner is passed to
         // Detector.shift with it.
         float centerX = (first.x + second.x + third.x + corrected.x) / 4.0F;
         float centerY = (first.y + second.y + third.y + corrected.y) / 4.0F;
         ResultPoint shiftedFirst = Detector.shift(first, centerX, centerY);
         ResultPoint shiftedSecond = Detector.shift(second, centerX, centerY);
         ResultPoint shiftedThird = Detector.shift(third, centerX, centerY);
         ResultPoint shiftedFourth = Detector.shift(corrected, centerX, centerY);
         // Each final corner takes two extendPoint steps: one along a side with dimensionB * 4,
         // then one along the adjacent side with dimensionA * 4.
         int stepB = dimensionB * 4;
         ResultPoint moved = Detector.extendPoint(shiftedFirst, shiftedSecond, stepB);
         int stepA = dimensionA * 4;
         ResultPoint[] finalCorners = new ResultPoint[]{Detector.extendPoint(moved, shiftedFourth, stepA), Detector.extendPoint(Detector.extendPoint(shiftedSecond, shiftedFirst, stepB), shiftedThird, stepA), Detector.extendPoint(Detector.extendPoint(shiftedThird, shiftedFourth, stepB), shiftedSecond, stepA), Detector.extendPoint(Detector.extendPoint(shiftedFourth, shiftedThird, stepB), shiftedFirst, stepA)};
         ResultPoint finalA = finalCorners[0];
         ResultPoint finalB = finalCorners[1];
         ResultPoint finalC = finalCorners[2];
         ResultPoint finalD = finalCorners[3];
         // Dimensions are measured again on the final corners, A-D across and C-D down, and made
         // even: 17 transitions give 18, and 18 give 20.
         int widthTransitions = detector.distance(finalA, finalD);
         int dimensionX = widthTransitions + 1;
         int heightTransitions = detector.distance(finalC, finalD);
         int dimensionY = heightTransitions + 1;
         if((dimensionX & 1) == 1) {
            dimensionX = widthTransitions + 2;
         }

         if((dimensionY & 1) == 1) {
            dimensionY = heightTransitions + 2;
         }

         // nearly square symbols are treated as square
         if(dimensionX * 4 < dimensionY * 6 && dimensionY * 4 < dimensionX * 6) {
            // Example: 18 by 20 passes both tests (72 < 120, 80 < 108), so both become 20. 12 by
            // 26 fails 104 < 72 and stays rectangular.
            dimensionX = Math.max(dimensionX, dimensionY);
            dimensionY = dimensionX;
         }

         // Module centres (0.5, 0.5) to (dim - 0.5, dim - 0.5) map to finalA, finalD, finalC and
         // finalB in that order; a 10-wide grid uses 9.5 as its far coordinate.
         float maxX = (float)dimensionX - 0.5F;
         float maxY = (float)dimensionY - 0.5F;
         BitMatrix bits = FilledIconCache.sampleGrid(matrix, dimensionX, dimensionY, PerspectiveTransform.quadrilateralToQuadrilateral(0.5F, 0.5F, maxX, 0.5F, maxX, maxY, 0.5F, maxY, finalA.x, finalA.y, finalD.x, finalD.y, finalC.x, finalC.y, finalB.x, finalB.y));
         points = new ResultPoint[]{finalA, finalB, finalC, finalD};
         // No exception is caught here, so the decoder's ChecksumException or FormatException
         // reaches the caller unchanged.
         decoderResult = decoder.decode(bits);
      }

      // points holds the final corners, or the empty array in pure mode.
      Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.DATA_MATRIX);
      List byteSegments = decoderResult.byteSegments;
      // Byte segments and the error-correction level are attached only when present; the
      // corrected-error count and the symbology identifier are always attached.
      if(byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.ecLevel;
      if(ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.errorsCorrected);
      StringBuilder identifier = new StringBuilder();
      // The identifier is "]d" followed by the decoder's symbology modifier.
      identifier.append("]d");
      identifier.append(decoderResult.symbologyModifier);
      result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, identifier.toString());
      return result;
   }
}
