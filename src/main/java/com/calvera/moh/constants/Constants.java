package com.calvera.moh.constants;

/**
 * Values shared by every screen.
 */
public class Constants {

    /**
     * The system property that points the app at another backend, e.g. -Dmoh.backend.url=http://127.0.0.1:8080/
     */
    public static final String BACKEND_URL_PROPERTY = "moh.backend.url";

    /**
     * Base URL of the backend, ending in "/": the REST services and the chat socket live under it.
     * Read on every call, so a run can point it elsewhere at any time.
     */
    public static String getBaseUrl() {
        return System.getProperty(BACKEND_URL_PROPERTY, "https://app-backend.example/");
    }

    /**
     * The profile picture of the user named in the "hajjNumber" header.
     */
    public static final String BUILD_PROFILE_PIC = getBaseUrl() + "profile/picture";

    public static final String SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT = "dd MMM yyyy, EEE";

    /**
     * Hajj number of the signed-in user; screens reload it from LocalSharedStorage.
     */
    public static String userName;
}
