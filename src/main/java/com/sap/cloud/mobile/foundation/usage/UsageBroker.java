package com.sap.cloud.mobile.foundation.usage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Log;

import com.sap.cloud.mobile.foundation.common.ClientProvider;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.foundation.common.EncryptionUtil;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static facade over AppUsage. All state is static, so there is one broker per process. Each start
 * or configure call replaces the current instance.
 */
public class UsageBroker {

	private static final Logger logger = LoggerFactory.getLogger(UsageBroker.class);
	@NonNull
	public static final String AUTO_USAGE_STORE = "SAP_AUTOMATIC_USAGE_STORE";
	private static UsageBroker instance = null;
	private static final Object lockObject = new Object();
	private static boolean initialized = false;
	/**
	 * Defaults to true and is overwritten by every configure call, including calls that later
	 * throw.
	 */
	private static boolean retainLastUnattributedSession = true;
	static SettingsParameters settingsParameters;
	static final String KEY_ALIAS = "com.sap.foundation.usagebroker";

    /**
     * Null means no upload date has been read, so the schedule check always allows an upload. This
     * field is only read back from preferences when a broker is constructed.
     */
    private static Date lastUploadDate = null;
	/**
	 * Zero means the schedule never holds an upload back.
	 */
	private static int daysToWaitToUpload = 0;
	/**
	 * Day precision only, so the stored time is midnight of the upload day. For example, an upload
	 * at 18:00 read back as 00:00 makes 09:00 the next day count as 33 hours, which is 1 whole
	 * day.
	 */
	private static final String USAGE_DATE_FORMAT = "dd-MMM-yyyy";
	private static final String USAGE_UPLOAD_DATE = "Usage Upload Date";

	private UsageBroker(@NonNull Context context, @NonNull String storeIdentifier, @NonNull
			SettingsParameters parameters, @NonNull byte[] keys) throws OpenFailureException {
		AppUsage.initialize(context, storeIdentifier, parameters, keys);
		// The settings are read back from AppUsage after it is initialized, not taken from the
		// argument directly.
		UsageBroker.settingsParameters = AppUsage.getSettingsParameter();
		// Every new broker reloads the last upload date, which picks up dates written by
		// uploadedSuccessfully.
		loadLastUpload(context);
	}

	/**
	 * Initializes the UsageBroker. Should be called from the Application.
	 * @param application
	 * @param registerCallbacks
	 */
	public static void initialize(@NonNull Application application, boolean registerCallbacks) {
		// This only marks initialization and optionally hooks lifecycle callbacks. isStarted stays
		// false until start or configure creates an instance.
		initialized = true;
		if (registerCallbacks) {
			logger.debug("Initializing UsageBroker");
			application.registerActivityLifecycleCallbacks(new UsageActivityLifeCycle());
		}
	}

	@RestrictTo(RestrictTo.Scope.TESTS)
	static void initialize() {
		initialized = true;
	}

	/**
	 * Starts the UsageBroker and uses unattributed usage store and default settings parameters.
	 * @param context
	 * @param settingsParameters
	 * @throws EncryptionError
	 * @throws OpenFailureException
	 */
	public static void start(@NonNull Context context, @NonNull SettingsParameters settingsParameters) throws
			EncryptionError, OpenFailureException {
		// Always opens the unattributed store with the KEY_ALIAS key, replacing any running
		// instance. initUsage takes the same monitor again, which Java monitors allow.
		synchronized (lockObject) {
			EncryptionUtil.initialize(context);
			byte[] keys = EncryptionUtil.getEncryptionKey(KEY_ALIAS);
			initUsage(context, AUTO_USAGE_STORE, settingsParameters, keys);
		}
	}

	/**
	 * Initialize the UsageBroker with a usage store and encryption keys. To start collecting unattributed usage records without specifying
	 * a usage store and encryption keys call {@link UsageBroker#start(Context, SettingsParameters)} instead.
	 * @param context
	 * @param storeName
	 * @param parameters
	 * @param keys
	 * @throws OpenFailureException
	 */
	private static void initUsage(@NonNull Context context, @NonNull String storeName, @NonNull SettingsParameters parameters, @NonNull byte[] keys) throws OpenFailureException {
		synchronized (lockObject) {
			logger.debug("Starting UsageBroker");
			// The assignment happens only after the constructor succeeds, so if opening the store
			// throws, the previous instance stays in place.
			instance = new UsageBroker(context, storeName, parameters, keys);
		}
	}

