// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.GeographyLineString (missing from the project), generated in the form of GeometryLineString.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * Line string geometry: an SRS code plus its line coordinates.
 */
public class GeographyLineString extends GeographyValue {

    @Nullable
    public static GeographyLineString castOptional(@Nullable DataValue any) {
        return Any_asNullable_data_GeographyLineString.cast(any);
    }

    @NonNull
    public static GeographyLineString castRequired(@Nullable DataValue any) {
        return Any_as_data_GeographyLineString.cast(any);
    }

    @NonNull
    public String formatWKT() {
        return this.formatWKT(false);
    }

    @NonNull
    @Override
    public String formatWKT(boolean validName) {
        // Optional SRID prefix followed by the coordinates' own WKT text.
        String srs = WellKnownText.optionalSRID(this.getSrsCode(), validName);
        return CharBuffer.join2(srs, this.getCoordinates().formatWKT());
    }

    @NonNull
    public LineStringCoordinates getCoordinates() {
        // Fails through CheckProperty when read before setCoordinates has been called.
        return (LineStringCoordinates) CheckProperty.isDefined(this, "GeographyLineString.coordinates", this.coordinates_);
    }

    @NonNull
    @Override
    public DataType getDataType() {
        return BasicType.GEOGRAPHY_LINE_STRING;
    }

    @NonNull
    public static GeographyLineString parse(@NonNull String text) {
        // parseAny is asked for a line string, and the cast rejects any other kind.
        return Any_as_data_GeographyLineString.cast(parseAny(text, BasicType.GEOGRAPHY_LINE_STRING));
    }

    @NonNull
    public static GeographyLineString parseWKT(@NonNull String value) {
        return parseWKT(value, false);
    }

    @NonNull
    public static GeographyLineString parseWKT(@NonNull String value, boolean validName) {
        // Starts at 0; afterParsingSRID may store the parsed SRS code here and returns the text
        // after the prefix.
        MutableInt wktChars = newMutableInt(0);
        String text = WellKnownText.afterParsingSRID(value, wktChars, validName);
        // Only the text after the SRID prefix reaches LineStringCoordinates.parseWKT.
        return newGeographyLineString(wktChars.getValue(), LineStringCoordinates.parseWKT(text));
    }

    public void setCoordinates(@NonNull LineStringCoordinates newValue) {
        this.coordinates_ = newValue;
    }

    // --- Internal Members ---
    @NonNull
    private LineStringCoordinates coordinates_;

    @NonNull
    private static MutableInt newMutableInt(int value) {
        MutableInt result = new MutableInt();
        result.setValue(value);
        return result;
    }

    @NonNull
    private static GeographyLineString newGeographyLineString(int srsCode, @NonNull LineStringCoordinates coordinates) {
        GeographyLineString result = new GeographyLineString();
        result.setSrsCode(srsCode);
        result.setCoordinates(coordinates);
        return result;
    }

}
