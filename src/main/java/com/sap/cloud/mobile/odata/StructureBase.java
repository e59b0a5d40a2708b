package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.BooleanArray;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * Base for complex and entity values. Declared properties live in _data, indexed by property id,
 * with a parallel _has array that separates undefined from defined-but-null. Negative ids are
 * pseudo-properties that address media streams and stream links.
 */
@SuppressWarnings({"WeakerAccess"})
public abstract class StructureBase extends DataValue {

    // Default values returned by defaultForProperty

    @NonNull private static final GuidValue DEFAULT_GUID_VALUE =
            (GuidValue) NullableObject.getValue(GuidValue.parse("00000000-0000-0000-0000-000000000000"));
    @NonNull private static final LocalDate DEFAULT_LOCAL_DATE = LocalDate.of(2000, 1, 1);
    @NonNull private static final LocalTime DEFAULT_LOCAL_TIME = LocalTime.of(0, 0, 0, 0);
    @NonNull private static final LocalDateTime DEFAULT_LOCAL_DATE_TIME = LocalDateTime.of(2000, 1, 1, 0, 0, 0, 0);
    @NonNull private static final GlobalDateTime DEFAULT_GLOBAL_DATE_TIME = GlobalDateTime.of(2000, 1, 1, 0, 0, 0, 0);
    @NonNull private static final DayTimeDuration DEFAULT_DAY_TIME_DURATION = DayTimeDuration.of(0, 0, 0, 0, 0, 0);
    @NonNull private static final YearMonthDuration DEFAULT_YEAR_MONTH_DURATION = YearMonthDuration.of(0, 0, 0);

    /// DataValues associated with the top level properties (or null if the DataValue is not <<defined>>).
    @NonNull private DataValueList _data;

    /// Optional extensions to the data type defined in the metadata document.
    @Nullable private DataValueMap _dynamic;

    /// Boolean flags corresponding to the top level properties, indicating which properties are <<defined>>
    @NonNull private BooleanArray _has;

    // Returns the property's slot index in _data and _has. Negative ids are pseudo-properties and
    // are returned without verification. A non-negative id must name this exact property in this
    // structure's property list, otherwise a UsageException is thrown.
    private int checkID(@NonNull Property property) {
        int id = property.getId();
        // Pseudo-properties are not checked.
        if (id < 0) return id;

        // Check that the property at this id is the given property.
        final PropertyList properties = this.getStructureType().getPropertyList();
        if (NullableObject.hasValue(id >= 0 && id < properties.length() ? properties.get(id) : null, property)) {
            return id;
        }

        // A matching owning type name means the property came from a different parse of the metadata.
        final String kind = this.getDataType().isComplex() ? "complex" : "entity";
        // The same owning type name with a failed slot match means the property and this value
        // came from separately parsed metadata. The message then also covers the removed-property
        // case.
        if (StringOperator.equal(property.getOwningType(),this.getStructureType().getQualifiedName())) {
            final String removeNote =
                    property.isRemoved() ?
                    CharBuffer.join3(
                            " This property has been removed from the latest service metadata - " +
                            "if this application is using proxy classes",
                            " they should be regenerated with the \"-nullable:properties\" option.",
                            " That will permit the use of null values to represent removed properties."
                    ) :
                    "";
            throw UsageException.withMessage(CharBuffer.join2(
                    CharBuffer.join5(
                            "Invalid property reference: the application attempted to access property '",
                            property.getQualifiedName(), "' in a value of ", kind, " type '"
                    ),
                    CharBuffer.join5(
                            this.getStructureType().getQualifiedName(),
                            "', but the property reference and ", kind,
                            " type were obtained from different parsed metadata documents.",
                            removeNote
                    )
            ));
        }
        throw UsageException.withMessage(CharBuffer.join7(
                "Invalid property reference: the application attempted to access property '",
                property.getQualifiedName(), "' in a value of ", kind,
                " type '", this.getStructureType().getQualifiedName(), "'."
        ));
    }

    private void checkPropertyGet(@NonNull Property property, @Nullable DataValue propertyValue) {
        final String kind = this.getDataType().isComplex() ? " complex" : "";
        final String kind2 = this.getDataType().isEntity() ? " entity" : "";
        if (propertyValue == null) {
            // Undefined and defined-but-null are distinct states. The undefined check comes first,
            // so an unset property raises UndefinedException rather than the null-value
            // CastException.
            if ( !this.get_has().get(property.getId())) {
                throw UndefinedException.withMessage(CharBuffer.join2(
                        CharBuffer.join6(
                                "Cannot get property '", property.getName(), "' of type '",
                                property.getType().getName(), property.isNullable() ? "?" : "", "' in"
                        ),
                        CharBuffer.join6(
                                kind, kind2, " type '", this.getStructureType().getQualifiedName(),
                                "', because the value is not set.", explainUndefinedProperties()
                        )
                ));
            }
            // Reaching here means the slot is defined but holds null. That is only legal for
            // nullable properties.
            if ( !property.isNullable()) {
                throw CastException.withMessage(CharBuffer.join2(
                        CharBuffer.join5(
                                "Cannot get non-nullable property '", property.getName(),
                                "' of type '", property.getType().getName(), "' in"
                        ),
                        CharBuffer.join5(
                                kind, kind2, " type '",
                                this.getStructureType().getQualifiedName(),
                                "', because the value is unexpectedly null."
                        )
                ));
            }

        } else if ( !checkPropertyType(property, propertyValue)) {
            throw CastException.withMessage(CharBuffer.join2(
                    CharBuffer.join6(
                            "Cannot get property '", property.getName(), "' of type '",
                            property.getType().getName(), property.isNullable() ? "?" : "", "' in"
                    ),
                    CharBuffer.join7(
                            kind, kind2, " type '", this.getStructureType().getQualifiedName(),
                            "' as value of type '",
                            propertyValue.getDataType().getName(), "'."
                    )
            ));
        }
    }

