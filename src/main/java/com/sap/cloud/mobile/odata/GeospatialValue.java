/*
 * Abstract base for geospatial values that declares accessors for a spatial reference system code
 * and name, leaving their storage to subclasses.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

/** Common base class for geospatial data values. */
public abstract class GeospatialValue extends DataValue {

	public GeospatialValue() {
	}

	public abstract int getSrsCode();
	public abstract @Nullable String getSrsName();
	public abstract void setSrsCode(final int newValue);
	public abstract void setSrsName(final @Nullable String newValue);
}
