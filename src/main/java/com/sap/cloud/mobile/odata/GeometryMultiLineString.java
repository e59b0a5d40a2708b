/*
 * Models a multi-line-string geometry as an SRS code inherited from GeometryValue plus a
 * MultiLineStringCoordinates object. Formatting and parsing are mirror images: formatWKT puts the
 * optional SRID prefix in front of the coordinates' WKT, and parseWKT strips that prefix, keeps
 * its SRS code in a MutableInt and hands the remaining text to
 * MultiLineStringCoordinates.parseWKT. parse takes the generic parseAny path with
 * BasicType.GEOMETRY_MULTI_LINE_STRING instead and casts its result.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

public class GeometryMultiLineString extends GeometryValue {

    @Nullable
    public static GeometryMultiLineString castOptional(@Nullable DataValue any) {
        return Any_asNullable_data_GeometryMultiLineString.cast(any);
    }

    @NonNull
    public static GeometryMultiLineString castRequired(@Nullable DataValue any) {
        return Any_as_data_GeometryMultiLineString.cast(any);
    }

    @NonNull
    public String formatWKT() {
        return this.formatWKT(false);
    }

    @NonNull
    @Override
    public String formatWKT(boolean validName) {
        // The prefix from optionalSRID is joined directly to the coordinates' WKT, with no
        // separator added here.
        String srs = WellKnownText.optionalSRID(this.getSrsCode(), validName);
        return CharBuffer.join2(srs, this.getCoordinates().formatWKT());
    }

    @NonNull
    public MultiLineStringCoordinates getCoordinates() {
        // Reading the coordinates goes through CheckProperty.isDefined with the property name
        // before the value is cast.
        return (MultiLineStringCoordinates) CheckProperty.isDefined(this, "GeometryMultiLineString.coordinates", this.coordinates_);
    }

    @NonNull
    @Override
    public DataType getDataType() {
        return BasicType.GEOMETRY_MULTI_LINE_STRING;
    }

    @NonNull
    public static GeometryMultiLineString parse(@NonNull String text) {
        return Any_as_data_GeometryMultiLineString.cast(parseAny(text, BasicType.GEOMETRY_MULTI_LINE_STRING));
    }

    @NonNull
    public static GeometryMultiLineString parseWKT(@NonNull String value) {
        return parseWKT(value, false);
    }

    @NonNull
    public static GeometryMultiLineString parseWKT(@NonNull String value, boolean validName) {
        // The MutableInt starts at 0, is handed to afterParsingSRID, and its value afterwards
        // becomes the new object's srsCode.
        MutableInt wktChars = newMutableInt(0);
        String text = WellKnownText.afterParsingSRID(value, wktChars, validName);
        return newGeometryMultiLineString(wktChars.getValue(), MultiLineStringCoordinates.parseWKT(text));
    }

    public void setCoordinates(@NonNull MultiLineStringCoordinates newValue) {
        this.coordinates_ = newValue;
    }

    // --- Internal Members ---
    @NonNull
    private MultiLineStringCoordinates coordinates_;

    @NonNull
    private static MutableInt newMutableInt(int value) {
        MutableInt result = new MutableInt();
        result.setValue(value);
        return result;
    }

    @NonNull
    private static GeometryMultiLineString newGeometryMultiLineString(int srsCode, @NonNull MultiLineStringCoordinates coordinates) {
        GeometryMultiLineString result = new GeometryMultiLineString();
        result.setSrsCode(srsCode);
        result.setCoordinates(coordinates);
        return result;
    }

}
