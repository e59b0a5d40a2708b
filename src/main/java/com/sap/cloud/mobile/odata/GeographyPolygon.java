/*
 * Pairs polygon coordinates with the SRID kept by GeographyValue to form a geography polygon, and
 * reads or writes it as text. parseWKT seeds a MutableInt with DEFAULT_SRID and lets
 * WellKnownText.afterParsingSRID consume any SRID prefix and update it. It then parses the rest
 * with PolygonCoordinates.parseWKT, while parse instead reads GeoJSON through
 * GeographyValue.parseAny. formatWKT joins an optional SRID prefix to the coordinates' WKT.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

import org.jetbrains.annotations.NotNull;

/**
 * A geography polygon.
 */
public class GeographyPolygon extends GeographyValue {


    //
    // Public
    //

    /** Dynamic cast function including null values. */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static GeographyPolygon castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_asNullable_data_GeographyPolygon.cast(anyValue);
    }

    /** Dynamic cast function. */
    @NonNull
    @NotNull
    public static GeographyPolygon castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        // Unlike castOptional, this variant is declared non-null and uses
        // Any_as_data_GeographyPolygon rather than the nullable helper.
        return Any_as_data_GeographyPolygon.cast(anyValue);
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
        // forceIncludeSRID goes straight to WellKnownText.optionalSRID along with getSrsCode, and
        // the coordinate text comes second.
        return CharBuffer.join2(WellKnownText.optionalSRID(getSrsCode(), forceIncludeSRID), getCoordinates().formatWKT());
    }

    /** Property coordinates. */
    @NonNull
    @NotNull
    public PolygonCoordinates getCoordinates() {
        // coordinates_ starts null, so any read before setCoordinates passes a null value into
        // CheckProperty.isDefined. The result is cast to PolygonCoordinates.
        return (PolygonCoordinates) CheckProperty.isDefined(this, "GeographyPolygon.coordinates", coordinates_);
    }

    /** Data type. */
    @Override
    @NonNull
    @NotNull
    public DataType getDataType() {
        return BasicType.GEOGRAPHY_POLYGON;
    }

    /**
     * Parse from a string value.
     */
    @NonNull
    @NotNull
    public static GeographyPolygon parse(@NonNull @NotNull String string) {
        return Any_as_data_GeographyPolygon.cast(GeographyValue.parseAny(string, BasicType.GEOGRAPHY_POLYGON));
    }

    /**
     * Parse a well-known text.
     */
    @NonNull
    @NotNull
    public static GeographyPolygon parseWKT(@NonNull @NotNull String string) {
        // Defaults forceAllowSRID to false. GeographyValue.parseAnyWKT also calls the two-argument
        // form with false after removing the SRID itself.
        return parseWKT(string, false);
    }

    @NonNull
    @NotNull
    public static GeographyPolygon parseWKT(@NonNull @NotNull String string, boolean forceAllowSRID) {
        MutableInt srid = newSrid(GeographyValue.DEFAULT_SRID);
        String remainder = WellKnownText.afterParsingSRID(string, srid, forceAllowSRID);
        return fromSridAndCoordinates(srid.getValue(), PolygonCoordinates.parseWKT(remainder));
    }

    /** Property coordinates with initial value. */
    public void setCoordinates(@NonNull @NotNull PolygonCoordinates propertyValue) {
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
    private static GeographyPolygon fromSridAndCoordinates(int srid, @NonNull @NotNull PolygonCoordinates coordinates) {
        // Built with the no-argument constructor, so _srsCode holds 4326 until the next line sets
        // the parsed code.
        GeographyPolygon result = new GeographyPolygon();
        result.setSrsCode(srid);
        result.setCoordinates(coordinates);
        return result;
    }


    //
    // Private
    //

    @NonNull
    @NotNull private PolygonCoordinates coordinates_;
}