    private void checkPropertySet(@NonNull Property property, @Nullable DataValue propertyValue) {
        final String kind = this.getDataType().isComplex() ? " complex" : "";
        final String kind2 = this.getDataType().isEntity() ? " entity" : "";
        if (propertyValue == null) {
            if ( !property.isNullable()) {
                throw CastException.withMessage(CharBuffer.join2(
                        CharBuffer.join5(
                                "Cannot set non-nullable property '", property.getName(), "' of type '",
                                property.getType().getName(), "' in"
                        ),
                        CharBuffer.join5(
                                kind, kind2, " type '", this.getStructureType().getQualifiedName(),
                                "', because the value is unexpectedly null."
                        )
                ));
            }

        } else if ( !checkPropertyType(property, propertyValue)) {
            throw CastException.withMessage(CharBuffer.join2(
                    CharBuffer.join6(
                            "Cannot set property '", property.getName(), "' of type '",
                            property.getType().getName(), property.isNullable() ? "?" : "", "' in"
                    ),
                    CharBuffer.join7(
                            kind, kind2, " type '", this.getStructureType().getQualifiedName(),
                            "' to value of type '",
                            propertyValue.getDataType().getName(), "'."
                    )
            ));
        }
    }

    private boolean checkPropertyType(@NonNull Property property, @NonNull DataValue value) {
        DataType propertyType = property.getType();
        DataType valueType = value.getDataType();

        // For derived basic (non-enum) property types, compare against the base type.
        if (propertyType.isDerived() && propertyType.isBasic() && !propertyType.isEnum()) {
            propertyType = propertyType.getBaseType();
        }

        // If property and value types are the same, no checking is needed
        if (propertyType == valueType) return true;

        // If the value type is derived, walk up its base types
        if (valueType.isDerived()) {
            // Walks the value type's base chain until it reaches a non-derived root, accepting the
            // first exact match. If nothing matches, only the root is tested against the abstract
            // complex and entity bases, so an unrelated derived value is rejected here rather than
            // by the later path, list and stream rules.
            while (true) {
                valueType = valueType.getBaseType();
                if (propertyType == valueType) return true;
                if ( !valueType.isDerived()) break;
            }
            // When no base type matched, the abstract bases accept any complex or entity root.
            if (propertyType == ComplexType.abstractBase) return valueType.isComplex();
            if (propertyType == EntityType.abstractBase) return valueType.isEntity();
            return false;
        }

        // Property and value types are not the same, and the value type is not a derived type

        // ... allow a path value
        if (valueType.isPath()) return true;

        // ... allow any complex/entity value for the abstract complex/entity base types
        if (propertyType == ComplexType.abstractBase) return valueType.isComplex();
        if (propertyType == EntityType.abstractBase) return valueType.isEntity();

        // ... allow any basic value where the property type code is EDM_PRIMITIVE
        if (propertyType.getCode() == DataType.EDM_PRIMITIVE) return valueType.isBasic();

        // ... or use a collection of the same item type
        if (propertyType.isList() && valueType.isList() && propertyType.getItemType() == valueType.getItemType())
            return true;

        // ... or allow a value with type code STREAM_LINK for a stream type
        if (propertyType.isStream() && valueType.getCode() == DataType.STREAM_LINK) return true;

        // allow only above cases
        return false;
    }

    // Builds a new map for this structure, passing each value through cloneMutable, so later edits
    // to this map do not alter other's map. A null map on other clears this one's.
    void copyDynamicProperties(@NonNull StructureBase other) {
        final DataValueMap dynamic = other._dynamic;
        if (dynamic != null) {
            final DataValueMap list = new DataValueMap(dynamic.size());
            final DataValueMap.EntryList entries = dynamic.entries();
            for (int i = 0, length = entries.length(); i < length; i++) {
                final DataValueMap.Entry entry = entries.get(i);
                list.set(entry.getKey(), cloneMutable(entry.getValue()));
            }
            this._dynamic = list;
        } else
            this._dynamic = null;
    }

    // Sizes _data and _has to the declared property count and fills _data with nulls before any
    // indexed set. Stream properties are then given a StreamLink and marked defined, so they never
    // read as undefined.
    final void dataInit() {
        final StructureType structure = this.getStructureType();

        // Initialize data values list
        final int properties = structure.getPropertyList().length();
        final DataValueList dataList = new DataValueList(properties);
        dataList.getUntypedList().addNulls(properties);
        set_data(dataList);

        // Initialize has list
        final BooleanArray hasList = new BooleanArray(properties);
        set_has(hasList);

        // Initialize stream links
        int length1 = structure.getStreamProperties().length();
        for (int i1 = 0; i1 < length1; i1++) {
            Property property = structure.getStreamProperties().get(i1);
            int id = property.getId();
            // Indexing by property id relies on the nulls added above, since set needs an existing
            // slot.
            dataList.set(id, newStreamLink(Any_as_data_StreamProperty.cast(property), structure));
            hasList.set(id, true);
        }
    }

    /// Returns the default value (if any) used to populate previously undefined top level properties when read.
    @Nullable final DataValue defaultForProperty(@NonNull Property property) {
        return defaultForProperty(property, true);
    }

