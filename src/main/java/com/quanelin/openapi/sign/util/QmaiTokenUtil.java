/*
 * Signs and verifies open-API tokens. getToken joins grantCode, openId, nonce and timestamp with
 * "&" and takes an HMAC-SHA256 of that text keyed by openKey. checkToken rebuilds the token the
 * same way and compares the two strings.
 */
package com.quanelin.openapi.sign.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 开放接口token工具：加签与验签
 */
public class QmaiTokenUtil {

    private static final String ALGORITHM = "HmacSHA256";

    /**
     * 生成token：以openKey为密钥，对grantCode、openId、nonce、timestamp做HMAC-SHA256，输出小写十六进制
     */
    public static String getToken(String grantCode, String openId, String openKey, Long nonce, Long timestamp) {
        // Fixed order grantCode, openId, nonce, timestamp; e.g. gc, oid, 7, 1680000000 gives
        // "gc&oid&7&1680000000".
        String content = grantCode + "&" + openId + "&" + nonce + "&" + timestamp;
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(openKey.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a signed byte's low eight bits, e.g. -1 gives ff, so the 32-byte
                // digest always becomes 64 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 验证token：与相同参数生成的token一致时通过
     */
    public static Boolean checkToken(String token, String openId, String openKey, String grantCode, Long nonce, Long timestamp) {
        // Case-sensitive comparison, so an uppercase-hex token fails; note openId comes before
        // grantCode here, the reverse of getToken.
        return getToken(grantCode, openId, openKey, nonce, timestamp).equals(token);
    }
}
