/*
 * Converts between Java values and their schema text forms. Each formatX turns a value into text,
 * each parseX returns the value or null for unacceptable text, and each toX calls its parseX and
 * throws FormatException on null. Unsigned byte and short values travel as int and are
 * range-checked both ways. All members are static and no state is shared, so calls may come in any
 * order.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Schema format and parse.
 */
public abstract class SchemaFormat {
    @NonNull
    @NotNull
    public static String formatBoolean(boolean value) {
        return value ? "true" : "false";
    }

    @NonNull
    @NotNull
    public static String formatByte(byte value) {
        // Widening to int gives the usual signed decimal, so (byte) -5 formats as -5.
        return formatInt(value);
    }

    @NonNull
    @NotNull
    public static String formatDecimal(@NonNull @NotNull BigDecimal value) {
        return value.toPlainString();
    }

    @NonNull
    @NotNull
    public static String formatDouble(double value) {
        // Whole numbers within plus or minus 999 print as plain integers. For example, 42.0 gives
        // 42, and -0.0 casts to 0, compares equal and gives 0. 2.5 fails the equality check and
        // 1000.0 fails the range check, so both fall through to exponential form. NaN fails both
        // range comparisons and also reaches the checks below.
        if ((value >= -999.0) && (value <= 999.0)) {
            int i = (int) value;
            if (i == value) {
                return formatInt(i);
            }
        }

        // NaN and the infinities are handled before the exponential conversion, and the sign of an
        // infinity picks between the two spelled-out forms.
        if (DoubleFunction.isNaN(value)) {
            return "";
        }
        if (DoubleFunction.isInfinite(value)) {
            return (value < 0.0) ? "-Infinity" : "Infinity";
        }

        // Every remaining value, including whole numbers beyond 999 in size, is written in
        // exponential notation by DoubleFunction.toExponential.
        String s = DoubleFunction.toExponential(value);
        return StringFunction.removeSuffix(s, "");
    }

    @NonNull
    @NotNull
    public static String formatFloat(float value) {
        // Same integer shortcut as formatDouble: 7F gives 7, while 7.25F falls through.
        if ((value >= -999F) && (value <= 999F)) {
            int i = (int) value;
            if (i == value) {
                return formatInt(i);
            }
        }

        if (FloatFunction.isNaN(value)) {
            return "";
        }
        if (FloatFunction.isInfinite(value)) {
            return (value < 0.0) ? "-Infinity" : "Infinity";
        }

        String s = FloatFunction.toExponential(value);
        return StringFunction.removeSuffix(s, "");
    }

    @NonNull
    @NotNull
    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    @NonNull
    @NotNull
    public static String formatInteger(@NonNull @NotNull BigInteger value) {
        return value.toString();
    }

    @NonNull
    @NotNull
    public static String formatLong(long value) {
        return String.valueOf(value);
    }

    @NonNull
    @NotNull
    public static String formatShort(short value) {
        return formatInt(value);
    }

    @NonNull
    @NotNull
    public static String formatUnsignedByte(int value) {
        // Only 0 to 255 is accepted. For example, 256 or -1 throws, with the type name and the
        // value's text passed to FormatException.badFormat.
        if ((value < 0) || (value > 0xff)) {
            throw FormatException.badFormat("unsignedByte", IntFunction.toString(value));
        }
        // After the range check the mask leaves the value unchanged: 200 gives (200 + 256) & 255 =
        // 200.
        return formatInt((value + 0x100) & 0xff);
    }

