/*
 * Subclasses the barcode scanner's capture activity and adds no members.
 */
package com.calvera.moh.utils;

import com.journeyapps.barcodescanner.CaptureActivity;

public class Portrait extends CaptureActivity {
}
