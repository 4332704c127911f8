/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as hex text. encryptHex turns the text's default-charset bytes into ciphertext, then
 * into two uppercase hex digits per byte. decryptHex reverses this by parsing hex pairs back into
 * bytes before decrypting. Both build the key from the given bytes on every call and return an
 * empty string when any step throws.
 */
package app.crypto.des;

import com.privevia.assemble.jni.Native;

import context.AppContextHolder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加解密
 */

public class CipherUtil {
    /**
     * Read once when the class initializes, using AppContextHolder.context as it stands at that
     * moment.
     */
    public static byte[] KEY = Native.getThreeDesKey(AppContextHolder.context);

    static {
        Native.getThreeDesKeyOfBluCloud();
    }

    public static String decryptHex(String content, byte[] key) {
        String decrypted = "";
        try {
            byte[] src;
            if (content.length() < 1) {
                src = null;
            } else {
                src = new byte[(content.length() / 2)];
                for (int i = 0; i < content.length() / 2; i++) {
                    // Each pair of hex digits becomes one byte: the high digit times 16 plus the
                    // low digit, so "A1" gives 10*16+1 = 161, stored as byte -95. With an odd
                    // length the final digit is dropped.
                    src[i] = (byte) ((Integer.parseInt(content.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(content.substring((i * 2) + 1, (i * 2) + 2), 16));
                }
            }
            DESedeKeySpec dks = new DESedeKeySpec(key);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
            SecretKey skey = factory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            decrypted = new String(cipher.doFinal(src));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static String encryptHex(String content, byte[] key) {
        String result = "";
        try {
            byte[] src = content.getBytes();
            DESedeKeySpec dks = new DESedeKeySpec(key);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey skey = secretKeyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            byte[] retByte = cipher.doFinal(src);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < retByte.length; i++) {
                // Masking with 255 keeps the value unsigned, so byte -1 becomes "ff". A single
                // digit such as "a" for 10 is padded to "0a" and then upper-cased to "0A", which
                // decryptHex parses back.
                String temp = Integer.toHexString(retByte[i] & 255);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp.toUpperCase());
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encrypt(String content) {
        // Uses the class-level KEY, so the output can be read back with decryptHex(result, KEY).
        return encryptHex(content, KEY);
    }
}
