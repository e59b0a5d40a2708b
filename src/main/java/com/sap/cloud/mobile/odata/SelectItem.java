/*
 * Describes one selected path together with hidden, inline and stream flags. of builds an item
 * from a PropertyPath through newSelectItem, which sets only the path. toProperty resolves the
 * item to a single Property, and toRequiredProperty turns a failed resolution into an exception.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;

public class SelectItem {
    /**
     * Has no initializer, so an item created with new SelectItem() and never given a path is
     * caught by the CheckProperty.isDefined check in getPath.
     */
    private @NonNull DataPath path_;

    private boolean isHidden_ = false;
    private boolean isInline_ = false;
    private boolean isStream_ = false;

    public @NonNull DataPath getPath() {
        return (DataPath)CheckProperty.isDefined(this, "SelectItem.path", path_);
    }

    public boolean isHidden() {
        return isHidden_;
    }

    /**
     * The inline and stream accessors are package-private, so only code in this package reads or
     * sets these flags.
     */
    boolean isInline() {
        return isInline_;
    }

    boolean isStream() {
        return isStream_;
    }

    public static @NonNull SelectItem of(@NonNull PropertyPath path) {
        return newSelectItem(path.toPath());
    }

    public void setHidden(boolean flag) {
        isHidden_ = flag;
    }

    void setInline(boolean flag) {
        isInline_ = flag;
    }

    public void setPath(@NonNull DataPath path) {
        path_ = path;
    }

    void setStream(boolean flag) {
        isStream_ = flag;
    }

    /**
     * A path with a parent path yields null, so only a path without a parent resolves to its
     * defined property.
     */
    public @Nullable Property toProperty() {
        DataPath path = getPath();
        return path.getParentPath() == null ? path.getDefinedProperty() : null;
    }

    public @NonNull Property toRequiredProperty() {
        Property property = toProperty();
        if (property == null) {
            // The message embeds toString(), which shows the item's type and path.
            throw UndefinedException.withMessage(CharBuffer.join2("Select item does not reference a simple property path: ", ObjectFunction.toString(this)));
        }
        return property;
    }

    /**
     * The rendered map holds only the type name and path; the hidden, inline and stream flags are
     * not included.
     */
    @Override
    public @NonNull String toString() {
        AnyMap map = new AnyMap();
        map.set("@type", StringValue.of("SelectItem"));
        map.set("path", StringValue.of(getPath().toString()));
        return map.toString();
    }

    private static @NonNull SelectItem newSelectItem(@NonNull DataPath path) {
        SelectItem self = new SelectItem();
        self.setPath(path);
        return self;
    }
}
