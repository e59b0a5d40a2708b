/*
 * Renders complex and entity values, and lists of them, as JSON text. Each overload without
 * options delegates with options 0. Generic java.util.List inputs are first copied into a typed
 * ComplexValueList or EntityValueList. Every path then converts through JsonValue with a
 * DataContext from dataContext, and turns the result into a string with NullableObject for single
 * values or ObjectFunction for lists.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.json.JsonValue;

import java.util.List;

/**
 * Utility to convert complex and entity values and lists to JSON strings.
 */
public abstract class ToJSON {
    @NonNull
    public static String complex(@NonNull ComplexValue complex) {
        return complex(complex, 0);
    }

    @NonNull
    public static String complex(@NonNull ComplexValue complex, int options) {
        return NullableObject.toString(JsonValue.fromComplexValue(complex, dataContext(options)));
    }

    @NonNull
    public static <C extends ComplexValue> String complexList(@NonNull List<C> complexList) {
        return complexList(complexList, 0);
    }

    @NonNull
    public static <C extends ComplexValue> String complexList(@NonNull List<C> complexList, int options) {
        ComplexValueList list = ComplexValueList.empty;
        // An empty input keeps the shared empty list, which has no item type. Otherwise the item
        // type comes from the first element alone, and every element is then added.
        if (complexList.size() != 0) {
            list = new ComplexValueList().withItemType(complexList.get(0).getDataType());

            for (C item : complexList) {
                list.add(item);
            }
        }

        return complexList(list, options);
    }

    @NonNull
    public static String complexList(@NonNull ComplexValueList complexList) {
        return complexList(complexList, 0);
    }

    @NonNull
    public static String complexList(@NonNull ComplexValueList complexList, int options) {
        return ObjectFunction.toString(JsonValue.fromComplexList(complexList, dataContext(options)));
    }

    @NonNull
    public static String entity(@NonNull EntityValue entity) {
        return entity(entity, 0);
    }

    @NonNull
    public static String entity(@NonNull EntityValue entity, int options) {
        return NullableObject.toString(JsonValue.fromEntityValue(entity, dataContext(options)));
    }

    @NonNull
    public static <E extends EntityValue> String entityList(@NonNull List<E> entityList) {
        return entityList(entityList, 0);
    }

    @NonNull
    public static <E extends EntityValue> String entityList(@NonNull List<E> entityList, int options) {
        EntityValueList list = EntityValueList.empty;
        // This is the same copy as for complex lists: the first entity sets the item type, and an
        // empty input maps to EntityValueList.empty.
        if (entityList.size() != 0) {
            list = new EntityValueList().withItemType(entityList.get(0).getDataType());

            for (E item : entityList) {
                list.add(item);
            }
        }

        return entityList(list, options);
    }

    @NonNull
    public static String entityList(@NonNull EntityValueList entityList) {
        return entityList(entityList, 0);
    }

    @NonNull
    public static String entityList(@NonNull EntityValueList entityList, int options) {
        return ObjectFunction.toString(JsonValue.fromEntityList(entityList, dataContext(options)));
    }

    // Private

    @NonNull
    private static DataContext dataContext(int options) {
        // The bind options set next OR the caller's bits with three fixed ones, so a caller can
        // add options but never clear those three; passing 0 leaves only the fixed bits.
        DataContext context = DataContext.forConversionToString();
        // caller options combined with the fixed bind options used for string conversion
        context.setBindOptions(options | 8 | 0x800 | 0x1000);
        return context;
    }
}
