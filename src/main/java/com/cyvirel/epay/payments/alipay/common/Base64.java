/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using lookup tables
 * filled in the static initializer. encode turns each 3-byte chunk into 4 characters, then pads a
 * leftover 1 or 2 bytes. decode strips whitespace in place and requires the remaining length to be
 * a multiple of four. It decodes every quartet but the last directly, then resolves the final
 * quartet's padding on its own. Malformed input yields null rather than an exception.
 */
package com.cyvirel.epay.payments.alipay.common;

@SuppressWarnings("all")
public final class Base64 {

    /**
     * The padding character; encode appends it and isPad compares against it.
     */
    private static char PAD = '=';

    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet. Because it
     * has only 128 entries, a char must be range-checked before it is used as an index.
     */
    private static byte[] decodeTable = new byte[128];

    /**
     * Maps each 6-bit value 0..63 to its character, in the order A-Z, a-z, 0-9, '+', '/'.
     */
    private static char[] encodeTable = new char[64];

    static {
        // Every entry starts as invalid so that only the alphabet characters set below will
        // decode.
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            // For example, 'C' maps to 2.
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            // For example, 'c' maps to 2 + 26 = 28.
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            // For example, '5' maps to 5 + 52 = 57.
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isWhiteSpace(char i) {

        return (i == ' ' || i == '\r' || i == '\n' || i == '\t');

    }

    private static boolean isPad(char i) {

        return (i == PAD);

    }

    private static boolean isData(char ch) {

        // The range check runs first, so a char at or above 128 never indexes past the end of the
        // table.
        return ch < 128 && decodeTable[ch] != -1;

    }

    public static String encode(byte[] raw) {
        String result = null;
        // A null array returns null, while an empty array returns "".
        if (raw == null) {
            result = null;
        } else {

            int bits = 8 * raw.length;

            if (bits == 0) {
                result = "";

            } else {
                // For 5 bytes, bits is 40, chunks is 1 and oddbits is 16, so datasize is 4 + 4 = 8
                // characters, the last of them a pad.
                int oddbits = bits % 24;
                int chunks = bits / 24;
                int datasize = chunks * 4 + (oddbits != 0 ? 4 : 0);

                char[] data = new char[datasize];

                int position = 0;
                int index = 0;

                byte ls_nibble;
                byte ms_nibble;
                byte ms_bits;
                byte ls_bits;
                byte val3;
                byte b1;
                byte b2;
                byte b3;

                // Each triple becomes four indexes: the top 6 bits of b1; the low 2 of b1 with the
                // top 4 of b2; the low 4 of b2 with the top 2 of b3; and the low 6 of b3.
                for (int i = 0; i < chunks; i++) {
                    b1 = raw[position++];
                    b2 = raw[position++];
                    b3 = raw[position++];

                    ls_nibble = (byte) (b2 & 0x0F);
                    ls_bits = (byte) (b1 & 0x03);

                    // Java's >> sign-extends a negative byte, so the XOR clears the copied high
                    // bits. For b1 = -1 (0xFF), b1 >> 2 is -1, and ^ 0xC0 leaves 0x3F, the top six
                    // bits.
                    ms_bits = (byte) (((b1 & 0x80) == 0) ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
                    ms_nibble = (byte) (((b2 & 0x80) == 0) ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));
                    val3 = (byte) (((b3 & 0x80) == 0) ? (b3 >> 6) : ((b3 >> 6) ^ 0xFC));

                    data[index++] = encodeTable[ms_bits];
                    data[index++] = encodeTable[ms_nibble | (ls_bits << 4)];
                    data[index++] = encodeTable[val3 | (ls_nibble << 2)];
                    data[index++] = encodeTable[b3 & 0x3F];
                }

                switch (oddbits) {

                    case 8: // one byte left: two chars and two pads

                        // Reuses b2 to hold the single leftover byte.
                        b2 = raw[position];

                        ls_bits = (byte) (b2 & 0x03);

                        ms_bits = (byte) (((b2 & 0x80) == 0) ? (b2 >> 2) : ((b2 >> 2) ^ 0xC0));

                        data[index++] = encodeTable[ms_bits];
                        // The low two bits become the top of a 6-bit index with zeros below. For
                        // example, 'M' (0x4D) gives 19 and 16, so the output is "TQ==".
                        data[index++] = encodeTable[(ls_bits << 4)];
                        data[index++] = PAD;
                        data[index++] = PAD;
                        break;
                    case 16: // two bytes left: three chars and one pad

                        b1 = raw[position];
                        b2 = raw[position + 1];

                        ls_nibble = (byte) (b2 & 0x0F);
                        ls_bits = (byte) (b1 & 0x03);

                        ms_bits = (byte) (((b1 & 0x80) == 0) ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
                        ms_nibble = (byte) (((b2 & 0x80) == 0) ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));

                        data[index++] = encodeTable[ms_bits];
                        data[index++] = encodeTable[ms_nibble | (ls_bits << 4)];
                        // The low four bits of b2 are shifted up two places, with zeros filling
                        // the rest of the index.
                        data[index++] = encodeTable[(ls_nibble << 2)];
                        data[index++] = PAD;
                        break;
                }
                result = new String(data);
            }
        }

        return result;
    }

    public static byte[] decode(String encoded) {
        byte[] result = null;
        if (encoded == null) {
            result = null;
        } else {
            char[] base64Data = encoded.toCharArray();
            // Whitespace removal compacts the array in place, so only the first len entries matter
            // from here on.
            int len = removeWhiteSpace(base64Data);

            // For example, "TQ=" has 3 characters and returns null, because padding must be
            // present.
            if (len % 4 != 0) {
                result = null; // should be divisible by four
            } else {
                int datalen = len / 4;

                // An empty or all-whitespace string decodes to an empty array.
                if (datalen == 0) {
                    result = new byte[0];
                } else {

                    // Sized for full triples; when the last quartet has padding, a shorter copy is
                    // made instead.
                    byte[] decodedData = new byte[datalen * 3];

                    byte b1, b2, b3, b4;

                    int d = 0;

                    int i = 0;

                    char data1, data2, data3, data4;

                    // Every quartet but the last must be pure data; a '=' here fails isData and
                    // returns null.
                    for (i = 0; i < datalen - 1; i++) {

                        data1 = base64Data[d++];
                        if (isData(data1)) {
                            b1 = decodeTable[data1];
                        } else {
                            return null;
                        }
                        data2 = base64Data[d++];
                        if (isData(data2)) {
                            b2 = decodeTable[data2];
                        } else {
                            return null;
                        }
                        data3 = base64Data[d++];
                        if (isData(data3)) {
                            b3 = decodeTable[data3];
                        } else {
                            return null;
                        }
                        data4 = base64Data[d++];
                        if (isData(data4)) {
                            b4 = decodeTable[data4];
                        } else {
                            return null;
                        }

                        // Reverses the split made by encode. The cast to byte keeps only the low 8
                        // bits, dropping the extra high bits left by the shifts.
                        int t = b1 << 2 | b2 >> 4;
                        decodedData[i * 3] = (byte) t;

                        int t1 = (b2 & 0x0F) << 4;
                        int t2 = b3 >> 2 & 0x0F;
                        int t3 = t1 | t2;
                        decodedData[i * 3 + 1] = (byte) t3;

                        decodedData[i * 3 + 2] = (byte) (b3 << 6 | b4);
                    }

                    // decode last 4 chars
                    data1 = base64Data[d++];
                    if (isData(data1)) {
                        b1 = decodeTable[data1];
                    } else {
                        return null;
                    }
                    data2 = base64Data[d++];
                    if (isData(data2)) {
                        b2 = decodeTable[data2];
                    } else {
                        return null;
                    }

                    data3 = base64Data[d++];
                    data4 = base64Data[d++];

                    // After the loop, i equals datalen - 1, so i * 3 is where the final bytes go.
                    if (isData(data3) && isData(data4)) {

                        b3 = decodeTable[data3];
                        b4 = decodeTable[data4];

                        int t = b1 << 2 | b2 >> 4;
                        decodedData[i * 3] = (byte) t;

                        int t1 = (b2 & 0x0F) << 4;
                        int t2 = b3 >> 2 & 0x0F;
                        int t3 = t1 | t2;
                        decodedData[i * 3 + 1] = (byte) t3;
                        decodedData[i * 3 + 2] = (byte) (b3 << 6 | b4);

                        result = decodedData;
                    } else {
                        // For "TQ==", b1 is 19 and b2 is 16; 16 & 0x0F is 0, so the check passes.
                        // The byte is then 19 << 2 | 16 >> 4 = 76 | 1 = 77, which is 'M'.
                        if (isPad(data3) && isPad(data4)) { // xx==

                            // Leftover low bits that are not zero do not come from encode, so the
                            // input is rejected with null.
                            if ((b2 & 0x0F) != 0) {
                                return null;
                            }

                            byte[] tmp = new byte[i * 3 + 1];

                            System.arraycopy(decodedData, 0, tmp, 0, i * 3);

                            tmp[i * 3] = (byte) (b1 << 2 | b2 >> 4);

                            result = tmp;

                        } else if (!isPad(data3) && isPad(data4)) { // xxx=

                            b3 = decodeTable[data3];
                            // With one pad, the low two bits of the third character must likewise
                            // be zero.
                            if ((b3 & 0x03) != 0) {
                                return null;
                            }

                            byte[] tmp = new byte[i * 3 + 2];

                            System.arraycopy(decodedData, 0, tmp, 0, i * 3);

                            int t = b1 << 2 | b2 >> 4;
                            tmp[i * 3] = (byte) t;

                            int t1 = (b2 & 0x0F) << 4;
                            int t2 = b3 >> 2 & 0x0F;
                            int t3 = t1 | t2;
                            tmp[i * 3 + 1] = (byte) t3;

                            result = tmp;

                        } else {

                            // an error like "xx%%"
                            return null;
                        }

                    }
                }
            }
        }
        return result;
    }

    /**
     * Moves each non-whitespace char left over the whitespace and returns how many were kept;
     * entries past that count are left unchanged. For example, "TQ\n==" keeps 4.
     */
    private static int removeWhiteSpace(char[] data) {
        int count = 0;
        if (data != null) {
            int length = data.length;
            for (int i = 0; i < length; i++) {
                if (!isWhiteSpace(data[i])) {
                    data[count++] = data[i];
                }

            }
        }

        return count;
    }

}
