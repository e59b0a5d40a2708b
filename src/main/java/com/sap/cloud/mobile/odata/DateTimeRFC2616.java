package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.ByteFunction;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableByte;

import org.jetbrains.annotations.NotNull;

/**
 * The IETF HTTP RFC (Request for Comment) 2616 defined "format/standard"
 * for date/time values.
 *
 * All RFC2616 date-time values are specified with Zulu times (GMT).
 * Any time zone offset is presumed to be zero (0).
 */
public class DateTimeRFC2616 {
	private int _years = 0;

	private byte _months = 0;

	private byte _days = 0;

	private byte _hours = 0;

	private byte _minutes = 0;

	private byte _seconds = 0;

	private byte _dayOfWeek = 0;

	/**
	 * Instances are built only through of(), via newDateTimeRFC2616, so every field always holds a
	 * range-checked value.
	 */
	private DateTimeRFC2616() {
	}

	// Property Get

	/**
	 *	Returns the 1-relative day-of-the-week value (1 = Monday .. 7 = Sunday).
	 */
	public byte getDayOfWeek() {
		// Always the value computed in of(), whether or not the caller passed one.
		return _dayOfWeek;
	}

	/**
	 *	Returns the 1-relative day-of-the-month value.
	 * 	The range of values are 1 .. daysInMonth(getYears(), getMonths()).
	 */
	public byte getDays() {
		return _days;
	}

	/**
	 *	Returns the 0-relative hour-of-the-day value.
	 * 	The range of values are 0..23.
	 *
	 *	Time values are specified with Zulu times (GMT). Any time zone offset is presumed to be zero (0).
	 */
	public byte getHours() {
		return _hours;
	}

	/**
	 *	Returns the 0-relative minute-of-the-hour value.
	 * 	The range of values are 0..59.
	 *
	 *	Time values are specified with Zulu times (GMT). Any time zone offset is presumed to be zero (0).
	 */
	public byte getMinutes() {
		return _minutes;
	}

	/**
	 *	Returns the 1-relative month-of-the-year value.
	 * 	The range of values are 1..12.
	 */
	public byte getMonths() {
		return _months;
	}

	/**
	 *	Returns the 0-relative second-of-the-minute value.
	 * 	The range of values are 0..59.
	 *
	 *	Time values are specified with Zulu times (GMT). Any time zone offset is presumed to be zero (0).
	 */
	public byte getSeconds() {
		return _seconds;
	}

	/**
	 *	Returns the year value.
	 * 	The range of values are 0..9999.
	 */
	public int getYears() {
		return _years;
	}

	// Static factory methods

