/*
 * Small text helpers for server replies and forms: decoding escape sequences, checking mobile
 * numbers and blank values, and parsing the server's two date layouts.
 */
package com.quareren.weile.ecmobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches a backslash, a u and exactly four hex digits; shorter runs are left as they are.
     */
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /** Turns the \\uXXXX escapes in a server's text into their characters. */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = UNICODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Null, blank, or the text "null" that a JSON null reads as. */
    public static boolean isEmpty(String s) {
        // Trims before comparing, so text of only spaces and " NULL " both count as empty.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** The server's date, yyyy-MM-dd HH:mm:ss or yyyy-MM-dd. */
    public static Date toDate(String s) {
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // A new format on each call shares no state between threads. A text with only a
                // date fails the first layout and reads as midnight under the second, and text
                // that matches neither gives null.
                return new SimpleDateFormat(format, Locale.CHINA).parse(s);
            } catch (ParseException e) {
                // next format
            }
        }
        return null;
    }
}
