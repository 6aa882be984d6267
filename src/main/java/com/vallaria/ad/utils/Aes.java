/*
 * AES-encrypts text to Base64, and reads the reward-verification key string from resources.
 */
package com.vallaria.ad.utils;

import android.content.Context;
import android.util.Base64;

import com.vallaria.ad.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Aes {

    /**
     * AES/ECB/PKCS5Padding，key 取 UTF-8 字节补零到 16 位，结果 Base64
     */
    public static String encode(String text, String key) {
        try {
            // Arrays.copyOf pads a short key with zero bytes and cuts a long one, so any key
            // becomes a 16-byte AES-128 key. For example, a 20-byte key keeps only its first 16
            // bytes.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 激励视频校验签名的 key，取自资源 ad_settings.xml（占位值）
     */
    public static String getRK(Context context) {
        return context.getString(R.string.ad_reward_key);
    }
}
