/*
 * Models a point geometry as an SRS code inherited from GeometryValue plus a PointCoordinates
 * object. formatWKT writes the optional SRID prefix followed by the coordinates' WKT. parseWKT
 * strips the prefix with afterParsingSRID, keeping its SRS code in a MutableInt, and passes the
 * rest to PointCoordinates.parseWKT. parse takes the generic parseAny path with
 * BasicType.GEOMETRY_POINT instead and casts its result.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

public class GeometryPoint extends GeometryValue {

    @Nullable
    public static GeometryPoint castOptional(@Nullable DataValue any) {
        return Any_asNullable_data_GeometryPoint.cast(any);
    }

    @NonNull
    public static GeometryPoint castRequired(@Nullable DataValue any) {
        return Any_as_data_GeometryPoint.cast(any);
    }

    @NonNull
    public String formatWKT() {
        return this.formatWKT(false);
    }

    @NonNull
    @Override
    public String formatWKT(boolean validName) {
        // validName is used only for the SRID prefix; the point's coordinates are formatted by
        // PointCoordinates.
        String srs = WellKnownText.optionalSRID(this.getSrsCode(), validName);
        return CharBuffer.join2(srs, this.getCoordinates().formatWKT());
    }

    @NonNull
    public PointCoordinates getCoordinates() {
        // The field passes through CheckProperty.isDefined with its property name before the cast
        // to PointCoordinates.
        return (PointCoordinates) CheckProperty.isDefined(this, "GeometryPoint.coordinates", this.coordinates_);
    }

    @NonNull
    @Override
    public DataType getDataType() {
        return BasicType.GEOMETRY_POINT;
    }

    @NonNull
    public static GeometryPoint parse(@NonNull String text) {
        return Any_as_data_GeometryPoint.cast(parseAny(text, BasicType.GEOMETRY_POINT));
    }

    @NonNull
    public static GeometryPoint parseWKT(@NonNull String value) {
        return parseWKT(value, false);
    }

    @NonNull
    public static GeometryPoint parseWKT(@NonNull String value, boolean validName) {
        // wktChars starts at 0, is handed to afterParsingSRID, and its value afterwards becomes
        // the point's srsCode.
        MutableInt wktChars = newMutableInt(0);
        String text = WellKnownText.afterParsingSRID(value, wktChars, validName);
        return newGeometryPoint(wktChars.getValue(), PointCoordinates.parseWKT(text));
    }

    public void setCoordinates(@NonNull PointCoordinates newValue) {
        this.coordinates_ = newValue;
    }

    // --- Internal Members ---
    @NonNull
    private PointCoordinates coordinates_;

    @NonNull
    private static MutableInt newMutableInt(int value) {
        MutableInt result = new MutableInt();
        result.setValue(value);
        return result;
    }

    @NonNull
    private static GeometryPoint newGeometryPoint(int srsCode, @NonNull PointCoordinates coordinates) {
        GeometryPoint result = new GeometryPoint();
        result.setSrsCode(srsCode);
        result.setCoordinates(coordinates);
        return result;
    }

}
