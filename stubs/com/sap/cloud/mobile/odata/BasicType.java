// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.BasicType (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * The basic (built-in) data types, one instance per type code. Names are those used in type
 * errors such as FormatException.badFormat("unsignedShort").
 */
public abstract class BasicType {
    @NonNull public static final DataType STRING = DataType.getBasic(DataType.STRING, "string");
    @NonNull public static final DataType BINARY = DataType.getBasic(DataType.BINARY, "binary");
    @NonNull public static final DataType BOOLEAN = DataType.getBasic(DataType.BOOLEAN, "boolean");
    @NonNull public static final DataType CHAR = DataType.getBasic(DataType.CHAR, "char");
    @NonNull public static final DataType BYTE = DataType.getBasic(DataType.BYTE, "byte");
    @NonNull public static final DataType SHORT = DataType.getBasic(DataType.SHORT, "short");
    @NonNull public static final DataType INT = DataType.getBasic(DataType.INT, "int");
    @NonNull public static final DataType LONG = DataType.getBasic(DataType.LONG, "long");
    @NonNull public static final DataType INTEGER = DataType.getBasic(DataType.INTEGER, "integer");
    @NonNull public static final DataType DECIMAL = DataType.getBasic(DataType.DECIMAL, "decimal");
    @NonNull public static final DataType FLOAT = DataType.getBasic(DataType.FLOAT, "float");
    @NonNull public static final DataType DOUBLE = DataType.getBasic(DataType.DOUBLE, "double");
    @NonNull public static final DataType UNSIGNED_BYTE = DataType.getBasic(DataType.UNSIGNED_BYTE, "unsignedByte");
    @NonNull public static final DataType UNSIGNED_SHORT = DataType.getBasic(DataType.UNSIGNED_SHORT, "unsignedShort");
    @NonNull public static final DataType UNSIGNED_INT = DataType.getBasic(DataType.UNSIGNED_INT, "unsignedInt");
    @NonNull public static final DataType UNSIGNED_LONG = DataType.getBasic(DataType.UNSIGNED_LONG, "unsignedLong");
    @NonNull public static final DataType ENUM_VALUE = DataType.getBasic(DataType.ENUM_VALUE, "enum");
    @NonNull public static final DataType GUID_VALUE = DataType.getBasic(DataType.GUID_VALUE, "guid");
    @NonNull public static final DataType BYTE_STREAM = DataType.getBasic(DataType.BYTE_STREAM, "byteStream");
    @NonNull public static final DataType CHAR_STREAM = DataType.getBasic(DataType.CHAR_STREAM, "charStream");
    @NonNull public static final DataType STREAM_LINK = DataType.getBasic(DataType.STREAM_LINK, "streamLink");
    @NonNull public static final DataType LOCAL_DATE = DataType.getBasic(DataType.LOCAL_DATE, "localDate");
    @NonNull public static final DataType LOCAL_TIME = DataType.getBasic(DataType.LOCAL_TIME, "localTime");
    @NonNull public static final DataType LOCAL_DATE_TIME = DataType.getBasic(DataType.LOCAL_DATE_TIME, "localDateTime");
    @NonNull public static final DataType GLOBAL_DATE_TIME = DataType.getBasic(DataType.GLOBAL_DATE_TIME, "globalDateTime");
    @NonNull public static final DataType DAY_TIME_DURATION = DataType.getBasic(DataType.DAY_TIME_DURATION, "dayTimeDuration");
    @NonNull public static final DataType YEAR_MONTH_DURATION = DataType.getBasic(DataType.YEAR_MONTH_DURATION, "yearMonthDuration");
    @NonNull public static final DataType GEOGRAPHY_VALUE = DataType.getBasic(DataType.GEOGRAPHY_VALUE, "geographyValue");
    @NonNull public static final DataType GEOGRAPHY_POINT = DataType.getBasic(DataType.GEOGRAPHY_POINT, "geographyPoint");
    @NonNull public static final DataType GEOGRAPHY_MULTI_POINT = DataType.getBasic(DataType.GEOGRAPHY_MULTI_POINT, "geographyMultiPoint");
    @NonNull public static final DataType GEOGRAPHY_LINE_STRING = DataType.getBasic(DataType.GEOGRAPHY_LINE_STRING, "geographyLineString");
    @NonNull public static final DataType GEOGRAPHY_MULTI_LINE_STRING = DataType.getBasic(DataType.GEOGRAPHY_MULTI_LINE_STRING, "geographyMultiLineString");
    @NonNull public static final DataType GEOGRAPHY_POLYGON = DataType.getBasic(DataType.GEOGRAPHY_POLYGON, "geographyPolygon");
    @NonNull public static final DataType GEOGRAPHY_MULTI_POLYGON = DataType.getBasic(DataType.GEOGRAPHY_MULTI_POLYGON, "geographyMultiPolygon");
    @NonNull public static final DataType GEOGRAPHY_COLLECTION = DataType.getBasic(DataType.GEOGRAPHY_COLLECTION, "geographyCollection");
    @NonNull public static final DataType GEOMETRY_VALUE = DataType.getBasic(DataType.GEOMETRY_VALUE, "geometryValue");
    @NonNull public static final DataType GEOMETRY_POINT = DataType.getBasic(DataType.GEOMETRY_POINT, "geometryPoint");
    @NonNull public static final DataType GEOMETRY_MULTI_POINT = DataType.getBasic(DataType.GEOMETRY_MULTI_POINT, "geometryMultiPoint");
    @NonNull public static final DataType GEOMETRY_LINE_STRING = DataType.getBasic(DataType.GEOMETRY_LINE_STRING, "geometryLineString");
    @NonNull public static final DataType GEOMETRY_MULTI_LINE_STRING = DataType.getBasic(DataType.GEOMETRY_MULTI_LINE_STRING, "geometryMultiLineString");
    @NonNull public static final DataType GEOMETRY_POLYGON = DataType.getBasic(DataType.GEOMETRY_POLYGON, "geometryPolygon");
    @NonNull public static final DataType GEOMETRY_MULTI_POLYGON = DataType.getBasic(DataType.GEOMETRY_MULTI_POLYGON, "geometryMultiPolygon");
    @NonNull public static final DataType GEOMETRY_COLLECTION = DataType.getBasic(DataType.GEOMETRY_COLLECTION, "geometryCollection");
    @NonNull public static final DataType EDM_PRIMITIVE = DataType.getBasic(DataType.EDM_PRIMITIVE, "primitive");
    @NonNull public static final DataType OBJECT = DataType.getBasic(DataType.OBJECT, "object");
    @NonNull public static final DataType COMPLEX_VALUE = DataType.getBasic(DataType.COMPLEX_VALUE, "complex");
    @NonNull public static final DataType ENTITY_VALUE = DataType.getBasic(DataType.ENTITY_VALUE, "entity");
    @NonNull public static final DataType DATA_VALUE_LIST = DataType.getBasic(DataType.DATA_VALUE_LIST, "list");
    @NonNull public static final DataType COMPLEX_VALUE_LIST = DataType.getBasic(DataType.COMPLEX_VALUE_LIST, "complexList");
    @NonNull public static final DataType ENTITY_VALUE_LIST = DataType.getBasic(DataType.ENTITY_VALUE_LIST, "entityList");
    @NonNull public static final DataType DELTA_STREAM = DataType.getBasic(DataType.DELTA_STREAM, "deltaStream");
    @NonNull public static final DataType PATH_EXPRESSION = DataType.getBasic(DataType.PATH_EXPRESSION, "pathExpression");
    @NonNull public static final DataType ANNOTATION_PATH = DataType.getBasic(DataType.ANNOTATION_PATH, "annotationPath");
    @NonNull public static final DataType STRUCTURAL_PATH = DataType.getBasic(DataType.STRUCTURAL_PATH, "structuralPath");
    @NonNull public static final DataType NAVIGATION_PATH = DataType.getBasic(DataType.NAVIGATION_PATH, "navigationPath");
    @NonNull public static final DataType PROPERTY_PATH = DataType.getBasic(DataType.PROPERTY_PATH, "propertyPath");
    @NonNull public static final DataType TARGET_PATH = DataType.getBasic(DataType.TARGET_PATH, "targetPath");
    @NonNull public static final DataType DYNAMIC_PATH = DataType.getBasic(DataType.DYNAMIC_PATH, "dynamicPath");
    @NonNull public static final DataType QUERY_ALIAS = DataType.getBasic(DataType.QUERY_ALIAS, "queryAlias");
    @NonNull public static final DataType QUERY_FILTER = DataType.getBasic(DataType.QUERY_FILTER, "queryFilter");
    @NonNull public static final DataType QUERY_FUNCTION_CALL = DataType.getBasic(DataType.QUERY_FUNCTION_CALL, "queryFunctionCall");
    @NonNull public static final DataType QUERY_OPERATOR_CALL = DataType.getBasic(DataType.QUERY_OPERATOR_CALL, "queryOperatorCall");