    /// Returns the default value (if any) used to populate previously undefined top level properties when read.
    @Nullable final DataValue defaultForProperty(@NonNull Property property, boolean nonNullableDefault) {

        // Removed properties never get a default. getDataValue therefore returns null for them
        // instead of throwing.
        if (property.isRemoved()) return null;

        // Use any explicit default that was obtained from the metadata
        final DataValue explicitDefault = property.getDefaultValue();
        // An explicit metadata default takes precedence over every rule below, including the
        // entity and nullability rules.
        if (explicitDefault != null) return explicitDefault;

        // Otherwise use an implicit default value according to property type

        final DataType type = property.getType();

        if (type.isEntity()) return null;

        // Nullable properties default to null unless they are collections;
        // non-nullable properties get a default only when requested.
        if (property.isNullable()) {
            if ( !type.isList()) return null;
        } else if ( !nonNullableDefault) {
            return null;
        }

        switch (type.getCode()) {

            // Basic types
            case DataType.STRING:
                return StringValue.empty;
            case DataType.BINARY:
                return BinaryValue.empty;
            case DataType.BOOLEAN:
                return BooleanValue.of(false);
            case DataType.CHAR:
                return CharValue.of('\0');
            case DataType.BYTE:
                return ByteValue.zero;
            case DataType.SHORT:
                return ShortValue.zero;
            case DataType.INT:
                return IntValue.zero;
            case DataType.LONG:
                return LongValue.zero;
            case DataType.INTEGER:
                return IntegerValue.zero;
            case DataType.DECIMAL:
                return DecimalValue.zero;
            case DataType.FLOAT:
                return FloatValue.zero;
            case DataType.DOUBLE:
                return DoubleValue.zero;
            case DataType.UNSIGNED_BYTE:
                return UnsignedByte.of(0);
            case DataType.UNSIGNED_SHORT:
                return UnsignedShort.of(0);

            case DataType.LOCAL_DATE:
                return DEFAULT_LOCAL_DATE;
            case DataType.LOCAL_TIME:
                return DEFAULT_LOCAL_TIME;
            case DataType.LOCAL_DATE_TIME:
                return DEFAULT_LOCAL_DATE_TIME;
            case DataType.GLOBAL_DATE_TIME:
                return DEFAULT_GLOBAL_DATE_TIME;
            case DataType.DAY_TIME_DURATION:
                return DEFAULT_DAY_TIME_DURATION;
            case DataType.YEAR_MONTH_DURATION:
                return DEFAULT_YEAR_MONTH_DURATION;

            case DataType.GUID_VALUE:
                return DEFAULT_GUID_VALUE;

            // Geographic types
            case DataType.GEOGRAPHY_VALUE:
            case DataType.GEOGRAPHY_POINT: {
                // A new point is built on each call because setSrsCode mutates it. Sharing one
                // instance would let one property's SRID leak into another's default.
                final GeographyPoint value = GeographyPoint.withXY(0.0, 0.0);
                value.setSrsCode(defaultGeographySRID(property));
                return value;
            }

            case DataType.GEOGRAPHY_MULTI_POINT:
                return newGeographyMultiPoint(defaultGeographySRID(property), MultiPointCoordinates.empty);

            case DataType.GEOGRAPHY_LINE_STRING:
                return newGeographyLineString(defaultGeographySRID(property), LineStringCoordinates.empty);

            case DataType.GEOGRAPHY_POLYGON:
                return newGeographyPolygon(defaultGeographySRID(property), PolygonCoordinates.empty);

            case DataType.GEOGRAPHY_MULTI_LINE_STRING:
                return newGeographyMultiLineString(defaultGeographySRID(property), MultiLineStringCoordinates.empty);

            case DataType.GEOGRAPHY_MULTI_POLYGON:
                return newGeographyMultiPolygon(defaultGeographySRID(property), MultiPolygonCoordinates.empty);

            case DataType.GEOGRAPHY_COLLECTION:
                return newGeographyCollection(GeographyValueList.empty, defaultGeographySRID(property));

            // Geometric types
            case DataType.GEOMETRY_VALUE:
            case DataType.GEOMETRY_POINT: {
                final GeometryPoint value = GeometryPoint.withXY(0.0, 0.0);
                value.setSrsCode(defaultGeometrySRID(property));
                return value;
            }

            case DataType.GEOMETRY_MULTI_POINT:
                return newGeometryMultiPoint(defaultGeometrySRID(property), MultiPointCoordinates.empty);

            case DataType.GEOMETRY_LINE_STRING:
                return newGeometryLineString(defaultGeometrySRID(property), LineStringCoordinates.empty);

            case DataType.GEOMETRY_POLYGON:
                return newGeometryPolygon(defaultGeometrySRID(property), PolygonCoordinates.empty);

            case DataType.GEOMETRY_MULTI_LINE_STRING:
                return newGeometryMultiLineString(defaultGeometrySRID(property), MultiLineStringCoordinates.empty);

            case DataType.GEOMETRY_MULTI_POLYGON:
                return newGeometryMultiPolygon(defaultGeometrySRID(property), MultiPolygonCoordinates.empty);

            case DataType.GEOMETRY_COLLECTION:
                return newGeometryCollection(GeometryValueList.empty, defaultGeometrySRID(property));

            case DataType.EDM_PRIMITIVE:
                return StringValue.empty;

            // Enum types
            case DataType.ENUM_VALUE: {
                final EnumType enumType = Any_as_data_EnumType.cast(type);
                final EnumValueList list = enumType.getMemberList();
                // An enum default is its first member, so an enum type with no members cannot be
                // defaulted and throws instead.
                if (list.length() == 0) {
                    throw UndefinedException.withMessage(CharBuffer.join3(
                            "Enum type '", enumType.getQualifiedName(), "' has no members!"));
                }
                // Returns the member list's first entry.
                return list.get(0);
            }

            // User-defined types
            case DataType.COMPLEX_VALUE:
                // A fresh value is created on every call, so separate properties never share one
                // default complex or entity.
                return ComplexValue.ofType(Any_as_data_ComplexType.cast(type));

            case DataType.ENTITY_VALUE:
                return EntityValue.ofType(Any_as_data_EntityType.cast(type));

            // Collections of valid types
            case DataType.DATA_VALUE_LIST:
                return new DataValueList().withType(type);

            case DataType.COMPLEX_VALUE_LIST:
                return new ComplexValueList().withType(type);

            case DataType.ENTITY_VALUE_LIST:
                return new EntityValueList().withType(type);

            // Path types
            case DataType.PATH:
            case DataType.PATH_EXPRESSION:
            case DataType.ANNOTATION_PATH:
            case DataType.STRUCTURAL_PATH:
            case DataType.NAVIGATION_PATH:
            case DataType.DYNAMIC_PATH:
                return DataPath.withSegments(type.getCode(), StringList.empty);

            // Any type code not listed here has no implicit default and throws. New type codes
            // must be added here explicitly.
            default:
                throw UndefinedException.withMessage(CharBuffer.join2(
                        CharBuffer.join2("No default value for type' ", ObjectFunction.toString(type)), "'."));
        }
    }