	/**
	 *	Returns a new instance of the <code>DateTimeRFC2616</code> "struct".
	 *
 	 *	All fields except the day-of-the-week are required.
	 *
	 *	It is checked that each field is correctly ranged, and (if supplied) the day-of-the-week matches.
	 *
	 *	Time values are specified with Zulu times (GMT). Any time zone offset is presumed to be zero (0).
 	 */
	@NonNull
	@NotNull
	public static DateTimeRFC2616 of(
			int year, byte month, byte day,
			byte hour, byte minute, byte second,
			@Nullable @org.jetbrains.annotations.Nullable Byte dayOfWeek) {
		Assert.isTrue(year>=0 && year<=9999,
				"/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3504:9");
		Assert.isTrue(month>=1 && month<=12,
				"/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3505:9");
		Assert.isTrue(hour>=0 && hour<=23,
				"/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3506:9");
		Assert.isTrue(minute>=0 && minute<=59,
				"/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3507:9");
		Assert.isTrue(second>=0 && second<=59,
				"/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3508:9");
		// daysInMonth depends on year and month, so this check must stay after those two are
		// range-checked.
		Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month),
				"/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3509:9");

		// The day-of-week is derived from the date, never taken from the caller. For a day number
		// n with n % 7 == 5, ((5 + 2) % 7) + 1 = 1, which is Monday. The + 2 shifts the day number
		// so that the result lands on 1 = Monday .. 7 = Sunday.
		int theDayOfWeek = (int)(((DateNumber.fromFields(year, month, day) + 2) % 7) + 1);
		if (dayOfWeek != null) {
			// A supplied day-of-week is only compared with the computed one; it never replaces it.
			Assert.isTrue(theDayOfWeek == NullableByte.getValue(dayOfWeek),
					"/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3514:13");
		}

		// The argument order of newDateTimeRFC2616 differs from the field order and from the order of this
		// method's parameters, so match each argument by name.
		return newDateTimeRFC2616(month,year,minute,hour,second, (byte)theDayOfWeek, day);
	}

	/**
	 *	Returns a new instance of the <code>DateTimeRFC2616</code> "struct".
	 *
	 *	The <code>parse()</code> method accepts a timestamp in the formats described by IETF RFC 2616,
	 *	section 3.3.1.
	 *
	 *	All three formats are supported:
	 *	<code>RFC 822</code> (RFC 1123),
	 *	<code>RFC 850</code> (two-digit years are read as 2000..2099) and
	 *	<code>ANSI C’s asctime()</code>
	 *
	 *	Time values are specified with Zulu times (GMT). Any time zone offset is presumed to be zero (0).
	 *
 	 *	Returns null if parse fails for any reason.
 	 */
	@Nullable
	@org.jetbrains.annotations.Nullable
	public static DateTimeRFC2616 parse(@NonNull @NotNull String text) {
		try {
			DateTimeParser scan = DateTimeParser.getInstance("DateTimeRGC2616", text);
			int format;
			String day1Text;
			day1Text = scan.nextText();
			switch (day1Text) {
				case "Mon": format = FormatRFC822; break;
				case "Tue": format = FormatRFC822; break;
				case "Wed": format = FormatRFC822; break;
				case "Thu": format = FormatRFC822; break;
				case "Fri": format = FormatRFC822; break;
				case "Sat": format = FormatRFC822; break;
				case "Sun": format = FormatRFC822; break;
				case "Monday": format = FormatRFC850; break;
				case "Tuesday": format = FormatRFC850; break;
				case "Wednesday": format = FormatRFC850; break;
				case "Thursday": format = FormatRFC850; break;
				case "Friday": format = FormatRFC850; break;
				case "Saturday": format = FormatRFC850; break;
				case "Sunday": format = FormatRFC850; break;
				default: return null;
			}
			// A short day name followed by a comma is RFC 822; without the comma it is asctime().
			byte dayOfWeek = (byte)0;
			if (format == FormatRFC822 && scan.lookingAt(',')) {
				dayOfWeek = (byte)parseDayOfWeek(day1Text);
				scan.assertNext(' ');
				int day1Day = scan.nextNumber(2,2,1,31);
				scan.assertNext(' ');
				int day1Month = parseMonth(scan.nextText());
				scan.assertNext(' ');
				int day1Year = scan.nextNumber(4,4,0,9999);
				scan.assertNext(' ');
				int day1Hours = scan.nextNumber(2,2,0,23);
				scan.assertNext(':');
				int day1Minutes = scan.nextNumber(2,2,0,59);
				scan.assertNext(':');
				int day1Seconds = scan.nextNumber(2,2,0,59);
				scan.assertNextText(" GMT");
				scan.assertDone();
				// of() rechecks what the scanner cannot, such as day 31 in a 30-day month or a day
				// name that does not match the date. parseMonth's 0 for an unknown name is
				// rejected there as well. Each such failure ends up as a null result.
				return of(day1Year,(byte)day1Month,(byte)day1Day,(byte)day1Hours,(byte)day1Minutes,(byte)day1Seconds,dayOfWeek);
			} else {
				if (format == FormatRFC850) {
					dayOfWeek = (byte)parseDayOfWeek(day1Text);
					scan.assertNextText(", ");
					int day1Day = scan.nextNumber(2,2,1,31);
					scan.assertNext('-');
					int day1Month = parseMonth(scan.nextText());
					scan.assertNext('-');
					// Two-digit years always map into 2000..2099, so "94" becomes 2094, not 1994.
					int day1Year = scan.nextNumber(2,2,0,99) + 2000;
					scan.assertNext(' ');
					int day1Hours = scan.nextNumber(2,2,0,23);
					scan.assertNext(':');
					int day1Minutes = scan.nextNumber(2,2,0,59);
					scan.assertNext(':');
					int day1Seconds = scan.nextNumber(2,2,0,59);
					scan.assertNextText(" GMT");
					scan.assertDone();
					return of(day1Year,(byte)day1Month,(byte)day1Day,(byte)day1Hours,(byte)day1Minutes,(byte)day1Seconds,dayOfWeek);
				} else {
					dayOfWeek = (byte)parseDayOfWeek(day1Text);
					scan.assertNext(' ');
					int day1Month = parseMonth(scan.nextText());
					scan.assertNext(' ');
					int day1Day;
					// A single-digit day is padded with a space.
					if (scan.lookingAt(' ')) {
						// Only days 1..9 can follow the padding space. A two-digit day never has
						// one.
						day1Day = scan.nextNumber(1,1,1,9);
					} else {
						day1Day = scan.nextNumber(2,2,1,31);
					}
					scan.assertNext(' ');
					int day1Hours = scan.nextNumber(2,2,0,23);
					scan.assertNext(':');
					int day1Minutes = scan.nextNumber(2,2,0,59);
					scan.assertNext(':');
					int day1Seconds = scan.nextNumber(2,2,0,59);
					scan.assertNextText(" ");
					// In asctime() the year comes last, after the time, and no " GMT" suffix
					// follows it.
					int day1Year = scan.nextNumber(4,4,0,9999);
					scan.assertDone();
					return of(day1Year,(byte)day1Month,(byte)day1Day,(byte)day1Hours,(byte)day1Minutes,(byte)day1Seconds,dayOfWeek);
				}
			}
		}
		catch(RuntimeException e) {
			// Any RuntimeException from the scanner or from of() is swallowed here, so a malformed
			// input returns null rather than throwing.
			Ignore.valueOf_error(e);
		}
		// Null return means "no such parse".
		return null;
	}

	/**
	 * Conversion of day-of-week names to numbers (1 = Monday .. 7 = Sunday).
	 *
	 * Returns 0 for an unknown name.
	 */
	static int parseDayOfWeek(@NonNull @NotNull String name) {
		// The short and long names map to the same number, so one table serves RFC 822, RFC 850
		// and asctime().
		switch (name) {
			case "Mon":
			case "Monday":
				return 1;
			case "Tue":
			case "Tuesday":
				return 2;
			case "Wed":
			case "Wednesday":
				return 3;
			case "Thu":
			case "Thursday":
				return 4;
			case "Fri":
			case "Friday":
				return 5;
			case "Sat":
			case "Saturday":
				return 6;
			case "Sun":
			case "Sunday":
				return 7;
		}
		// parse() reaches this only with names already matched by its own switch, so 0 does not
		// arise there.
		return 0;
	}

	static int parseMonth(@NonNull @NotNull String name) {
		switch (name) {
			case "Jan": return 1;
			case "Feb": return 2;
			case "Mar": return 3;
			case "Apr": return 4;
			case "May": return 5;
			case "Jun": return 6;
			case "Jul": return 7;
			case "Aug": return 8;
			case "Sep": return 9;
			case "Oct": return 10;
			case "Nov": return 11;
			case "Dec": return 12;
		}
		// Callers get 0 for an unknown name, and of() then rejects it through its month range
		// check.
		return 0;
	}

	/**
	 *	Convenience conversion method.
	 *
	 *	Returns a <code>GlobalDateTime</code> with the same date and time fields.
	 *
	 *	@see #parse
	 */
	@NonNull
	@NotNull
	public GlobalDateTime toGlobalDateTime() {
		// The day-of-week is not passed on, because GlobalDateTime takes only the date and time
		// fields.
		return GlobalDateTime.of(getYears(),getMonths(),getDays(),getHours(),getMinutes(),getSeconds());
	}

	/**
	 *	Returns the IETF RFC 2616 representation of <code>DateTimeRFC2616</code> as a <code>String</code> value.
	 *
	 *  @see #toStringWithFormat(int)
	 */
	@Override
	@NonNull
	@NotNull
	public String toString() {
		// Format 1 is FormatRFC822, which never yields null for an instance built by of(). The
		// empty-string fallback covers only a null result.
		String result7 = toStringWithFormat(1);
		// Convenience to map null onto the empty string.
		if (result7 != null) {
			return result7;
		}
		return "";
	}

	/**
	 *	Returns the IETF RFC 2616 representation of <code>DateTimeRFC2616</code> as a <code>String</code> value.
	 *
	 *	The values <code>1</code>, <code>2</code> and <code>3</code> are supported as format values.
	 *	These numbers are the RFC 822, RFC 850, and asctime() formats.
	 *	Any other format value gives null.
	 *
	 *	Format 2 only supports the years 2000..2099; null is returned for other years.
	 */
	@Nullable
	@org.jetbrains.annotations.Nullable
	public String toStringWithFormat(int format) {
		// The year is zero-padded to four digits, so 7 becomes "0007" and 123 becomes "0123".
		String yearText = CharBuffer.join2(getYears()<10? "000" : getYears()<100? "00" : getYears()<1000? "0": "", IntFunction.toString(getYears()));
		// Each time field is zero-padded to two digits, so 5:3:9 becomes "05:03:09".
		String timeText = CharBuffer.join4(CharBuffer.join4(CharBuffer.join2(getHours()<10? "0" : "", ByteFunction.toString(getHours())), ":", getMinutes()<10? "0" : "", ByteFunction.toString(getMinutes())), ":", getSeconds()<10? "0" : "", ByteFunction.toString(getSeconds()));
		switch (format) {
			case FormatRFC822:
				// The day is zero-padded here, so 6 becomes "06". This gives the same layout that
				// parse() expects for RFC 822.
				return CharBuffer.join8(CharBuffer.join4(dayOfWeekToString(getDayOfWeek(), format), ", ", getDays()>=10 ? "" : "0", ByteFunction.toString(getDays())), " ", monthToString(getMonths()), " ", yearText, " ", timeText, " GMT");

			case FormatRFC850:
				// Only years that fit the two-digit form can round-trip through parse(). Any other
				// year gives null rather than a wrong century.
				if (getYears()>=2000 && getYears()<=2099) {
					// The year is written as two digits, so 2005 becomes "05" and 2017 becomes
					// "17".
					return CharBuffer.join4(CharBuffer.join5(CharBuffer.join4(dayOfWeekToString(getDayOfWeek(), format), ", ", getDays()>=10 ? "" : "0", ByteFunction.toString(getDays())), "-", monthToString(getMonths()), "-", CharBuffer.join2(getYears()<2010 ? "0" : "", IntFunction.toString(getYears() - 2000))), " ", timeText, " GMT");
				}
				return null;

			case FormatASCTime:
				// asctime() pads a single-digit day with a space, not a zero, so day 6 becomes "
				// 6".
				return CharBuffer.join5(CharBuffer.join6(dayOfWeekToString(getDayOfWeek(), format), " ", monthToString(getMonths()), " ", getDays()<10? " " : "", ByteFunction.toString(getDays())), " ", timeText, " ", yearText);
		}
		return null;
	}

	// Hidden

	@NonNull
	@NotNull
	private static DateTimeRFC2616 newDateTimeRFC2616(byte months, int years, byte minutes, byte hours, byte seconds, byte dayOfWeek, byte days) {
		DateTimeRFC2616 result = new DateTimeRFC2616();
		result._months = months;
		result._years = years;
		result._minutes = minutes;
		result._hours = hours;
		result._seconds = seconds;
		result._dayOfWeek = dayOfWeek;
		result._days = days;
		return result;
	}

	// Constants

	public static final int FormatRFC822 = 1;

	public static final int FormatRFC850 = 2;

	public static final int FormatASCTime = 3;

	@Nullable
	@org.jetbrains.annotations.Nullable
	static String dayOfWeekToString(int dayOfWeek, int format) {
		// Any day number outside 1..7, or an unknown format, gives null.
		switch (dayOfWeek) {

			case 1:
				switch (format) {
					case FormatRFC822:
					case FormatASCTime:
						return "Mon";
					case FormatRFC850:
						return "Monday";
				}
				return null;

			case 2:
				switch (format) {
					case FormatRFC822:
					case FormatASCTime:
						return "Tue";
					case FormatRFC850:
						return "Tuesday";
				}
				return null;

			case 3:
				switch (format) {
					case FormatRFC822:
					case FormatASCTime:
						return "Wed";
					case FormatRFC850:
						return "Wednesday";
				}
				return null;

			case 4:
				switch (format) {
					case FormatRFC822:
					case FormatASCTime:
						return "Thu";
					case FormatRFC850:
						return "Thursday";
				}
				return null;

			case 5:
				switch (format) {
					case FormatRFC822:
					case FormatASCTime:
						return "Fri";
					case FormatRFC850:
						return "Friday";
				}
				return null;

			case 6:
				switch (format) {
					case FormatRFC822:
					case FormatASCTime:
						return "Sat";
					case FormatRFC850:
						return "Saturday";
				}
				return null;

			case 7:
				switch (format) {
					case FormatRFC822:
					case FormatASCTime:
						return "Sun";
					case FormatRFC850:
						return "Sunday";
				}
				return null;

		}
		return null;
	}

	@Nullable
	@org.jetbrains.annotations.Nullable
	static String monthToString(int months) {
		// Any month outside 1..12 gives null.
		switch (months) {

			case 1:
				return "Jan";

			case 2:
				return "Feb";

			case 3:
				return "Mar";

			case 4:
				return "Apr";

			case 5:
				return "May";

			case 6:
				return "Jun";

			case 7:
				return "Jul";

			case 8:
				return "Aug";

			case 9:
				return "Sep";

			case 10:
				return "Oct";

			case 11:
				return "Nov";

			case 12:
				return "Dec";

		}
		return null;
	}

}
