package com.sybelio.codes;

/**
 * Codes are consecutive, starting at 10100 and ending at 10102.
 */
public class ResultCodes {
    public static final int CODE_FIRST = 10100;
    public static final int CODE_SECOND = 10101;
    public static final int CODE_THIRD = 10102;
}
