package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A class that represents the lock/wipe policy that can be set by an administrator in an MDM solution
 * for any app that accesses a back-end service.
 * <p>
 * The intervals defined for locking or wiping reference an {@link java.util.Date} object representing the date on
 * which an app most recently communicated with the back end.
 * <p>
 * If the policy is serialized, only the interval values are retained; the callback(s)
 * are transient and must be set again after deserialization.
 * <p>
 * See the following sample code for defining a {@link LockWipePolicy}:
 *
 * <ul style=”list-style:none”>
 * <li><pre><code>
 * <p>
 * public class LockWipeState {
 *     <p>
 *     ...
 *     <p>
 *     public static void initiateLock () {
 *         // initiate 'lock' specific to this application
 *         // sign out
 *     }
 *     <p>
 *     public static void initiateWipe () {
 *         // initiate wipe specific to this application
 *     }
 *     <p>
 *     public static LockWipePolicy setUpLockAndWipe(boolean enabled, int lockDays, int wipeDays) {
 *         return new LockWipePolicy( enabled, lockDays, wipeDays )
 *              .setLockCallback( new LockWipePolicy.LockCallback() {
 *                  @Override
 *                  public void handleLock () {
 *                      LockWipeState.initiateLock();
 *                  }
 *              } )
 *              .setWipeCallback( new LockWipePolicy.WipeCallback() {
 *                  @Override
 *                  public void handleWipe () {
 *                      LockWipeState.initiateWipe();
 *                  }
 *              } );
 *     }
 *     <p>
 *     ...
 *     <p>
 * } </code></pre></li>
 * </ul>
 */
public class LockWipePolicy implements Serializable {

    /**
     * Only enabled, lockDays and wipeDays are serialized; the callbacks are transient.
     */
    private static final long serialVersionUID = 1L;

    private final boolean enabled;
    private final int lockDays;
    private final int wipeDays;

    /**
     * Null after deserialization until set again. apply() still reports exceeded intervals when a
     * callback is null.
     */
    @Nullable
    private transient LockCallback lockCallback = null;

    @Nullable
    private transient WipeCallback wipeCallback = null;

    /**
     * Constructs a disabled lock/wipe policy with no lock or wipe interval (lockDays=0, wipeDays=0).
     */
    public LockWipePolicy() {
        // Disabled with zero intervals, so apply() always returns false.
        this(false, 0, 0, null, null);
    }

    /**
     * Constructs an instance of the lock/wipe policy based on the specified values.
     *
     * @param enabled  {@code true} if the policy should be enabled; {@code false} otherwise.
     * @param lockDays number of days between the time at which the lock policy should take effect and
     *                 the last application access to the SDK back end. A value less than or equal to zero
     *                 prevents the lock callback from firing.
     * @param wipeDays number of days between the time at which the wipe policy should take effect and
     *                 the last application access to the SDK back end. A value less than or equal to zero
     *                 prevents the wipe callback from firing.
     */
    public LockWipePolicy(boolean enabled, int lockDays, int wipeDays) {
        this(enabled, lockDays, wipeDays, null, null);
    }

    /**
     * Constructs an instance of the lock/wipe policy based on the specified values and callbacks.
     */
    public LockWipePolicy(boolean enabled,
                          int lockDays,
                          int wipeDays,
                          @Nullable LockCallback lockCallback,
                          @Nullable WipeCallback wipeCallback) {
        this.enabled = enabled;
        this.lockDays = lockDays;
        this.wipeDays = wipeDays;
        this.lockCallback = lockCallback;
        this.wipeCallback = wipeCallback;
    }

    /**
     * Sets the callback to be invoked when the lock policy is triggered.
     * <p>The application developer provides the {@link LockCallback} using this method.
     * The lock action may result in an application logoff or at least removal of user data so
     * that the application is ready to initialize again at a subsequent logon.
     * <p>The callback may be invoked on a background thread.
     * To launch an {@code Activity}, start a {@code Service}, or otherwise interact with the Android runtime,
     * go to the UI thread first using {@code runOnUiThread}, as shown here:
     * <pre>
     * <code>
     * Activity activity = ...
     * activity.runOnUiThread(new Runnable() {@literal @}Override
     * public void run() {
     * // do UI stuff here.
     * }
     * }
     * </code>
     * </pre>
     *
     * @param callback the {@link LockCallback} supplied by the app
     * @return a reference to this object, useful for chaining method calls.
     */
    @NonNull
    public LockWipePolicy setLockCallback(@NonNull LockCallback callback) {
        this.lockCallback = callback;
        return this;
    }