	/**
	 * Returns if initialize() was called.
	 * @return true, if the UsageBroker initialize() was called, otherwise false
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isStarted() {
		return (instance != null);
	}

	/**
	 * Get daysToWaitToUpload.
	 */
	public static int getDaysToWaitBetweenUpload() {
		return daysToWaitToUpload;
	}

	/**
	 * Set daysToWaitToUpload. Throws exception if daysToWait is negative.
	 * @param daysToWait integer
	 */
	public static void setDaysToWaitBetweenUpload(int daysToWait) {
		// Zero is accepted and makes every upload call pass the date check.
		if (daysToWait < 0) {
			throw new IllegalArgumentException("daysToWait value cannot be negative");
		}
		daysToWaitToUpload = daysToWait;
	}

	/**
	 * Call upload with user specified callback after every upload.
	 *
	 * @param context Caller context
	 * @param force   To force upload skipping the built-in schedule check.
	 * @param listener Callback after every upload.
	 */
	public static void upload(boolean force, @NonNull Context context, @NonNull AppUsageUploader.UploadListener
			listener) {
		AppUsageUploader.setListener(listener);
		upload(context, force, true);
	}

	/**
	 * Call upload with user specified callback after every upload and option to include unattributed records.
	 *
	 * @param context Caller context
	 * @param force   To force upload skipping the built-in schedule check.
	 * @param listener Callback after every upload.
	 * @param includeUnattributed Includes unattributed records in upload if true.
	 */
	public static void upload(boolean force, @NonNull Context context, @NonNull AppUsageUploader.UploadListener
			listener, boolean includeUnattributed) {
		AppUsageUploader.setListener(listener);
		upload(context, force, includeUnattributed);
	}

	/**
	 * Call upload with option to include unattributed records.
	 *
	 * @param context Caller context
	 * @param force To force upload skipping the built-in schedule check.
	 * @param includeUnattributed Includes unattributed records in upload if true.
	 */
	public static void upload(@NonNull Context context, boolean force, boolean includeUnattributed) {
		if (force || isUploadNeededDueToDate(daysToWaitToUpload)) {
			// Only the current store is uploaded when it already is the unattributed store or
			// unattributed records are excluded. Otherwise the unattributed store is opened with
			// the default key as a second store. If that fails, it is logged and the upload goes
			// ahead with the current store alone.
			if (AppUsage.getStore().getStoreName().equals(AUTO_USAGE_STORE) || !includeUnattributed) {
				AppUsageUploader.upload(ClientProvider.get());
			} else {
				List<AppUsageStore> stores = new ArrayList<>();
				stores.add(AppUsage.getStore());
				try {
					stores.add(new AppUsageStore(context, AUTO_USAGE_STORE, settingsParameters, generateDefaultKeys
							(context)));
				} catch (OpenFailureException e) {
					logger.error("Failed to open unattributed usage store", e);
				} catch (EncryptionError e) {
					logger.error("Failed to get encryption key for unattributed usage store", e);
				}
				AppUsageUploader.upload(ClientProvider.get(), AppUsage.getDefaultTargetId(), stores);
			}
			// The date is recorded on every path that attempted an upload, forced or scheduled.
			uploadedSuccessfully(context);
		}
	}

	public static void deleteStore() {
		AppUsage.deleteStore();
		// Clearing the instance makes isStarted false, so the next configure takes the not-started
		// branch.
		instance = null;
	}

	//Configuring and Starting the usage broker

	/**
	 * Configure the UsageBroker to record usage metrics to the unattributed usage store.
	 * The usage store and security keys are managed within UsageBroker so you do not have to provide yours.
	 * This is the next step after {@link #initialize(Application, boolean)}, which registers the UsageActivityLifecycle,
	 * when you are ready to view the usage metrics.
	 * <p>
	 * You may call this method multiple times when needed. To switch the usage information being recorded to an
	 * unattributed usage store call this method with no parameters.
	 *
	 * @param context the context that should be used for the UsageBroker
	 */
	public static void configure(@NonNull Context context) throws EncryptionError, OpenFailureException {
		configureUsageBroker(context, null, null, true);
	}

	/**
	 * Configure the UsageBroker to record usage metrics to an attributed usage store.
	 * The usage store and security keys are managed within UsageBroker so you do not have to provide yours.
	 * This is the next step after {@link #initialize(Application, boolean)} when you are ready to view the usage metrics.
	 *
	 * @param context the context that should be used for the UsageBroker
	 * @param targetId  the storeName that should be used as the storeName to start the UsageBroker
	 */
	public static void configure(@NonNull Context context, @NonNull UUID targetId) throws OpenFailureException, EncryptionError {
		configureUsageBroker(context, targetId, null, true);
	}

