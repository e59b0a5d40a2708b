/*
 * Casts an arbitrary object to JsonElement where a missing value is allowed: null passes through
 * as null, and any other non-JsonElement raises CastException naming the target type instead of a
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_asNullable_json_JsonElement {

    @Nullable
    @org.jetbrains.annotations.Nullable

    public static JsonElement cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        if (object == null) {

            return null;

        }

        if (!(object instanceof JsonElement)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.json.JsonElement");

        }

        return (JsonElement) object;
    }

}
