/*
 * Checks that an object is a DataValueList and returns it typed as one; anything else, null
 * included, raises CastException naming DataValueList's full class name.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataValueList;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_DataValueList {

    @NonNull
    @NotNull

    public static DataValueList cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        if (!(object instanceof DataValueList)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.DataValueList");

        }

        return (DataValueList) object;
    }

}
