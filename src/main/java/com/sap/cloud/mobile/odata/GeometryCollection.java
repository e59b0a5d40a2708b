/*
 * Models a geometry collection: a list of nested GeometryValue objects plus the SRS code inherited
 * from GeometryValue. parseWKT strips an optional SRID prefix, checks the kind name and
 * parentheses, splits the inner text at commas and parses each piece as any geometry kind.
 * formatWKT writes the same shape back out from the nested geometries. parse takes the generic
 * parseAny path instead and casts the result, and getGeometries checks through
 * CheckProperty.isDefined that a list has been set.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.StringFunction;

public class GeometryCollection extends GeometryValue {

    /**
     * castOptional uses the nullable cast helper and castRequired the non-null one; both accept
     * any DataValue.
     */
    @Nullable
    public static GeometryCollection castOptional(@Nullable DataValue any) {
        return Any_asNullable_data_GeometryCollection.cast(any);
    }

    @NonNull
    public static GeometryCollection castRequired(@Nullable DataValue any) {
        return Any_as_data_GeometryCollection.cast(any);
    }

    @NonNull
    public String formatWKT() {
        return this.formatWKT(false);
    }

    @NonNull
    @Override
    public String formatWKT(boolean validName) {
        // The SRID prefix comes from optionalSRID; each nested geometry is formatted with
        // validName false, and the pieces are joined by commas inside "Collection(" and ")".
        // Example: nested geometries a and b give srs + "Collection(" + a + "," + b + ")".
        String srs = WellKnownText.optionalSRID(this.getSrsCode(), validName);
        return CharBuffer.join4(srs, "Collection(",
                List_map_GeometryValueList_StringList.call(getGeometries(),
                    new Function1<GeometryValue, String>() {
                        @Override
                        public String call(@NonNull GeometryValue value) {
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
        return BasicType.GEOMETRY_COLLECTION;
    }

    @NonNull
    public GeometryValueList getGeometries() {
        return (GeometryValueList) CheckProperty.isDefined(this, "GeometryCollection.geometries", this.geometries_);
    }

    @NonNull
    public static GeometryCollection parse(@NonNull String text) {
        return Any_as_data_GeometryCollection.cast(parseAny(text, BasicType.GEOMETRY_COLLECTION));
    }

    @NonNull
    public static GeometryCollection parseWKT(@NonNull String value) {
        return parseWKT(value, false);
    }

    @NonNull
    public static GeometryCollection parseWKT(@NonNull String value, boolean validName) {
        // wktChars is handed to afterParsingSRID, and the value it holds afterwards becomes the
        // collection's srsCode.
        MutableInt wktChars = newMutableInt(0);
        // The expected kind name depends on the first character of the original input: text
        // starting with "G" must read GeometryCollection, and anything else must read Collection.
        String text = WellKnownText.expectKindParens(WellKnownText.afterParsingSRID(value, wktChars, validName),
                StringFunction.startsWith(value, "G") ? "GeometryCollection" : "Collection", true);

        StringList items = WellKnownText.splitWithComma(text);

        // The collection is created empty with its SRS code first, and the loop then appends each
        // parsed member to that list.
        GeometryCollection result = newGeometryCollection(new GeometryValueList(), wktChars.getValue());
        for (int i = 0, count = items.length(); i < count; i++) {
            String item = items.get(i);
            // A piece may be any geometry kind, so it is parsed with parseAnyWKT rather than a
            // specific type's parser.
            GeometryValue geom = parseAnyWKT(item, false);
            result.getGeometries().add(geom);
        }

        return result;
    }

    public void setGeometries(@NonNull GeometryValueList newValue) {
        this.geometries_ = newValue;
    }

    // --- Internal Members ---
    @NonNull
    private GeometryValueList geometries_;

    @NonNull
    private static MutableInt newMutableInt(int value) {
        MutableInt result = new MutableInt();
        result.setValue(value);
        return result;
    }

    @NonNull
    private static GeometryCollection newGeometryCollection(@NonNull GeometryValueList geometries, int srsCode) {
        GeometryCollection result = new GeometryCollection();
        result.setGeometries(geometries);
        result.setSrsCode(srsCode);
        return result;
    }

}
