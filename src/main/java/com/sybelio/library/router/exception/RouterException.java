/*
 * A checked exception that passes only a message string to its superclass.
 */
package com.sybelio.library.router.exception;

/**
 * Router受检异常类
 */

public class RouterException extends Exception {

	public RouterException(String message) {
		super(message);
	}
	
}
