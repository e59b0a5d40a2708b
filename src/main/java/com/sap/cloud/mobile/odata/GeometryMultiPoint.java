/*
 * Models a multi-point geometry as an SRS code inherited from GeometryValue plus a
 * MultiPointCoordinates object. formatWKT writes the optional SRID prefix followed by the
 * coordinates' own WKT. parseWKT strips the prefix with afterParsingSRID, keeping its SRS code in
 * a MutableInt, and lets MultiPointCoordinates.parseWKT read the rest. parse takes the generic
 * parseAny path with BasicType.GEOMETRY_MULTI_POINT instead and casts the result.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

public class GeometryMultiPoint extends GeometryValue {

    @Nullable
    public static GeometryMultiPoint castOptional(@Nullable DataValue any) {
        return Any_asNullable_data_GeometryMultiPoint.cast(any);
    }

    @NonNull
    public static GeometryMultiPoint castRequired(@Nullable DataValue any) {
        return Any_as_data_GeometryMultiPoint.cast(any);
    }

    @NonNull
    public String formatWKT() {
        return this.formatWKT(false);
    }

    @NonNull
    @Override
    public String formatWKT(boolean validName) {
        // validName only affects the SRID prefix; the coordinates' WKT is appended unchanged.
        String srs = WellKnownText.optionalSRID(this.getSrsCode(), validName);
        return CharBuffer.join2(srs, this.getCoordinates().formatWKT());
    }

    @NonNull
    public MultiPointCoordinates getCoordinates() {
        // CheckProperty.isDefined is given this object, the property name and the field before the
        // cast.
        return (MultiPointCoordinates) CheckProperty.isDefined(this, "GeometryMultiPoint.coordinates", this.coordinates_);
    }

    @NonNull
    @Override
    public DataType getDataType() {
        return BasicType.GEOMETRY_MULTI_POINT;
    }

    @NonNull
    public static GeometryMultiPoint parse(@NonNull String text) {
        return Any_as_data_GeometryMultiPoint.cast(parseAny(text, BasicType.GEOMETRY_MULTI_POINT));
    }

    @NonNull
    public static GeometryMultiPoint parseWKT(@NonNull String value) {
        return parseWKT(value, false);
    }

    @NonNull
    public static GeometryMultiPoint parseWKT(@NonNull String value, boolean validName) {
        // wktChars starts at 0; afterParsingSRID is given it along with the input, and its final
        // value is used as srsCode.
        MutableInt wktChars = newMutableInt(0);
        String text = WellKnownText.afterParsingSRID(value, wktChars, validName);
        return newGeometryMultiPoint(wktChars.getValue(), MultiPointCoordinates.parseWKT(text));
    }

    public void setCoordinates(@NonNull MultiPointCoordinates newValue) {
        this.coordinates_ = newValue;
    }

    // --- Internal Members ---
    @NonNull
    private MultiPointCoordinates coordinates_;

    @NonNull
    private static MutableInt newMutableInt(int value) {
        MutableInt result = new MutableInt();
        result.setValue(value);
        return result;
    }

    @NonNull
    private static GeometryMultiPoint newGeometryMultiPoint(int srsCode, @NonNull MultiPointCoordinates coordinates) {
        GeometryMultiPoint result = new GeometryMultiPoint();
        result.setSrsCode(srsCode);
        result.setCoordinates(coordinates);
        return result;
    }

}
