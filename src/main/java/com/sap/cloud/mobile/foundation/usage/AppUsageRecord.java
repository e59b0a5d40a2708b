package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AppUsageRecord. It captures one user action at one point in time. There are a few categories of AppUsageRecord:
 * <p>
 * <ul>
 * <li> Single: {@link #event(String, String, Long, AppUsageInfo)}.
 * <li> Pair: {@link #eventStart(String, String, AppUsageInfo)}
 * and {@link #eventEnd(String, String, AppUsageInfo)}.
 * <li> Session-oriented: {@link #sessionStart()} and {@link #sessionEnd()}.
 * <li> {@link AppUsage} BEHAVIOR: eventBehaviorUserInteraction or eventBehaviorViewDisplayed
 * </ul>
 * <p>
 * {@link AppUsage#sessionStart()} provides a "SESSION START" record with a generated sessionId included
 * in its AppUsageInfo.
 * <p>
 * To include "EVENT START" or "EVENT END", use {@link AppUsage#eventStart(String, String, AppUsageInfo)} or
 * {@link AppUsage#eventEnd(String, String, AppUsageInfo)}.
 * <p>
 * To include "BEHAVIOR" records, with fields as {@link AppUsageJsonKeys#KEY_VIEW},
 * {@link AppUsageJsonKeys#KEY_ELEMENT}, {@link AppUsageJsonKeys#KEY_ACTION} or {@link AppUsageJsonKeys#KEY_VALUE}, use
 * {@link AppUsage#eventBehaviorUserInteraction(String, String, String, String)} or
 * {@link AppUsage#eventBehaviorViewDisplayed(String, String, String, String)}. The view is mandatory.
 * <p>
 * To include "EVENT" records, with fields as {@link AppUsageJsonKeys#KEY_TYPE}, {@link AppUsageJsonKeys#KEY_KEY},
 * {@link AppUsageJsonKeys#KEY_DURATION}, use {@link AppUsage#event(String, String, Long, AppUsageInfo)}.
 * For example, type and key may point to `tap` and `loginButton` respectively to record that `loginButton` is tapped.
 * `duration` and `key` in this record may conflict the ones of same names in AppUsageInfo. In such case, the ones in
 * this record shall prevail.
 *
 * @see AppUsage
 */
final class AppUsageRecord extends UsageRecord<AppUsageRecord.Event> {

    enum Event {
        SESSION_START,
        SESSION_END,
        EVENT,
        EVENT_START,
        EVENT_END,
    }

    /**
     * Millisecond precision with a numeric zone offset. formatDate and parseDate share this
     * pattern so their strings round-trip.
     */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

    private static final Logger logger = LoggerFactory.getLogger(AppUsageRecord.class);
    private static final String DEFAULT_VALUE_FOR_KEY = "other";

    AppUsageRecord(Event event, Date date, AppUsageInfo info) {
        super(event, date, info);
        // Every record construction is logged at debug level.
        logger.debug("Instantiated Usage Record with usage info: Event[{}], Date: {}" , event, date);
    }

    /**
     * Create a SESSION START record. A sessionId will be automatically generated
     * and added to the record's info.
     *
     * @return a new SESSION START record.
     */
    static AppUsageRecord sessionStart() {
        AppUsageInfo info = new AppUsageInfo();
        // Each call produces a new upper-case session id, stored in the info under the session
        // identifier key.
        String sessionId = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
        info.setValue(DefaultSessionInfo.SESSION_IDENTIFIER.getKey(), sessionId);
        logger.debug("Created SESSION_START record: sessionId[{}]" , sessionId);
        return new AppUsageRecord(Event.SESSION_START, new Date(), info);
    }

    /**
     * Create a SESSION END record with an empty info.
     *
     * @return a new SESSION END record.
     */
    static AppUsageRecord sessionEnd() {
        // The info map starts empty; no session id is attached.
        AppUsageInfo info = new AppUsageInfo();
        return new AppUsageRecord(Event.SESSION_END, new Date(), info);
    }

    /**
     * Create an EVENT record. `duration` and `key` in the created record may conflict
     * the ones of same names in `info`. In such case, the ones in the record shall prevail.
     *
     * @param type     The type of this EVENT, e.g. "tap" when user taps on some button.
     * @param key      A string to indicate this EVENT, e.g. "loginButton")
     * @param duration The duration of this EVENT. nullable
     * @param info     The AppUsageInfo for extra information.
     * @return a new EVENT record.
     */
    static AppUsageRecord event(@Nullable String type, @Nullable String key,
                                @Nullable Long duration, @NonNull AppUsageInfo info) {
        return event(Event.EVENT, type, key, duration, info);
    }

    /**
     * @param event
     * @param type     The type of this EVENT, e.g. "tap" when user taps on some button.
     * @param key      A string to indicate this EVENT, e.g. "loginButton")
     * @param duration The duration of this EVENT. nullable
     * @param info     The AppUsageInfo for extra information.
     * @return a new record of given Event type.
     */
    private static AppUsageRecord event(@NonNull Event event, @Nullable String type, @Nullable String key,
                                        @Nullable Long duration, @NonNull AppUsageInfo info) {
        // The duration is stored as its decimal string, e.g. 1500L becomes "1500". A null duration
        // leaves any duration already in the info unchanged.
        if (duration != null) {
            InfoType.DURATION.setValue(info, duration.toString());
        }
        // A null or empty type leaves any existing type in the info unchanged. A reused info
        // therefore carries over the previous type.
        if (type != null && !type.isEmpty()) {
            InfoType.TYPE.setValue(info, type);
        }
        // The key is always overwritten; a null or empty key is recorded as "other".
        if (key == null || key.isEmpty()) {
            key = DEFAULT_VALUE_FOR_KEY;
        }
        InfoType.KEY.setValue(info, key);

        return new AppUsageRecord(event, new Date(), info);
    }

    /**
     * Create an EVENT START record.
     *
     * @param type The type of this EVENT.
     * @param key  A key to indicate this EVENT.
     * @param info The AppUsageInfo
     * @return a new EVENT START record.
     */
    static AppUsageRecord eventStart(String type, String key, AppUsageInfo info) {
        // Start and end records never carry a duration from this path.
        return event(Event.EVENT_START, type, key, null, info);
    }

    /**
     * Create an EVENT END record.
     *
     * @param type The type of this EVENT.
     * @param key  A key to indicate this EVENT.
     * @param info The AppUsageInfo
     * @return a new EVENT END record.
     */
    static AppUsageRecord eventEnd(String type, String key, AppUsageInfo info) {
        return event(Event.EVENT_END, type, key, null, info);
    }

    /**
     * Format Date object to String
     *
     * @param date the Date object that would be formatted
     * @return formatted Date string.
     */
    static String formatDate(Date date) {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe.
        // Locale.ENGLISH keeps the output independent of the device locale.
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Parse a String in DATE_FORMAT to a Date object.
     *
     * @param date the date string
     * @return the Date object
     * @throws ParseException
     */
    static Date parseDate(String date) throws ParseException {
        // Throws ParseException when the start of the string does not match DATE_FORMAT.
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date);
    }

    @Override
    public AppUsageInfo getInfo() {
        return (AppUsageInfo)super.getInfo();
    }
}
