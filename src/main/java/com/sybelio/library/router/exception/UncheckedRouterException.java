/*
 * An unchecked exception that carries only a message, so methods that throw it need no throws
 * clause.
 */
package com.sybelio.library.router.exception;

/**
 * 路由运行时异常类
 */

public class UncheckedRouterException extends RuntimeException {

	public UncheckedRouterException(String message) {
		super(message);
	}
}
