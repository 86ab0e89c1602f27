/*
 * Static helpers that check strings (phone numbers, email, digits, Chinese characters, file
 * extensions, XML-valid characters) or convert data (file to Base64, file MD5 as hex, array
 * truncation, whole percentages). The methods are independent except that fileMd5 formats its
 * digest through bytesToHex and containsIllegalChar tests each character with isValidXmlChar.
 */
package com.sybelio.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtil {

    private final static String defaultExtension = "mp3";

    /**
     * 判断字符串是否是手机号码
     */
    public static boolean isMobileNumber(String str) {
        // Accepts exactly eleven ASCII digits whose first digit is 1. A null str throws
        // NullPointerException.
        return str.matches("^1[0-9]{10}$");
    }

    public static boolean hasExtension(String filename, String wantedExtension) {
        if (filename == null || filename.equals("")) {
            return false;
        }
        String wantedExtensionTmp;
        if (wantedExtension == null || wantedExtension.equals("")) {
            wantedExtensionTmp = defaultExtension;
        } else {
            wantedExtensionTmp = wantedExtension;
        }
        // Only the text after the last dot is compared, ignoring case, so "song.final.MP3" matches
        // "mp3". A name with no dot counts as its own extension, so "mp3" alone also matches.
        String[] toDeal = filename.split("[.]");
        String tempExtension = toDeal[toDeal.length - 1];
        if (tempExtension.equalsIgnoreCase(wantedExtensionTmp)) {
            return true;
        }

        return false;
    }

    public static String encodeFileToBase64(String path) throws Exception {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        // Base64.DEFAULT wraps the output at 76 characters per line and ends it with a newline.
        byte[] imgbyte = new byte[(int) file.length()]; // read只能接收byte数组
        fis.read(imgbyte);
        fis.close();
        return Base64.encodeToString(imgbyte, Base64.DEFAULT);
    }

    private static String chineseRegex = "[\u4d00-\u9fa5]";
    private static Pattern chinesePattern = Pattern.compile(chineseRegex);

    public static boolean containsChinese(String str) {
        return chinesePattern.matcher(str).find();
    }

    public static int[] truncateArray(int[] array, int target) {
        if (array == null) {
            return null;
        }

        int[] newArray = null;
        // A target outside 1..array.length returns the same array object rather than a copy.
        // Otherwise the first target elements are copied, so {5,6,7} with a target of 2 gives
        // {5,6}.
        if (target <= 0 || target > array.length) {
            return array;
        }
        newArray = new int[target];
        for (int i = 0; i < newArray.length; i++) {
            newArray[i] = array[i];
        }

        return newArray;
    }

    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte yields two uppercase digits, high nibble first. Masking before the shift
            // drops the sign extension, so (byte)0xAB gives "AB" rather than an index out of
            // range.
            sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    public static String fileMd5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buf = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int read = 0;
            while ((read = in.read(buf)) > 0) {
                md5.update(buf, 0, read);
            }
            in.close();
            return bytesToHex(md5.digest());
        } catch (Exception e) {
            // Any exception, including a missing file, prints "error" and returns null.
            System.out.println("error");
            return null;
        }
    }

    /**
     * 计算百分比
     */
    public static int calculatePercent(int longevity, int total) {
        DecimalFormat df = new DecimalFormat("0");
        // DecimalFormat rounds with HALF_EVEN before parsing, so 1 of 8 (12.5) gives 12 and 3 of 8
        // (37.5) gives 38. A total of 0 makes parseInt throw NumberFormatException.
        return Integer.parseInt(df.format(longevity * 1.0 / (total * 1.0) * 100.0));
    }

    /**
     * 是否包含不合法字符
     */
    public static boolean containsIllegalChar(String s) {
        boolean ret = false;
        for (int j = 0, c = s.length(); j < c; j++) {
            final char ch = s.charAt(j);
            if (!isValidXmlChar(ch)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private static boolean isValidXmlChar(char ch) {
        // Surrogate chars (0xD800–0xDFFF) fall in none of these ranges. As a result, any character
        // outside the BMP, which is stored as a surrogate pair, makes containsIllegalChar return
        // true.
        return ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD || ch >= 0x20 && ch <= 0xD7FF || ch >= 0xE000 && ch <= 0xFFFD || ch >= 0x10000 && ch <= 0x10FFFF;
    }

    public static boolean isNumericOfLength(String string, int length) {
        if (string == null || string.length() != length) {
            return false;
        }
        // Because the length is checked first, the pattern only has to confirm that every char is
        // an ASCII digit. With length 0, an empty string passes.
        return Pattern.compile("[0-9]*").matcher(string).matches();
    }

    public static boolean isEmail(String string) {
        String regEx1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p;
        Matcher m;
        p = Pattern.compile(regEx1);
        m = p.matcher(string);
        if (m.matches())
            return true;
        else
            return false;
    }

}
