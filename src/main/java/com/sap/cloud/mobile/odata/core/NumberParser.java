package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Parses characters in decimal and hexadecimal strings to create numeric values.
 */
public abstract class NumberParser {
    /**
     * The maximum value for a parsed 8-bit signed value.
     */
    public static final @NonNull String MAX_BYTE = "127";

    /**
     * The maximum value for a parsed 32-bit signed value.
     */
    public static final @NonNull String MAX_INT = "2147483647";

    /**
     * The maximum value for a parsed 64-bit signed value.
     */
    public static final @NonNull String MAX_LONG = "9223372036854775807";

    /**
     * The maximum value for a parsed 16-bit signed value.
     */
    public static final @NonNull String MAX_SHORT = "32767";

    /**
     * The minimum value for a parsed 8-bit signed value.
     */
    public static final @NonNull String MIN_BYTE = "-128";

    /**
     * The minimum value for a parsed 32-bit signed value.
     */
    public static final @NonNull String MIN_INT = "-2147483648";

    /**
     * The minimum value for a parsed 64-bit signed value.
     */
    public static final @NonNull String MIN_LONG = "-9223372036854775808";

    /**
     * The minimum value for a parsed 16-bit signed value.
     */
    public static final @NonNull String MIN_SHORT = "-32768";

    /**
     * Parse a string to see if it is a signed 8-bit integer value.
     *
     * @param string
     *          is the string being parsed. This string must specify the value in decimal form with no leading and
     *          trailing spaces.
     *
     * @return true if the value parsed is an 8-bit signed decimal value; otherwise return false.
     */
    public static boolean isByte(final @NonNull String string) {
        // The decimal text is range-checked against the limit strings, so no numeric overflow can
        // occur while testing.
        return isIntegral(string, MIN_BYTE, MAX_BYTE);
    }

    /**
     * Parse a string to see if it is an unlimited decimal value.
     *
     * @param string
     *          is the string being parsed. This string must specify the value in decimal form with no leading and
     *          trailing spaces.
     *
     * @return true if the value parsed is an unlimited decimal value; otherwise return false.
     */
    public static boolean isDecimal(final @NonNull String string) {
        // Empty limit strings mean there is no length bound, and one decimal point is allowed.
        return isNumber(string, "", "", true);
    }

    /**
     * Parse a string to see if it is a hexadecimal value.
     *
     * @param string
     *          is the string being parsed. This string must specify the value in hexadecimal form with no leading and
     *          trailing spaces.
     *
     * @return true if the value parsed is an hexadecimal value; otherwise return false.
     */
    public static boolean isHex(final @NonNull String string) {
        // The prefix is required and may be either lowercase or uppercase x.
        if (StringFunction.startsWith(string, "0x") || StringFunction.startsWith(string, "0X")) {
            // Counts only the characters after the "0x" prefix.
            int hexDigits = string.length() - 2;

            for (int i = 2; i < string.length(); ++i) {
                char ch = string.charAt(i);

                if (!CharFunction.isHexDigit(ch)) {
                    return false;
                }
            }

            // From 1 to 8 digits, so at most 32 bits. A bare "0x" has 0 digits and is rejected.
            return (hexDigits >= 1) && (hexDigits <= 8);
        }

        return false;
    }

    /**
     * Parse a string to see if it is a signed 32-bit integer value.
     *
     * @param string
     *          is the string being parsed. This string must specify the value in decimal form with no leading and
     *          trailing spaces.
     *
     * @return true if the value parsed is an 32-bit signed decimal value; otherwise return false.
     */
    public static boolean isInt(final @NonNull String string) {
        return isIntegral(string, MIN_INT, MAX_INT);
    }

    /**
     * Parse a string to see if it is an unlimited integer value.
     *
     * @param string
     *          is the string being parsed. This string must specify the value in decimal form with no leading and
     *          trailing spaces.
     *
     * @return true if the value parsed is an unlimited decimal value; otherwise return false.
     */
    public static boolean isInteger(final @NonNull String string) {
        return isNumber(string, "", "", false);
    }

    /**
     * Parse a string to see if it is a signed 64-bit integer value.
     *
     * @param string
     *          is the string being parsed. This string must specify the value in decimal form with no leading and
     *          trailing spaces.
     *
     * @return true if the value parsed is an 64-bit signed decimal value; otherwise return false.
     */
    public static boolean isLong(final @NonNull String string) {
        return isIntegral(string, MIN_LONG, MAX_LONG);
    }

