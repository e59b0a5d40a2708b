// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.PointCoordinates (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.DoubleFunction;

/**
 * The coordinates of a point: x and y, optionally z and/or m (measure). With three coordinates,
 * hasM tells whether the third is m (XYM) or z (XYZ).
 */
public class PointCoordinates extends DoubleList {
    @NonNull public static final PointCoordinates empty = new PointCoordinates(Integer.MIN_VALUE);

    private boolean hasM_;

    public PointCoordinates() {
        this(4);
    }

    public PointCoordinates(int capacity) {
        super(capacity);
    }

    @NonNull
    public static PointCoordinates withXY(double x, double y) {
        PointCoordinates point = new PointCoordinates(2);
        point.add(x);
        point.add(y);
        return point;
    }

    @NonNull
    public static PointCoordinates withXYZ(double x, double y, double z) {
        PointCoordinates point = withXY(x, y);
        point.add(z);
        return point;
    }

    @NonNull
    public static PointCoordinates withXYM(double x, double y, double m) {
        PointCoordinates point = withXYZ(x, y, m);
        point.hasM_ = true;
        return point;
    }

    @NonNull
    public static PointCoordinates withXYZM(double x, double y, double z, double m) {
        PointCoordinates point = withXYZ(x, y, z);
        point.add(m);
        point.hasM_ = true;
        return point;
    }

    public double getX() {
        return get(0);
    }

    public double getY() {
        return get(1);
    }

    @NonNull
    String formatWKT() {
        return formatWKT(true, true);
    }

    /** Such as "Point(1 2)" (useName), "(1 2)" (useParens) or "1 2". */
    @NonNull
    String formatWKT(boolean useName, boolean useParens) {
        StringBuilder buffer = new StringBuilder();
        if (useName) {
            buffer.append("Point");
        }
        if (useName || useParens) {
            buffer.append('(');
        }
        for (int i = 0; i < length(); i++) {
            if (i > 0) {
                buffer.append(' ');
            }
            buffer.append(formatNumber(get(i)));
        }
        if (useName || useParens) {
            buffer.append(')');
        }
        return buffer.toString();
    }

    @NonNull
    static String formatNumber(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        String text = Double.toString(value);
        return text.contains("E") ? DoubleFunction.toExponential(value) : text;
    }

    @NonNull
    static PointCoordinates parseWKT(@NonNull String text) {
        return parseWKT(text, true);
    }

    /** Parses "Point(x y ...)" (useName) or "(x y ...)" or "x y ...". */
    @NonNull
    static PointCoordinates parseWKT(@NonNull String text, boolean useName) {
        String body = text.trim();
        if (useName || body.startsWith("(")) {
            body = WellKnownText.expectKindParens(body, "Point", useName);
        }
        String[] parts = body.trim().split("\\s+");
        if (parts.length < 2 || parts.length > 4) {
            throw WellKnownTextException.withMessage("Invalid point coordinates: " + text);
        }
        PointCoordinates point = new PointCoordinates(parts.length);
        for (String part : parts) {
            try {
                point.add(Double.parseDouble(part));
            } catch (NumberFormatException e) {
                throw WellKnownTextException.withMessage("Invalid point coordinate: " + part);
            }
        }
        return point;
    }
}
