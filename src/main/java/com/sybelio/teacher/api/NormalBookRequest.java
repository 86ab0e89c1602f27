package com.sybelio.teacher.api;

/**
 * Asks for the books to set homework from; it sends no parameters of its own. The same request as
 * EmptyPlainParameterBuilder, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class NormalBookRequest extends EmptyPlainParameterBuilder {
}
