/*
 * Describes a data type by an integer code and a name, with an optional base type and an optional
 * item type. The public int constants are the codes, and the is-predicates classify a type only by
 * where its code falls among them, so the order and gaps in the numbering matter. Lookups by code
 * or name go to BasicTypes.singleton and throw UndefinedException on a miss, while listOf builds a
 * fresh list type around any item type. Base and item are set through package-private setters, and
 * getBaseType and getItemType throw UsageException when these are absent.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * Type descriptor, as used by metadata.
 */
public class DataType
{
    /**
     * Type code indicates unknown type.
     */
    public static final int CODE_UNKNOWN = 0;

    /**
     * Character string.
     */
    public static final int STRING = 1;

    /**
     * Octet sequence.
     */
    public static final int BINARY = 2;

    /**
     * BOOLEAN (3) lies below BYTE (5), so it is outside the isNumber range.
     */
    public static final int BOOLEAN = 3;

    /**
     * Single UTF-16 character.
     */
    public static final int CHAR = 4;

    /**
     * 1-byte signed integer between -128 and 127.
     */
    public static final int BYTE = 5;

    /**
     * 2-byte signed integer between -32768 and 32767.
     */
    public static final int SHORT = 6;

    /**
     * 4-byte signed integer between -2147483648 and +2147483647.
     */
    public static final int INT = 7;

    /**
     * 8-byte signed integer between -9223372036854775808 and 9223372036854775807.
     */
    public static final int LONG = 8;

    /**
     * Integer number without predefined limits.
     */
    public static final int INTEGER = 9;

    /**
     * Fixed point decimal value without a predefined precision or scale.
     */
    public static final int DECIMAL = 10;

    /**
     * Binary floating-point single precision of approximately 6 significant decimal digits.
     */
    public static final int FLOAT = 11;

    /**
     * Binary floating-point double precision of approximately 15 significant decimal digits.
     */
    public static final int DOUBLE = 12;

    /**
     * The unsigned codes 13 to 16 form the range that isUnsigned tests, and UNSIGNED_LONG ends the
     * isNumber range.
     */
    public static final int UNSIGNED_BYTE = 13;

    public static final int UNSIGNED_SHORT = 14;

    public static final int UNSIGNED_INT = 15;

    public static final int UNSIGNED_LONG = 16;

    public static final int ENUM_VALUE = 17;

    public static final int GUID_VALUE = 18;

    /**
     * Codes 19 to 21 lie inside the isBasic range but are excluded from it explicitly, and
     * isStream covers only 19 and 20.
     */
    public static final int BYTE_STREAM = 19;

    public static final int CHAR_STREAM = 20;

    public static final int STREAM_LINK = 21;

    /**
     * Codes 22 to 27 form the isCalendar range, which includes both durations.
     */
    public static final int LOCAL_DATE = 22;

    public static final int LOCAL_TIME = 23;

    public static final int LOCAL_DATE_TIME = 24;

    public static final int GLOBAL_DATE_TIME = 25;

    public static final int DAY_TIME_DURATION = 26;

    public static final int YEAR_MONTH_DURATION = 27;

    /**
     * Geography codes 31 to 38 and geometry codes 41 to 48 are contiguous blocks, and isGeospatial
     * spans 31 to 48, so the unused codes 39 and 40 fall inside its range but in neither block.
     */
    public static final int GEOGRAPHY_VALUE = 31;

    public static final int GEOGRAPHY_POINT = 32;

    public static final int GEOGRAPHY_MULTI_POINT = 33;

    public static final int GEOGRAPHY_LINE_STRING = 34;

    public static final int GEOGRAPHY_MULTI_LINE_STRING = 35;

    public static final int GEOGRAPHY_POLYGON = 36;

    public static final int GEOGRAPHY_MULTI_POLYGON = 37;

    public static final int GEOGRAPHY_COLLECTION = 38;

    public static final int GEOMETRY_VALUE = 41;

    public static final int GEOMETRY_POINT = 42;

    public static final int GEOMETRY_MULTI_POINT = 43;

    public static final int GEOMETRY_LINE_STRING = 44;

    public static final int GEOMETRY_MULTI_LINE_STRING = 45;

    public static final int GEOMETRY_POLYGON = 46;

    public static final int GEOMETRY_MULTI_POLYGON = 47;

    public static final int GEOMETRY_COLLECTION = 48;

    public static final int EDM_PRIMITIVE = 49;

    public static final int OBJECT = 50;

    public static final int COMPLEX_VALUE = 51;

    public static final int ENTITY_VALUE = 52;

