/*
 * Turns a string into upper-case hex text, two digits for each byte of its UTF-8 encoding; null
 * gives an empty string.
 */
package cn.calmebex.yoyolib.utils;

import java.nio.charset.StandardCharsets;

public class CharUtil {

    /**
     * 字符串转十六进制字符串, two upper-case digits per UTF-8 byte
     */
    public static String str2HexStr(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 0xFF turns a negative byte into 0..255, so -27 prints as "E5" and not
            // as a sign-extended value; "A" gives "41".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
