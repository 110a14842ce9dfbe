/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Both methods build the same key and IV from the code string, so a value decrypts
 * only with the code that encrypted it. Any failure returns an empty string instead of throwing.
 */
package app.models;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    public String encrypt(String value, String sCode) {
        String outstring = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key is the code's first 16 UTF-8 bytes; a 20-byte code uses bytes 0 to 15, and a
            // 5-byte code fills bytes 0 to 4 and leaves the rest zero.
            byte[] keyBytes = new byte[16];
            byte[] b = sCode.getBytes("UTF-8");
            int len = b.length;
            if (len > keyBytes.length) len = keyBytes.length;
            System.arraycopy(b, 0, keyBytes, 0, len);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            // The IV is built from the same 16 bytes as the key, so decrypt must rebuild it in
            // exactly this way.
            IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] results = cipher.doFinal(value.getBytes("UTF-8"));
            // NO_PADDING drops the trailing '=' characters, and since NO_WRAP is not set, long
            // output is split by newlines; decrypt decodes with the same flag.
            byte[] enc = Base64.encode(results, Base64.NO_PADDING);
            outstring = new String(enc, "UTF-8");
        } catch (Exception e) {
        }
        return outstring;
    }

    public String decrypt(String value, String sCode) {
        String outstring = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] keyBytes = new byte[16];
            byte[] b = sCode.getBytes("UTF-8");
            int len = b.length;
            if (len > keyBytes.length) len = keyBytes.length;
            System.arraycopy(b, 0, keyBytes, 0, len);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // The input is expected to be Base64 text as produced by encrypt; a wrong code usually
            // fails the padding check in doFinal and ends in the catch, which returns an empty
            // string.
            byte[] decodedValue = Base64.decode(value.getBytes("UTF-8"), Base64.NO_PADDING);
            byte[] decryptedVal = cipher.doFinal(decodedValue);
            outstring = new String(decryptedVal, "UTF-8");
        } catch (Exception e) {
        }
        return outstring;
    }
}
