/*
 * Decrypts Base64 AES text with the Const.aes key; any failure becomes an IOException.
 */
package com.mj.leapvpn.util;

import com.mj.leapvpn.Const;

import java.io.IOException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String decrypt(String text) throws IOException {
        try {
            // A bare "AES" transformation uses the provider's default mode and padding, so the
            // sender must encrypt the same way.
            Cipher cipher=Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE,new SecretKeySpec(Const.aes.getBytes(),"AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)),"UTF-8");
        } catch (Exception e){
            throw new IOException("配置解密失败",e);
        }
    }
}