    private final int defaultGeographySRID(@NonNull Property property) {
        final int value = property.getSrid();
        // Integer.MAX_VALUE from getSrid is treated as no SRID given. Geography defaults then fall
        // back to GeographyValue.DEFAULT_SRID.
        return value == Integer.MAX_VALUE ? GeographyValue.DEFAULT_SRID : value;
    }

    private final int defaultGeometrySRID(@NonNull Property property) {
        final int value = property.getSrid();
        // Same rule as above, but geometry defaults fall back to GeometryValue.DEFAULT_SRID.
        return value == Integer.MAX_VALUE ? GeometryValue.DEFAULT_SRID : value;
    }

    // Proxy classes get an extra hint about the withDefaults constructor parameter.
    @NonNull private String explainUndefinedProperties() {
        final String info =  this.isProxy()
                ? CharBuffer.join2(
                        ", or by specifying 'true' for the 'withDefaults' parameter of the proxy class ",
                        "constructor")
                : "";
        return CharBuffer.join2(
                CharBuffer.join5(
                        " This exception occurs because an undefined property is considered distinct from a null property",
                        " (regardless of whether or not the property is defined as nullable in the service metadata).",
                        " The attempt to access an undefined property may be evidence of a flaw in this client application (trying to access property values before initializing them),",
                        " or may be evidence of a flaw in the service implementation (failing to return properties that are requested by the client application using $select or $expand).",
                        " Depending on the root cause, options to avoid this exception include:"
                ),
                CharBuffer.join6(
                        " (1) Getting the service implementer to fix the service if it is unexpectedly omitting expected property values in responses;",
                        " (2) Initializing all properties in newly created objects before trying to access the properties (using the 'setDefaultValues' function",
                        info, ");",
                        " (3) Using the 'hasDataValue' function to check if properties are defined before trying to access them;",
                        " (4) With the dynamic API, using the 'getOptionalValue' function instead of using the 'getDataValue' function."
                )
        );
    }

    /// Fixes structures that have been parsed via type inference
    void fixInferred() {
        // Only grows the storage when the structure type now declares more properties than were
        // allocated. Existing values and flags keep their indices, and the storage is never
        // shrunk.
        final StructureType structure = getStructureType();
        final DataValueList oldData = get_data();
        final BooleanArray oldHas = get_has();
        final int oldSize = oldHas.length();
        final int newSize = structure.getPropertyList().length();

        if (oldSize < newSize) {

            final DataValueList newData = new DataValueList();
            final BooleanArray newHas = new BooleanArray(newSize);

            // Copy over data values and has flags
            for (int i = 0; i < oldSize; i++) {
                newData.addNullable(oldData.getNullable(i));
                newHas.set(i, oldHas.get(i));
            }

            // Add empty slots for the additional properties
            for (int i = oldSize; i < newSize; i++)
                newData.addNullable(null);

            // Replace old with new
            set_data(newData);
            set_has(newHas);
        }
    }

    /// Returns the value associated with a property (or property path) declared for this value type, which may be null.
    ///
    /// Throws [UndefinedException] if value is undefined.
    /// Note that the StreamLink returned by a stream property may be used to get or set data stream values.
    @Nullable public DataValue getDataValue(@NonNull PropertyPath path) {

        if (path instanceof DataPath) return getPathValue((DataPath) path);

        final Property property = Any_as_data_Property.cast(path);
        // Removed properties are answered with defaultForProperty, which always yields null for
        // them, so no undefined-property exception is raised.
        if (property.isRemoved()) return defaultForProperty(property);

        final int id = checkID(property);
        if (id < 0) {
            switch (id) {

                case -3:  // media type of the entity media stream
                    return StringValue.ofNullable(Any_as_data_EntityValue.cast(this).getMediaStream().getMediaType());

                case -2:  // entity tag of the entity media stream
                    return StringValue.ofNullable(Any_as_data_EntityValue.cast(this).getMediaStream().getEntityTag());

                case -1:  // the entity media stream
                    return Any_as_data_EntityValue.cast(this).getMediaStream();

                default:
                    // Stream-property pseudo-ids are packed into two bands of a million: ids
                    // -1999999..-1000000 carry an entity tag and -2999999..-2000000 carry a media
                    // type. Adding 1999999 or 2999999 recovers the index of the owning stream
                    // property, so -1999997 maps to property 2 and -2999999 maps to property 0.
                    if (id <= -1000000 && id >= -1999999) {  // entity tag of a stream property
                        return StringValue.ofNullable(
                                getStructureType().getPropertyList().get(id + 1999999).getStreamLink(this).getEntityTag()
                        );

                    } else if (id <= -2000000 && id >= -2999999) {  // media type of a stream property
                        return StringValue.ofNullable(
                                getStructureType().getPropertyList().get(id + 2999999).getStreamLink(this).getMediaType()
                        );

                    } else {
                        throw UsageException.withMessage(CharBuffer.join3(
                                CharBuffer.join2("Invalid pseudo-property (",
                                        IntFunction.toString(property.getId())),
                                "): ",
                                ObjectFunction.toString(property)
                        ));
                    }
            }
        }

        // For a declared property, reading an undefined slot throws UndefinedException. A defined
        // null passes only for nullable properties.
        final DataValue propertyValue = this.get_data().getNullable(id);
        this.checkPropertyGet(property, propertyValue);
        return propertyValue;
    }

