/*
 * Decodes strings by moving each code point by an amount built from one or two key chars and the
 * code point's position in the string. The decoders sit in two static lists, six single-key and
 * four two-key variants, which initDecoders fills once and shuffles with a Random seeded from the
 * current seed. Because of that shuffle, which decoder a subKey picks depends on the seed in force
 * at the first decode call. The public methods use subKey as the list index, run the chosen
 * decoder and turn any exception into an empty string.
 */
package com.dalsalio.TrustDefender.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringDecoder {
    /**
     * Seed for the one-time shuffle; setSeed keeps it within 0..128.
     */
    private static int seed = 115;
    // true until the decoder lists have been built
    private static boolean uninitialized = true;

    /**
     * A decoder's position after the shuffle, not the order it was added in, is what a subKey
     * selects.
     */
    private static ArrayList<SingleDecoder> singleDecoders;
    private static ArrayList<PairDecoder> pairDecoders;

    /**
     * Synchronized so concurrent first calls build and shuffle the lists only once; every later
     * call finds the flag cleared and returns at once.
     */
    private static synchronized void initDecoders() {
        if (uninitialized) {
            uninitialized = false;
            singleDecoders = new ArrayList<SingleDecoder>(7);
            pairDecoders = new ArrayList<PairDecoder>(4);

            // add decoders
            singleDecoders.add(new SubtractIndexDecoder());
            singleDecoders.add(new SubtractDoubleIndexDecoder());
            singleDecoders.add(new SubtractCubeIndexDecoder());
            singleDecoders.add(new AddIndexDecoder());
            singleDecoders.add(new AddDoubleIndexDecoder());
            singleDecoders.add(new AddCubeIndexDecoder());

            // add decoders
            pairDecoders.add(new SubtractIndexPlusDecoder());
            pairDecoders.add(new AddIndexMinusDecoder());
            pairDecoders.add(new SubtractIndexMinusDecoder());
            pairDecoders.add(new AddIndexPlusDecoder());

            // randomly shuffle them around according to seed...
            Collections.shuffle(singleDecoders, new Random(seed));
            Collections.shuffle(pairDecoders, new Random(seed));
        }
    }

    /**
     * Values outside 0..128 become 0, so 200 or -1 both give seed 0. Calling this after the first
     * decode call changes nothing, because the lists are shuffled only once.
     */
    public static void setSeed(int num) {
        if (num > 128 || num < 0) {
            seed = 0;
        } else {
            seed = num;
        }
    }

    /**
     * Only subKey 0 to 5 can select a decoder; any other value, a null string or any exception
     * thrown while decoding makes the method return an empty string.
     */
    public static String decodeWithSingle(String encStr, char key, char subKey) {
        initDecoders();
        try {
            SingleDecoder decoder = singleDecoders.get(subKey);
            return decoder.decodeSingle(encStr, key);
        } catch (Exception e) {
            // any failure yields an empty string
        }
        return "";
    }

    /**
     * Only subKey 0 to 3 can select a pair decoder; any other value or any exception thrown while
     * decoding gives an empty string.
     */
    public static String decodeWithPair(String encStr, char key, char key2, char subKey) {
        initDecoders();
        try {
            PairDecoder decoder = pairDecoders.get(subKey);
            return decoder.decodePair(encStr, key, key2);
        } catch (Exception e) {
            // any failure yields an empty string
        }
        return "";
    }

    /**
     * Equal results share one canonical instance, and that includes the empty string returned on
     * failure.
     */
    public static String decodeSingleInterned(String encStr, char key, char subKey) {
        return decodeWithSingle(encStr, key, subKey).intern();
    }

    public static String decodePairInterned(String encStr, char key, char key2, char subKey) {
        return decodeWithPair(encStr, key, key2, subKey).intern();
    }

    // Decoders are picked by index from the seeded, shuffled lists
    public static abstract class SingleDecoder {
        /**
         * decodeWithSingle catches anything an implementation throws, but a direct call does not.
         */
        public abstract String decodeSingle(String encStr, char key);
    }

    public static abstract class PairDecoder {
        /**
         * front is combined with the position, while back is a fixed extra shift applied to every
         * code point.
         */
        public abstract String decodePair(String encStr, char front, char back);
    }

    // Subtracts (key + index) from each character's offset
    public static class SubtractIndexDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String encStr, char key) {
            // Sized by char count, which is never less than the code point count, so the array
            // always fits; the length passed to new String drops the unused tail.
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // greatestIndex has already been incremented when the shift is computed, so
                // greatestIndex - 1 is the zero-based position. With key 3 the first code point
                // moves down by 3 and the third by 5. The shift is applied to the range offset,
                // and the same range object maps the result back to a code point.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) - (key + greatestIndex - 1));
            }
            // Empty input leaves greatestIndex at 0 and yields an empty string.
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Subtracts (key*2 + index) from each character's offset
    public static class SubtractDoubleIndexDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String encStr, char key) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // The key counts twice: with key 3 the shift is 6 at position 0 and 8 at position
                // 2.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) - (key + key + greatestIndex - 1));
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Subtracts (key*3 + index) from each character's offset
    public static class SubtractCubeIndexDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String encStr, char key) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // The key counts three times: with key 3 the shift is 9 at position 0 and 10 at
                // position 1.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) - (key + key + key + greatestIndex - 1));
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Adds (key + index) to each character's offset
    public static class AddIndexDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String encStr, char key) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // This is the shift of SubtractIndexDecoder, added instead of subtracted; with key
                // 3 position 1 moves up by 4.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) + (key + greatestIndex - 1));
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Adds (key*2 + index) to each character's offset
    public static class AddDoubleIndexDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String encStr, char key) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // With key 3 position 0 moves up by 6.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) + (key + key + greatestIndex - 1));
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Adds (key*3 + index) to each character's offset
    public static class AddCubeIndexDecoder extends SingleDecoder {
        @Override
        public String decodeSingle(String encStr, char key) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // With key 3 position 2 moves up by 11.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) + (key + key + key + greatestIndex - 1));
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Subtracts (first key + index), then adds the second key
    public static class SubtractIndexPlusDecoder extends PairDecoder {
        @Override
        public String decodePair(String encStr, char front, char back) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // With front 3 and back 2, position 0 moves by -3 + 2 = -1 and position 4 by -7 +
                // 2 = -5.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) - (front + greatestIndex - 1) + back);
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Adds (first key + index) and the second key
    public static class AddIndexPlusDecoder extends PairDecoder {
        @Override
        public String decodePair(String encStr, char front, char back) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // With front 3 and back 2, position 0 moves up by 5 and position 1 by 6.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) + (front + greatestIndex - 1) + back);
            }
            return new String(cArr, 0, greatestIndex);

        }
    }

    // Subtracts (first key + index) and the second key
    public static class SubtractIndexMinusDecoder extends PairDecoder {
        @Override
        public String decodePair(String encStr, char front, char back) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // With front 3 and back 2, position 0 moves down by 5 and position 2 by 7.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) - (front + greatestIndex - 1) - back);
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

    // Adds (first key + index), then subtracts the second key
    public static class AddIndexMinusDecoder extends PairDecoder {
        @Override
        public String decodePair(String encStr, char front, char back) {
            int[] cArr = new int[encStr.length()];
            CodePointReader enumer = new CodePointReader(encStr);
            int greatestIndex = 0;
            while (enumer.hasNext()) {
                int enc = enumer.next();
                CodePointRange metaData = CodePointRange.forCodePoint(enc);
                // With front 3 and back 2, position 0 moves up by 1 and position 2 by 3.
                cArr[greatestIndex++] = metaData
                        .fromOffset(metaData.toOffset(enc) + (front + greatestIndex - 1) - back);
            }
            return new String(cArr, 0, greatestIndex);
        }
    }

}
