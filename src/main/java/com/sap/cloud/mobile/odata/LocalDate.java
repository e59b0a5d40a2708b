package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.NotNull;

/**
 * A calendar date with no time of day; it has no setters, and fields are only assigned in newLocalDate,
 * reached from of().
 */
public class LocalDate extends DataValue {

	/** The year. Ranges from -999999999 through 999999999. */
	public int getYear() {
		return _year;
	}
	private int _year = 0;

	/** The month of the year. Ranges from 1 through 12. */
	public int getMonth() {
		return _month;
	}
	private byte _month = 0;

	/** The day of the month. Ranges from 1 through 31. Depending on the month, the maximum value can be lower. */
	public int getDay() {
		return _day;
	}
	private byte _day = 0;

	/**
	Nullable cast to `com.sap.cloud.mobile.odata.LocalDate`.
	
	@param value The object to cast. This is often a `Property` value.
	@return The cast object, or `null` if the cast is not allowed.
	*/
	@Nullable
	@org.jetbrains.annotations.Nullable
	public static LocalDate castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue value) {
		return Any_asNullable_data_LocalDate.cast(value);
	}

	/**
	Required cast to `com.sap.cloud.mobile.odata.LocalDate`.
	
	@param value The object to cast. This is often a `Property` value.
	@return The cast object.
	
	@throws RuntimeException The cast is not allowed.
	*/
	@NonNull
	@NotNull
	public static LocalDate castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue value) {
		return Any_as_data_LocalDate.cast(value);
	}

	/**
	Compares `self` with `other`.
	 
	@param self
	 
	@param other
	 
	@result
	Less than, equal to or greater than zero if `self` is less than, equal to or greater than `other`.
	*/
	public static int compare(@NonNull @NotNull LocalDate self, @NonNull @NotNull LocalDate other) {
		return self.compareTo(other);
	}

	/**
	Returns an integer that indicates whether `self` is less than, equal to, or
	greater than `other`.
	 
	@param other
	 
	@result
	Less than, equal to or greater than zero if `self` is less than, equal to or greater than `other`.
	*/
	public int compareTo(@NonNull @NotNull LocalDate other) {
		// Only the sign of the day difference matters here, so dates one day or one thousand days
		// apart compare alike.
		double diff = minus(other);
		return diff < 0 ? -1 : diff == 0 ? 0 : +1;
	}

	/**
	Returns true if both values exists and are equal, or if both values are `null.`
	
	@param self
	 
	@param other
	 
	@result
	True if equal.
	*/
	public static boolean equal(@Nullable @org.jetbrains.annotations.Nullable LocalDate self, @Nullable @org.jetbrains.annotations.Nullable LocalDate other) {
		// Two nulls count as equal; exactly one null counts as unequal.
		if(self == null || other == null) {
			return (self == null) == (other == null);
		}
		return self.compareTo(other) == 0;
	}

	@Override
	public boolean equals(@Nullable @org.jetbrains.annotations.Nullable Object other) {
		// A null or a non-LocalDate argument fails the instanceof test and yields false, so
		// compareTo never sees it.
		return other instanceof LocalDate && compareTo((LocalDate)other) == 0;
	}

	/**
	The data type corresponding to this instance.
	*/
	@NonNull
	@NotNull
	@Override
	public DataType getDataType() {
		return BasicType.LOCAL_DATE;
	}

	/**
	Returns the day of the week as a number derived from the date number.
	 
	@result
	A value indicating the day of the week.
	*/
	public int getDayOfWeek() {
		long dateNumber = DateNumber.fromFields(getYear(), getMonth(), getDay());
		// Gives 1 through 7 only when dateNumber + 2 is non-negative, because Java's % keeps the
		// sign of the dividend.
		return 1 + (int) ((dateNumber + 2) % 7);
	}

	/**
	Returns the day of the year, starting with 1 for January 1.
	 
	@result
	A value indicating the day of the year.
	*/
	public int getDayOfYear() {
		long januaryFirst = DateNumber.fromFields(getYear(), 1, 1);
		long selfday = DateNumber.fromFields(getYear(), getMonth(), getDay());
		// Day numbers are consecutive across month ends, so March 1 in a leap year gives 1 + (31 +
		// 29) = 61.
		return 1 + (int)(selfday - januaryFirst);
	}

	/**
	Returns true if self is greater than or equal to `other`.
	*/
	public boolean greaterEqual(@NonNull @NotNull LocalDate other) {
		return this.compareTo(other) >= 0;
	}

	/**
	Returns true if self is greater than `other`.
	*/
	public boolean greaterThan(@NonNull @NotNull LocalDate other) {
		return this.compareTo(other) > 0;
	}

	/**
	Returns a hashcode for `self`.
	 
	@result
	The hash code for `self`.
	*/
	@Override
	public int hashCode() {
		// The hash comes from the formatted text, so dates that compareTo treats as equal format
		// alike and hash alike, matching equals.
		return PearsonHashing.hashString(this.toString());
	}

	/**
	Returns true if self is less than or equal to `other`.
	*/
	public boolean lessEqual(@NonNull @NotNull LocalDate other) {
		return this.compareTo(other) <= 0;
	}

	/**
	Returns true if self is less than `other`.
	*/
	public boolean lessThan(@NonNull @NotNull LocalDate other) {
		return this.compareTo(other) < 0;
	}

	/**
	Returns the difference in days between this date and `other`.
	 
	@param other A value of the type `LocalDate`.
	 
	@result
	*/
	public double minus(@NonNull @NotNull LocalDate other) {
		int selfyear = getYear();
		int otheryear = other.getYear();
		int selfmonth = getMonth();
		int othermonth = other.getMonth();
		int selfday = getDay();
		int otherday = other.getDay();
		// Converting both dates to day numbers lets the difference span months and years; a long
		// this size converts to double exactly.
		long selftime = DateNumber.fromFields(selfyear, selfmonth, selfday);
		long othertime = DateNumber.fromFields(otheryear, othermonth, otherday);
		return (double)(selftime - othertime);
	}

	/**
	Returns true if `self` is different from `other`.
	*/
	public boolean notEqual(@NonNull @NotNull LocalDate other) {
		return this.compareTo(other) != 0;
	}

	/**
	Returns the current date. The return value is based on the system clock.
	 
	@result
	A value indicating the current date.
	*/
	@NonNull
	@NotNull
	public static LocalDate now() {
		// Calendar.MONTH counts from zero, hence the 1 + below when reading the fields back.
		GregorianCalendar cal = LocalDateTime.gc();
		cal.setTimeInMillis(System.currentTimeMillis());
		int year = cal.get(Calendar.YEAR);
		int month = 1 + cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return LocalDate.of(year, month, day);
	}

	/**
	Returns a new value given the supplied components.
	 
	@param year The year. Range: -999999999 to 999999999.
	 
	@param month The month. Range: 1 to 12.
	 
	@param day The day. Range: 1 to 28-31 (depending on the month).
	 
	@result A new value with the supplied components.
	*/
	@NonNull
	@NotNull
	public static LocalDate of(int year, int month, int day) {
		// The day bound depends on both year and month, so February's limit follows the leap-year
		// rule of DateNumber.daysInMonth.
		Assert.isTrue(year >= -999999999 && year <= 999999999, "/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:223:9");
		Assert.isTrue(month >= 1 && month <= 12, "/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:224:9");
		Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month), "/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:225:9");
		return LocalDate.newLocalDate((byte)month, (byte)day, year);
	}

	/**
	Parses a string of the form `yyyy-MM-dd` (optionally preceded by `-`) as `LocalDate`.
	 
	@param text The string to parse.
	 
	@result A value according to the supplied `text`, or `null` if `text` is
	not a valid representation of the type.
	*/
	@Nullable
	@org.jetbrains.annotations.Nullable
	public static LocalDate parse(@NonNull @NotNull String text) {
		try {
			DateTimeParser parser = DateTimeParser.getInstance("LocalDate", text);
			// The sign is consumed before the digits so the year range check applies to the
			// magnitude, and the signed year then feeds daysInMonth.
			int sign = parser.lookingAt('-') ? -1 : 1;
			int year = sign * parser.nextNumber(4, 9, 0, 999999999);
			parser.assertNext('-');
			int month = parser.nextNumber(2, 2, 1, 12);
			parser.assertNext('-');
			// The day limit uses the parsed year and month, so "2023-02-29" is rejected while
			// "2024-02-29" parses.
			int day = parser.nextNumber(2, 2, 1, DateNumber.daysInMonth(year, month));
			parser.assertDone();
			return  LocalDate.of(year, month, day);
		}
		catch(RuntimeException error) {
			// Any RuntimeException from the parser or from of() becomes a null result instead of
			// propagating.
			Ignore.valueOf_error(error);
			return null;
		}
	}

	/**
	Returns a new date value offset with the supplied number of `days`.
	 
	@param days A number of days to add or subtract.
	 
	@result A new value `days` days after (or before) this date.
	*/
	@NonNull
	@NotNull
	public LocalDate plusDays(int days) {
		if(days == 0) {
			// Returning this is enough because LocalDate has no setters.
			return this;
		}
		// Adding in long day numbers keeps month and year rollover inside DateNumber: 2021-12-31
		// plus 1 gives 2022-01-01.
		long base = DateNumber.fromFields(getYear(), getMonth(), getDay());
		return DateNumber.toLocalDate(base + days);
	}

	/**
	Returns a new date value offset with the supplied number of `months`.
	 
	If the source day is beyond the end of the target month, then the last day
	of the target month is used.
	 
	@param months A number of months to add or subtract.
	 
	@result A new value with the supplied `months` added to this date.
	*/
	@NonNull
	@NotNull
	public LocalDate plusMonths(int months) {
		if(months == 0) {
			return this;
		}
		int selfyear = this.getYear();
		int newyear = selfyear;
		int selfmonth = this.getMonth();
		int newmonth = selfmonth;
		// Whole years and leftover months are applied separately; for example 2021-03-15 minus 14
		// months gives year 2020, month 3 - 2 = 1.
		int monthCount = months < 0 ? -months : months;
		int selfday = this.getDay();
		if(months < 0) {
			newyear -= monthCount / 12;
			newmonth -= monthCount % 12;
			// Borrow a year when the month drops below 1: January minus 2 months becomes November
			// of the prior year.
			if(newmonth < 1) {
				newyear -= 1;
				newmonth += 12;
			}
		}
		else {
			newyear += monthCount / 12;
			newmonth += monthCount % 12;
			if(newmonth > 12) {
				newyear += 1;
				newmonth -= 12;
			}
		}
		// The day is clamped to the target month's length, so 2021-01-31 plus one month gives
		// 2021-02-28.
		int newday = IntMath.min(selfday, DateNumber.daysInMonth(newyear, newmonth));
		return LocalDate.of(newyear, newmonth, newday);
	}

	/**
	Returns a new date value offset with the supplied number of `weeks`.
	 
	@param weeks A number of weeks to add or subtract.
	 
	@result A new value `weeks` weeks after (or before) this date.
	*/
	@NonNull
	@NotNull
	public LocalDate plusWeeks(int weeks) {
		// weeks * 7 is int arithmetic and wraps when the absolute value of weeks exceeds
		// 306783378.
		return plusDays(weeks * 7);
	}

	/**
	Returns a new date value offset with the supplied number of `years`.
	 
	If the source day is beyond the end of the month in the target year, then
	the last day of that month is used.
	 
	@param years A number of years to add or subtract.
	 
	@result A new value with the supplied `years` added to this date.
	*/
	@NonNull
	@NotNull
	public LocalDate plusYears(int years) {
		if(years == 0) {
			return this;
		}
		int newyear = this.getYear();
		newyear += years;
		int selfmonth = this.getMonth();
		int selfday = this.getDay();
		// The clamp handles February 29: 2024-02-29 plus one year gives 2025-02-28.
		int newday = IntMath.min(selfday, DateNumber.daysInMonth(newyear, selfmonth));
		return LocalDate.of(newyear, selfmonth, newday);
	}

	/**
	True if `self` is greater than or equal to `other`.
	 
	@param self
	 
	@param other
	 
	@result
	True if `self` is greater than or equal to `other`.
	*/
	public static boolean static_greaterEqual(@NonNull @NotNull LocalDate self, @NonNull @NotNull LocalDate other) {
		return self.compareTo(other) >= 0;
	}

	/**
	True if `self` is strictly greater than `other`.
	 
	@param self
	 
	@param other
	 
	@result
	True if `self` is strictly greater than `other`.
	*/
	public static boolean static_greaterThan(@NonNull @NotNull LocalDate self, @NonNull @NotNull LocalDate other) {
		return self.compareTo(other) > 0;
	}

	/**
	True if `self` is less than or equal to `other`.
	 
	@param self
	 
	@param other
	 
	@result
	True if `self` is less than or equal to `other`.
	*/
	public static boolean static_lessEqual(@NonNull @NotNull LocalDate self, @NonNull @NotNull LocalDate other) {
		return self.compareTo(other) <= 0;
	}

	/**
	True if `self` is strictly less than `other`.
	 
	@param self
	 
	@param other
	 
	@result
	True if `self` is strictly less than `other`.
	*/
	public static boolean static_lessThan(@NonNull @NotNull LocalDate self, @NonNull @NotNull LocalDate other) {
		return self.compareTo(other) < 0;
	}

	/**
	Returns true of both values exists and are not equal, and also true if one
	of them is `null`.
	
	@param self
	 
	@param other
	 
	@result
	True if not equal.
	*/
	public static boolean static_notEqual(@Nullable @org.jetbrains.annotations.Nullable LocalDate self, @Nullable @org.jetbrains.annotations.Nullable LocalDate other) {
		// Exactly one null counts as not equal; two nulls count as equal, giving false.
		if(self == null || other == null) {
			return (self == null) != (other == null);
		}
		return self.compareTo(other) != 0;
	}

	/**
	Returns a string representation of the value.
	 
	@result
	The result of the conversion.
	*/
	@Override
	@NonNull
	@NotNull
	public String toString() {
		// Ten characters hold the usual yyyy-MM-dd form.
		CharBuffer chars = new CharBuffer(10);
		DateTimeFormat.dateAppend(chars, this.getYear(), this.getMonth(), this.getDay());
		return chars.toString();
	}
	@NonNull
	@NotNull
	private static LocalDate newLocalDate(byte month, byte day, int year) {
		LocalDate result = new LocalDate();
		result._month = month;
		result._day = day;
		result._year = year;
		return result;
	}
	private LocalDate() {}
}