	/**
	 * Configure the UsageBroker to record usage metrics to an attributed or unattributed storeName,
	 * depending on the value of the {@code targetId} param. This is the next step after
	 * {@link #initialize(Application, boolean)}, which registers the UsageActivityLifecycle,
	 * when you are ready to view the usage metrics.
	 * <p>
	 * You may call this method multiple times when needed, to switch to an unattributed storeName
	 * pass null or use {@link #configure(Context)}.
	 * <p>
	 * The usage storeName will be encrypted using the keys passed in, so you will have to remember your keys
	 * and provide them when configuring the UsageBroker each time.
	 * <p>
	 * Any unattributed usage records that occur before configure is called will be pushed to
	 * the previous storeName before switching to the unattributed usage store
	 * if there is a session available and {@link #getRetainLastUnattributedSession()} returns true
	 *
	 * @param context the context that should be used for the UsageBroker
	 * @param targetId  the UUID that should be used as the storeName for the UsageBroker
	 * @param keys    the encryption key used to secure the usage storeName
	 */
	public static void configure(@NonNull Context context, @NonNull UUID targetId, @NonNull byte[] keys) throws
			OpenFailureException, EncryptionError {
		configureUsageBroker(context, targetId, keys, true);
	}

	/**
	 * Configure the UsageBroker to record usage metrics to an attributed or unattributed storeName,
	 * depending upon the value of the {@code targetId} param. This is the next step after
	 * {@link #initialize(Application, boolean)} when you are ready to view the usage metrics.
	 * <p>
	 * You may call this method multiple times when needed, to switch to an unattributed storeName
	 * pass null or use {@link #configure(Context)}.
	 * <p>
	 * The usage storeName will be encrypted with a key generated, and set when the usage broker is configured.
	 *
	 * @param context              the context that should be used for the UsageBroker
	 * @param targetId               the UUID that should be used as the storeName for the UsageBroker
	 * @param shouldPersistSessions if the UsageBroker should persist the previous session,
	 *                             if available and start the new Usage storeName with that
	 *                             session's unattributed usage records
	 */
	public static void configure(@NonNull Context context, @NonNull UUID targetId, boolean
			shouldPersistSessions) throws
			EncryptionError, OpenFailureException {
		configureUsageBroker(context, targetId, null, shouldPersistSessions);
	}

	/**
	 * Configure the UsageBroker to record usage metrics to an attributed or unattributed storeName,
	 * depending on the value of the {@code targetId} param.
	 * This is the next step after {@link #initialize(Application, boolean)} when you are ready to view the usage metrics.
	 * <p>
	 * You may call this method multiple times when needed, to switch to an unattributed storeName
	 * pass null or use {@link #configure(Context)}.
	 * <p>
	 * The unattributed usage store is encrypted with a key generated by the framework, so it does not persist across
	 * install. The usage storeName will be encrypted using the keys passed in, so you will have to remember
	 * your keys and provide them when configuring the UsageBroker each time.
	 * <p>
	 * Any unattributed usage metrics that occur before configure is called will be pushed to the previous storeName
	 * before switching to the unattributed usage storeName if there
	 * is a session and {@code shouldPersistSessions} is set to true
	 *
	 * @param context              the context that should be used for the UsageBroker
	 * @param targetId               the UUID that should be used as the storeName for the UsageBroker
	 * @param keys                 the encryption keys used to secure the usage storeName
	 * @param shouldPersistSessions if the UsageBroker should persist the previous session,
	 *                             if available and start the new Usage storeName with that
	 *                             session's unattributed usage artifacts
	 */
	public static void configure(@NonNull Context context, @NonNull UUID targetId, @NonNull
			byte[] keys, boolean
										 shouldPersistSessions) throws OpenFailureException, EncryptionError {
		configureUsageBroker(context, targetId, keys, shouldPersistSessions);
	}