    /**
     * Sets the callback to be invoked when the wipe policy is triggered.
     * <p>The application developer provides the {@link WipeCallback} using this method.
     * The wipe action will typically remove all application data.
     * <p>The callback may be invoked on a background thread.
     * To launch an {@code Activity}, start a {@code Service}, or otherwise interact with the Android runtime,
     * go to the UI thread first using {@code runOnUiThread}, as shown here:
     * <pre>
     * <code>
     * Activity activity = ...
     * activity.runOnUiThread(new Runnable() {@literal @}Override
     * public void run() { // do UI stuff here. } });
     * </code>
     * </pre>
     *
     * @param callback the {@link WipeCallback} supplied by the app
     * @return a reference to this object, useful for chaining method calls.
     */
    @NonNull
    public LockWipePolicy setWipeCallback(@NonNull WipeCallback callback) {
        this.wipeCallback = callback;
        return this;
    }

    /**
     * Gets a value indicating whether the lock/wipe policy is active.
     *
     * @return {@code true} if the policy is active; {@code false otherwise}.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Gets the number of days between the time the lock policy should take effect and the last application access
     * to the SDK back end.
     * <p>
     * This property can be used to define an interval after which the app should be "locked."
     *
     * @return the number of days between the last access and the time when the lock policy should become active.
     * A value less than or equal to zero means that {@link LockCallback} is never fired.
     * @see #apply(Date)
     * @see #setLockCallback(LockCallback)
     * @see #getWipeDays()
     * @see #getEnabled()
     */
    public int getLockDays() {
        return lockDays;
    }

    /**
     * Gets the number of days between the time the wipe policy should take effect and the last access to the
     * SDK back end.
     * <p>
     * A non-positive value prevents the firing of {@link WipeCallback}.
     *
     * @return number of days between the time the wipe policy should become active and the last application access
     * to the SDK back end. A value less than or equal to zero means that {@link WipeCallback} is never fired.
     * @see #apply(Date)
     * @see #setWipeCallback(WipeCallback)
     * @see #getLockDays()
     * @see #getEnabled()
     */
    public int getWipeDays() {
        return wipeDays;
    }

    /**
     * Applies the lock/wipe policy by checking whether the last access date has exceeded the interval and,
     * if so, firing the corresponding callback. The method fires the {@link WipeCallback} if the policy is enabled
     * (as per {@code getEnabled()}) and the current system date and time is greater than or equal to the last
     * access date plus {@code wipeDays} days.
     * <p>
     * Otherwise, the method fires the {@link LockCallback} if the policy is enabled and the current system date
     * and time is greater than or equal to the last access date plus {@code lockDays} days.
     *
     * @param lastAccessDate date of the last access to the back-end SDK server
     * @return {@code true} if the wipe or lock interval was exceeded; {@code false otherwise}.
     */
    public boolean apply(@NonNull Date lastAccessDate) {

        // Set even when no callback is registered; the return value reports the exceeded interval,
        // not a callback call.
        boolean fired = false;
        // Read once, so the wipe and lock checks judge the same instant.
        Date currentDate = new Date();

        // wipe takes priority over locking
        if (enabled && wipeDays > 0 && intervalExceeded(lastAccessDate, currentDate, wipeDays)) {
            if (wipeCallback != null) {
                wipeCallback.handleWipe();
            }
            fired = true;
        } else if (enabled && lockDays > 0 &&
                intervalExceeded(lastAccessDate, currentDate, lockDays)) {
            if (lockCallback != null) {
                lockCallback.handleLock();
            }
            fired = true;
        }
        return fired;
    }

    /**
     * Adds calendar days in the default time zone, keeping local clock time. An access at 10:00
     * with days 3 is exceeded from 10:00 three calendar days later, which may not be exactly 72
     * hours across a daylight-saving change.
     */
    private boolean intervalExceeded(@NonNull Date lastAccessDate, @NonNull Date currentDate, int days) {
        boolean exceeded = false;
        Calendar lockWipeCalendar = new GregorianCalendar();
        lockWipeCalendar.setTime(lastAccessDate);
        lockWipeCalendar.add(GregorianCalendar.DAY_OF_YEAR, days);
        // Reaching the boundary instant already counts as exceeded.
        if (currentDate.getTime() >= lockWipeCalendar.getTimeInMillis()) {
            exceeded = true;
        }
        return exceeded;
    }

    /**
     * Callback interface used to lock the app after the lock policy takes effect.
     */
    public interface LockCallback {

        /**
         * Method invoked when the app stops communicating with the back-end SDK server and
         * the "lock" interval of {@link LockWipePolicy} is exceeded.
         */
        public void handleLock();
    }

    /**
     * Callback interface used to wipe user data after the "wipe" policy takes effect.
     */
    public interface WipeCallback {

        /**
         * Method invoked when the app stops communicating with the back-end SDK server and
         * the "wipe" interval of {@link LockWipePolicy} is exceeded.
         */

        public void handleWipe();
    }
}
