package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An okhttp3 {@link Interceptor} that can be used to detect an invalid or expired password or a revoked
 * application at the access gateway. In either case, it will fire its callback once per block type until the
 * user successfully signs in again.
 * <p>
 * The callback might execute on a worker thread but should perform any processing on the UI thread (for example,
 * display an alert). The app can call {@code finish()} to terminate the current {@code Activity} and return to the
 * main {@code Activity} to trigger a new logon sequence.
 */
public class BlockedUserInterceptor implements Interceptor {

    /**
     * Read only from 403 responses; other status codes never reach the block check.
     */
    private final String BLOCKED_HEADER_NAME = "X-MESSAGE-CODE";
    private final String REGISTRATION_BLOCKED = "REG_BLOCKED";
    private final String TRAFFIC_BLOCKED = "TRAFFIC_BLOCKED";
    private final String TRAFFIC_AND_REGISTRATION_BLOCKED = "TRAFFIC_REG_BLOCKED";
    private final String REGISTRATION_WIPED = "TRAFFIC_REG_WIPED";

    private final BlockedUserCallback blockedUserCallback;
    /**
     * Shared by every request through this interceptor. A 200 response after a callback resets it
     * to the initial state.
     */
    private boolean firedCallback = false;
    /**
     * Only the most recent type is remembered. REG_BLOCKED, then TRAFFIC_BLOCKED, then REG_BLOCKED
     * again fires the callback three times.
     */
    private BlockType lastBlockedType = BlockType.UNDEFINED_BLOCK;

    /**
     * Callback interface declared for when a user or password is blocked by the access gateway.
     */
    public interface BlockedUserCallback {

        /**
         * Method fired when a blocked password or user is detected. This method receives a {@link BlockType}
         * object that indicates the reason for the block.
         *
         * @param blockType The type of block.
         */
        void handleBlockedUser(@NonNull BlockType blockType);
    }

    /**
     * Enumeration for the possible types of block that can be returned by the access gateway.
     */
    public enum BlockType {
        UNDEFINED_BLOCK,
        REGISTRATION_BLOCKED,
        TRAFFIC_BLOCKED,
        TRAFFIC_AND_REGISTRATION_BLOCKED,
        REGISTRATION_WIPED
    }

    /**
     * Constructs a {@link BlockedUserInterceptor} configured with the specified {@code blockedUserCallback}.
     *
     * @param blockedUserCallback a callback that will receive a notification the first time user authentication
     *                            fails during an app session.
     */
    public BlockedUserInterceptor(@NonNull BlockedUserCallback blockedUserCallback) {
        this.blockedUserCallback = blockedUserCallback;
    }

    /**
     * Interceptor callback that analyzes the response to determine if the user's credentials are "blocked," i.e.,
     * invalid, expired or revoked. If so, it will fire the interceptor's {@link BlockedUserCallback callback} once
     * per block type.
     * <p>
     * If the response is successful, the method resets the flag that prevents firing of the handler.
     *
     * @param chain chain for the transformation and execution of the outgoing request.
     * @return {@link Response} of the chain.
     * @throws IOException on any network error.
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The request is forwarded unchanged; only the response is inspected.
        Response response = chain.proceed(originalRequest);
        // Check for forbidden response
        if (response.code() == 403) {
            // A 403 without this header is passed through and leaves the fired state unchanged.
            String blockedHeader = response.header(BLOCKED_HEADER_NAME);
            if (blockedHeader != null) {
                BlockedUserInterceptor.BlockType currentBlockType = getBlockedType(blockedHeader);
                // The callback fires on the first block, or when the type differs from the last
                // one reported. Repeats of the same type are suppressed.
                boolean fire;
                synchronized (this) {
                    fire = !firedCallback || currentBlockType != lastBlockedType;
                    if (fire) {
                        firedCallback = true;
                        lastBlockedType = currentBlockType;
                    }
                }
                if (fire) {
                    blockedUserCallback.handleBlockedUser(currentBlockType);
                }
            }
        } else if (response.code() == 200) {
            synchronized (this) {
                if (firedCallback) {
                    // User has logged in successfully; reset status of blocked user callback
                    firedCallback = false;
                    // The next 403 with a block header fires the callback again, even for the same type.
                    lastBlockedType = BlockType.UNDEFINED_BLOCK;
                }
            }
        }
        return response;
    }

    /**
     * Gets the {@link BlockType} associated with the code returned by the server in the response from the access
     * gateway.
     *
     * @param code code string returned by the server.
     */
    @NonNull
    private BlockType getBlockedType(String code) {
        BlockType returnBlockType;
        // Uppercasing with a fixed locale makes the match case-insensitive on every device locale,
        // so "reg_blocked" also matches.
        switch (code.toUpperCase(Locale.ENGLISH)) {
            case REGISTRATION_BLOCKED:
                returnBlockType = BlockType.REGISTRATION_BLOCKED;
                break;
            case REGISTRATION_WIPED:
                returnBlockType = BlockType.REGISTRATION_WIPED;
                break;
            case TRAFFIC_BLOCKED:
                returnBlockType = BlockType.TRAFFIC_BLOCKED;
                break;
            case TRAFFIC_AND_REGISTRATION_BLOCKED:
                returnBlockType = BlockType.TRAFFIC_AND_REGISTRATION_BLOCKED;
                break;
            // Unrecognised codes still reach the callback, as UNDEFINED_BLOCK.
            default:
                returnBlockType = BlockType.UNDEFINED_BLOCK;
                break;
        }
        return returnBlockType;
    }
}
