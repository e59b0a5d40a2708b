/*
 * Base for all planar geometry values: it holds the spatial reference system code and name that
 * every subclass shares, and it provides parsing and formatting entry points. parseAny reads
 * GeoJSON for a given geometry data type. parseAnyWKT normalises WKT, strips an optional SRID,
 * dispatches on the leading keyword to the matching subclass parser, and then stamps the SRID onto
 * the result. toString formats values as GeoJSON, not WKT. The static helpers build GeometryPoint
 * instances from literal coordinates and leave the SRS code at its default.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.json.GeoJson;

/** Common base class for all GeometryValue types. */
public abstract class GeometryValue extends GeospatialValue {

	/**
	 * Default SRS code for new values, and the code parseAnyWKT assigns when the text carries no
	 * SRID.
	 */
	public static final int DEFAULT_SRID = 0;

	public static @Nullable
	GeometryValue castOptional(final @Nullable DataValue value) {
		return Any_asNullable_data_GeometryValue.cast(value);
	}
	public static @NonNull
	GeometryValue castRequired(final @Nullable DataValue value) {
		return Any_as_data_GeometryValue.cast(value);
	}

	public abstract @NonNull String formatWKT(boolean withSrid);
	/**
	 * Omits the SRID prefix; subclasses supply the boolean overload that does the formatting.
	 */
	public @NonNull String formatWKT() {
		return formatWKT(/*withSrid:*/false);
	}
	public int getSrsCode() {
		return _srsCode;
	}
	/**
	 * Shared by all subclasses through getSrsCode and setSrsCode, and defaults to DEFAULT_SRID
	 * until set.
	 */
	private int _srsCode = DEFAULT_SRID;
	public @Nullable String getSrsName() {
		return _srsName;
	}
	private @Nullable String _srsName = null;
	/** Parses GeoJSON text to return any GeometryValue data value. */
	public static @NonNull
	GeometryValue parseAny(final @NonNull String text, final @NonNull DataType dataType) {
		// Only data types whose isGeometry is true are accepted, and the error message names the
		// rejected type.
		if (!dataType.isGeometry()) {
			throw UsageException.withMessage(CharBuffer.join3("Expected Geometry type, found ", dataType.getName(), "."));
		}
		return Any_as_data_GeometryValue.cast(GeoJson.parse(text, dataType));
	}

	public static @NonNull GeometryValue parseAnyWKT(final @NonNull String text) {
		return parseAnyWKT(text, /*withSrid:*/false);
	}
	/**
	 Parses any geometry WKT text to return the corresponding geometry subtype data value.
	 */
	public static @NonNull GeometryValue parseAnyWKT(final @NonNull String text, final boolean withSrid) {
		// Upper-casing lets the keyword checks below match lower- or mixed-case input, and
		// trimming removes leading spaces that would defeat startsWith; for example " point(1 2) "
		// becomes "POINT(1 2)" and is routed to GeometryPoint.parseWKT.
		final String upper = StringFunction.trim(StringFunction.toUpperCase(text));
		// Stays at DEFAULT_SRID unless afterParsingSRID finds and stores an SRID.
		final MutableInt srsHolder = newMutableInt(DEFAULT_SRID);
		final String innerWithoutSrs = WellKnownText.afterParsingSRID(upper, srsHolder, withSrid);
		final @Nullable GeometryValue parsed;
		// Each subclass parser is called with withSrid false because the SRID has already been
		// removed. No keyword is a prefix of another, for example "MULTIPOINT" does not start with
		// "POINT", so the order of these checks does not change which branch is chosen.
		if (StringFunction.startsWith(innerWithoutSrs, "POINT")) {
			parsed = GeometryPoint.parseWKT(innerWithoutSrs, false);
		}
		else if (StringFunction.startsWith(innerWithoutSrs, "MULTIPOINT")) {
			parsed = GeometryMultiPoint.parseWKT(innerWithoutSrs, false);
		}
		else if (StringFunction.startsWith(innerWithoutSrs, "LINESTRING")) {
			parsed = GeometryLineString.parseWKT(innerWithoutSrs, false);
		}
		else if (StringFunction.startsWith(innerWithoutSrs, "MULTILINESTRING")) {
			parsed = GeometryMultiLineString.parseWKT(innerWithoutSrs, false);
		}
		else if (StringFunction.startsWith(innerWithoutSrs, "POLYGON")) {
			parsed = GeometryPolygon.parseWKT(innerWithoutSrs, false);
		}
		else if (StringFunction.startsWith(innerWithoutSrs, "MULTIPOLYGON")) {
			parsed = GeometryMultiPolygon.parseWKT(innerWithoutSrs, false);
		}
		else if (StringFunction.startsWith(innerWithoutSrs, "COLLECTION") || StringFunction.startsWith(innerWithoutSrs, "GEOMETRYCOLLECTION")) {
			parsed = GeometryCollection.parseWKT(innerWithoutSrs, false);
		}
		else {
			// The message quotes the caller's original text rather than the upper-cased, trimmed
			// form.
			throw WellKnownTextException.withMessage(CharBuffer.join2("Invalid geometry well-known text: ", text));
		}
		final GeometryValue result = (GeometryValue) NullableObject.getValue(parsed);
		// Setting the code after parsing replaces whatever SRS code the subclass parser assigned,
		// because it parsed without an SRID.
		result.setSrsCode(srsHolder.getValue());
		return result;
	}
	public void setSrsCode(final int newValue) {
		_srsCode = newValue;
	}
	public void setSrsName(final @Nullable String newValue) {
		_srsName = newValue;
	}
	/**
	 * Produces GeoJSON through GeoJson.format, so this differs from formatWKT.
	 */
	public @NonNull String toString() {
		return GeoJson.format(this);
	}

	/** Construction helper, typically used with literal latitude-longitude values. */
	public static @NonNull GeometryPoint withLatitudeLongitude(final double latitude, final double longitude) {
		// Latitude becomes y and longitude becomes x, so the argument order is reversed compared
		// with withXY; for example withLatitudeLongitude(10, 20) yields x 20, y 10.
		return GeometryPoint.withXY(/*x:*/longitude, /*y:*/latitude);
	}
	/** Construction helper, used with literal X and Y values. */
	public static @NonNull GeometryPoint withXY(final double x, final double y) {
		return newGeometryPoint(PointCoordinates.withXY(x, y));
	}
	/** Construction helper, used with literal X, Y, and M values. */
	public static @NonNull GeometryPoint withXYM(final double x, final double y, final double measure) {
		return newGeometryPoint(PointCoordinates.withXYM(x, y, measure));
	}
	/** Construction helper, used with literal X, Y, and Z values. */
	public static @NonNull GeometryPoint withXYZ(final double x, final double y, final double z) {
		return newGeometryPoint(PointCoordinates.withXYZ(x, y, z));
	}

	/** Construction helper, used with literal X, Y, Z, and M values. */
	public static @NonNull GeometryPoint withXYZM(final double x, final double y, final double z, final double m) {
		return newGeometryPoint(PointCoordinates.withXYZM(x, y, z, m));
	}

	private static @NonNull MutableInt newMutableInt(final int value) {
		final MutableInt o = new MutableInt();
		o.setValue(value);
		return o;
	}
	/**
	 * Only the coordinates are set, so the new point keeps DEFAULT_SRID and a null SRS name.
	 */
	private static @NonNull GeometryPoint newGeometryPoint(final @NonNull PointCoordinates p_coordinates) {
		final GeometryPoint o = new GeometryPoint();
		o.setCoordinates(p_coordinates);
		return o;
	}
}
