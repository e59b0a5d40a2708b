package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.StringOperator;

import org.jetbrains.annotations.NotNull;

/**
 * The YearMonthDuration is a specific duration for years and months.
 */
public class YearMonthDuration extends DataValue
{
    // Representation

    private byte _sign   = 0;
    private int  _years  = 0;
    private int  _months = 0;

    // Construction

    private YearMonthDuration()
    {
        // Only the factory methods are available
    }

    /**
     * Returns the argument passed as a YearMonthDuration.
     * If the argument is null than null will be returned.
     *
     * @param value
     *     The DataValue.
     * @return The YearMonthDuration.
     *     Returns the argument as a YearMonthDuration.
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static YearMonthDuration castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue value)
    {
        return Any_asNullable_data_YearMonthDuration.cast(value);
    }

    /**
     * Returns the argument passed as a YearMonthDuration.
     * If the argument is null than an exception will be thrown.
     *
     * @param value
     *     The DataValue.
     * @return The YearMonthDuration.
     *     Returns the argument as a YearMonthDuration.
     */
    @NonNull
    @NotNull
    public static YearMonthDuration castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue value)
    {
        return Any_as_data_YearMonthDuration.cast(value);
    }

    /**
     * Returns an indicator comparing the two YearMonthDuration values.
     *
     * @param left<br>
     *     Left-hand side operand of the comparison operation.
     * @param right<br>
     *     Right-hand side operand of the comparison operation.
     *
     * @return Result of the comparison operation.<br>
     *     For performance reasons no further characteristics of these values are specified.
     */
    public static int compare(@NonNull @NotNull YearMonthDuration left, @NonNull @NotNull YearMonthDuration right)
    {
        return left.compareTo(right);
    }

    /**
     * Compares the receiver with the operand.
     *
     * @param other
     *     Right-hand side operand of the comparison operation.
     *
     * @return Result of the comparison operation.<br>
     *     For performance reasons no further characteristics of this value are specified.
     */
    public int compareTo(@NonNull @NotNull YearMonthDuration other)
    {
        // Signs are only -1, 0 or 1, so this difference lies in -2..2. It settles the order before
        // any magnitude is looked at, giving -P5Y < P0M < P1M.
        int sign = _sign - other._sign;

        if (sign != 0)
        {
            return sign;
        }

        // Both sides are normalized so that carried months do not skew the year comparison.
        // Unnormalized, P1Y14M would rank below P2Y. Normalized, it is P2Y2M against P2Y and ranks
        // above.
        YearMonthDuration me = normalize();
        YearMonthDuration r  = other.normalize();

        int years = me._years - r._years;

        // For negative durations a larger magnitude is the smaller value
        if (years != 0)
        {
            // Both signs are equal at this point, so testing the receiver's sign is enough.
            // Example: -P1Y against -P2Y gives years = -1, which is returned as 1.
            return _sign < 0 ? -years : years;
        }

        int months = me._months - r._months;

        return _sign < 0 ? -months : months;
    }

    /**
     * Returns an indicator indicating if both parameters store the same YearMonthDuration value.
     *
     * @param left<br>
     *     Left-hand side operand of the equality operation.
     * @param right<br>
     *     Right-hand side operand of the equality operation.
     *
     * @return Equality indicator.
     */
    public static boolean equal(@Nullable @org.jetbrains.annotations.Nullable YearMonthDuration left,
            @Nullable @org.jetbrains.annotations.Nullable YearMonthDuration right)
    {
        if (left != null && right != null)
        {
            return left.compareTo(right) == 0;
        }

        // With at least one null, the result is true only when both are null.
        return (left == null) == (right == null);
    }

    /**
     * Checks whether the receiver`s YearMonthDuration and the YearMonthDuration of the argument have the same value.
     *
     * @param other
     *     The other value.
     *
     * @return True, if the value and the other YearMonthDuration have the same value.
     */
    @Override
    public boolean equals(@Nullable @org.jetbrains.annotations.Nullable Object other)
    {
        // Arguments that are not a YearMonthDuration, including null, give false. Otherwise
        // equality follows compareTo, so P1Y14M equals P2Y2M.
        return other instanceof YearMonthDuration && compareTo((YearMonthDuration) other) == 0;
    }

    /**
     * Returns the DataType.
     *
     * @return Returns the DataType.
     */
    @Override
    @NonNull
    @NotNull
    public DataType getDataType()
    {
        return BasicType.YEAR_MONTH_DURATION;
    }

    /**
     * Returns the number of the months in the YearMonthDuration.
     *
     * @return Returns the number of the months in the YearMonthDuration.
     */
    public int getMonths()
    {
        // This is the stored count, which can exceed 11 unless the value was normalized.
        return _months;
    }

    /**
     * Returns the sign of the YearMonthDuration.
     *
     * @return Returns the sign of the YearMonthDuration.
     */
    public int getSign()
    {
        // The result is always -1, 0 or 1, and is 0 for every zero duration.
        return _sign;
    }

    /**
     * Returns the number of the years in the YearMonthDuration.
     *
     * @return Returns the number of years in the YearMonthDuration.
     */
    public int getYears()
    {
        return _years;
    }

    /**
     * Checks whether the receiver`s YearMonthDuration is the same or greater than the operand.<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param other
     *     The other value.
     *
     * @return True, if the YearMonthDuration is the same or greater than the passed argument.
     */
    public boolean greaterEqual(@NonNull @NotNull YearMonthDuration other)
    {
        return compareTo(other) >= 0;
    }

    /**
     * Checks whether the receiver`s YearMonthDuration is greater than the operand.<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param other
     *     The other value.
     *
     * @return True, if the receiver`s YearMonthDuration is greater than the passed operand.
     */
    public boolean greaterThan(@NonNull @NotNull YearMonthDuration other)
    {
        return compareTo(other) > 0;
    }

    /**
     * for given values (a, b) holds <br>
     *     a = b => hash_code(a) = hash_code(b).
     *
     * @return The computed hash.
     */
    @Override
    public int hashCode()
    {
        // The normalized text is hashed so that values compareTo calls equal also hash alike:
        // P1Y14M and P2Y2M both hash "P2Y2M". Zero durations agree too, because of gives them all
        // sign 0.
        return PearsonHashing.hashString(normalize().toString());
    }

    /**
     * Checks whether the receiver`s YearMonthDuration is less or equal than the operand.<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param other
     *     The other value.
     *
     * @return True, if the receiver`s YearMonthDuration is less or equal than the passed operand.
     */
    public boolean lessEqual(@NonNull @NotNull YearMonthDuration other)
    {
        return compareTo(other) <= 0;
    }

    /**
     * Checks whether the receiver`s YearMonthDuration is less than the operand.<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param other
     *     The other value.
     *
     * @return True, if the receiver`s YearMonthDuration is less than the operand.
     */
    public boolean lessThan(@NonNull @NotNull YearMonthDuration other)
    {
        return compareTo(other) < 0;
    }

    /**
     * Returns a normalized YearMonthDuration, in which every 12 months are carried over into years.<br>
     * <code>P1Y14M</code> is normalized to <code>P2Y2M</code>.
     *
     * @return A normalized instance of this class.
     */
    @NonNull
    @NotNull
    public YearMonthDuration normalize()
    {
        // Example: 14 months gives months 2 and one carried year. Months stay in 0..11 for
        // non-negative input. A year count near Integer.MAX_VALUE plus a carry overflows, and the
        // result then fails the years >= 0 assertion in of.
        int months = (_months % 12);
        int years  = _years + (_months / 12);

        // The sign is kept as it is, because carrying months into years does not change the total.
        return YearMonthDuration.of(_sign, years, months);
    }

    /**
     * Checks whether the receiver`s value is not the same as the operand`s value.<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param other
     *     The other value.
     *
     * @return True, if the receiver`s value is not the same as the operand`s value.
     */
    public boolean notEqual(@NonNull @NotNull YearMonthDuration other)
    {
        return compareTo(other) != 0;
    }

    /**
     * Returns the ISO representation of the YearMonthDuration value.
     *
     * @return textual representation
     */
    @Override
    @NonNull
    @NotNull
    public String toString()
    {
        // The stored parts are printed without normalizing, so P1Y14M stays P1Y14M. A zero
        // component is omitted, giving P1Y rather than P1Y0M.
        CharBuffer b = new CharBuffer();

        if (_sign == -1)
        {
            b.add('-');
        }

        b.add('P');

        if (_years != 0)
        {
            b.append(IntFunction.toString(_years));
            b.add('Y');
        }

        if (_months != 0)
        {
            b.append(IntFunction.toString(_months));
            b.add('M');
        }

        String result = b.toString();

        // An all-zero duration prints no components, so "P0M" is substituted. "-P" cannot come
        // from values built by of, because of clears the sign when both parts are zero.
        if (StringOperator.equal(result, "P") || StringOperator.equal(result, "-P"))
        {
            result = "P0M";
        }

        return result;
    }

    /**
     * Creates a YearMonthDuration with the years and months passed as the parameters and the sign passed in the sign parameter.<br>
     *  The sign parameter must be -1 (negative), 0 (zero) or 1 (positive). If the years and months parameters are 0, then the sign is set to 0.
     *  If the years and months parameters are not zero and the sign parameter is -1 or 1 a negative or positive YearMonthDuration is created.
     *  The years and months property must be greater equal zero.
     *
     * @param sign<br>
     *     The sign of the YearMonthDuration (-1, 0, 1).
     * @param years<br>
     *     The number of years.
     * @param months<br>
     *     The number of months.
     *
     * @return<br>
     *     A YearMonthDuration with the years and months passed as the parameters and the sign passed in the sign parameter.
     */
    @NonNull
    @NotNull
    public static YearMonthDuration of(int sign, int years, int months)
    {
        // Preconditions: sign must be -1, 0 or 1, and years and months must be non-negative.
        // Direction is carried by the sign alone.
        Assert.isTrue(sign >= -1 && sign <= 1,
                "/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3145:9");

        // The sign is range-checked before it is cleared, so of(5, 0, 0) still fails the first
        // assertion. Clearing it gives every zero duration sign 0, which compareTo relies on to
        // treat -P0M and P0M as equal.
        if (years == 0 && months == 0)
        {
            sign = 0;
        }

        Assert.isTrue(years >= 0,
                "/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3151:9");

        Assert.isTrue(months >= 0,
                "/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3152:9");

        // newYearMonthDuration takes months before years, the reverse of the argument order of of.
        return newYearMonthDuration(months, years, (byte) sign);
    }

    /**
     * Creates a YearMonthDuration instance from a string. If the conversion is not possible, it returns an empty value (NULL).
     *
     * @param input<br>
     *     The string input passed to be converted.<br>
     *     Every input for this parameter must comply the following format:
     *
     *     duration = ["-"] "P" (yearsY+monthsM | yearsY | monthsM)
     *
     * @return Either the converted YearMonthDuration, or an empty value (NULL).
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static YearMonthDuration parse(@NonNull @NotNull String input)
    {
        try
        {
            DateTimeParser parser = DateTimeParser.getInstance("YearMonthDuration", input);
            // A missing '-' means a positive sign. For zero input of resets the sign, so "-P0M"
            // parses to the same value as "P0M".
            int sign              = parser.lookingAt('-') ? -1 : 1;

            parser.assertNext('P');

            int first  = parser.nextNumberP();
            int years  = 0;
            int months = 0;

            if (parser.lookingAt('Y'))
            {
                years = first;

                // Months after the year part are optional. "P2Y" stops here with months 0, while
                // "P2Y3M" reads a second number that must be followed by 'M'.
                if (parser.hasMore())
                {
                    months = parser.nextNumberP();

                    parser.assertNext('M');
                }
            }
            else
            {
                months = first;

                parser.assertNext('M');
            }

            parser.assertDone();

            return of(sign, years, months);
        }
        catch (RuntimeException ignore)
        {
            // Any RuntimeException raised while parsing or building the value becomes a null
            // result, so callers check for null instead of catching.
            Ignore.valueOf_error(ignore);
            return null;
        }
    }

    /**
     * Checks whether the YearMonthDuration of the first parameter (normalized) is the same or greater than the YearMonthDuration of the second parameter (normalized).<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param left<br>
     *     Left-hand side operand of the greaterEqual operation.
     * @param right<br>
     *     Right-hand side operand of the greaterEqual operation.
     * @return Whether the comparison operation holds or not.
     */
    public static boolean static_greaterEqual(@NonNull @NotNull YearMonthDuration left,
            @NonNull @NotNull YearMonthDuration right)
    {
        return left.compareTo(right) >= 0;
    }

    /**
     * Checks whether the YearMonthDuration of the first parameter (normalized) is greater than the YearMonthDuration of the second parameter (normalized).<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param left<br>
     *     Left-hand side operand of the greaterThan operation.
     * @param right<br>
     *     Right-hand side operand of the greaterThan operation.
     * @return Whether the comparison operation holds or not.
     */
    public static boolean static_greaterThan(@NonNull @NotNull YearMonthDuration left,
            @NonNull @NotNull YearMonthDuration right)
    {
        return left.compareTo(right) > 0;
    }

    /**
     * Checks whether the YearMonthDuration of the first parameter (normalized) is less or equal than the YearMonthDuration of the second parameter (normalized).<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param left<br>
     *     Left-hand side operand of the lessEqual operation.
     * @param right<br>
     *     Right-hand side operand of the lessEqual operation.
     *
     * @return Whether the comparison operation holds or not.
     */
    public static boolean static_lessEqual(@NonNull @NotNull YearMonthDuration left,
            @NonNull @NotNull YearMonthDuration right)
    {
        return left.compareTo(right) <= 0;
    }

    /**
     * Checks whether the YearMonthDuration of the first parameter (normalized) is less then the YearMonthDuration of the second parameter (normalized).<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param left<br>
     *     Left-hand side operand of the lessThan operation.
     * @param right<br>
     *     Right-hand side operand of the lessThan operation.
     *
     * @return Whether the comparison operation holds or not.
     */
    public static boolean static_lessThan(@NonNull @NotNull YearMonthDuration left,
            @NonNull @NotNull YearMonthDuration right)
    {
        return left.compareTo(right) < 0;
    }

    /**
     * Checks whether the YearMonthDuration of the first parameter (normalized) is not the same as the second parameter (normalized).<br>
     * For performance reasons no further characteristics of this value are specified.
     *
     * @param left<br>
     *     Left-hand side operand of the notEqual operation.
     * @param right<br>
     *     Right-hand side operand of the notEqual operation.
     *
     * @return Whether the comparison operation holds or not.
     */
    public static boolean static_notEqual(@Nullable @org.jetbrains.annotations.Nullable YearMonthDuration left,
            @Nullable @org.jetbrains.annotations.Nullable YearMonthDuration right)
    {
        if (left != null && right != null)
        {
            return left.compareTo(right) != 0;
        }

        // Mirrors equal: exactly one null counts as not equal, and two nulls count as equal.
        return (left == null) != (right == null);
    }

    @NonNull
    @NotNull
    private static YearMonthDuration newYearMonthDuration(int months, int years, byte sign)
    {
        YearMonthDuration duration = new YearMonthDuration();
        duration._months = months;
        duration._years  = years;
        duration._sign   = sign;
        return duration;
    }
}
