/*
 * Represents a polygon geometry value and converts it to and from text. WKT parsing first strips
 * an optional SRID prefix into a MutableInt holder, then parses the remaining text as
 * PolygonCoordinates, and builds a new instance with both the SRID code and the coordinates set.
 * Formatting does the reverse: it joins the optional SRID prefix with the coordinates' own WKT.
 * The coordinates must be set before getCoordinates or formatWKT is called, because the getter
 * checks that the field is defined.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * Surface within a plane.
 */
public class GeometryPolygon extends GeometryValue {

	public static @Nullable
	GeometryPolygon castOptional(final @Nullable DataValue value) {
		return Any_asNullable_data_GeometryPolygon.cast(value);
	}
	public static @NonNull
	GeometryPolygon castRequired(final @Nullable DataValue value) {
		return Any_as_data_GeometryPolygon.cast(value);
	}

	@Override
	public @NonNull String formatWKT() {
		return formatWKT(/*withSrid:*/false);
	}
	@Override
	public @NonNull String formatWKT(final boolean withSrid) {
		// The SRID prefix comes from the SRS code stored on the base class, and
		// WellKnownText.optionalSRID includes it only when withSrid is true.
		return CharBuffer.join2(WellKnownText.optionalSRID(getSrsCode(), withSrid), getCoordinates().formatWKT());
	}
	public @NonNull PolygonCoordinates getCoordinates() {
		// Reads go through CheckProperty.isDefined, so a polygon created without setCoordinates is
		// caught here instead of handing back an unset field.
		return (PolygonCoordinates) CheckProperty.isDefined(this, "GeometryPolygon.coordinates", coordinates_);
	}
	private @NonNull PolygonCoordinates coordinates_;
	@Override
	public @NonNull DataType getDataType() {
		return BasicType.GEOMETRY_POLYGON;
	}
	public static @NonNull
	GeometryPolygon parse(final @NonNull String text) {
		// Unlike parseWKT, this expects GeoJSON text, which GeometryValue.parseAny reads for the
		// polygon data type before the result is cast.
		return Any_as_data_GeometryPolygon.cast(GeometryValue.parseAny(text, BasicType.GEOMETRY_POLYGON));
	}

	public static @NonNull GeometryPolygon parseWKT(final @NonNull String text) {
		return parseWKT(text, /*withSrid:*/false);
	}
	public static @NonNull GeometryPolygon parseWKT(final @NonNull String text, final boolean withSrid) {
		// The holder starts at 0, so text without an SRID prefix produces a polygon whose SRS code
		// is 0.
		final MutableInt srsHolder = newMutableInt(0);
		final String innerWithoutSrs = WellKnownText.afterParsingSRID(text, srsHolder, withSrid);
		return newGeometryPolygon(srsHolder.getValue(), PolygonCoordinates.parseWKT(innerWithoutSrs));
	}
	public void setCoordinates(final @NonNull PolygonCoordinates newValue) {
		coordinates_ = newValue;
	}
	private static @NonNull MutableInt newMutableInt(final int value) {
		final MutableInt o = new MutableInt();
		o.setValue(value);
		return o;
	}
	private static @NonNull GeometryPolygon newGeometryPolygon(final int p_sridCode, final @NonNull PolygonCoordinates p_coordinates) {
		final GeometryPolygon o = new GeometryPolygon();
		o.setSrsCode(p_sridCode);
		o.setCoordinates(p_coordinates);
		return o;
	}
}
