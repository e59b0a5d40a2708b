// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.GeographyCollection (missing from the project), generated in the form of GeometryCollection.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * Geography collection: an SRS code plus a list of member geometries of any geometry kind.
 */
public class GeographyCollection extends GeographyValue {

    @Nullable
    public static GeographyCollection castOptional(@Nullable DataValue any) {
        return Any_asNullable_data_GeographyCollection.cast(any);
    }

    @NonNull
    public static GeographyCollection castRequired(@Nullable DataValue any) {
        return Any_as_data_GeographyCollection.cast(any);
    }

    @NonNull
    public String formatWKT() {
        return this.formatWKT(false);
    }

    @NonNull
    @Override
    public String formatWKT(boolean validName) {
        // The SRID prefix comes only from this collection. Members are written with false, so the
        // output reads srs + "Collection(a,b)" with no per-member prefix.
        String srs = WellKnownText.optionalSRID(this.getSrsCode(), validName);
        return CharBuffer.join4(srs, "Collection(",
                List_map_GeographyValueList_StringList.call(getGeographies(),
                    new Function1<GeographyValue, String>() {
                        @Override
                        public String call(@NonNull GeographyValue value) {
                            return value.formatWKT(false);
                        }
                    }
                ).join(","),
                ")"
        );
    }

    @NonNull
    @Override
    public DataType getDataType() {
        return BasicType.GEOGRAPHY_COLLECTION;
    }

    @NonNull
    public GeographyValueList getGeographies() {
        // Fails through CheckProperty when read before setGeographies has been called.
        return (GeographyValueList) CheckProperty.isDefined(this, "GeographyCollection.geometries", this.geometries_);
    }

    @NonNull
    public static GeographyCollection parse(@NonNull String text) {
        return Any_as_data_GeographyCollection.cast(parseAny(text, BasicType.GEOGRAPHY_COLLECTION));
    }

    @NonNull
    public static GeographyCollection parseWKT(@NonNull String value) {
        return parseWKT(value, false);
    }

    @NonNull
    public static GeographyCollection parseWKT(@NonNull String value, boolean validName) {
        // Starts at 0; afterParsingSRID may store the parsed SRS code here.
        MutableInt wktChars = newMutableInt(0);
        // The keyword is chosen from the raw input. Text starting with "G" must say
        // "GeographyCollection", anything else "Collection". A leading SRID prefix therefore
        // selects "Collection".
        String text = WellKnownText.expectKindParens(WellKnownText.afterParsingSRID(value, wktChars, validName),
                StringFunction.startsWith(value, "G") ? "GeographyCollection" : "Collection", true);

        StringList items = WellKnownText.splitWithComma(text);

        // The result holds an empty list first, and members are appended through the getter in
        // input order.
        GeographyCollection result = newGeographyCollection(new GeographyValueList(), wktChars.getValue());
        for (int i = 0, count = items.length(); i < count; i++) {
            String item = items.get(i);
            // Each member's kind is found by parseAnyWKT, and members may not carry their own
            // SRID.
            GeographyValue geom = parseAnyWKT(item, false);
            result.getGeographies().add(geom);
        }

        return result;
    }

    public void setGeographies(@NonNull GeographyValueList newValue) {
        // Stores the given list as is, so later changes to it show in this collection.
        this.geometries_ = newValue;
    }

    // --- Internal Members ---
    @NonNull
    private GeographyValueList geometries_;

    @NonNull
    private static MutableInt newMutableInt(int value) {
        MutableInt result = new MutableInt();
        result.setValue(value);
        return result;
    }

    @NonNull
    private static GeographyCollection newGeographyCollection(@NonNull GeographyValueList geometries, int srsCode) {
        GeographyCollection result = new GeographyCollection();
        result.setGeographies(geometries);
        result.setSrsCode(srsCode);
        return result;
    }

}
