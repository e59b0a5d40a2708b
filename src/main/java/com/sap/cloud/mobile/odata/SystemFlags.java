/*
 * Defines bit flags for entity system properties in separate groups: options for selecting cached,
 * deleted or modified entities, a two-value set marker, per-entity state bits, and save options.
 * The values are powers of two, meant to be combined with OR and tested with AND. Each group
 * restarts at 0x01, so a value only means something in the field of its own group.
 */
package com.sap.cloud.mobile.odata;

/**
 * Reserved number spaces and other details for entity system properties.
 */
abstract class SystemFlags {
    public static final int CACHE_SELECT = 0x01;
    public static final int CACHED_SELECT = 0x02;
    public static final int FOR_ALL_TENANTS = 0x04;
    public static final int IF_DELETED = 0x8;
    public static final int IF_NOT_DELETED = 0x10;
    public static final int IF_MODIFIED_AFTER = 0x20;
    public static final int IF_MODIFIED_BEFORE = 0x40;
    public static final int IGNORE_DELETED_FLAG = 0x80;

    /**
     * LOCAL_SET and SYSTEM_SET reuse 0x01 and 0x02 from the selection flags above, so keeping both
     * groups in one int would make them impossible to tell apart.
     */
    public static final int LOCAL_SET = 0x01;
    public static final int SYSTEM_SET = 0x02;

    public static final int IS_NEW = 0x00001;
    public static final int IS_CREATED = 0x00002;
    public static final int IS_UPDATED = 0x00004;
    public static final int IS_DELETED = 0x00008;
    public static final int IS_LOCAL = 0x00010;
    public static final int IS_REFERENCE = 0x00020;
    public static final int IS_PATCH = 0x00040;
    public static final int IS_PATCHED = 0x00080;
    public static final int IS_BINDING = 0x00100;
    public static final int HAS_CHANGED_BINDINGS = 0x00400;
    public static final int IN_UPLOAD = 0x00400;
    public static final int IN_DOWNLOAD = 0x00800;
    public static final int IN_ERROR_STATE = 0x00200;
    public static final int IN_SYNC_TRAN = 0x01000;
    public static final int IN_CREATE_MEDIA = 0x01000;
    public static final int IN_UPLOAD_MEDIA = 0x02000;
    public static final int HAS_PENDING_CHANGES = 0x04000;
    public static final int HAS_LOCAL_RELATIVES_HASVALUE = 0x08000;
    public static final int HAS_LOCAL_RELATIVES = 0x10000;
    public static final int HAS_RELATIVES_WITH_PENDING_CHANGES_HASVALUE = 0x20000;
    public static final int HAS_RELATIVES_WITH_PENDING_CHANGES = 0x40000;
    public static final int HAS_CLIENT_PROVIDED_KEY = 0x80000;

    public static final int FLAG_SAVE_SRID = 0x0001;
    public static final int FLAG_SAVE_DATE_TIME_AS_DATE = 0x0002;
}
