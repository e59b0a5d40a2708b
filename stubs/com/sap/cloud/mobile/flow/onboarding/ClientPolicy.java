// Stand-in for the SAP SDK's com.sap.cloud.mobile.flow.onboarding.ClientPolicy (not served by any registry), written
// from its callers (PolicyCallbackListener, the store manager steps, OnboardingContext): the client settings
// downloaded from the server, kept in the application store (hence serializable).
package com.sap.cloud.mobile.flow.onboarding;

import com.sap.cloud.mobile.onboarding.passcode.PasscodePolicy;

import java.io.Serializable;

import ch.qos.logback.classic.Level;

public class ClientPolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Level DEFAULT_LOGLEVEL = Level.WARN;

    private boolean passcodePolicyEnabled;
    private PasscodePolicy passcodePolicy;
    private int lockTimeout;
    private int expirationTimeFrame;
    private boolean logEnabled;
    // Level is not serializable: its level number is kept instead.
    private int logLevel = DEFAULT_LOGLEVEL.toInt();

    public boolean isPasscodePolicyEnabled() {
        return passcodePolicyEnabled;
    }

    public void setPasscodePolicyEnabled(boolean passcodePolicyEnabled) {
        this.passcodePolicyEnabled = passcodePolicyEnabled;
    }

    public PasscodePolicy getPasscodePolicy() {
        return passcodePolicy;
    }

    public void setPasscodePolicy(PasscodePolicy passcodePolicy) {
        this.passcodePolicy = passcodePolicy;
    }

    public int getLockTimeout() {
        return lockTimeout;
    }

    public void setLockTimeout(int lockTimeout) {
        this.lockTimeout = lockTimeout;
    }

    public int getExpirationTimeFrame() {
        return expirationTimeFrame;
    }

    public void setExpirationTimeFrame(int expirationTimeFrame) {
        this.expirationTimeFrame = expirationTimeFrame;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public Level getLogLevel() {
        return Level.toLevel(logLevel, DEFAULT_LOGLEVEL);
    }

    public void setLogLevel(Level logLevel) {
        this.logLevel = logLevel.toInt();
    }
}
