// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.WellKnownText (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.MutableInt;

/** Helpers for Well Known Text (WKT): the "SRID=n;" prefix, "Kind(...)" bodies and comma lists. */
public abstract class WellKnownText {
    /** "SRID=n;" if the SRID is to be written ({@code force}, or it is not the default 0/4326), else "". */
    @NonNull
    public static String optionalSRID(int srsCode, boolean force) {
        return force ? "SRID=" + srsCode + ";" : "";
    }

    /**
     * The text after an optional "SRID=n;" prefix; the SRID (if present) is stored in {@code srid}.
     * A prefix is accepted only where {@code allow} is true.
     */
    @NonNull
    public static String afterParsingSRID(@NonNull String text, @NonNull MutableInt srid, boolean allow) {
        String trimmed = text.trim();
        if (trimmed.regionMatches(true, 0, "SRID=", 0, 5)) {
            if (!allow) {
                throw WellKnownTextException.withMessage("SRID is not allowed here: " + text);
            }
            int semi = trimmed.indexOf(';');
            if (semi < 0) {
                throw WellKnownTextException.withMessage("Missing ';' after SRID: " + text);
            }
            try {
                srid.setValue(Integer.parseInt(trimmed.substring(5, semi).trim()));
            } catch (NumberFormatException e) {
                throw WellKnownTextException.withMessage("Invalid SRID: " + text);
            }
            return trimmed.substring(semi + 1).trim();
        }
        return trimmed;
    }

    /**
     * The text between the outer parentheses of "Kind(...)" ({@code useName}: the kind name must
     * come first, case-insensitive) or of "(...)".
     */
    @NonNull
    public static String expectKindParens(@NonNull String text, @NonNull String kind, boolean useName) {
        String rest = text.trim();
        if (useName) {
            if (!rest.regionMatches(true, 0, kind, 0, kind.length())) {
                throw WellKnownTextException.withMessage("Expected " + kind + ": " + text);
            }
            rest = rest.substring(kind.length()).trim();
        }
        if (!rest.startsWith("(") || !rest.endsWith(")")) {
            throw WellKnownTextException.withMessage("Expected parentheses in " + kind + ": " + text);
        }
        return rest.substring(1, rest.length() - 1).trim();
    }

    /** The parts of a list separated by commas that are not inside parentheses. */
    @NonNull
    public static StringList splitWithComma(@NonNull String list) {
        StringList parts = new StringList();
        if (list.trim().isEmpty()) {
            return parts;
        }
        int depth = 0;
        int start = 0;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(list.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(list.substring(start).trim());
        return parts;
    }
}
