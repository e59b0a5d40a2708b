/*
 * A mutable holder for one association: two numbered ends, each with a role name, type name,
 * partner, many flag, zero flag and onDelete code, plus principal and dependent roles and a
 * StringMap of referential constraints. It has no logic: every getter returns its field as stored
 * and every setter replaces it, so callers fill it one field at a time. The two names start as
 * empty strings, the other strings stay null until set, and the constraint map starts as the
 * shared StringMap.empty.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.StringMap;

class CsdlAssociation {
    /**
     * The class does not check that this name matches endRole1 or endRole2; the same holds for
     * principalRole.
     */
    private @Nullable String dependentRole_;
    /**
     * Fields ending in 1 describe the first end and fields ending in 2 the second; each end is
     * read and written on its own.
     */
    private boolean endMany1_;
    private boolean endMany2_;
    private @Nullable String endRole1_;
    private @Nullable String endRole2_;
    private @Nullable String endType1_;
    private @Nullable String endType2_;
    private boolean endZero1_;
    private boolean endZero2_;
    private @NonNull String localName_ = "";
    private @NonNull String qualifiedName_ = "";
    /**
     * Kept as a plain int with no range check; it is 0 after construction until setOnDelete1
     * changes it.
     */
    private int onDelete1_;
    private int onDelete2_;
    private @Nullable String partner1_;
    private @Nullable String partner2_;
    private @Nullable String principalRole_;
    /**
     * Defaults to the shared StringMap.empty instance, so every association whose
     * setReferentialConstraints is never called returns that same object from
     * getReferentialConstraints.
     */
    private @NonNull StringMap referentialConstraints_ = StringMap.empty;

    /**
     * Sets the four flags to false and both onDelete codes to 0, the same values Java gives these
     * fields by default; the nullable strings stay null.
     */
    public CsdlAssociation() {
        endMany1_ = false;
        endMany2_ = false;
        endZero1_ = false;
        endZero2_ = false;
        onDelete1_ = 0;
        onDelete2_ = 0;
    }

    public @Nullable String getDependentRole() {
        return dependentRole_;
    }

    public boolean getEndMany1() {
        return endMany1_;
    }

    public boolean getEndMany2() {
        return endMany2_;
    }

    public @Nullable String getEndRole1() {
        return endRole1_;
    }

    public @Nullable String getEndRole2() {
        return endRole2_;
    }

    public @Nullable String getEndType1() {
        return endType1_;
    }

    public @Nullable String getEndType2() {
        return endType2_;
    }

    public boolean getEndZero1() {
        return endZero1_;
    }

    public boolean getEndZero2() {
        return endZero2_;
    }

    public @NonNull String getLocalName() {
        return localName_;
    }

    public int getOnDelete1() {
        return onDelete1_;
    }

    public int getOnDelete2() {
        return onDelete2_;
    }

    public @Nullable String getPartner1() {
        return partner1_;
    }

    public @Nullable String getPartner2() {
        return partner2_;
    }

    public @Nullable String getPrincipalRole() {
        return principalRole_;
    }

    public @NonNull String getQualifiedName() {
        return qualifiedName_;
    }

    public @NonNull StringMap getReferentialConstraints() {
        return referentialConstraints_;
    }

    public void setDependentRole(@Nullable String value) {
        dependentRole_ = value;
    }

    public void setEndMany1(boolean value) {
        endMany1_ = value;
    }

    public void setEndMany2(boolean value) {
        endMany2_ = value;
    }

    public void setEndRole1(@Nullable String value) {
        endRole1_ = value;
    }

    public void setEndRole2(@Nullable String value) {
        endRole2_ = value;
    }

    public void setEndType1(@Nullable String value) {
        endType1_ = value;
    }

    public void setEndType2(@Nullable String value) {
        endType2_ = value;
    }

    public void setEndZero1(boolean value) {
        endZero1_ = value;
    }

    public void setEndZero2(boolean value) {
        endZero2_ = value;
    }

    public void setLocalName(@NonNull String value) {
        localName_ = value;
    }

    public void setOnDelete1(int value) {
        onDelete1_ = value;
    }

    public void setOnDelete2(int value) {
        onDelete2_ = value;
    }

    public void setPartner1(@Nullable String value) {
        partner1_ = value;
    }

    public void setPartner2(@Nullable String value) {
        partner2_ = value;
    }

    public void setPrincipalRole(@Nullable String value) {
        principalRole_ = value;
    }

    public void setQualifiedName(@NonNull String value) {
        qualifiedName_ = value;
    }

    /**
     * Replaces the map reference outright; the new map is stored as given and is not merged with
     * the previous one.
     */
    public void setReferentialConstraints(@NonNull StringMap value) {
        referentialConstraints_ = value;
    }
}
