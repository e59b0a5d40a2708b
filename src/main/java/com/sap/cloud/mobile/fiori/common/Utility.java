package com.sap.cloud.mobile.fiori.common;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextPaint;

/** A class of utility methods. */
public class Utility {

    /**
     * Smallest screen width, in dp, from which isTablet returns true. For example, 600 counts as a
     * tablet and 599 does not.
     */
    public static int TABLET_SMALLEST_WIDTH_DP = 600;

    /**
     * @param dp the distance in terms of device-independent pixels.
     * @return the distance in actual pixels.
     */
    public static int dpToPx(@Dimension int dp) {
        // Uses the system display density rather than a Context, and truncates. For example, 3 dp
        // at a density of 1.5 gives 4.5, which becomes 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Getter method of android:lineSpacingExtra property of the Android Text View.
     *
     * @param textPaint Text paint of text view the line spacing being defined for.
     * @param spacing Total line spacing for the line of text of the text view.
     * @return Getter is valid only when android:lineSpacingMultiplier property of text view has value
     * of 1.0. This is the default value of android:lineSpacingMultiplier property on Android.
     */
    public static float getSpacingAdd(@NonNull TextPaint textPaint, float spacing) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Font height is leading + bottom - top. Because top is negative, top -20, bottom 5 and
        // leading 0 give 25.
        float fontHeight = fontMetrics.leading + fontMetrics.bottom - fontMetrics.top;
        float spacingAdd = spacing - fontHeight;
        // With a height of 25, a spacing of 30 gives 5. A spacing of 20 is clamped to 0 instead of
        // -5.
        if (spacingAdd < 0) {
            spacingAdd = 0;
        }
        return spacingAdd;
    }

    /**
     * Getter method of android:lineSpacingMultiplier property of the Android Text View.
     *
     * @param textPaint Text paint of text view the line spacing multiple being defined for.
     * @param spacing Total line spacing for the line of text of the text view.
     * @return Value of android:lineSpacingMultiplier property of text view set for this line spacing.
     * Getter is valid only when android:lineSpacingMultiplier property of text view has value
     * of 1.0. This is the default value of android:lineSpacingMultiplier property on Android.
     */
    public static float getSpacingMultiplier(@NonNull TextPaint textPaint, float spacing) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Same font height as getSpacingAdd. For example, a spacing of 30 over a height of 25
        // gives 1.2.
        return spacing / (fontMetrics.leading + fontMetrics.bottom - fontMetrics.top);
    }

    @Nullable
    public static Activity findActivity(@NonNull Context context) {
        // Unwraps base contexts until an Activity is found. It returns null once a context that is
        // not a ContextWrapper is reached, for example when starting from an application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    public static boolean isExternalStorageDocument(@NonNull Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(@NonNull Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(@NonNull Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static @Nullable String getLocalPath(@NonNull Context context, @NonNull Uri uri) {
        String scheme = uri.getScheme();
        // file URIs already carry the filesystem path.
        if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }

        if (isDownloadsDocument(uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            String[] split = id.split(":");
            // Download document ids are used as numeric row ids of the public downloads table.
            try {
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(split[0]));
            } catch (NumberFormatException e) {
                return null;
            }
            return getDataColumn(context, uri, null, null);
        } else if (isMediaDocument(uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            String type = split[0];
            // Cleared so an unrecognised media type falls through and returns null.
            uri = null;

            if ("image".equalsIgnoreCase(type)) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equalsIgnoreCase(type)) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equalsIgnoreCase(type)) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            if (uri != null) {
                // The part after the colon is the row id inside the chosen media collection.
                if (split.length > 1) {
                    return getDataColumn(context, uri, "_id=?", new String[]{split[1]});
                }
                return getDataColumn(context, uri, null, null);
            }

        } else if (isExternalStorageDocument(uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");

            // Only the primary volume is resolved. Ids for other volumes return null.
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        return null;
    }

    public static @Nullable String getDataColumn(@NonNull Context context, @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            // Only the _data column is requested. A null cursor or an empty result returns null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider does not expose a _data column.
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                // The finally block closes the cursor even when the value has already been
                // returned.
                cursor.close();
            }
        }
        return null;
    }

    @NonNull
    public static Typeface getFioriTypeface(int textStyle) {
        // If no family by this name is registered, Android falls back to the default family with
        // the requested style.
        return Typeface.create("fiori72", textStyle);
    }

    public static boolean isTablet(@NonNull Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    /**
     * Convenient method to get a resource as float
     *
     * @param resources to get resources from
     * @param id index of the resource
     * @return the float representation of the resource
     */
    public static float getFloat(@NonNull Resources resources,@StringRes int id) {
        // The value is stored as a string resource. Non-numeric text throws NumberFormatException.
        return Float.parseFloat(resources.getString(id));
    }

    public static boolean isLandscapeOrientation(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
