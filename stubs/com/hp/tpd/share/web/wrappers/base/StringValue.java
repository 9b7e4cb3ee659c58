/*
 * Stand-in for the console framework's wrapper of a single string: {"value": ...}.
 */
package com.hp.tpd.share.web.wrappers.base;

public class StringValue {

    private String value;

    public StringValue() {
    }

    public StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
