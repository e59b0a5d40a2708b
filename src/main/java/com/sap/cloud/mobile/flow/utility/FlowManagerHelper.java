package com.sap.cloud.mobile.flow.utility;

import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class FlowManagerHelper
{
    private FlowManagerHelper()
    {
        // non instantiable
        throw new UnsupportedOperationException("No instantiation");
    }

    /**
     * This function loads the {@link ServiceInfo} of the given service and
     * instantiates the flow manager class named in its {@link ServiceInfo#metaData}.
     *
     * @param service
     *            the service whose manifest entry is read
     * @param meta_data_application
     *            The name of the meta-data field in the service
     *            section of the <code>AndroidManifest.xml</code>
     * @param theFlowManagerInterface
     *            interface that the class must implement
     * @param theFlowManagerDefault
     *            class name to be used if not set in the manifest file
     * @param componentName is target service name
     * @param parameterTypes
     *            constructor parameter types
     * @param parameters
     *            constructor arguments
     * @return a new instance
     */
    public static <T> T initializeFlowManager(
            Service service, String meta_data_application,
            Class<T> theFlowManagerInterface,
            String theFlowManagerDefault, ComponentName componentName,
            Class<?>[] parameterTypes, Object[] parameters)
    {
        String theFlowManagerClassName;
        // collect the service info
        ServiceInfo serviceInfo;
        try
        {
            PackageManager packageManager =
                    service.getPackageManager();
            serviceInfo = packageManager.getServiceInfo(componentName,
                    PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            throw new IllegalArgumentException("Unexpected error when attempting to get info for service: " + service.getClass(), ex);
        }

        // set the flow manager class name
        Bundle meta_data = serviceInfo.metaData;
        if (meta_data != null)
        { // is there meta data
            String name = meta_data.getString(meta_data_application);
            if (name != null)
            {
                theFlowManagerClassName = name;
            }
            else
            { // use the default class-name
                theFlowManagerClassName = theFlowManagerDefault;
            }
        }
        else
        { // use the default class-name
            theFlowManagerClassName = theFlowManagerDefault;
        }

        // perform the actual initialization
        return initializeFlowManager(theFlowManagerInterface,
                theFlowManagerClassName,
                String.format(
                        "configured for service '%s' in the 'AndroidManifest.xml'",
                        service.getClass()), parameterTypes, parameters);
    }

    /**
     * This function initializes a new instance of the given class with the given constructor
     * parameters.
     *
     * @param theFlowManagerInterface
     *            type that the class must implement or extend
     * @param theFlowManagerClassName
     *            fully qualified name of the class to instantiate
     * @param parameterTypes
     *            constructor parameter types
     * @param parameters
     *            constructor arguments
     * @return a new instance
     */
    public static <T> T initializeFlowManager(
            Class<T> theFlowManagerInterface,
            String theFlowManagerClassName,
            Class<?>[] parameterTypes,
            Object[] parameters)
    {
        return initializeFlowManager(theFlowManagerInterface,
                theFlowManagerClassName, "", parameterTypes,
                parameters);
    }

     /**
     * This function initializes a new instance of the given class with the given constructor
     * parameters.
     *
     * @param theFlowManagerInterface
     *            type that the class must implement or extend
     * @param theFlowManagerClassName
     *            fully qualified name of the class to instantiate
     * @param theOrigin
     *            description of where the class name came from, used in error messages
     * @param parameterTypes
     *            constructor parameter types
     * @param parameters
     *            constructor arguments
     * @return a new instance
     */
    private static <T> T initializeFlowManager(
            Class<T> theFlowManagerInterface,
            String theFlowManagerClassName, String theOrigin,
            Class<?>[] parameterTypes,
            Object[] parameters)
    {
        // collect the flow manager class
        Class<?> theClass;
        try
        {
            theClass = Class.forName(theFlowManagerClassName);
        }
        catch (ClassNotFoundException ex)
        {
            throw new IllegalArgumentException(String.format(
                    "The flow manager class '%s' %s couldn't be loaded.",
                    theFlowManagerClassName, theOrigin), ex);
        }
        if (!theFlowManagerInterface  .isAssignableFrom(theClass))
        {
            throw new IllegalArgumentException(
                    String.format(
                            "The flow manager class '%s' %s does not %s '%s'.",
                            theFlowManagerClassName, theOrigin,
                            theFlowManagerInterface.isInterface() ? "implement" : "extend",
                            theFlowManagerInterface));
        }
        // get the matching constructor
        Constructor<?> defaultConstructor;
        try
        {
            defaultConstructor = theClass
                    .getConstructor(parameterTypes);
        }
        catch (NoSuchMethodException ex)
        {
            throw new IllegalArgumentException(
                    String.format(
                            "The flow manager class '%s' %s does not have a default, public, no-arg constructor, as would otherwise be required.",
                            theFlowManagerClassName, theOrigin), ex);
        }
        // instantiate the flow manager
        try
        {
            // noinspection unchecked
            return (T) defaultConstructor.newInstance(parameters);
        }
        catch (InstantiationException | IllegalAccessException | InvocationTargetException ex)
        {
            throw new IllegalArgumentException(String.format(
                    "Error occured when trying to instantiate the flow manager class '%s' %s.",
                    theFlowManagerClassName, theOrigin), ex);
        }
    }
}
