/*
 * Declares one route parameter: name is its Bundle key, alias is the URI query name matched first,
 * and type tells how its value is parsed.
 */
package com.sybelio.library.router;

/**
 * 参数化
 */
public class Extra {

    public String alias = "";
    public String name = "";
    public ValueType type;

    public Extra(String name, ValueType type) {
        this.name = name;
        this.type = type;
    }

    public Extra(String alias, String name, ValueType type) {
        this.alias = alias;
        this.name = name;
        this.type = type;
    }

}