    /// Returns a dynamic property as a [DataValue] or null if the property requested does not exist.
    @Nullable public DataValue getDynamic(@NonNull String propertyName) {
        // Goes through getDynamicProperties, so even a lookup creates the map.
        return getDynamicProperties().get(propertyName);
    }

    /// Returns the <<map>> of dynamic property names and values (which is initially empty).
    @NonNull public DataValueMap getDynamicProperties() {
        DataValueMap properties = _dynamic;
        if (properties == null) {
            properties = new DataValueMap();
            _dynamic = properties;
        }
        return properties;
    }

    /// Returns the value associated with a declared property or property path defined for this value type (or null).
    @Nullable public DataValue getOptionalValue(@NonNull PropertyPath path) {

        // Unlike getDataValue, this returns null for undefined or removed properties instead of
        // throwing. Pseudo-properties are still delegated to getDataValue.
        if (path instanceof DataPath) return getPathValue((DataPath) path);

        final Property property = Any_as_data_Property.cast(path);
        if (property.isRemoved()) return null;

        final int id = checkID(property);
        if (id < 0) return getDataValue(property);

        final DataValue value = get_data().getNullable(id);
        // Null, whether undefined or defined null, is returned without checks. A non-null value is
        // still type-checked.
        if (value != null) checkPropertyGet(property, value);

        return value;
    }

    // Resolves the parent path first, then reads the defined property from the resulting
    // structure. Any null along the way yields null.
    @Nullable private DataValue getPathValue(@NonNull DataPath path) {
        final DataPath parent = path.getParentPath();
        final Property each = (Property) NullableObject.getValue(path.getDefinedProperty());
        if (parent == null) return getOptionalValue(each);
        final DataValue value = getPathValue(parent);
        // Every intermediate value on a path must be a structure; the cast enforces this.
        if (value != null) return Any_as_data_StructureBase.cast(value).getOptionalValue(each);
        return null;
    }

    /// Returns the required value associated with a declared property or property path defined for this value type.
    ///
    /// Throws [UndefinedException] if the value is null.
    @NonNull public DataValue getRequiredValue(@NonNull PropertyPath path) {
        // getDataValue already throws for undefined properties. This check adds the case of a
        // defined value that is null.
        final DataValue value = getDataValue(path);
        if (value == null) {
            final String partialMessage, pathText;
            if (path instanceof Property) {
                pathText = "property";
                final Property property = (Property) path;
                partialMessage = CharBuffer.join3("' of type '",
                        property.getType().getName(), property.isNullable() ? "?" : "");
            } else {
                pathText = "path";
                partialMessage = "";
            }
            throw UndefinedException.withMessage(CharBuffer.join2(
                    CharBuffer.join5(
                            "Cannot get required value for ", pathText, " '",
                            path.toPath().toString(), partialMessage
                    ),
                    CharBuffer.join6(
                            "' in",
                            this.getDataType().isComplex() ? " complex" : "",
                            this.getDataType().isEntity() ? " entity" : "",
                            " type '", this.getStructureType().getQualifiedName(),
                            "', because the value is null."
                    )
            ));
        }
        return value;
    }

    /// Returns a stream value from this structure value at the given `property`, which must be a [StreamProperty].
    ///
    /// Note that the [StreamLink] may be used to get or set data stream values.
    @NonNull public StreamLink getStreamLink(@NonNull Property property) {
        // The type is checked before the lookup, so a non-stream property fails with a usage error
        // rather than a cast error.
        if ( !property.getType().isStream())
            throw UsageException.withMessage(CharBuffer.join5(
                    "The getStreamLink function can only be applied to a stream property, but property '",
                    property.getName(), "' has type '", property.getType().getName(), "'."
            ));
        // Stream links are created in dataInit, so a null here means the slot was cleared or never
        // initialized.
        final DataValue value = this.getOptionalValue(property);
        if (value == null) {
            throw UndefinedException.withMessage(CharBuffer.join5(
                    "Stream link not found for property ", property.getName(),
                    " in type ", getStructureType().getName(), "."
            ));
        }
        return Any_as_data_StreamLink.cast(value);
    }

    /// A cast helper function (returns the data type as a [StructureType]).
    @NonNull public StructureType getStructureType() { return Any_as_data_StructureType.cast(this.getDataType()); }

    /// The optional value path of this value (or null), guarded by this object's lock.
    @Nullable
    private String valuePath;

    /// A getter function for the optional value path of this value (or null).
    @Nullable public String getValuePath() {
        // valuePath is read and written only under this object's lock.
        synchronized(this) { return valuePath; }
    }

