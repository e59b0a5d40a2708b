// Stand-in for the SAP SDK's missing ConfigurationLoader, written from its callers (the flow's welcome
// screen) and ConfigurationLoaderCallback: asks its configuration providers in order and persists the
// configuration of the first that answers with data. Providers that need no input are asked first;
// if none of them answers, the loader asks for the inputs the others expect (onInputRequired), waits
// for processRequestedInputs, and tries again after each failure (onError). Empty inputs end the
// load without a configuration. The callback's methods run on the callback's thread.
package com.sap.cloud.mobile.foundation.configurationprovider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationLoader {
    private static final Logger logger = LoggerFactory.getLogger(ConfigurationLoader.class);

    private final ConfigurationLoaderCallback callback;
    private final List<ConfigurationProvider> providers;
    private final ConfigurationPersister persister;

    private final Object inputLock = new Object();
    private boolean waitingForInput;
    private UserInputs suppliedInputs;

    /**
     * A loader over the default providers: managed configuration, the configuration file, the
     * discovery service (for this application id) and JSON input (e.g. a scanned QR code).
     */
    public ConfigurationLoader(@NonNull Context context, @NonNull String applicationId,
                               @NonNull ConfigurationLoaderCallback callback,
                               @NonNull ConfigurationPersister persister) {
        this(callback, new ConfigurationProvider[]{
                new ManagedConfigurationProvider(context),
                new FileConfigurationProvider(context),
                new DiscoveryServiceConfigurationProvider(applicationId),
                new JsonConfigurationProvider()}, persister);
    }

    public ConfigurationLoader(@NonNull ConfigurationLoaderCallback callback,
                               @NonNull ConfigurationProvider[] providers,
                               @NonNull ConfigurationPersister persister) {
        this.callback = callback;
        this.providers = new ArrayList<>(Arrays.asList(providers));
        this.persister = persister;
    }

    /** Starts loading on a worker thread; the result comes to the callback. */
    public void loadConfiguration() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, "ConfigurationLoader").start();
    }

    /**
     * Hands the inputs the loader asked for to it.
     *
     * @return false when the loader is not waiting for inputs
     */
    public boolean processRequestedInputs(@NonNull UserInputs userInputs) {
        synchronized (inputLock) {
            if (!waitingForInput) {
                return false;
            }
            waitingForInput = false;
            suppliedInputs = userInputs;
            inputLock.notifyAll();
            return true;
        }
    }

    private void load() {
        persister.resetPersistedConfiguration();
        List<ConfigurationProvider> needInput = new ArrayList<>();
        for (ConfigurationProvider provider : providers) {
            if (!provider.getExpectedInput().isEmpty()) {
                needInput.add(provider);
                continue;
            }
            ProviderConfiguration result = ask(provider, new ProviderInputs());
            if (answered(provider, result)) {
                return;
            }
            logger.debug("{} gave no configuration: {}", provider.getProviderIdentifier(),
                    result == null ? ConfigurationProviderError.NULL_PROVIDER_CONFIGURATION : result.getReturnError());
        }
        if (needInput.isEmpty()) {
            complete(null, false);
            return;
        }
        UserInputs requested = new UserInputs();
        for (ConfigurationProvider provider : needInput) {
            requested.addProvider(provider.getProviderIdentifier(), provider.getExpectedInput());
        }
        UserInputs given = waitForInputs(ConfigurationLoaderCallback.MESSAGE_INPUT_REQUIRED,
                new ConfigurationLoaderCallback.InputRequiredData(this, requested));
        while (true) {
            if (given == null) {
                complete(null, false);
                return;
            }
            ConfigurationProvider failed = null;
            ConfigurationProviderError error = null;
            for (ConfigurationProvider provider : needInput) {
                ProviderInputs inputs = given.getInputs(provider.getProviderIdentifier());
                if (ProviderInputs.isNullOrHasNoValues(inputs)) {
                    continue;
                }
                ProviderConfiguration result = ask(provider, inputs);
                if (answered(provider, result)) {
                    return;
                }
                failed = provider;
                if (result == null) {
                    error = ConfigurationProviderError.NULL_PROVIDER_CONFIGURATION;
                } else if (result.getProviderSuccess()) {
                    error = ConfigurationProviderError.INPUT_EXPECTED_SUCCESS_NO_DATA;
                } else {
                    error = result.getReturnError();
                }
            }
            if (failed == null) {
                // No provider was given anything: the user gave up.
                complete(null, false);
                return;
            }
            logger.debug("{} failed with the given input: {}", failed.getProviderIdentifier(), error);
            given = waitForInputs(ConfigurationLoaderCallback.MESSAGE_INPUT_ERROR,
                    new ConfigurationLoaderCallback.InputErrorData(this, failed.getProviderIdentifier(), requested, error));
        }
    }

    /** The provider's answer; null when it failed outright. */
    @Nullable
    private ProviderConfiguration ask(ConfigurationProvider provider, ProviderInputs inputs) {
        try {
            return provider.provideConfiguration(inputs);
        } catch (RuntimeException e) {
            logger.error("{} failed", provider.getProviderIdentifier(), e);
            return null;
        }
    }

    /** True (and the load done) when the provider answered with a configuration. */
    private boolean answered(ConfigurationProvider provider, @Nullable ProviderConfiguration result) {
        if (result == null || !result.hasConfigurationData()) {
            return false;
        }
        try {
            persister.persistConfiguration(result.getConfiguration());
            complete(provider.getProviderIdentifier(), true);
        } catch (ConfigurationPersistenceException e) {
            logger.error("Failed to persist the configuration of {}", provider.getProviderIdentifier(), e);
            complete(provider.getProviderIdentifier(), false);
        }
        return true;
    }

    /** Tells the callback what is needed and waits for processRequestedInputs; null when interrupted or empty. */
    @Nullable
    private UserInputs waitForInputs(int what, Object data) {
        synchronized (inputLock) {
            waitingForInput = true;
            suppliedInputs = null;
            send(what, 0, data);
            try {
                while (waitingForInput) {
                    inputLock.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                waitingForInput = false;
                return null;
            }
            return UserInputs.isNullOrHasNoValues(suppliedInputs) ? null : suppliedInputs;
        }
    }

    private void complete(@Nullable ProviderIdentifier providerId, boolean success) {
        send(ConfigurationLoaderCallback.MESSAGE_COMPLETION, success ? 1 : 0, providerId);
    }

    private void send(int what, int arg1, Object data) {
        if (callback.handler != null) {
            callback.handler.obtainMessage(what, arg1, 0, data).sendToTarget();
            return;
        }
        // A callback made without a handler is called on the loader's thread.
        switch (what) {
            case ConfigurationLoaderCallback.MESSAGE_COMPLETION:
                callback.onCompletion((ProviderIdentifier) data, arg1 == 1);
                break;
            case ConfigurationLoaderCallback.MESSAGE_INPUT_REQUIRED:
                ConfigurationLoaderCallback.InputRequiredData required = (ConfigurationLoaderCallback.InputRequiredData) data;
                callback.onInputRequired(this, required.getRequestedInput());
                break;
            default:
                ConfigurationLoaderCallback.InputErrorData error = (ConfigurationLoaderCallback.InputErrorData) data;
                callback.onError(this, error.getProviderId(), error.getRequestedInput(), error.getError());
                break;
        }
    }
}