    /**
     * isList checks codes 60 to 63, so DELTA_STREAM (64), just past them, is not a list.
     */
    public static final int LIST = 60;

    public static final int DATA_VALUE_LIST = 61;

    public static final int COMPLEX_VALUE_LIST = 62;

    public static final int ENTITY_VALUE_LIST = 63;

    public static final int DELTA_STREAM = 64;

    /**
     * Codes 80 to 87 make up the range that isPath checks.
     */
    public static final int PATH = 80;

    public static final int PATH_EXPRESSION = 81;

    public static final int ANNOTATION_PATH = 82;

    public static final int STRUCTURAL_PATH = 83;

    public static final int NAVIGATION_PATH = 84;

    public static final int PROPERTY_PATH = 85;

    public static final int TARGET_PATH = 86;

    public static final int DYNAMIC_PATH = 87;

    public static final int QUERY_ALIAS = 90;

    public static final int QUERY_FILTER = 91;

    public static final int QUERY_FUNCTION_CALL = 92;

    public static final int QUERY_OPERATOR_CALL = 93;

    @NonNull
    public static final DataType unknown;

    static final int MAX_CODE = 96;

    @NonNull
    private static DataType create(@NonNull String name, int code)
    {
        DataType type = new DataType();
        type.set_name(name);
        type.set_code(code);
        return type;
    }

    /**
     * Delegates to BasicTypes.singleton and turns a null result into an UndefinedException whose
     * message ends with the decimal code, so the method never returns null.
     */
    @NonNull
    public static DataType forCode(int code)
    {
        DataType type = BasicTypes.singleton.byCode(code);
        if (type == null)
            throw UndefinedException.withMessage(CharBuffer.join2("DataType not found for code: ", IntFunction.toString(code)));

        return type;
    }

    @NonNull
    public static DataType forName(@NonNull String name)
    {
        DataType type = BasicTypes.singleton.byName(name);
        if (type == null)
            throw UndefinedException.withMessage(CharBuffer.join2("DataType not found for name: ", name));

        return type;
    }

    /**
     * Throws instead of returning null; isDerived tells in advance whether a base type is present.
     */
    @NonNull
    public DataType getBaseType()
    {
        DataType value = this.get_base();
        if (value == null)
            throw UsageException.withMessage(CharBuffer.join3("Type '", this.getName(), "' does not have a base type."));

        return value;
    }

    /**
     * Takes the code before the name, the reverse of create, and builds a new instance on each
     * call rather than looking one up.
     */
    @NonNull
    static DataType getBasic(int code, @NonNull String name)
    {
        return create(name, code);
    }

    public int getCode() { return this.get_code(); }

    @NonNull
    public DataType getItemType()
    {
        DataType value = this.get_item();
        if (value == null)
            throw UsageException.withMessage(CharBuffer.join3("Type '", this.getName(), "' does not have an item type."));

        return value;
    }

    /**
     * The name is the item name with "*" appended, so an item type named "Address" gives
     * "Address*"; the item type is kept so that getItemType returns it.
     */
    @NonNull
    static DataType getList(int code, @NonNull DataType itemType)
    {
        return createWithItem(CharBuffer.join2(itemType.getName(), "*"), code, itemType);
    }

    @NonNull
    public String getName() { return this.get_name(); }

    @Nullable
    DataType get_base() { return this._base_; }

    int get_code() { return this._code_; }

    @Nullable
    DataType get_item() { return this._item_; }

    @NonNull
    String get_name() { return this._name_; }

    /**
     * True for codes 1 to 48 except 19 to 21: STRING (1) and LOCAL_DATE (22) pass, while
     * CODE_UNKNOWN (0), BYTE_STREAM (19) and COMPLEX_VALUE (51) fail.
     */
    public boolean isBasic()
    {
        int code = this.getCode();
        return code >= DataType.STRING && code <= DataType.GEOMETRY_COLLECTION && !(code >= DataType.BYTE_STREAM && code <= DataType.STREAM_LINK);
    }

    /**
     * isList runs first, so getItemType is only reached for list codes; a list-coded type built
     * without an item type would still throw UsageException there.
     */
    public boolean isBasicList()
    {
        return this.isList() && this.getItemType().isBasic();
    }

    public boolean isCalendar()
    {
        int code = this.getCode();
        return code >= DataType.LOCAL_DATE && code <= DataType.YEAR_MONTH_DURATION;
    }

    public boolean isComplex()
    {
        return this.getCode() == DataType.COMPLEX_VALUE;
    }