    final @NonNull DataValueList get_data() {
        return (DataValueList) CheckProperty.isDefined(this, "StructureBase._data", _data);
    }

    final @NonNull BooleanArray get_has() {
        return (BooleanArray) CheckProperty.isDefined(this, "StructureBase._has", _has);
    }

    // Checks if this structure is of given datatype. This fn is particularly useful with subtypes.
    // Returns true if the structure or any of its subtype is of the same datatype. False otherwise.
    public boolean hasDataType(@NonNull DataType type) {
        // Matches the exact type, or recursively any subtype in the type's subtype tree. A null
        // subtype list is treated as having no subtypes.
        if (type == this.getDataType())
            return true;
        else if (type instanceof ComplexType) {
            final ComplexTypeList list = ((ComplexType) type).getSubtypes();
            if (list != null) {
                final int listLen = list.length();
                for (int i = 0; i < listLen; i++) {
                    if (hasDataType(list.get(i)))
                        return true;
                }
            }
        } else if (type instanceof EntityType) {
            final EntityTypeList list = ((EntityType) type).getSubtypes();
            if (list != null) {
                final int listLen = list.length();
                for (int i = 0; i < listLen; i++) {
                    if (hasDataType(list.get(i)))
                        return true;
                }
            }
        }
        return false;
    }

    /// Returns true if a declared property is <<defined>> (its value may still be null).
    ///
    /// - Parameter property: Ideally a property obtained from the associated [PropertyList].
    public boolean hasDataValue(@NonNull Property property) {
        // Removed properties always report not defined, and their flags are never consulted.
        if (property.isRemoved()) return false;
        final int id = checkID(property);
        return this.get_has().get(id);
    }

    /// Returns `true` iff this structure contains dynamic properties.
    public boolean hasDynamicProperties() { return _dynamic != null; }

    /// Mutates this StructureBase by modifying the value of the given property.
    ///
    /// Pseudo-properties update the corresponding media stream or stream link metadata,
    /// and stream properties copy the given stream link's data into the existing stream link.
    public void setDataValue(@NonNull Property property, @Nullable DataValue value) {

        final int id = checkID(property);

        // Handle the case of a pseudo-property
        if (id < 0) {
            // Pseudo-properties update the media stream or a stream link in place. They never
            // touch _data or _has.
            switch (id) {

                case -1:  // Setting the value of the default MediaStream
                    // The fields are copied into the existing media stream rather than replacing
                    // it, so the link held by the entity stays the same object.
                    StreamLink link = Any_as_data_EntityValue.cast(this).getMediaStream();
                    StreamLink inlineLink = Any_as_data_StreamLink.cast(value);
                    link.setInlineData(inlineLink.getInlineData());
                    link.setEntityTag(inlineLink.getEntityTag());
                    link.setMediaType(inlineLink.getMediaType());
                    break;

                case -3:  // Setting the default media type
                    Any_as_data_EntityValue.cast(this).getMediaStream().setMediaType
                            (StringValue.toNullable(value));
                    break;

                case -2:  // Setting the default entity tag
                    Any_as_data_EntityValue.cast(this).getMediaStream().setEntityTag
                            (StringValue.toNullable(value));
                    break;

                default:
                    // This uses the same pseudo-id bands and offsets as getDataValue, so both
                    // methods must change together. For example, id -1999998 writes the entity tag
                    // of the stream link held by property 1.
                    if (id <= -1000000 && id >= -1999999) {  // entity tag of a stream property
                        getStructureType().getPropertyList().get(id + 1999999).getStreamLink(this)
                            .setEntityTag(StringValue.toNullable(value));

                    } else if (id <= -2000000 && id >= -2999999) {  // media type of a stream property
                        getStructureType().getPropertyList().get(id + 2999999).getStreamLink(this)
                            .setMediaType(StringValue.toNullable(value));

                    } else {
                        throw UsageException.withMessage(CharBuffer.join3(
                                CharBuffer.join2("Invalid pseudo-property (",
                                        IntFunction.toString(id)),
                                "): ",
                                ObjectFunction.toString(property)
                        ));
                    }
                    break;
            }
            return;
        }

        // Handle stream property
        if (property.getType().isStream()) {

            // Stream properties also copy into the existing link. No type check runs and _has is
            // left as dataInit set it.
            final StreamLink link = getStreamLink(property);
            final StreamLink inlineLink = Any_as_data_StreamLink.cast(value);

            link.setInlineData(inlineLink.getInlineData());
            link.setEntityTag(inlineLink.getEntityTag());
            link.setMediaType(inlineLink.getMediaType());
            return;
        }

        // Handle non-stream
        this.checkPropertySet(property, value);
        this.get_data().setNullable(id, value);
        // Any successful set, including a null one, marks the property defined.
        this.get_has().set(id, true);
    }

    /// Populate undefined declared properties with default values, preserving previously set values.
    ///
    /// If `complexes` is `true`, defaults are set for undefined complex properties and recursively
    /// inside complex values. If `entities` is `true`, the same is done for entity properties.
    /// If `nullableDefaults` is `true`, nullable properties without a default are set to `null`.
    ///
    /// @param complexes                        Recursively set defaults on all relevant Complex properties.
    /// @param entities                         Recursively set defaults on all relevant Entity properties.
    /// @param nullableDefaults                 Set null for nullable properties without a default.
    /// @param defaultNonNullable               Set defaults on non-nullable properties.
    /// @param excludingODataDeltaProperties    Ignored.
    final public void setDefaultValues(
            boolean complexes, boolean entities, boolean nullableDefaults) {
        // Defaults: non-nullable properties are filled in.
        setDefaultValues(complexes, entities, nullableDefaults, true, false /* excludingODataDeltaProperties */);
    }
    
