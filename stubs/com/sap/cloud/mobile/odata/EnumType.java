// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.EnumType (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** An enumeration type: its underlying integer type and its members (name and value). */
public class EnumType extends DataType {
    @NonNull private String localName_ = "";
    @NonNull private String qualifiedName_ = "";
    @NonNull private final EnumValueMap members_ = new EnumValueMap();
    @NonNull private final EnumValueList memberList_ = new EnumValueList();
    private boolean flags_;

    public EnumType() {
        set_code(DataType.ENUM_VALUE);
        set_base(BasicType.INT);
    }

    @NonNull
    public String getLocalName() {
        return localName_;
    }

    public void setLocalName(@NonNull String value) {
        localName_ = value;
    }

    @NonNull
    public String getQualifiedName() {
        return qualifiedName_;
    }

    public void setQualifiedName(@NonNull String value) {
        qualifiedName_ = value;
        set_name(value);
    }

    @Override
    @NonNull
    public String getName() {
        return qualifiedName_;
    }

    /** Sets the underlying type (Edm.Byte, SByte, Int16, Int32 or Int64). */
    public void setBaseType(@NonNull DataType value) {
        set_base(value);
    }

    public void setFlags(boolean value) {
        flags_ = value;
    }

    /** Adds a member (in declaration order). */
    public void addMember(@NonNull EnumValue member) {
        members_.set(member.getName(), member);
        memberList_.add(member);
    }

    @NonNull
    public EnumValueList getMemberList() {
        return memberList_;
    }

    @Nullable
    public EnumValue getMember(@NonNull String name) {
        return members_.get(name);
    }
}
