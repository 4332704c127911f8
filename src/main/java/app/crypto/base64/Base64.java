package app.crypto.base64;

/**
 * base64
 *
 */
public final class Base64 {

    /**
     * Maps an ASCII code to its 6-bit value, 0 to 63. Every other entry is -1, including '='.
     */
    public static byte[] DECODE_TABLE;

    public static char[] ENCODE_TABLE;

    static {
        char c;

        DECODE_TABLE = new byte[128];
        // Start from -1 so that isValidChar rejects any character not set below.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (c = 'Z'; c >= 'A'; c--) {
            DECODE_TABLE[c] = (byte) (c - 'A');
        }
        for (c = 'z'; c >= 'a'; c--) {
            DECODE_TABLE[c] = (byte) ((c - 'a') + 26);
        }
        for (c = '9'; c >= '0'; c--) {
            DECODE_TABLE[c] = (byte) ((c - '0') + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // Inverse of DECODE_TABLE: indexes 0-25 hold 'A'-'Z', 26-51 'a'-'z', 52-61 '0'-'9', then
        // '+' and '/'.
        ENCODE_TABLE = new char[64];
        for (c = 'A'; c <= 'Z'; c++) {
            ENCODE_TABLE[c - 'A'] = c;
        }
        for (c = 'a'; c <= 'z'; c++) {
            ENCODE_TABLE[(26 + c) - 'a'] = c;
        }
        for (c = '0'; c <= '9'; c++) {
            ENCODE_TABLE[(52 + c) - '0'] = c;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Public 'decode' method. Decodes the Base64-encoded string supplied as a
     * parameter, using the Base64 class. A null is returned if the string
     * contains characters that are not part of the Base64 character set.
     */
    public static byte[] decode(String encoded) {
        byte[] decoded;

        if (encoded == null) {
            return null;
        } else {
            char[] base64Data = encoded.toCharArray();

            // Remove white space
            int actualBase64DataLength = removeWhiteSpace(base64Data);
            // Unpadded input is refused. "QQ" gives null, while "QQ==" gives one byte.
            if (actualBase64DataLength % 4 != 0) {
                return null;
            }
            int numberQuadruple = (actualBase64DataLength / 4);

            // Determine how long the decoded array needs to be
            if (numberQuadruple == 0) {
                // Empty or whitespace-only input decodes to an empty array, not to null.
                return new byte[]{};
            }
            // Room for full quadruples. The array is trimmed below when the last one is padded.
            decoded = new byte[numberQuadruple * 3];

            char symbol1;
            char symbol2;
            char symbol3;
            char symbol4;

            int i = 0;
            int decodedIndex = 0;
            int dataIndex = 0;

            // Decode the main portion of the Base64-encoded source string
            // that doesn't end in padding chars ( = )
            for (i = 0; i < numberQuadruple - 1; i++) {
                // Every quadruple but the last must hold four alphabet characters, and '=' here
                // gives null. For "TWFu", the values 19, 22, 5 and 46 give the bytes 77, 97 and
                // 110.
                if (isValidChar(symbol1 = base64Data[decodedIndex++])
                        && isValidChar(symbol2 = base64Data[decodedIndex++])
                        && isValidChar(symbol3 = base64Data[decodedIndex++])
                        && isValidChar(symbol4 = base64Data[decodedIndex++])) {

                    byte b1 = DECODE_TABLE[symbol1];
                    byte b2 = DECODE_TABLE[symbol2];
                    byte b3 = DECODE_TABLE[symbol3];
                    byte b4 = DECODE_TABLE[symbol4];

                    decoded[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
                    decoded[dataIndex++] =
                            (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
                    // The cast drops the bits of b3 shifted past 8 and keeps its low two bits.
                    decoded[dataIndex++] = (byte) (b3 << 6 | b4);
                } else {
                    return null;
                }
            }

            // Decode the quadruple that ends in padding chars ( = )
            if (!isValidChar(symbol1 = base64Data[decodedIndex++]) ||
                    !isValidChar(symbol2 = base64Data[decodedIndex++])) {
                return null;
            }

            byte b1 = DECODE_TABLE[symbol1];
            byte b2 = DECODE_TABLE[symbol2];

            // Get and check next two Base64 digits
            symbol3 = base64Data[decodedIndex++];
            symbol4 = base64Data[decodedIndex++];

            if (!isValidChar(symbol3) || !isValidChar(symbol4)) {
                // Two digits must be in Base64, or equals sign for padding;
                // otherwise decoding cannot be performed.
                if (isPadding(symbol3) && isPadding(symbol4)) {
                    // Last two characters are padding; confirm the last
                    // 4 bits are zero
                    if ((b2 & 0xf) != 0) {
                        // Wrong! Cannot be decoded
                        return null;
                    }
                    // Here i is numberQuadruple - 1, so i * 3 bytes are already decoded. In
                    // "QQ==", Q is 16, and 16 << 2 | 16 >> 4 gives 65.
                    byte[] tmp = new byte[i * 3 + 1];
                    System.arraycopy(decoded, 0, tmp, 0, i * 3);
                    tmp[i * 3] = (byte) (b1 << 2 | b2 >> 4);
                    decoded = tmp;
                } else if (!isPadding(symbol3) && isPadding(symbol4)) {
                    // 1 equals sign padding only - the two last 6 bit
                    // groups
                    // need to be decoded
                    byte b3 = DECODE_TABLE[symbol3];
                    // The last 2 bits of b3 need to be 0 as well
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    // A single '=' leaves 18 bits. Sixteen of them form two bytes, so the low two
                    // bits of b3 must be zero.
                    byte[] tmp = new byte[i * 3 + 2];
                    System.arraycopy(decoded, 0, tmp, 0, i * 3);
                    tmp[i * 3] = (byte) (b1 << 2 | b2 >> 4);
                    tmp[i * 3 + 1] =
                            (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
                    decoded = tmp;
                } else {
                    // Any other combination, such as '=' followed by a data character, gives null.
                    return null;
                }
            } else {
                // Last two digit would be decoded correctly - 4 6 bit digits
                // in total
                byte b3 = DECODE_TABLE[symbol3];
                byte b4 = DECODE_TABLE[symbol4];

                decoded[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
                decoded[dataIndex++] =
                        (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
                decoded[dataIndex++] = (byte) (b3 << 6 | b4);
            }
        }

        return decoded;
    }

    public static boolean isValidChar(char digit) {
        // The range test keeps the lookup inside the 128-entry table.
        return (((digit >= 0) && (digit < 128)) && (DECODE_TABLE[digit] != -1));
    }

    /**
     * Returns whether or not the 'octect' parameter is a Base 64 padding
     * character.
     *
     * @param octect byte to check
     * @return true if this byte is = (which is used as a padding character)
     */
    public static boolean isPadding(char octect) {
        return (octect == '=');
    }

    /**
     * Removes whitespace characters in place.
     *
     * @param base64Data char[]
     * @return int The amount of actual data not containing white space
     */
    private static int removeWhiteSpace(final char[] base64Data) {

        // If the char array is null, no processing is needed
        if (base64Data == null) {
            return 0;
        }
        int newSize = 0;
        final int len = base64Data.length;

        // Shift non-whitespace characters to the front
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(base64Data[i])) {
                // Kept characters move forward in the same array. Entries past the returned length
                // are stale, and decode never reads them.
                base64Data[newSize++] = base64Data[i];
            }
        }
        return newSize;
    }

    private static boolean isWhiteSpace(char octect) {
        // Only space, CR, LF and tab are removed. Any other whitespace makes decode return null.
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }
}