    final public void setDefaultValues(boolean complexes, boolean entities) {
        // Defaults: nullable properties get null and non-nullable properties are filled in.
        setDefaultValues(complexes, entities, true, true, false /* excludingODataDeltaProperties */);
    }

    final public void setDefaultValues(boolean complexes) {
        // Defaults: entities are skipped, nullable properties get null and non-nullable properties
        // are filled in.
        setDefaultValues(complexes, false, true, true, false /* excludingODataDeltaProperties */);
    }

    final public void setDefaultValues() {
        // Defaults: complexes are filled in, entities are skipped, and both nullable and
        // non-nullable properties are handled.
        setDefaultValues(true, false, true, true, false /* excludingODataDeltaProperties */);
    }

    final public void setDefaultValues(
            boolean complexes, boolean entities, boolean nullableDefaults, boolean defaultNonNullable) {
        setDefaultValues(complexes, entities, nullableDefaults, defaultNonNullable, false /* excludingODataDeltaProperties */);
    }

    // Only undefined properties receive defaults; values that are already set are preserved. The
    // recursion below still descends into complex and entity values that were set before this
    // call, and excludingODataDeltaProperties has no effect.
    public final void setDefaultValues(
            boolean complexes, boolean entities, boolean nullableDefaults, boolean nonNullableDefaults, boolean excludingODataDeltaProperties) {
        Ignore.valueOf_boolean(excludingODataDeltaProperties);
        // Set top level property defaults
        final PropertyList properties = getStructureType().getPropertyList();
        for (int i = 0, length = properties.length(); i < length; i++) {
            Property property = properties.get(i);
            int propType = property.getType().getCode();
            if ( !hasDataValue(property)) {
                // Complex and entity properties are skipped entirely unless the matching flag is
                // on.
                if (propType == DataType.COMPLEX_VALUE && !complexes) continue;
                if (propType == DataType.ENTITY_VALUE && !entities) continue;
                DataValue defaultValue = defaultForProperty(property, nonNullableDefaults /* nonNullableDefault */);
                // A null default is written only for a nullable property when nullableDefaults is
                // true. Otherwise the property stays undefined.
                if (defaultValue != null || (property.isNullable() && nullableDefaults)) {
                    setDataValue(property, defaultValue);
                }
            }

            // Recurse on data value properties
            switch (propType) {

                case DataType.COMPLEX_VALUE:  // complex type
                    if (complexes && hasDataValue(property)) {
                        ComplexValue complex = property.getNullableComplex(this);
                        if (complex != null) {
                            complex.setDefaultValues(
                                complexes, entities, nullableDefaults, nonNullableDefaults);
                        }
                    }
                    break;

                case DataType.ENTITY_VALUE:  // entity type
                    if (entities && hasDataValue(property)) {
                        EntityValue entity = property.getNullableEntity(this);
                        // Entities for which isBinding is true are not filled in.
                        if (entity != null && !entity.isBinding()) {
                            entity.setDefaultValues(
                                complexes, entities, nullableDefaults, nonNullableDefaults);
                        }
                    }
                    break;

                case DataType.COMPLEX_VALUE_LIST:  // complex list
                    if (complexes && hasDataValue(property)) {
                        ComplexValueList complexList = property.getComplexList(this);
                        for (int j = 0, length1 = complexList.length(); j < length1; j++) {
                            ComplexValue value = complexList.getNullable(j);
                            if (value != null) {
                                value.setDefaultValues(complexes, entities, nullableDefaults, nonNullableDefaults);
                            }
                        }
                    }
                    break;

                case DataType.ENTITY_VALUE_LIST:  // entity list
                    if (entities && hasDataValue(property)) {
                        EntityValueList entityList = property.getEntityList(this);
                        for (int j = 0, length1 = entityList.length(); j < length1; j++) {
                            EntityValue value = entityList.getNullable(j);
                            // The same binding exclusion applies to each entity in a list. Null
                            // items are skipped.
                            if (value != null && !value.isBinding()) {
                                value.setDefaultValues(complexes, entities, nullableDefaults, nonNullableDefaults);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /// \brief  Sets a dynamic property.
    /// \param propertyName The name of the property for which to set the value.
    /// \param propertyValue The value of the property to set.
    public void setDynamic(@NonNull String propertyName, @Nullable DataValue propertyValue) {
        getDynamicProperties().set(propertyName, propertyValue);
    }

    /// \brief  Replaces the dynamic property map managed by [setDynamic]
    /// \param propertyMap The value of all properties to set.
    public void setDynamicProperties(@NonNull DataValueMap propertyMap) {
        // Replaces the map reference itself, so later setDynamic calls mutate the given map.
        _dynamic = propertyMap;
    }

    /// Sets the value associated with a declared property defined for this structure type.
    /// If value is null and the property is not nullable, then unsets the value.
    public void setOptionalValue(@NonNull Property property, @Nullable DataValue value) {

        // Removed properties ignore writes silently.
        if (property.isRemoved()) { return; }

        // Instead of throwing, null on a non-nullable property unsets it and logs a warning. The
        // property reads as undefined afterwards.
        if ((value == null) && !property.isNullable()) {
            unsetDataValue(property);
            DebugConsole.warn(CharBuffer.join3(
                "Calling property setter with null value to the non-nullable property \"",
                    property.getQualifiedName(), "\" caused to unset the property value."
                )
            );
       } else {
            setDataValue(property, value);
        }
    }

    /// Sets the value associated with a required/non-nullable property defined for this structure type.
    public void setRequiredValue(@NonNull Property property, @NonNull DataValue value) {
        setDataValue(property, value);
    }

    /// A setter function for the optional value path of this value (or null).
    public void setValuePath(@Nullable String path) {
        // Written under the same lock as getValuePath.
        synchronized(this) { valuePath = path; }
    }

    final void set_data(@NonNull DataValueList list) {
        _data = list;
    }

    final void set_has(@NonNull BooleanArray array) {
        _has = array;
    }

    /// Unsets property which currently has a value in this structure.
    /// @param property     Ideally a property obtained from the associated [PropertyList]
    public void unsetDataValue(@NonNull Property property) {
        final int id = checkID(property);
        // Stream properties keep their StreamLink and defined flag, so unsetting them is a no-op.
        if (property.isStream()) return;
        get_data().setNullable(id, null);
        get_has().set(id,false);
    }
    /// Whether this value is an instance of a proxy class (always false here).
    public boolean isProxy() { return false; }

    // Binds a new link to its stream property and owning structure type. dataInit uses it for
    // every stream slot.
    @NonNull private static StreamLink newStreamLink (@NonNull StreamProperty streamProperty,
                                                      @NonNull StructureType structureType) {
        final StreamLink streamLink = new StreamLink();
        streamLink.setStreamProperty(streamProperty);
        streamLink.setOwningType(structureType);
        return streamLink;
    }

    // Factory helpers for default geographic and geometric values:

    @NonNull private static GeographyMultiPoint
    newGeographyMultiPoint(int systemReferenceId, @NonNull MultiPointCoordinates coordinates) {
        final GeographyMultiPoint multiPoint = new GeographyMultiPoint();
        multiPoint.setSrsCode(systemReferenceId);
        multiPoint.setCoordinates(coordinates);
        return multiPoint;
    }

    @NonNull private static GeographyLineString
    newGeographyLineString(int systemReferenceId, @NonNull LineStringCoordinates coordinates) {
        final GeographyLineString lineString = new GeographyLineString();
        lineString.setSrsCode(systemReferenceId);
        lineString.setCoordinates(coordinates);
        return lineString;
    }

    @NonNull private static GeographyPolygon
    newGeographyPolygon(int systemReferenceId, @NonNull PolygonCoordinates coordinates) {
        final GeographyPolygon polygon = new GeographyPolygon();
        polygon.setSrsCode(systemReferenceId);
        polygon.setCoordinates(coordinates);
        return polygon;
    }

    @NonNull private static GeographyMultiLineString
    newGeographyMultiLineString(int systemReferenceId, @NonNull MultiLineStringCoordinates coordinates) {
        final GeographyMultiLineString multiLineString = new GeographyMultiLineString();
        multiLineString.setSrsCode(systemReferenceId);
        multiLineString.setCoordinates(coordinates);
        return multiLineString;
    }

    @NonNull private static GeographyMultiPolygon
    newGeographyMultiPolygon(int systemReferenceId, @NonNull MultiPolygonCoordinates coordinates) {
        final GeographyMultiPolygon multiPolygon = new GeographyMultiPolygon();
        multiPolygon.setSrsCode(systemReferenceId);
        multiPolygon.setCoordinates(coordinates);
        return multiPolygon;
    }

    @NonNull private static GeographyCollection
    newGeographyCollection(@NonNull GeographyValueList geographies, int systemReferenceId) {
        final GeographyCollection geographyCollection = new GeographyCollection();
        geographyCollection.setGeographies(geographies);
        geographyCollection.setSrsCode(systemReferenceId);
        return geographyCollection;
    }

    @NonNull private static GeometryMultiPoint
    newGeometryMultiPoint(int systemReferenceId, @NonNull MultiPointCoordinates coordinates) {
        final GeometryMultiPoint multiPoint = new GeometryMultiPoint();
        multiPoint.setSrsCode(systemReferenceId);
        multiPoint.setCoordinates(coordinates);
        return multiPoint;
    }

    @NonNull private static GeometryLineString
    newGeometryLineString(int systemReferenceId, @NonNull LineStringCoordinates coordinates) {
        final GeometryLineString lineString = new GeometryLineString();
        lineString.setSrsCode(systemReferenceId);
        lineString.setCoordinates(coordinates);
        return lineString;
    }

    @NonNull private static GeometryPolygon
    newGeometryPolygon(int systemReferenceId, @NonNull PolygonCoordinates coordinates) {
        final GeometryPolygon polygon = new GeometryPolygon();
        polygon.setSrsCode(systemReferenceId);
        polygon.setCoordinates(coordinates);
        return polygon;
    }

    @NonNull private static GeometryMultiLineString
    newGeometryMultiLineString(int systemReferenceId, @NonNull MultiLineStringCoordinates coordinates) {
        final GeometryMultiLineString multiLineString = new GeometryMultiLineString();
        multiLineString.setSrsCode(systemReferenceId);
        multiLineString.setCoordinates(coordinates);
        return multiLineString;
    }

    @NonNull private static GeometryMultiPolygon
    newGeometryMultiPolygon(int systemReferenceId, @NonNull MultiPolygonCoordinates coordinates) {
        final GeometryMultiPolygon multiPolygon = new GeometryMultiPolygon();
        multiPolygon.setSrsCode(systemReferenceId);
        multiPolygon.setCoordinates(coordinates);
        return multiPolygon;
    }

    @NonNull private static GeometryCollection
    newGeometryCollection(@NonNull GeometryValueList geometries, int systemReferenceId) {
        final GeometryCollection geometryCollection = new GeometryCollection();
        geometryCollection.setGeometries(geometries);
        geometryCollection.setSrsCode(systemReferenceId);
        return geometryCollection;
    }
}