    /** Every basic type, for lookup by code or name (BasicTypes). */
    @NonNull static final DataType[] ALL = {
        STRING, BINARY, BOOLEAN, CHAR, BYTE, SHORT, INT, LONG, INTEGER, DECIMAL, FLOAT, DOUBLE, UNSIGNED_BYTE, UNSIGNED_SHORT, UNSIGNED_INT, UNSIGNED_LONG, ENUM_VALUE, GUID_VALUE, BYTE_STREAM, CHAR_STREAM, STREAM_LINK, LOCAL_DATE, LOCAL_TIME, LOCAL_DATE_TIME, GLOBAL_DATE_TIME, DAY_TIME_DURATION, YEAR_MONTH_DURATION, GEOGRAPHY_VALUE, GEOGRAPHY_POINT, GEOGRAPHY_MULTI_POINT, GEOGRAPHY_LINE_STRING, GEOGRAPHY_MULTI_LINE_STRING, GEOGRAPHY_POLYGON, GEOGRAPHY_MULTI_POLYGON, GEOGRAPHY_COLLECTION, GEOMETRY_VALUE, GEOMETRY_POINT, GEOMETRY_MULTI_POINT, GEOMETRY_LINE_STRING, GEOMETRY_MULTI_LINE_STRING, GEOMETRY_POLYGON, GEOMETRY_MULTI_POLYGON, GEOMETRY_COLLECTION, EDM_PRIMITIVE, OBJECT, COMPLEX_VALUE, ENTITY_VALUE, DATA_VALUE_LIST, COMPLEX_VALUE_LIST, ENTITY_VALUE_LIST, DELTA_STREAM, PATH_EXPRESSION, ANNOTATION_PATH, STRUCTURAL_PATH, NAVIGATION_PATH, PROPERTY_PATH, TARGET_PATH, DYNAMIC_PATH, QUERY_ALIAS, QUERY_FILTER, QUERY_FUNCTION_CALL, QUERY_OPERATOR_CALL
    };
}