    /**
     * Parse a string to see if it is a signed 16-bit integer value.
     *
     * @param string
     *          is the string being parsed. This string must specify the value in decimal form with no leading and
     *          trailing spaces.
     *
     * @return true if the value parsed is an 16-bit signed decimal value; otherwise return false.
     */
    public static boolean isShort(final @NonNull String string) {
        return isIntegral(string, MIN_SHORT, MAX_SHORT);
    }

    /**
     * Parse a string and get the byte value.
     *
     * @param string
     *          is the string being parsed.
     *
     * @return the parsed value or null if a value could not be parsed.
     */
    public static @Nullable Byte parseByte(final @NonNull String string) {
        // isByte already bounds the value to -128..127, so parseInt cannot return null here and
        // the cast keeps the value.
        return !isByte(string) ? null : (byte)NullableInt.getValue(parseInt(string));
    }

    /**
     * Parse a hexadecimal string and get the integer value.
     *
     * @param string
     *          is the string being parsed in hexadecimal form.
     *
     * @return the parsed value or null if a value could not be parsed.
     */
    public static @Nullable Integer parseHex(final @NonNull String string) {
        if (!isHex(string)) {
            return null;
        }

        final int len = string.length();
        // The sum is accumulated in a double, because 8 hex digits can exceed the int range.
        double result = 0.0;

        for (int i = 2; i < len; ++i) {
            char ch = string.charAt(i);
            result = (result * 16.0) + Base16Binary.getCharAsInt(ch);
        }

        // Values of 2^31 and above are mapped to their two's complement int. For example,
        // 0xFFFFFFFF gives 4294967295 - 4294967296 = -1, and 0x80000000 gives -2147483648.
        if (result >= 2147483648.0) {
            return (int)(result - 4294967296.0);
        } else {
            return (int)result;
        }
    }

    /**
     * Parse a string and get the integer value.
     *
     * @param string
     *          is the string being parsed.
     *
     * @return the parsed value or null if a value could not be parsed.
     */
    public static @Nullable Integer parseInt(final @NonNull String string) {
        return parseInt(string, 10);
    }

    /**
     * Parse a string and get the integer value.
     *
     * @param string
     *          is the string being parsed.
     * @param radix
     *          is the radix of the digits, between 2 and 36.
     *
     * @return the parsed value; for radix 10 null if a value could not be parsed, for other radixes -1.
     */
    public static @Nullable Integer parseInt(final @NonNull String string, int radix) {
        // Assert.error is called for a radix outside 2..36; the parsing below does not itself
        // check that the radix is in range.
        if ((radix < 2) || (radix > 36)) {
            Assert.error("Radix (" + IntFunction.toString(radix) + ") is not between 2 and 36");
        }

        if (radix == 10) {
            // Accumulation is attempted only after isInt confirms the text is in range, so the int
            // arithmetic below cannot overflow.
            if (!isInt(string)) {
                return null;
            }

            final int len = string.length();
            int sign = 0;
            int result = 0;

            // The magnitude 2147483648 does not fit in an int, so the minimum is returned
            // directly. The length test (11 characters) is a cheap check before comparing strings.
            if ((len == 11) && StringOperator.equal(string, MIN_INT)) {
                return -Integer.MAX_VALUE - 1;
            }

            // isInt allows a sign only at index 0, so every other character here is a digit.
            for (int i = 0; i < len; ++i) {
                char ch = string.charAt(i);

                switch (ch) {
                    case '+':
                        break;
                    case '-':
                        sign = -1;
                        break;
                    default:
                        result = (result * 10) + (ch - '0');
                        break;
                }
            }

            if (sign == -1) {
                result = -result;
            }

            return result;
        } else {
            // Other radixes return -1 on failure rather than null. An empty string or a lone sign
            // parses as 0.
            final int len = string.length();
            int sign = 0;
            boolean underflow = false;
            double result = 0.0;
            boolean parsed = true;

            for (int i = 0; parsed && (i < len); ++i) {
                char ch = string.charAt(i);

                // A sign is accepted only as the first character; elsewhere it fails getDigit.
                if ((ch == '+') && (i == 0)) {
                    // Drop.
                } else if ((ch == '-') && (i == 0)) {
                    sign = -1;
                } else {
                    // A digit of radix or above fails the parse. For example, '8' in radix 8
                    // fails.
                    int value = getDigit(ch);

                    if ((value == -1) || (value >= radix)) {
                        parsed = false;
                    } else {
                        result = value + (radix * result);
                        // Parsing stops once the magnitude passes 9999999999. That is already
                        // beyond the int range, and it keeps the double exact.
                        underflow = result > 9999999999.0;
                        parsed = !underflow;
                    }
                }
            }

            if (parsed) {
                if (sign == -1) {
                    result = -result;
                }

                // The range check runs after the sign is applied, so "-80000000" in radix 16
                // (-2147483648) is accepted but "80000000" is not.
                if ((result < -2147483648.0) || (result > 2147483647.0)) {
                    parsed = false;
                }
            }

            return parsed ? (int) result : -1;
        }
    }

