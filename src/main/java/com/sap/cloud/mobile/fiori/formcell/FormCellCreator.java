/*
 * Abstract factory whose subclasses build a form cell's view inside a given parent.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public abstract class FormCellCreator {
    @NonNull
    public abstract View onCreateCell(@NonNull ViewGroup parent);
}
