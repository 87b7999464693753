package com.cyvozo.parents.am.login.encrypt;

import android.util.Base64;

import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.utils.PreferencesUtils;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the password kept in the local user table. The key is made for each install and
 * never leaves the device; the text form is Base64 of a random 16-byte IV followed by the
 * AES/CBC/PKCS5Padding cipher text.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int IV_LENGTH = 16;

    /**
     * 本地密钥：每次安装随机生成 128 位，Base64 编码后由 PreferencesUtils 存在应用私有的偏好设置中
     */
    private static final String LOCAL_KEY = "aes_local_key";

    private AES() {
    }

    /**
     * Encrypts the UTF-8 bytes of the text and returns the Base64 text form described above. A
     * null text is encrypted as an empty one.
     */
    public static String getEncryptStr(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal((text == null ? "" : text).getBytes(UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * Takes the bytes of a text made by getEncryptStr and returns the plain text, or null when
     * they are not such a text (not Base64, too short, or made with another key).
     */
    public static String decrypt(byte[] content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(content, Base64.DEFAULT);
            if (data.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized SecretKeySpec key() {
        String localKey = PreferencesUtils.getString(BaseApplication.getContext(), LOCAL_KEY);
        if (localKey == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            localKey = Base64.encodeToString(bytes, Base64.NO_WRAP);
            PreferencesUtils.putString(BaseApplication.getContext(), LOCAL_KEY, localKey);
        }
        return new SecretKeySpec(Base64.decode(localKey, Base64.DEFAULT), "AES");
    }
}
