/*
 * Holds multipoint coordinates as a geography value tagged with an SRID and converts it between
 * objects and text. Text comes in either as GeoJSON through parse or as well-known text through
 * parseWKT. parseWKT strips an optional SRID prefix first, then hands the rest to
 * MultiPointCoordinates.parseWKT. formatWKT builds the opposite string from the SRS code and the
 * coordinates.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

import org.jetbrains.annotations.NotNull;

/**
 * A geography multipoint.
 */
public class GeographyMultiPoint extends GeographyValue {


    //
    // Public
    //

    /** Dynamic cast function including null values. */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static GeographyMultiPoint castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_asNullable_data_GeographyMultiPoint.cast(anyValue);
    }

    /** Dynamic cast function. */
    @NonNull
    @NotNull
    public static GeographyMultiPoint castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_as_data_GeographyMultiPoint.cast(anyValue);
    }

    /**
     * Format as a well-known text.
     */
    @Override
    @NonNull
    @NotNull
    public String formatWKT() {
        return formatWKT(false);
    }

    @Override
    @NonNull
    @NotNull
    public String formatWKT(boolean forceIncludeSRID) {
        // Two strings are concatenated: first the SRID part chosen by WellKnownText.optionalSRID
        // from the current code and the force flag, then the coordinate text.
        return CharBuffer.join2(WellKnownText.optionalSRID(getSrsCode(), forceIncludeSRID), getCoordinates().formatWKT());
    }

    /** Property coordinates. */
    @NonNull
    @NotNull
    public MultiPointCoordinates getCoordinates() {
        // Because coordinates_ is null on a new instance, this getter passes the field and its
        // property name to CheckProperty.isDefined before casting.
        return (MultiPointCoordinates) CheckProperty.isDefined(this, "GeographyMultiPoint.coordinates", coordinates_);
    }

    /** Data type. */
    @Override
    @NonNull
    @NotNull
    public DataType getDataType() {
        return BasicType.GEOGRAPHY_MULTI_POINT;
    }

    /**
     * Parse from a string value.
     */
    @NonNull
    @NotNull
    public static GeographyMultiPoint parse(@NonNull @NotNull String string) {
        return Any_as_data_GeographyMultiPoint.cast(GeographyValue.parseAny(string, BasicType.GEOGRAPHY_MULTI_POINT));
    }

    /**
     * Parse a well-known text.
     */
    @NonNull
    @NotNull
    public static GeographyMultiPoint parseWKT(@NonNull @NotNull String string) {
        return parseWKT(string, false);
    }

    @NonNull
    @NotNull
    public static GeographyMultiPoint parseWKT(@NonNull @NotNull String string, boolean forceAllowSRID) {
        // The SRID stays at 4326 unless afterParsingSRID writes a new one into this MutableInt,
        // which is read again when the result is built.
        MutableInt srid = newSrid(GeographyValue.DEFAULT_SRID);
        String remainder = WellKnownText.afterParsingSRID(string, srid, forceAllowSRID);
        return fromSridAndCoordinates(srid.getValue(), MultiPointCoordinates.parseWKT(remainder));
    }

    /** Property coordinates with initial value. */
    public void setCoordinates(@NonNull @NotNull MultiPointCoordinates propertyValue) {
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
    private static GeographyMultiPoint fromSridAndCoordinates(int srid, @NonNull @NotNull MultiPointCoordinates coordinates) {
        GeographyMultiPoint result = new GeographyMultiPoint();
        // Overrides the 4326 field default from GeographyValue. When reached through
        // GeographyValue.parseAnyWKT, which passes false and an already-stripped remainder, the
        // caller later replaces this code with the SRID it parsed itself.
        result.setSrsCode(srid);
        result.setCoordinates(coordinates);
        return result;
    }


    //
    // Private
    //

    @NonNull
    @NotNull private MultiPointCoordinates coordinates_;
}
