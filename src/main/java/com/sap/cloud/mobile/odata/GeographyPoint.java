package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

import org.jetbrains.annotations.NotNull;

/**
 * A geography point.
 */
public class GeographyPoint extends GeographyValue {


    //
    // Public
    //

    /** Dynamic cast function including null values. */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static GeographyPoint castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_asNullable_data_GeographyPoint.cast(anyValue);
    }

    /** Dynamic cast function. */
    @NonNull
    @NotNull
    public static GeographyPoint castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_as_data_GeographyPoint.cast(anyValue);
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
        return CharBuffer.join2(WellKnownText.optionalSRID(getSrsCode(), forceIncludeSRID), getCoordinates().formatWKT());
    }

    /** Property coordinates. */
    @NonNull
    @NotNull
    public PointCoordinates getCoordinates() {
        // Reads go through CheckProperty.isDefined under the name "GeographyPoint.coordinates".
        // The field has no initializer, so reading before setCoordinates, a parse or a factory
        // depends on that check.
        return (PointCoordinates) CheckProperty.isDefined(this, "GeographyPoint.coordinates", coordinates_);
    }

    /** Data type. */
    @Override
    @NonNull
    @NotNull
    public DataType getDataType() {
        return BasicType.GEOGRAPHY_POINT;
    }

    /**
     * Parse from a string value.
     */
    @NonNull
    @NotNull
    public static GeographyPoint parse(@NonNull @NotNull String string) {
        // Parses GeoJSON through parseAny rather than well-known text, using this class's own data
        // type.
        return Any_as_data_GeographyPoint.cast(GeographyValue.parseAny(string, BasicType.GEOGRAPHY_POINT));
    }

    /**
     * Parse a well-known text.
     */
    @NonNull
    @NotNull
    public static GeographyPoint parseWKT(@NonNull @NotNull String string) {
        return parseWKT(string, false);
    }

    /**
     * The SRID starts at DEFAULT_SRID and changes only if WellKnownText.afterParsingSRID stores
     * another value in the MutableInt. forceAllowSRID is passed straight to that call.
     */
    @NonNull
    @NotNull
    public static GeographyPoint parseWKT(@NonNull @NotNull String string, boolean forceAllowSRID) {
        MutableInt srid = newSrid(GeographyValue.DEFAULT_SRID);
        String remainder = WellKnownText.afterParsingSRID(string, srid, forceAllowSRID);
        // The coordinates are parsed from the remainder, after the SRID prefix has been consumed.
        return fromSridAndCoordinates(srid.getValue(), PointCoordinates.parseWKT(remainder));
    }

    /** Property coordinates with initial value. */
    public void setCoordinates(@NonNull @NotNull PointCoordinates propertyValue) {
        coordinates_ = propertyValue;
    }


    /**
     * Initialise geographic point value with latitude and longitude values.
     * @param latitude Latitude value.
     * @param longitude Longitude value.
     */
    @NonNull
    @NotNull
    public static GeographyPoint withLatitudeLongitude(double latitude, double longitude) {
        // The arguments are swapped, so longitude becomes x and latitude becomes y. For example,
        // latitude 48.1 and longitude 11.6 give withXY(11.6, 48.1).
        return withXY(longitude, latitude);
    }

    /**
     * Initialise geographic point value with XY coordinate.
     * @param x X coordinate.
     * @param y Y coordinate.
     */
    @NonNull
    @NotNull
    public static GeographyPoint withXY(double x, double y) {
        return fromCoordinates(PointCoordinates.withXY(x, y));
     }

    /**
     * Initialise geographic point value with XY coordinate and M measure.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param m M measure.
     */
    @NonNull
    @NotNull
    public static GeographyPoint withXYM(double x, double y, double m) {
        return fromCoordinates(PointCoordinates.withXYM(x, y, m));
     }

    /**
     * Initialise geographic point value with XYZ coordinate.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param z Z coordinate.
     */
    @NonNull
    @NotNull
    public static GeographyPoint withXYZ(double x, double y, double z) {
        return fromCoordinates(PointCoordinates.withXYZ(x, y, z));
     }

    /**
     * Initialise geographic point value with XYZ coordinate and M measure.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param z Z coordinate.
     * @param m M measure.
     */
    @NonNull
    @NotNull
    public static GeographyPoint withXYZM(double x, double y, double z, double m) {
        return fromCoordinates(PointCoordinates.withXYZM(x, y, z, m));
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

    /**
     * The SRS code is set explicitly here, while the SRS name stays null.
     */
    @NonNull
    @NotNull
    private static GeographyPoint fromSridAndCoordinates(int srid, @NonNull @NotNull PointCoordinates coordinates) {
        GeographyPoint result = new GeographyPoint();
        result.setSrsCode(srid);
        result.setCoordinates(coordinates);
        return result;
    }

    /**
     * Unlike fromSridAndCoordinates, this never sets an SRS code. Points built by the with
     * factories therefore keep the field default of 4326 from GeographyValue, and their SRS name
     * stays null.
     */
    @NonNull
    @NotNull
    private static GeographyPoint fromCoordinates(@NonNull @NotNull PointCoordinates coordinates) {
        GeographyPoint result = new GeographyPoint();
        result.setCoordinates(coordinates);
        return result;
     }

    //
    // Private
    //

    @NonNull
    @NotNull private PointCoordinates coordinates_;
}
