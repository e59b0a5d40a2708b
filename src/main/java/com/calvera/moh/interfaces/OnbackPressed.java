/*
 * Single callback contract: implementers handle a back press through a no-argument onBackPressed.
 */
package com.calvera.moh.interfaces;

public interface OnbackPressed {
    void onBackPressed();
}
