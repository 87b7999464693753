package com.cyvozo.parents.am.login.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the secrets sent to the server (passwords, login time plus password). The
 * server holds the private key of this public key and decrypts them.
 */
public class RSA {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 服务端公钥：X.509 (SubjectPublicKeyInfo) DER，Base64 编码，RSA 2048 位
     */
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA41aY9GtmsnhIQepoJkoV" +
            "aH9LQS96XoGWCWz6yxf6jqctAsEeMHNn10Ix4UvRfoSmJil15d2PFg53BzWwes9t" +
            "PjtDsoBJK2pTOtnVoUN0J/N4syVQX43qXuJ2y4HF8QoCyYBq2G6x+LjYvtIISRjR" +
            "mGEWer0+Z3yA4LPXC8kflL1elV8fhJT/ENOLl5D5xj2rHk4ybyyvVRthF4p23nO9" +
            "QQQ6ivPKhlpk/OM8JszuANBqU1V/rN+yEfyDW2tsbu1TD5v9XDri8fuRRnZ42qV8" +
            "t4gFCkeJZuWeZYJHjw80g/BUlp5IB7IM19fTBn6oN3VQC2IsgoDmaMzsR1piwcq1" +
            "rwIDAQAB";

    private static PublicKey publicKey;

    private RSA() {
    }

    /**
     * Encrypts the UTF-8 bytes of the text with the server's public key and returns the cipher
     * text in Base64 without line breaks. PKCS#1 padding is random, so the same text gives a
     * different result each time. A null text is encrypted as an empty one.
     */
    public static String encode(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
            byte[] data = (text == null ? "" : text).getBytes(Charset.forName("UTF-8"));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            // Only a broken key or a text longer than 245 bytes gets here.
            throw new IllegalStateException("RSA encode failed", e);
        }
    }

    private static synchronized PublicKey getPublicKey() throws Exception {
        if (publicKey == null) {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        }
        return publicKey;
    }
}
