/*
 * Distinct request codes for camera capture, picking and cropping results.
 */
package com.sybelio.codes;

public class ResultCodes {
    public static final int REQUEST_CAMERA = 10100;
    public static final int REQUEST_PICK = 10101;
    public static final int REQUEST_CROP = 10102;
}
