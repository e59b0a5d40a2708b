package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

/**
 * Type facets of a property type: nullability, unicode handling, length, precision, scale,
 * SRID and default value.
 */
public class TypeFacets {
    /**
     * Value for {@code getScale} of values with variable scale.
     */
    public static final int VARIABLE_SCALE = Integer.MAX_VALUE;

    /**
     * Value for {@code getScale} of floating values without fixed scale.
     */
    public static final int FLOATING_SCALE = Integer.MIN_VALUE;

    /**
     * Value for {@code getMinLength} and {@code getMaxLength} of values with any length.
     */
    public static final int ANY_LENGTH = 0;

    /**
     * Value for {@code getSrid} of geospatial values without fixed SRID.
     */
    public static final int VARIABLE_SRID = VARIABLE_SCALE;

    /**
     * Value for {@code getPrecision} of values without fixed precision.
     */
    public static final int ANY_PRECISION = ANY_LENGTH;

    /**
     * Gets the default value of any property instance.
     *
     * @return Default value, null when not explicitly defined.
     */
    @Nullable
    public DataValue getDefaultValue() {
        // Null means not defined. This is distinct from sentinel values such as ANY_LENGTH (0),
        // which count as defined.
        return this.defaultValue_;
    }

    /**
     * Gets the maximum length of any string or binary value.
     *
     * @return Length, null unless explicitly defined.
     */
    @Nullable
    public Integer getMaxLength() {
        return this.maxLength_;
    }

    /**
     * Gets the minimum length of any string or binary value.
     *
     * @return Length, null unless explicitly defined.
     */
    @Nullable
    public Integer getMinLength() {
        return this.minLength_;
    }

    /**
     * Gets the precision of any decimal or floating-point value.
     *
     * @return Precision, null unless explicitly defined.
     */
    @Nullable
    public Integer getPrecision() {
        return this.precision_;
    }

    /**
     * Gets the scale of any decimal value.
     *
     * @return Scale, null unless explicitly defined.
     */
    @Nullable
    public Integer getScale() {
        return this.scale_;
    }

    /**
     * Gets the SRID (spatial reference system) ID of any geospatial values.
     *
     * @return SRID, null unless explicitly defined.
     */
    @Nullable
    public Integer getSrid() {
        return this.srid_;
    }

    /**
     * Gets whether any property instance may hold a {@code null} value.
     *
     * @return Nullability, null unless explicitly defined.
     */
    @Nullable
    public Boolean isNullable() {
        return this.isNullable_;
    }

    /**
     * Gets whether any string values are handled as unicode.
     *
     * @return Unicode handling, null unless explicitly defined.
     */
    @Nullable
    public Boolean isUnicode() {
        return this.isUnicode_;
    }

    /**
     * Merges type facet details into target type facet details; facets set in the target take precedence.
     *
     * @param source Facets from property type source, or null.
     * @param target Facets to merge into, or null to merge into new facets.
     * @return Target merged with {@code source}, or {@code target} unchanged if {@code source} is null.
     */
    @Nullable
    public static TypeFacets merge(@Nullable TypeFacets source, @Nullable TypeFacets target) {
        // With no source, the target comes back untouched, so merge(null, null) returns null.
        if (source != null) {
            // A null target becomes new facets here. A non-null target is changed in place and is
            // also the return value.
            target = Default_new_TypeFacets.ifNull(target);

            // Each facet keeps the target's value when set and otherwise takes the source's. A
            // source maxLength of 10 with a null target maxLength gives 10; with a target of 20 it
            // gives 20.
            target.setNullable(mergeBoolean(source.isNullable(), target.isNullable()));
            target.setUnicode(mergeBoolean(source.isUnicode(), target.isUnicode()));
            target.setMinLength(mergeInt(source.getMinLength(), target.getMinLength()));
            target.setMaxLength(mergeInt(source.getMaxLength(), target.getMaxLength()));
            target.setPrecision(mergeInt(source.getPrecision(), target.getPrecision()));
            target.setScale(mergeInt(source.getScale(), target.getScale()));
            target.setSrid(mergeInt(source.getSrid(), target.getSrid()));
            // The default value follows the same rule. The chosen DataValue is stored as the same
            // reference.
            target.setDefaultValue(mergeValue(source.getDefaultValue(), target.getDefaultValue()));
        }

        return target;
    }

    /**
     * Sets the default value.
     *
     * @param defaultValue The default value to use for instances of this type, can be null (none).
     */
    public void setDefaultValue(@Nullable DataValue defaultValue) {
        this.defaultValue_ = defaultValue;
    }

    /**
     * Sets the maximum length for string and binary values.
     *
     * @param maxLength The maximum length to use for instances of this type, can be null (none).
     */
    public void setMaxLength(@Nullable Integer maxLength) {
        this.maxLength_ = maxLength;
    }

    /**
     * Sets the minimum length for string and binary values.
     *
     * @param minLength The minimum length to use for instances of this type, can be null (none).
     */
    public void setMinLength(@Nullable Integer minLength) {
        this.minLength_ = minLength;
    }

    /**
     * Sets the ability to hold a null value.
     *
     * @param isNullable The explicit supporting/prohibiting ability to hold a
     *                   null value, or null for unspecified.
     */
    public void setNullable(@Nullable Boolean isNullable) {
        this.isNullable_ = isNullable;
    }

    /**
     * Sets the precision for decimal and double values.
     *
     * @param precision The precision to use for instances of this type, can be null (none).
     */
    public void setPrecision(@Nullable Integer precision) {
        this.precision_ = precision;
    }

    /**
     * Sets the scale for decimal values.
     *
     * @param scale The scale to use for instances of this type, can be null (none).
     */
    public void setScale(@Nullable Integer scale) {
        this.scale_ = scale;
    }

    /**
     * Sets the SRID value for geospatial types.
     *
     * @param srid The SRID to use for instances of this type, can be null (none).
     */
    public void setSrid(@Nullable Integer srid) {
        this.srid_ = srid;
    }

    /**
     * Sets the unicode or binary handling for string values.
     *
     * @param isUnicode The explicit unicode/binary handling, or null for unspecified.
     */
    public void setUnicode(@Nullable Boolean isUnicode) {
        this.isUnicode_ = isUnicode;
    }

    @Nullable
    private static Boolean mergeBoolean(@Nullable Boolean source, @Nullable Boolean target) {
        // An explicit false in the target still wins over the source, because only null counts as
        // unset.
        return target != null ? target : source;
    }

    @Nullable
    private static Integer mergeInt(@Nullable Integer source, @Nullable Integer target) {
        // A target of 0 (ANY_LENGTH) or FLOATING_SCALE is also kept, since only null counts as
        // unset.
        return target != null ? target : source;
    }

    @Nullable
    private static DataValue mergeValue(@Nullable DataValue source, @Nullable DataValue target) {
        return target != null ? target : source;
    }

    /**
     * All facets stay null until set. Null is what merge treats as not defined.
     */
    @Nullable
    private Integer maxLength_;
    @Nullable
    private Integer minLength_;
    @Nullable
    private Boolean isNullable_;
    @Nullable
    private DataValue defaultValue_;
    @Nullable
    private Integer scale_;
    @Nullable
    private Boolean isUnicode_;
    @Nullable
    private Integer precision_;
    @Nullable
    private Integer srid_;
}