    /**
     * Parse a string and get the long value.
     *
     * @param string
     *          is the string being parsed.
     *
     * @return the parsed value or null if a value could not be parsed.
     */
    public static @Nullable Long parseLong(final @NonNull String string) {
        if (!isLong(string)) {
            return null;
        }

        final int len = string.length();
        int sign = 0;
        long result = 0;

        // The magnitude 9223372036854775808 does not fit in a long, so the minimum is returned
        // directly. The length test (20 characters) is a cheap check before comparing strings.
        if ((len == 20) && StringOperator.equal(string, MIN_LONG)) {
            return -Long.MAX_VALUE - 1;
        }

        for (int i = 0; i < len; ++i) {
            final char ch = string.charAt(i);

            switch (ch) {
                case '+':
                    break;
                case '-':
                    sign = -1;
                    break;
                default:
                    // isLong already bounds the digits, so this long arithmetic cannot overflow.
                    result = (result * 10L) + (ch - '0');
                    break;
            }
        }

        if (sign == -1) {
            result = -result;
        }

        return result;
    }

    /**
     * Parse a string and get the short value.
     *
     * @param string
     *          is the string being parsed.
     *
     * @return the parsed value or null if a value could not be parsed.
     */
    public static @Nullable Short parseShort(final @NonNull String string) {
        // isShort already bounds the value to -32768..32767, so parseInt cannot return null here
        // and the cast keeps the value.
        return !isShort(string) ? null : (short)NullableInt.getValue(parseInt(string));
    }

    /**
     * Letters are case-insensitive and map to 10..35, for example 'z' and 'Z' give 35. Any other
     * character gives -1.
     */
    private static int getDigit(char ch) {
        if ((ch >= '0') && (ch <= '9')) {
            return ch - '0';
        } else if ((ch >= 'A') && (ch <= 'Z')) {
            return 10 + (ch - 'A');
        } else if ((ch >= 'a') && (ch <= 'z')) {
            return 10 + (ch - 'a');
        } else {
            return -1;
        }
    }

    private static boolean isIntegral(final @NonNull String string, final @NonNull String sMinValue,
                                      final @NonNull String sMaxValue) {
        return isNumber(string, sMinValue, sMaxValue, false);
    }

    private static boolean isNumber(final @NonNull String string, final @NonNull String sMinValue,
                                   final @NonNull String sMaxValue, boolean isBigDecimalOK) {
        // This is a syntax and length check only; it does not build the numeric value.
        final int len = string.length();
        boolean hasSign = false;
        boolean hasPlus = false;
        int pointPosition = -1;

        for (int i = 0; i < len; ++i) {
            final char ch = string.charAt(i);

            // A sign is accepted only at index 0. Only '-' sets hasSign; a leading '+' sets
            // hasPlus and is not counted as a digit position below.
            if ((ch == '+') && (i == 0)) {
                hasPlus = true;
            } else if ((ch == '-') && (i == 0)) {
                hasSign = true;
            } else if ((ch == '.') && isBigDecimalOK && (pointPosition == -1)) {
                pointPosition = i;
            } else if (!CharFunction.isDigit(ch)) {
                return false;
            }
        }

        final int digits = len - ((hasSign || hasPlus) ? 1 : 0) - (pointPosition != -1 ? 1 : 0);

        // Text that is empty, or only "-", or "-." has no digits and is rejected.
        if (digits == 0) {
            return false;
        } else {
            // The limit strings double as length bounds. MIN_BYTE "-128" includes the sign, so
            // with '-' up to 4 characters are allowed; without a sign, "127" allows 3.
            final int maxDigits = hasSign ? sMinValue.length() : sMaxValue.length();

            // The empty limits used by isDecimal and isInteger mean there is no length bound.
            if (maxDigits == 0) {
                return true;
            } else if ((len - (hasPlus ? 1 : 0)) == maxDigits) {
                return hasSign ? StringOperator.lessEqual(string, sMinValue) :
                               StringOperator.lessEqual(hasPlus ? string.substring(1) : string, sMaxValue);
            } else if (digits < maxDigits) {
                return true;
            } else {
                return false;
            }
        }
    }
}
