package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.json.GeoJson;

import org.jetbrains.annotations.NotNull;

/**
 * A geography value.
 */
public abstract class GeographyValue extends GeospatialValue {
    /**
     * Parsers start from this SRID, and the _srsCode field is initialised to it, so parsed values
     * and factory-built values start with the same SRID.
     */
    public static final int DEFAULT_SRID = 4326;


    //
    // Public
    //

    /** Dynamic cast function including null values. */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static GeographyValue castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_asNullable_data_GeographyValue.cast(anyValue);
    }

    /** Dynamic cast function. */
    @NonNull
    @NotNull
    public static GeographyValue castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue anyValue) {
        return Any_as_data_GeographyValue.cast(anyValue);
    }

    /**
     * Format as a well-known text.
     */
    @NonNull
    @NotNull
    public String formatWKT() {
        return formatWKT(false);
    }

    @NonNull
    @NotNull
    public abstract String formatWKT(boolean forceIncludeSRID);

    /** SRID key. */
    @Override
    public int getSrsCode() {
        return _srsCode;
    }

    /** SRS Name key. */
    @Override
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getSrsName() {
        return _srsName;
    }


    /**
     * Parse a geographic string value (point, multi-point, etc) according to the given data type.
     * @param dataType A geographic {@link DataType data type}.
     * @throws UsageException
     */
    @NonNull
    @NotNull
    public static GeographyValue parseAny(@NonNull @NotNull String string, @NonNull @NotNull DataType dataType) {
        // Non-geography types are rejected before GeoJson.parse runs, with a UsageException that
        // names the type found.
        if (!dataType.isGeography()) {
            throw UsageException.withMessage(CharBuffer.join3("Expected Geography type, found ", dataType.getName(), "."));
        }
        return Any_as_data_GeographyValue.cast(GeoJson.parse(string, dataType));
    }

    /**
     * Parse a geographic well-known text value (point, multi-point, etc).
     * @throws WellKnownTextException
     */
    @NonNull
    @NotNull
    public static GeographyValue parseAnyWKT(@NonNull @NotNull String string) {
        return parseAnyWKT(string, false);
    }

    @NonNull
    @NotNull
    public static GeographyValue parseAnyWKT(@NonNull @NotNull String string, boolean forceAllowSRID) {
        // Uppercasing and trimming first lets the keyword checks below match lowercase or
        // space-padded input. The error message still quotes the caller's original string.
        String uppercased = StringFunction.trim(StringFunction.toUpperCase(string));
        MutableInt srid = newSrid(GeographyValue.DEFAULT_SRID);
        // The SRID prefix is consumed once here, and the subtype parsers then receive only the
        // remainder with forceAllowSRID false.
        String remainder = WellKnownText.afterParsingSRID(uppercased, srid, forceAllowSRID);
        GeographyValue value;
        if (StringFunction.startsWith(remainder, "POINT")) {
            value = GeographyPoint.parseWKT(remainder, false);
        } else if (StringFunction.startsWith(remainder, "MULTIPOINT")) {
            value = GeographyMultiPoint.parseWKT(remainder, false);
        } else if (StringFunction.startsWith(remainder, "LINESTRING")) {
            value = GeographyLineString.parseWKT(remainder, false);
        } else if (StringFunction.startsWith(remainder, "MULTILINESTRING")) {
            value = GeographyMultiLineString.parseWKT(remainder, false);
        } else if (StringFunction.startsWith(remainder, "POLYGON")) {
            value = GeographyPolygon.parseWKT(remainder, false);
        } else if (StringFunction.startsWith(remainder, "MULTIPOLYGON")) {
            value = GeographyMultiPolygon.parseWKT(remainder, false);
        } else if (StringFunction.startsWith(remainder, "COLLECTION")
            || StringFunction.startsWith(remainder, "GEOGRAPHYCOLLECTION")) {
            // Both the COLLECTION and GEOGRAPHYCOLLECTION keywords are accepted and go to the same
            // parser.
            value = GeographyCollection.parseWKT(remainder, false);
        } else {
            throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid geography well-known text: ", string));
        }
        value = (GeographyValue) NullableObject.getValue(value);
        // This is needed because each subtype parser sets its own SRID from the remainder, where
        // the prefix is already gone. Without it, the SRID parsed above would be lost.
        value.setSrsCode(srid.getValue());
        return value;
    }

    /** SRID key with initial value. */
    @Override
    public void setSrsCode(int propertyValue) {
        _srsCode = propertyValue;
    }

    /** SRID Name key with initial value. */
    @Override
    public void setSrsName(@Nullable @org.jetbrains.annotations.Nullable String propertyValue) {
        _srsName = propertyValue;
    }

    /** A string representation suitable for debugging. */
    @Override
    @NonNull
    @NotNull
    public String toString() {
        // This emits GeoJSON, not well-known text, so the output does not match formatWKT.
        return GeoJson.format(this);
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


    //
    // Private
    //

    private int _srsCode = DEFAULT_SRID;
    /**
     * The parse and factory methods here never set the SRS name, so it stays null unless
     * setSrsName is called.
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    private String _srsName = null;
}
