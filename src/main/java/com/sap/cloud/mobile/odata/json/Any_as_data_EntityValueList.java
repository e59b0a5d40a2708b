/*
 * Checks and casts an untyped object to EntityValueList, signalling any mismatch with
 * CastException instead of the JVM's ClassCastException.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_EntityValueList {

    @NonNull
    @NotNull

    public static EntityValueList cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Null fails this test, so the result is never null.
        if (!(object instanceof EntityValueList)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.EntityValueList");

        }

        return (EntityValueList) object;
    }

}
