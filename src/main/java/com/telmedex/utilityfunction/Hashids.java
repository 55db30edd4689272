/*
 * Converts non-negative numbers to and from base-63 text over alpha, most significant digit first;
 * decode returns 0 for any character outside alpha.
 */
package com.telmedex.utilityfunction;

public class Hashids {

    private static final String alpha = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";


    /**
     * Zero or a negative value yields an empty string; 64 gives digits 1,1, so "11", and
     * decode("11") = 1*63+1 = 64.
     */
    public static String encode(long i) {
        String result = "";
        while (i > 0) {
            long rr = i % 63;
            result = alpha.charAt((int) rr) + result;
            i = i / 63;
        }
        return result;
    }

    public static int decode(String message) {
        int result = 0;
        int len = message.length();
        for (int i = 0; i < len; i++) {
            char ch = message.charAt(i);
            int index = alpha.indexOf(ch);
            if (index == -1) return 0;
            result = result * 63 + index;
        }
        return result;
    }

}
