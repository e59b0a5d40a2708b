/*
 * Models a multi-polygon geometry as an SRS code inherited from GeometryValue plus a
 * MultiPolygonCoordinates object. Output and input follow one path: formatWKT joins the optional
 * SRID prefix to the coordinates' WKT, and parseWKT removes that prefix through afterParsingSRID,
 * keeps the SRS code in a MutableInt and gives the remaining text to
 * MultiPolygonCoordinates.parseWKT. parse takes the generic parseAny path with
 * BasicType.GEOMETRY_MULTI_POLYGON instead and casts its result.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

public class GeometryMultiPolygon extends GeometryValue {

    @Nullable
    public static GeometryMultiPolygon castOptional(@Nullable DataValue any) {
        return Any_asNullable_data_GeometryMultiPolygon.cast(any);
    }

    @NonNull
    public static GeometryMultiPolygon castRequired(@Nullable DataValue any) {
        return Any_as_data_GeometryMultiPolygon.cast(any);
    }

    @NonNull
    public String formatWKT() {
        return this.formatWKT(false);
    }

    @NonNull
    @Override
    public String formatWKT(boolean validName) {
        // The SRID prefix, shaped by validName through optionalSRID, is placed directly before the
        // coordinates' WKT.
        String srs = WellKnownText.optionalSRID(this.getSrsCode(), validName);
        return CharBuffer.join2(srs, this.getCoordinates().formatWKT());
    }

    @NonNull
    public MultiPolygonCoordinates getCoordinates() {
        // The coordinates field is checked by CheckProperty.isDefined under its property name and
        // then cast.
        return (MultiPolygonCoordinates) CheckProperty.isDefined(this, "GeometryMultiPolygon.coordinates", this.coordinates_);
    }

    @NonNull
    @Override
    public DataType getDataType() {
        return BasicType.GEOMETRY_MULTI_POLYGON;
    }

    @NonNull
    public static GeometryMultiPolygon parse(@NonNull String text) {
        return Any_as_data_GeometryMultiPolygon.cast(parseAny(text, BasicType.GEOMETRY_MULTI_POLYGON));
    }

    @NonNull
    public static GeometryMultiPolygon parseWKT(@NonNull String value) {
        return parseWKT(value, false);
    }

    @NonNull
    public static GeometryMultiPolygon parseWKT(@NonNull String value, boolean validName) {
        // The MutableInt begins at 0 and goes to afterParsingSRID together with the input; its
        // value afterwards is the SRS code given to the new object.
        MutableInt wktChars = newMutableInt(0);
        String text = WellKnownText.afterParsingSRID(value, wktChars, validName);
        return newGeometryMultiPolygon(wktChars.getValue(), MultiPolygonCoordinates.parseWKT(text));
    }

    public void setCoordinates(@NonNull MultiPolygonCoordinates newValue) {
        this.coordinates_ = newValue;
    }

    // --- Internal Members ---
    @NonNull
    private MultiPolygonCoordinates coordinates_;

    @NonNull
    private static MutableInt newMutableInt(int value) {
        MutableInt result = new MutableInt();
        result.setValue(value);
        return result;
    }

    @NonNull
    private static GeometryMultiPolygon newGeometryMultiPolygon(int srsCode, @NonNull MultiPolygonCoordinates coordinates) {
        GeometryMultiPolygon result = new GeometryMultiPolygon();
        result.setSrsCode(srsCode);
        result.setCoordinates(coordinates);
        return result;
    }

}
