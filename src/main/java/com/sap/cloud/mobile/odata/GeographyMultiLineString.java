/*
 * Wraps multiline-string coordinates as a geography value with an SRID and converts it to and from
 * text. parseWKT seeds a mutable SRID with the default, lets WellKnownText consume an optional
 * SRID prefix, parses the remainder as coordinates and builds the result via
 * fromSridAndCoordinates. formatWKT reverses this, joining the optional prefix to the coordinates'
 * own WKT. Coordinates must be set before they are read.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

import org.jetbrains.annotations.NotNull;

/**
 * A geography multiline string.
 */
public class GeographyMultiLineString extends GeographyValue {


    //
    // Public
    //

    /** Dynamic cast function including null values. */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static GeographyMultiLineString castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_asNullable_data_GeographyMultiLineString.cast(anyValue);
    }

    /** Dynamic cast function. */
    @NonNull
    @NotNull
    public static GeographyMultiLineString castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_as_data_GeographyMultiLineString.cast(anyValue);
    }

    /**
     * Format as a well-known text.
     */
    @Override
    @NonNull
    @NotNull
    public String formatWKT() {
        // Delegates with forceIncludeSRID false, leaving the SRID prefix decision to
        // WellKnownText.optionalSRID.
        return formatWKT(false);
    }

    @Override
    @NonNull
    @NotNull
    public String formatWKT(boolean forceIncludeSRID) {
        // The prefix comes from getSrsCode, which holds GeographyValue.DEFAULT_SRID unless it was
        // set. getCoordinates is called here, so the coordinates must already be assigned.
        return CharBuffer.join2(WellKnownText.optionalSRID(getSrsCode(), forceIncludeSRID), getCoordinates().formatWKT());
    }

    /** Property coordinates. */
    @NonNull
    @NotNull
    public MultiLineStringCoordinates getCoordinates() {
        // coordinates_ has no initializer and stays null until setCoordinates runs. The value
        // returned by the check is cast back to the concrete coordinates type.
        return (MultiLineStringCoordinates) CheckProperty.isDefined(this, "GeographyMultiLineString.coordinates", coordinates_);
    }

    /** Data type. */
    @Override
    @NonNull
    @NotNull
    public DataType getDataType() {
        return BasicType.GEOGRAPHY_MULTI_LINE_STRING;
    }

    /**
     * Parse from a string value.
     */
    @NonNull
    @NotNull
    public static GeographyMultiLineString parse(@NonNull @NotNull String string) {
        // Goes through GeographyValue.parseAny, which rejects non-geography types with a
        // UsageException and then reads the string with GeoJson.parse, so this expects GeoJSON
        // rather than WKT.
        return Any_as_data_GeographyMultiLineString.cast(GeographyValue.parseAny(string, BasicType.GEOGRAPHY_MULTI_LINE_STRING));
    }

    /**
     * Parse a well-known text.
     */
    @NonNull
    @NotNull
    public static GeographyMultiLineString parseWKT(@NonNull @NotNull String string) {
        return parseWKT(string, false);
    }

    @NonNull
    @NotNull
    public static GeographyMultiLineString parseWKT(@NonNull @NotNull String string, boolean forceAllowSRID) {
        // MutableInt serves as an out parameter: afterParsingSRID may overwrite the default 4326
        // with an SRID read from the text, and it returns the rest of the string.
        MutableInt srid = newSrid(GeographyValue.DEFAULT_SRID);
        String remainder = WellKnownText.afterParsingSRID(string, srid, forceAllowSRID);
        return fromSridAndCoordinates(srid.getValue(), MultiLineStringCoordinates.parseWKT(remainder));
    }

    /** Property coordinates with initial value. */
    public void setCoordinates(@NonNull @NotNull MultiLineStringCoordinates propertyValue) {
        coordinates_ = propertyValue;
    }

    //
    // Private
    //

    @NonNull
    @NotNull
    private static MutableInt newSrid(int srid) {
        MutableInt result = new MutableInt();
        result.setValue(srid);
        return result;
    }

    @NonNull
    @NotNull
    private static GeographyMultiLineString fromSridAndCoordinates(int srid, @NonNull @NotNull MultiLineStringCoordinates coordinates) {
        GeographyMultiLineString result = new GeographyMultiLineString();
        result.setSrsCode(srid);
        result.setCoordinates(coordinates);
        return result;
    }


    //
    // Private
    //

    @NonNull
    @NotNull private MultiLineStringCoordinates coordinates_;
}
