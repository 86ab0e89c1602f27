/*
 * Adds nothing of its own; the mobile number and verify code pass, in that order, to
 * TeacherForgetPasswordCheckCodeRequest's constructor.
 */
package com.sybelio.teacher.api;

/**
 * Checks the code sent for a forgotten password. The same request as
 * TeacherForgetPasswordCheckCodeRequest, under the name its callers use; it is sent through the
 * same dispatcher branch.
 */
public class MobileVerifyCodeApiParameter extends TeacherForgetPasswordCheckCodeRequest {

    public MobileVerifyCodeApiParameter(String mobile, String verifyCode) {
        super(mobile, verifyCode);
    }
}
