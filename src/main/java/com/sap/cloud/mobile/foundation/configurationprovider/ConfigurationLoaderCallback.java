package com.sap.cloud.mobile.foundation.configurationprovider;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The callback mechanism used to pass asynchronous responses back to the caller.
 *
 * <p>This class provides an abstraction to simplify the process of dealing with
 * asynchronous task execution and allow safe handling of these responses on the thread
 * that created the callback.</p>
 *
 */
public abstract class ConfigurationLoaderCallback {

    /**
     * Values carried in Message.what. handleCallbackMessage dispatches only these three; any other
     * value is logged and reported as not handled.
     */
    static final int MESSAGE_COMPLETION = 1;
    static final int MESSAGE_INPUT_REQUIRED = 2;
    static final int MESSAGE_INPUT_ERROR = 3;

    /**
     * Null when built through the flag constructor, so messages can only be posted to callbacks
     * made with the default constructor.
     */
    final Handler handler;

    /**
     * Default constructor.
     */
    protected ConfigurationLoaderCallback() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the abstract
        // methods run on the thread that created this callback. That thread must already have a
        // Looper, or the Handler constructor throws.
        this.handler = new Handler(
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        return handleCallbackMessage(msg);
                    }
                }
        );
    }

    /**
     * The flag's value is never read; this overload only exists to skip creating the Handler.
     */
    ConfigurationLoaderCallback(boolean dummy) {
        // Constructor which does not create a handler.
        this.handler = null;
    }

    /**
     * This is called when the initialization with configuration from content providers has completed.
     *
     * @param providerId ID of the <code>ConfigurationProvider</code> that supplied the configuration.
     * @param successful Completed successfully or not.
     */
    public abstract void onCompletion(@Nullable ProviderIdentifier providerId, boolean successful);

    /**
     * This is called when the initialization process encountered an error.
     *
     * @param configurationLoader The <code>ConfigurationLoader</code> from which the error originated.
     * @param providerId ID of the <code>ConfigurationProvider</code> that encountered the error.
     * @param requestedInput User input that was requested.
     * @param error The {@link ConfigurationProviderError} that occurred.
     */
    public abstract void onError(@NonNull ConfigurationLoader configurationLoader, @NonNull ProviderIdentifier providerId,
                                 @NonNull UserInputs requestedInput, @NonNull ConfigurationProviderError error);

    /**
     * This is called to request that user input be provided.
     *
     * @param configurationLoader The <code>ConfigurationLoader</code> requesting the user input.
     * @param requestedInput User input that was requested.
     */
    public abstract void onInputRequired(@NonNull ConfigurationLoader configurationLoader, @NonNull UserInputs requestedInput);

    /**
     * The callback method to handle callback messages sent on the target thread.
     *
     * @param message The message containing parameters supplied when the callback was sent.
     * @return <code>true</code> if the callback message was handled, <code>false</code> otherwise.
     */
    private boolean handleCallbackMessage(@NonNull Message message) {
        // Returning false tells the Handler the message was not consumed, so Handler.handleMessage
        // is tried next.
        boolean ret = true;

        switch (message.what) {
            case MESSAGE_INPUT_REQUIRED:
                logger.debug("Calling onInputRequired().");
                handleInputRequired(message);
                break;

            case MESSAGE_COMPLETION:
                logger.debug("Calling onCompletion().");
                // obj may be null, which onCompletion accepts. arg1 of 1 means success; any other
                // value, including 0, means failure.
                ProviderIdentifier providerId = (ProviderIdentifier) message.obj;
                final boolean success = (message.arg1 == 1);
                onCompletion(providerId, success);
                break;

            case MESSAGE_INPUT_ERROR:
                logger.debug("Calling onError().");
                handleInputError(message);
                break;

            default:
                logger.error("Received unexpected message, \"{}\".", message.what);
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * Calls the onInputRequired callback method from the supplied message.
     *
     * @param message The message containing parameters supplied when the callback was sent.
     */
    private void handleInputRequired(@NonNull Message message) {
        // Assumes the sender stored an InputRequiredData in obj for MESSAGE_INPUT_REQUIRED. Any
        // other type throws ClassCastException on the handler thread.
        InputRequiredData inputRequiredData = (InputRequiredData) message.obj;
        onInputRequired(inputRequiredData.getConfigurationLoader(),
                inputRequiredData.getRequestedInput());
    }

    /**
     * Calls the onError callback method from the supplied message.
     *
     * @param message The message containing parameters supplied when the callback was sent.
     */
    private void handleInputError(@NonNull Message message) {
        // Assumes the sender stored an InputErrorData in obj for MESSAGE_INPUT_ERROR. Any other
        // type throws ClassCastException on the handler thread.
        InputErrorData inputErrorData = (InputErrorData) message.obj;
        onError(
                inputErrorData.getConfigurationLoader(),
                inputErrorData.getProviderId(),
                inputErrorData.getRequestedInput(),
                inputErrorData.getError()
        );
    }

    /**
     * This class encapsulates user input request data to be delivered to the calling client.
     */
    static final class InputRequiredData {
        /**
         * Final fields are set once in the constructor, so the holder does not change after it is
         * put into a Message.
         */
        private final ConfigurationLoader configurationLoader;
        private final UserInputs requestedInput;

        /**
         * Constructs from the supplied parameters.
         */
        InputRequiredData(@NonNull ConfigurationLoader configurationLoader,
                          @NonNull UserInputs requestedInput) {
            this.configurationLoader = configurationLoader;
            this.requestedInput = requestedInput;
        }

        /**
         * Returns the configuration loader with the callback, required for continuing with configuration.
         *
         * @return The configuration loader.
         */
        @NonNull
        ConfigurationLoader getConfigurationLoader() {
            return configurationLoader;
        }

        /**
         * Returns the requested user input.
         *
         * @return The user input.
         */
        @NonNull
        UserInputs getRequestedInput() {
            return requestedInput;
        }
    }

    /**
     * This class encapsulates the data associated with the occurrence of an error.
     */
    static final class InputErrorData {
        /**
         * Final fields are set once in the constructor, so all four values reach onError exactly
         * as they were when the message was sent.
         */
        private final ConfigurationLoader configurationLoader;
        private final ProviderIdentifier providerId;
        private final UserInputs requestedInput;
        private final ConfigurationProviderError error;

        /**
         * Constructs from the supplied parameters.
         */
        InputErrorData(@NonNull ConfigurationLoader configurationLoader,
                       @NonNull ProviderIdentifier providerId,
                       @NonNull UserInputs requestedInput,
                       @NonNull ConfigurationProviderError error) {
            this.configurationLoader = configurationLoader;
            this.providerId = providerId;
            this.requestedInput = requestedInput;
            this.error = error;
        }

        /**
         * Returns the configuration loader encountering the error.
         *
         * @return The configuration loader.
         */
        @NonNull
        ConfigurationLoader getConfigurationLoader() {
            return configurationLoader;
        }

        /**
         * Returns the ID of the provider that encountered the error.
         *
         * @return The provider ID.
         */
        @NonNull
        ProviderIdentifier getProviderId() {
            return providerId;
        }

        /**
         * Returns the user input being requested when the error occurred.
         *
         * @return The user input.
         */
        @NonNull
        UserInputs getRequestedInput() {
            return requestedInput;
        }

        /**
         * Returns the error that occurred.
         *
         * @return The error.
         */
        @NonNull
        ConfigurationProviderError getError() {
            return error;
        }
    }

    /**
     * Logger.
     */
    private static final Logger logger =
            LoggerFactory.getLogger(ConfigurationLoaderCallback.class);
}
