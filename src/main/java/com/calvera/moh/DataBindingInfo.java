/*
 * An empty public class whose only member is a no-argument constructor.
 */
package com.calvera.moh;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
