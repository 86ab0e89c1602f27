/*
 * Types that putTyped parses query values into; CHAR and STRING are stored as strings.
 */
package com.sybelio.library.router;

public enum ValueType {

    BOOLEAN, SHORT, INT, LONG, CHAR,FLOAT, DOUBLE, STRING,
}
