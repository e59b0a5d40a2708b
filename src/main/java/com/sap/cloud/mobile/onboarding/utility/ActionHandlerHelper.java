package com.sap.cloud.mobile.onboarding.utility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Helper class with utility methods for action handlers.
 */
public final class ActionHandlerHelper {

    private ActionHandlerHelper() {
        // Throws even when reached through reflection, so the class is only ever used through its
        // static methods.
        throw new UnsupportedOperationException("No instantiation");
    }

    /**
     * Gets the action handler, subtype of given action handler interface/class type, specified in the given activity's <meta-data> element
     * under the given key. If this method fails to find the given key on the
     * activity or the class represented by the value of this <meta-data> element
     * is not a subtype of the class represented by 'actionHandlerType' then an IllegalArgumentException
     * is thrown instead. If this method encounters some other unexpected problem such as
     * that the class represented by the value of the <meta-data> element cannot be loaded
     * or does not have a default, public, no-arg constructor, then also an IllegalArgumentException
     * is thrown.
     *
     * @param activity          the activity whose <meta-data> is read.
     * @param key               the key representing the given action handler class type in the <meta-data> element.
     * @param actionHandlerType the action handler interface Class type.
     * @param <T>               subtype of actionHandlerType.
     * @return the action handler.
     */
    public static <T> T initializeActionHandler(Activity activity, String key, @NonNull Class<T> actionHandlerType) {

        // Get meta data
        Bundle metaData;
        try {
            // Without GET_META_DATA the returned ActivityInfo leaves metaData null.
            // NameNotFoundException is wrapped so callers only handle IllegalArgumentException.
            metaData = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException error) {
            throw new IllegalArgumentException("Unexpected error when attempting to get info for activity: " + activity.getClass(), error);
        }
        // metaData is null when the activity declares no <meta-data> elements at all.
        if (metaData == null) {
            throw new IllegalArgumentException("Unexpected error when attempting to get info bundle for activity: " + activity.getClass());
        }

        // Get the action handler class name from meta data
        String actionHandlerClassName = metaData.getString(key);
        // Bundle.getString also returns null when the key holds a non-String value, so that case
        // gets this message too.
        if (actionHandlerClassName == null) {
            throw new IllegalArgumentException(
                String.format("The activity '%s' is not configured with the expected action handler. Make sure that the metadata " +
                    "element is configured in the 'AndroidManifest.xml' as follows:\n\t<meta-data\n\t  android:name=\"%s\"\n\t  android:value=" +
                    "\"com.example.MyActionHandler\" />\n...where 'MyActionHandler' is a subtype of '%s'.", activity.getClass(), key, actionHandlerType));
        }

        // Instantiate the action handler class and use it via the given interface type identified by 'actionHandlerType'
        String infoText = "configured for activity '" + activity.getClass() + "' in the 'AndroidManifest.xml'";
        // infoText names the activity in every error message from the loading steps.
        return initializeActionHandler(actionHandlerType, actionHandlerClassName, infoText);
    }

    /**
     * Gets the action handler, subtype of given action handler interface/class type represented by the class
     * of the given action handler class name. Returns an instance of this action handler class if successful.
     *
     * @param actionHandlerType      the action handler interface Class type.
     * @param actionHandlerClassName the full-qualified class name of a class implementing the above interface.
     * @param <T>                    subtype of actionHandlerType.
     * @return the action handler.
     */
    @SuppressWarnings("WeakerAccess")
    public static <T> T initializeActionHandler(@NonNull Class<T> actionHandlerType, String actionHandlerClassName) {
        return initializeActionHandler(actionHandlerType, actionHandlerClassName, "");
    }

    private static <T> T initializeActionHandler(@NonNull Class<T> actionHandlerType, String actionHandlerClassName, String infoText) {

        // Find the action handler class and make sure it is a subtype of the given action handler interface Class type
        Class<?> actionHandlerClass;
        try {
            // Class.forName initializes the class, so its static initializers run here. A null
            // name throws NullPointerException, not IllegalArgumentException.
            actionHandlerClass = Class.forName(actionHandlerClassName);
        } catch (ClassNotFoundException error) {
            throw new IllegalArgumentException(String.format("The action handler class '%s' %s couldn't be loaded.", actionHandlerClassName, infoText), error);
        }
        // Checked before instantiating, so the unchecked cast below never hands the caller an
        // object of the wrong type.
        if (!actionHandlerType.isAssignableFrom(actionHandlerClass)) {
            throw new IllegalArgumentException(String.format("The action handler class '%s' %s does not %s '%s'.",
                actionHandlerClassName, infoText, actionHandlerType.isInterface() ? "implement" : "extend", actionHandlerType));
        }

        // Make sure the action handler class has a default, public, no-arg constructor so that an instance can be made
        Constructor<?> constructor;
        try {
            // getConstructor finds only public constructors. A class with only private or
            // parameterized constructors fails here.
            constructor = actionHandlerClass.getConstructor();
        } catch (NoSuchMethodException error) {
            throw new IllegalArgumentException(String.format("The action handler class '%s' %s does not have a default, " +
                "public, no-arg constructor, as would otherwise be required.", actionHandlerClassName, infoText), error);
        }

        // Instantiate an action handler and return it
        try {
            //noinspection unchecked
            return (T) constructor.newInstance();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException error) {
            // InvocationTargetException wraps an exception thrown by the constructor itself.
            // InstantiationException covers abstract classes.
            throw new IllegalArgumentException(String.format("Error occurred when trying to instantiate the action handler class '%s' %s.",
                actionHandlerClassName, infoText), error);
        }
    }
}