    @NonNull
    @NotNull
    public static String formatUnsignedShort(int value) {
        if ((value < 0) || (value > 0xffff)) {
            throw FormatException.badFormat("unsignedShort", IntFunction.toString(value));
        }
        // The check above limits the value to 0 to 65535, so this mask is also an identity: 65535
        // gives (65535 + 65536) & 65535 = 65535.
        return formatInt((value + 0x10000) & 0xffff);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Boolean parseBoolean(@NonNull @NotNull String value) {
        // Only text that StringOperator.equal matches to true or false is recognized; any other
        // text yields null rather than an exception.
        if (StringOperator.equal(value, "true")) {
            return true;
        }
        if (StringOperator.equal(value, "false")) {
            return false;
        }
        return null;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Byte parseByte(@NonNull @NotNull String value) {
        return NumberParser.parseByte(value);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static BigDecimal parseDecimal(@NonNull @NotNull String value) {
        // Text that NumberParser.isDecimal rejects returns null. Text it accepts but BigDecimal
        // still refuses throws FormatException instead.
        if (!NumberParser.isDecimal(value)) {
            return null;
        }
        try {
            return new BigDecimal(value);
        } catch (Exception e) {
            Ignore.valueOf_any(e);
            throw FormatException.badFormat("decimal", value);
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Double parseDouble(@NonNull @NotNull String value) {
        // Any parse failure maps to null. Double.parseDouble also accepts forms such as NaN,
        // Infinity, exponents and surrounding whitespace.
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            Ignore.valueOf_any(e);
            return null;
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Float parseFloat(@NonNull @NotNull String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            Ignore.valueOf_any(e);
            return null;
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Integer parseInt(@NonNull @NotNull String value) {
        return NumberParser.parseInt(value);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static BigInteger parseInteger(@NonNull @NotNull String value) {
        // Same two-stage check as parseDecimal: NumberParser.isInteger decides null, and a
        // BigInteger failure after that passes becomes FormatException.
        if (!NumberParser.isInteger(value)) {
            return null;
        }
        try {
            return new BigInteger(value);
        } catch (Exception e) {
            Ignore.valueOf_any(e);
            throw FormatException.badFormat("integer", value);
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Long parseLong(@NonNull @NotNull String value) {
        return NumberParser.parseLong(value);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Short parseShort(@NonNull @NotNull String value) {
        return NumberParser.parseShort(value);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Integer parseUnsignedByte(@NonNull @NotNull String value) {
        // Anything parseInt rejects yields null. Otherwise only 0 to 255 is kept, so 255 gives 255
        // while 256 and -1 give null.
        Integer iop = parseInt(value);
        if (iop != null) {
            int i = NullableInt.getValue(iop);
            if ((i >= 0) && (i <= 0x00ff)) {
                return i;
            }
        }
        return null;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Integer parseUnsignedShort(@NonNull @NotNull String value) {
        // As parseUnsignedByte, with the range 0 to 65535.
        Integer iop = parseInt(value);
        if (iop != null) {
            int i = NullableInt.getValue(iop);
            if ((i >= 0) && (i <= 0xffff)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Tidies an exponential string by keeping the exponent sign apart, dropping the exponent's
     * explicit sign character and leading zeros, and trimming trailing mantissa zeros, together
     * with the point when nothing is left after it.
     */
    @NonNull
    @NotNull
    static String prettyExponential(@NonNull @NotNull String value) {
        String s = value;

        // Check for exponent.
        final int n = s.length();
        // pos ends at the index of the exponent marker, and xpos ends at the first significant
        // exponent digit.
        int pos = 0;
        int xpos = -1;
        String sign = "+";
        while (pos < n) {
            char c = s.charAt(pos);
            if ((c == 'e') || (c == 'E')) {
                // For 1.500e+007 the marker is at index 5. xpos moves past the plus to 7, then
                // past the exponent zeros to 9, so the exponent kept is 7 with sign +. An all-zero
                // exponent such as e+00 runs xpos to n, which the final step turns into 0.
                xpos = pos + 1;
                c = s.charAt(xpos);
                if (c == '+') {
                    xpos += 1;
                } else if (c == '-') {
                    xpos += 1;
                    sign = "-";
                }
                while (xpos < n) {
                    c = s.charAt(xpos);
                    if (c != '0') {
                        break;
                    }
                    xpos += 1;
                }
                break;
            }

            pos += 1;
        }
        int mend = pos;

        // Trim mantissa zeroes before exponent.
        pos = mend;
        // pos > 1 always keeps the first mantissa character. In the example pos falls from 5 to 3,
        // stopping at the 5 and giving 1.5. For 1.000e+00 it walks back to the point and drops
        // that too, giving 1.
        while (pos > 1) {
            char c = s.charAt(pos - 1);
            if (c != '0') {
                break;
            }
            pos -= 1;
            c = s.charAt(pos - 1);
            if (c == '.') {
                pos -= 1;
                break;
            }
        }

        // Format result.
        return CharBuffer.join4(StringFunction.slice(s, 0, pos), "", sign,
                (xpos < n) ? StringFunction.slice(s, xpos) : "0");
    }

    /**
     * Each toX below wraps its parseX and turns a null result into FormatException.badFormat with
     * the type name, so none returns a missing value. toDecimal and toInteger can also throw from
     * inside their parse step.
     */
    public static boolean toBoolean(@NonNull @NotNull String value) {
        Boolean bop = parseBoolean(value);
        if (bop == null) {
            throw FormatException.badFormat("boolean");
        }
        return NullableBoolean.getValue(bop);
    }

    public static byte toByte(@NonNull @NotNull String value) {
        Byte bop = parseByte(value);
        if (bop == null) {
            throw FormatException.badFormat("byte");
        }
        return NullableByte.getValue(bop);
    }

    @NonNull
    @NotNull
    public static BigDecimal toDecimal(@NonNull @NotNull String value) {
        BigDecimal op = parseDecimal(value);
        if (op == null) {
            throw FormatException.badFormat("decimal");
        }
        return op;
    }

    public static double toDouble(@NonNull @NotNull String value) {
        Double dop = parseDouble(value);
        if (dop == null) {
            throw FormatException.badFormat("double");
        }
        return NullableDouble.getValue(dop);
    }

    public static float toFloat(@NonNull @NotNull String value) {
        Float fop = parseFloat(value);
        if (fop == null) {
            throw FormatException.badFormat("float");
        }
        return NullableFloat.getValue(fop);
    }

    public static int toInt(@NonNull @NotNull String value) {
        Integer iop = parseInt(value);
        if (iop == null) {
            throw FormatException.badFormat("int");
        }
        return NullableInt.getValue(iop);
    }

    @NonNull
    @NotNull
    public static BigInteger toInteger(@NonNull @NotNull String value) {
        BigInteger op = parseInteger(value);
        if (op == null) {
            throw FormatException.badFormat("integer");
        }
        return op;
    }

    public static long toLong(@NonNull @NotNull String value) {
        Long lop = parseLong(value);
        if (lop == null) {
            throw FormatException.badFormat("long");
        }
        return NullableLong.getValue(lop);
    }

    public static short toShort(@NonNull @NotNull String value) {
        Short sop = parseShort(value);
        if (sop == null) {
            throw FormatException.badFormat("short");
        }
        return NullableShort.getValue(sop);
    }

    /**
     * Range-checked like parseUnsignedByte, so 300 throws here even though it parses as an int.
     */
    public static int toUnsignedByte(@NonNull @NotNull String value) {
        Integer iop = parseUnsignedByte(value);
        if (iop == null) {
            throw FormatException.badFormat("unsignedByte");
        }
        return NullableInt.getValue(iop);
    }

    public static int toUnsignedShort(@NonNull @NotNull String value) {
        Integer iop = parseUnsignedShort(value);
        if (iop == null) {
            throw FormatException.badFormat("unsignedShort");
        }
        return NullableInt.getValue(iop);
    }
}