    public boolean isComplexList()
    {
        return this.isList() && this.getItemType().isComplex();
    }

    public boolean isDerived()
    {
        return this.get_base() != null;
    }

    public boolean isEntity()
    {
        return this.getCode() == DataType.ENTITY_VALUE;
    }

    public boolean isEntityList()
    {
        return this.isList() && this.getItemType().isEntity();
    }

    public boolean isEnum()
    {
        return this.getCode() == DataType.ENUM_VALUE;
    }

    public boolean isEnumList()
    {
        return this.isList() && this.getItemType().isEnum();
    }

    public boolean isGeography()
    {
        int code = this.getCode();
        return code >= DataType.GEOGRAPHY_VALUE && code <= DataType.GEOGRAPHY_COLLECTION;
    }

    public boolean isGeometry()
    {
        int code = this.getCode();
        return code >= DataType.GEOMETRY_VALUE && code <= DataType.GEOMETRY_COLLECTION;
    }

    public boolean isGeospatial()
    {
        int code = this.getCode();
        return code >= DataType.GEOGRAPHY_VALUE && code <= DataType.GEOMETRY_COLLECTION;
    }

    public boolean isGuid()
    {
        return this.getCode() == DataType.GUID_VALUE;
    }

    public boolean isList()
    {
        int code = this.getCode();
        return code >= DataType.LIST && code <= DataType.ENTITY_VALUE_LIST;
    }

    /**
     * Covers BYTE (5) through UNSIGNED_LONG (16), so INTEGER, DECIMAL, FLOAT and DOUBLE count as
     * numbers while BOOLEAN (3) and CHAR (4) do not.
     */
    public boolean isNumber()
    {
        int code = this.getCode();
        return code >= DataType.BYTE && code <= DataType.UNSIGNED_LONG;
    }

    public boolean isPath()
    {
        int code = this.getCode();
        return code >= DataType.PATH && code <= DataType.DYNAMIC_PATH;
    }

    /**
     * STREAM_LINK (21) is left out, so a stream link is not counted as a stream here.
     */
    public boolean isStream()
    {
        int code = this.getCode();
        return code == DataType.BYTE_STREAM || code == DataType.CHAR_STREAM;
    }

    public boolean isUnsigned()
    {
        int code = this.getCode();
        return code >= DataType.UNSIGNED_BYTE && code <= DataType.UNSIGNED_LONG;
    }

    /**
     * Get basic, complex, or entity type as a list type.
     * Complex types map to COMPLEX_VALUE_LIST, entity types to ENTITY_VALUE_LIST,
     * and all other types to DATA_VALUE_LIST.
     * @param type Existing type to base list on.
     * @return List type with item type equal to the passed type.
     */
    @NonNull
    public static DataType listOf(@NonNull DataType type)
    {
        // Each call builds a new DataType, and this class does not override equals, so two lists
        // over the same item type are unequal by identity. For example, ENTITY_VALUE (52) gets
        // code 63, while ENUM_VALUE (17) falls to the default case and gets 61.
        switch (type.getCode())
        {
            case DataType.COMPLEX_VALUE:
                return DataType.getList(DataType.COMPLEX_VALUE_LIST, type);

            case DataType.ENTITY_VALUE:
                return DataType.getList(DataType.ENTITY_VALUE_LIST, type);

            default:
                return DataType.getList(DataType.DATA_VALUE_LIST, type);
        }
    }

    void set_base(@Nullable DataType value)
    {
        this._base_ = value;
    }

    void set_code(int value)
    {
        this._code_ = value;
    }

    void set_item(@Nullable DataType value)
    {
        this._item_ = value;
    }

    void set_name(@NonNull String value)
    {
        this._name_ = value;
    }

    @Override
    @NonNull
    public String toString() { return this.getName(); }

    @NonNull
    private static DataType createWithItem(@NonNull String name, int code, @Nullable DataType itemType)
    {
        DataType type = new DataType();
        type.set_name(name);
        type.set_code(code);
        type.set_item(itemType);
        return type;
    }

    static
    {
        // Builds the shared unknown descriptor with code 0 and the name "unknown".
        unknown = DataType.create("unknown", DataType.CODE_UNKNOWN);
    }

    private int _code_;

    @Nullable
    private DataType _base_;

    @NonNull
    private String _name_;

    @Nullable
    private DataType _item_;

    {
        // Gives every new instance CODE_UNKNOWN and an empty name before the factories overwrite
        // them, so the name is non-null from construction.
        this._code_ = DataType.CODE_UNKNOWN;
        this._name_ = "";
    }
}
