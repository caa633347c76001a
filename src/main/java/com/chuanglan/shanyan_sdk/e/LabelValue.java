/*
 * Holds a text label and an integer value, set once, with no accessors.
 */
package com.chuanglan.shanyan_sdk.e;

class LabelValue {
    private String label;
    private int value;

    public LabelValue(String label, int value) {
        this.label = label;
        this.value = value;
    }
}
