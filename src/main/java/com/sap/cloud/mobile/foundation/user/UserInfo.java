package com.sap.cloud.mobile.foundation.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Stores the information about an application user: the user ID, the user name and the user's roles.
 */

public class UserInfo implements Parcelable, Serializable {

    @NonNull
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them: id, name, roles. Change one side
     * without the other and the fields come back mixed up. A null roles array comes back as null.
     */
    protected UserInfo(@NonNull Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userRoles = in.createStringArray();
    }

    /**
     * User info object created from user info.
     *
     * @param id       a unique ID or name
     * @param userName a user name (not necessarily unique) can be used for display
     * @param roles    the user's roles, may be null
     */

    public UserInfo(@NonNull String id, @NonNull String userName, @Nullable String[] roles) {
        this.userId = id;
        this.userName = userName;
        // Keeps its own copy so later changes to the caller's array do not reach this object. Null
        // roles stay null.
        this.userRoles = roles != null ? roles.clone( ) : null;
    }

    /**
     * Returns application user's user ID.
     */

    public @NonNull
    String getId() {
        return userId;
    }

    /**
     * Returns application user's user name.
     */

    public @NonNull
    String getUserName() {
        return userName;
    }

    /**
     * Returns application user's authorization roles.
     */
    public @Nullable
    String[] getRoles() {
        // Returns a copy so callers cannot change the stored roles. Null stays null.
        return this.userRoles != null ? this.userRoles.clone( ) : null;
    }


    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order here must match the Parcel constructor.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeStringArray(userRoles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The serialization runtime associates with each serializable class a version number, called a serialVersionUID,
     * which is used during deserialization to verify that the sender and receiver of a serialized object have loaded
     * classes for that object that are compatible with respect to serialization. If the receiver has loaded a class
     * for the object that has a different serialVersionUID than that of the corresponding sender's class,
     * then deserialization will result in an InvalidClassException
     */
    private static final long serialVersionUID = 1L;

    /**
     * Application user's user ID.
     */
    private String userId = null;

    /**
     * Application user's user name.
     */
    private String userName = null;

    /**
     * Application user's roles.
     */
    private String[] userRoles = null;

}