	private static void configureUsageBroker(@NonNull Context context, @Nullable UUID targetId, @Nullable byte[] keys, boolean
			shouldPersistSessions) throws
			OpenFailureException, EncryptionError {

		List<AppUsageRecord> unattributedSession = null;
		// A null targetId selects the unattributed store. Otherwise the UUID string is the store
		// name.
		String storeName = targetId == null ? AUTO_USAGE_STORE : targetId.toString();

		retainLastUnattributedSession = shouldPersistSessions;

		// Null or empty keys fall back to the same KEY_ALIAS key that start uses.
		if (keys == null || keys.length == 0) {
			keys = generateDefaultKeys(context);
		}

		if (isStarted()) {
			// The previous session moves only when switching from the unattributed store to an
			// attributed one. It must be read and deleted before initUsage, because afterwards
			// AppUsage.getStore() returns the new store. Until the loop below reports them, the
			// records exist only in this local list.
			if (shouldPersistSessions && AppUsage.getStore().getStoreName().equals(AUTO_USAGE_STORE) && !storeName
					.equals(AUTO_USAGE_STORE)) {
				unattributedSession = AppUsage.getStore().retrievePreviousSession();
				AppUsage.getStore().deletePreviousSession();
			}

			try {
				initUsage(context, storeName, settingsParameters, keys);
			} catch (OpenFailureException e) {
				// The new store did not open and the previous one is already closed, so the
				// unattributed store is opened again and the records go back to it.
				if (unattributedSession != null) {
					initUsage(context, AUTO_USAGE_STORE, settingsParameters, generateDefaultKeys(context));
					for (AppUsageRecord record : unattributedSession) {
						AppUsage.getDefaultReporter().report(record);
					}
				}
				throw e;
			}

			if (shouldPersistSessions && unattributedSession != null) {
				for (AppUsageRecord record : unattributedSession) {
					AppUsage.getDefaultReporter().report(record);
				}
			}
		}else{
			// Before any start, the unattributed store always opens with the default key, whatever
			// keys were passed.
			if(storeName.equals(AUTO_USAGE_STORE)){
				initUsage(context, storeName, settingsParameters, generateDefaultKeys(context));
			}else {
				initUsage(context, storeName, settingsParameters, keys);
			}
		}
	}

	/**
	 * The flag indicating if the previous  session is retained or not. Retention occurs iff
	 * there is a valid session. Default value is {@code true}.
	 *
	 * @return The current value of this behavioral flag.
	 */
	public static boolean getRetainLastUnattributedSession() {
		return retainLastUnattributedSession;
	}

	/**
	 * Both start and this method use the same alias, so the unattributed store opens with the same
	 * key on every run of this install.
	 */
	static byte[] generateDefaultKeys(Context context) throws EncryptionError {
		EncryptionUtil.initialize(context);
		return EncryptionUtil.getEncryptionKey(KEY_ALIAS);
	}

	private static boolean isUploadNeededDueToDate(int daysToWait) {
		if (lastUploadDate == null) {
			return true;
		}

		if (daysToWait == 0) {
			return true;
		}

		// Integer division truncates to whole days. With daysToWait 3 and a stored midnight of day
		// 1, 12:00 on day 4 is 84 hours, which is 3 days, so the upload runs. 23:00 on day 3 is 71
		// hours, which is 2 days, so it does not.
		int waitedDays = (int) ((new Date().getTime() - lastUploadDate.getTime())/(1000* 60 * 60 * 24));

		if((waitedDays - daysToWait) < 0) { //Been fewer days than we are supposed to wait
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Store current usage upload date after successful upload.
	 * @param context
	 */
	private static void uploadedSuccessfully(@NonNull Context context) {
		// apply() writes to disk asynchronously but to the in-memory preferences at once, so the
		// stored date is read back here and affects the schedule in this process right away.
		SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		// Formatting and parsing use the default locale for month names. If the locale changes
		// between writing and reading, parsing can fail, which loadLastUpload only logs.
		SimpleDateFormat dateFormat = new SimpleDateFormat(USAGE_DATE_FORMAT);
		Date currentDate= new Date();
		String dateString = dateFormat.format(currentDate);
		prefsEditor.putString(USAGE_UPLOAD_DATE, dateString);
		prefsEditor.apply();
		loadLastUpload(context);
	}

	/**
	 * Loads the date of the last usage upload from the shared preferences.
	 * @param context
	 */
	private static void loadLastUpload(@NonNull Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The empty default stands for a missing key. lastUploadDate then keeps its current value,
		// which stays null on a first run.
		String dateString = prefs.getString(USAGE_UPLOAD_DATE, "");

		if(!dateString.equals("")){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(USAGE_DATE_FORMAT);
			try {
				lastUploadDate = simpleDateFormat.parse(dateString);
			} catch (ParseException e) {
				Log.e("loadLastUpload Err: ", e.toString(), e);
			}
		}else{
			Log.e("loadLastUpload Err", "Failed to retrieve UsageUploadDate");
		}
	}
}
