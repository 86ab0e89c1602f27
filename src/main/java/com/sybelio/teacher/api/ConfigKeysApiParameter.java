/*
 * Hands all its keys, which may be none, to the parent constructor and adds no fields or overrides
 * of its own.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the teacher config entries named by its keys. The same request as
 * TeacherGetShareInfoRequest, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class ConfigKeysApiParameter extends TeacherGetShareInfoRequest {

    public ConfigKeysApiParameter(String... keys) {
        super(keys);
    }
}
