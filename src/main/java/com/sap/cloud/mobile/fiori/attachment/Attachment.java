package com.sap.cloud.mobile.fiori.attachment;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Data model of an attachment item - containing URI, thumbnail, etc.
 */
@SuppressWarnings("unused")
public class Attachment implements Parcelable {

    /**
     * URI of the thumbnail
     */
    @Nullable
    private Uri mThumbnail;

    /**
     * Drawable resource used as a thumbnail
     */
    @DrawableRes
    private int mThumbnailRes;

    /**
     * URI of a full size image
     */
    @NonNull
    private Uri mUri;

    /**
     * MIME type of the attached file.
     */
    private String mMimeType;

    /**
     * Displayed name of the file.
     */
    private CharSequence mDisplayName;

    /**
     * Details of the attached file, e.g size.
     */
    private CharSequence mDetail;

    /**
     * If true then thumbnail resource should be shown as an icon.
     */
    private boolean mUseIcon;

    public Attachment(@NonNull Uri uri) {
        this.mUri = uri;
    }

    public Attachment(@NonNull Uri uri, @Nullable String mimeType) {
        this.mUri = uri;
        this.mMimeType = mimeType;
    }

    public Attachment(@NonNull Uri uri, @NonNull Uri thumbnail) {
        this.mUri = uri;
        this.mThumbnail = thumbnail;
    }

    public Attachment(@NonNull Uri uri, @NonNull Uri thumbnail, @Nullable String mimeType) {
        this.mUri = uri;
        this.mThumbnail = thumbnail;
        this.mMimeType = mimeType;
    }

    /**
     * A thumbnail URI and a thumbnail resource can both be set. Neither this constructor nor the
     * setters clear the other one.
     */
    public Attachment(@NonNull Uri uri, @DrawableRes int image) {
        this.mUri = uri;
        this.mThumbnailRes = image;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: thumbnail, uri, thumbnailRes,
     * mimeType, displayName, detail, useIcon. Reordering either side breaks the round trip.
     */
    protected Attachment(@NonNull Parcel in) {
        mThumbnail = in.readParcelable(Uri.class.getClassLoader());
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mThumbnailRes = in.readInt();
        mMimeType = in.readString();
        // Paired with TextUtils.writeToParcel, this keeps spans on Spanned text and gives back
        // null when null was written.
        mDisplayName = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mDetail = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mUseIcon = in.readInt() != 0;
    }

    @Nullable
    Uri getThumbnail() {
        return mThumbnail;
    }

    /**
     * A flag that indicates whether a thumbnail resource is meant to be used as an icon.
     */
    boolean isUseIcon() {
        return mUseIcon;
    }

    /**
     * Sets the Uri of the thumbnail.
     *
     * @param thumbnail the uri of a thumbnail
     */
    public void setThumbnail(@NonNull Uri thumbnail) {
        this.mThumbnail = thumbnail;
    }

    /**
     * Sets a drawable resource as the thumbnail.
     *
     * @param resImage the thumbnail image resource
     */
    public void setThumbnail(@DrawableRes int resImage) {
        this.mThumbnailRes = resImage;
    }

    /**
     * Sets the thumbnail as an icon, by setting the image of this attachment item.
     *
     * @param icon the resource for attachment icon.
     */
    public void setIcon(@DrawableRes int icon) {
        // The resource is stored first and then flagged as an icon. setThumbnail(int) alone leaves
        // the icon flag unchanged.
        setThumbnail(icon);
        mUseIcon = true;
    }

    /**
     * Get the full size Uri.
     */
    @NonNull
    public Uri getUri() {
        return mUri;
    }

    @SuppressWarnings("WeakerAccess")
    int getThumbnailRes() {
        return mThumbnailRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(mThumbnail, flags);
        dest.writeParcelable(mUri, flags);
        dest.writeInt(mThumbnailRes);
        dest.writeString(mMimeType);
        //noinspection ResultOfMethodCallIgnored
        TextUtils.writeToParcel(mDisplayName, dest, 0);
        //noinspection ResultOfMethodCallIgnored
        TextUtils.writeToParcel(mDetail, dest, 0);
        dest.writeInt(mUseIcon ? 1 : 0);
    }

    @Nullable
    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(@Nullable String mimeType) {
        this.mMimeType = mimeType;
    }

    @NonNull
    public CharSequence getDisplayName() {
        // A display name that was never set, or was set to null, is returned as an empty string,
        // so callers never get null here.
        return mDisplayName == null ? "" : mDisplayName;
    }

    public void setDisplayName(@Nullable CharSequence displayName) {
        this.mDisplayName = displayName;
    }

    @Nullable
    public CharSequence getDetail() {
        return mDetail;
    }

    public void setDetail(@Nullable CharSequence detail) {
        this.mDetail = detail;
    }

    @NonNull
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(@NonNull Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

}
