package com.sybelio.webkit;

/**
 * The page's handler that a JavaScript interface object forwards its calls to.
 */
public interface JsCallFunction {
}
