/*
 * Holds the metadata of one entity set: its local and qualified names, entity type, resource and
 * target paths, navigation bindings, annotations, table settings and a group of boolean flags.
 * Most members are plain get/set pairs. The few with logic are lazy annotation creation, a binding
 * lookup that throws when no binding exists, a download group that falls back to the qualified
 * name, and a download query rebuilt against this set. Local and system status share one integer
 * of bit flags, and either bit forces isDownloadable and isUploadable to false whatever their own
 * flags say.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.UndefinedException;

/**
 * Represents an entity set.
 */
public class EntitySet {
    /**
     * Constant used to indicate that entity set uses no tables.
     */
    @NonNull
    public static final String NO_TABLE = "none";

    /**
     * Constant used to indicate that entity set stores data for each entity in a row within a table.
     */
    @NonNull
    public static final String ROW_TABLE = "row";

    /**
     * Constant used to indicate that entity set stores data for each property in a column within a table.
     */
    @NonNull
    public static final String COLUMN_TABLE = "column";

    /**
     * Static {@link EntitySet} with {@code undefined} value.
     */
    @NonNull
    public static final EntitySet undefined = create("UNKNOWN", "UNKNOWN", EntityType.undefined, "UNKNOWN");

    /**
     * Fills a new instance through the same public setters callers use; only the static undefined
     * field calls it, with "UNKNOWN" for both names and the resource path.
     */
    private static EntitySet create(@NonNull String localName, @NonNull String qualifiedName,
                         @NonNull EntityType entityType, @NonNull String resourcePath) {
        EntitySet entity = new EntitySet();
        entity.setLocalName(localName);
        entity.setQualifiedName(qualifiedName);
        entity.setEntityType(entityType);
        entity.setResourcePath(resourcePath);
        return entity;
    }

    /**
     * Stays null until getAnnotations first runs, so sets that never touch annotations allocate no
     * map; read it only through getAnnotations.
     */
    @Nullable
    private AnnotationMap _annotations;

    @NonNull
    public Annotation getAnnotation(@NonNull String name) {
        // Goes through getAnnotations, so the map exists even if empty, and passes this set to the
        // lookup as the caller.
        return getAnnotations().getRequiredForCaller(name, this);
    }

    @NonNull
    public AnnotationList getAnnotationList() {
        return getAnnotations().values();
    }

    @NonNull
    public AnnotationMap getAnnotationMap() {
        return getAnnotations();
    }

    @NonNull
    public AnnotationMap getAnnotations() {
        // Reads the field once into a local and creates and stores a map only when it is null, so
        // every later call, including those from getAnnotationList and getAnnotationMap, returns
        // that same map.
        AnnotationMap map = _annotations;
        if (map == null) {
            map = new AnnotationMap();
            _annotations = map;
        }
        return map;
    }

    @NonNull
    public EntitySet getBinding(@NonNull String navProperty) {
        EntitySet entitySet = this.getPathBindings().get(navProperty);
        // A missing binding raises an error rather than returning null; for navProperty "Items"
        // absent on set "Svc.Orders" the message reads Navigation property 'Items' is not bound in
        // entity set 'Svc.Orders'.
        if (entitySet == null)
            throw UndefinedException.withMessage(
                CharBuffer.join5("Navigation property '", navProperty,
                "' is not bound in entity set '", this.getQualifiedName(), "'."));
        return entitySet;
    }

    private boolean canBeRemoved_ = false;

    public boolean getCanBeRemoved() {
        return this.canBeRemoved_;
    }

    public void setCanBeRemoved(boolean value) {
        this.canBeRemoved_ = value;
    }

    private boolean checkDeletes_ = true;

    public boolean getCheckDeletes() {
        return this.checkDeletes_;
    }

    public void setCheckDeletes(boolean value) {
        this.checkDeletes_ = value;
    }

    private boolean checkUpdates_ = true;

    public boolean getCheckUpdates() {
        return this.checkUpdates_;
    }

    public void setCheckUpdates(boolean value) {
        this.checkUpdates_ = value;
    }

    /**
     * There is no setter, so callers change the default select by mutating the returned list in
     * place.
     */
    @NonNull
    private SelectItemList defaultSelect_ = new SelectItemList();

    @NonNull
    public SelectItemList getDefaultSelect() {
        return this.defaultSelect_;
    }

    @Nullable
    private String _downloadGroup;

    @Nullable
    public String getDownloadGroup() {
        String dg = _downloadGroup;
        // With no group stored, falls back to getName, which is the qualified name; for
        // "Svc.Orders" with no group the result is "Svc.Orders", and setDownloadGroup(null)
        // restores this fallback.
        if (dg == null) {
            dg = getName();
        }
        return dg;
    }

    public void setDownloadGroup(@Nullable String value) {
        _downloadGroup = value;
    }

    @Nullable
    private DataQuery _downloadQuery;

    @Nullable
    public DataQuery getDownloadQuery() { return _downloadQuery; }

    public void setDownloadQuery(@Nullable DataQuery value) {
        if (value == null) {
            _downloadQuery = null;
        } else {
            // Keeps the result of calling from(this) on the given query rather than the argument
            // itself; null clears the stored query.
            _downloadQuery = value.from(this);
        }
    }

    @NonNull
    private EntityType entityType_;

    @NonNull
    public EntityType getEntityType() {
        // Passes the field to CheckProperty.isDefined along with its property name; the field has
        // no initial value, so it stays null until setEntityType runs.
        return (EntityType) CheckProperty.isDefined(this, "EntitySet.entityType", this.entityType_);
    }

    public void setEntityType(@NonNull EntityType value) {
        this.entityType_ = value;
    }

    private boolean keyIsNumber_ = false;

    boolean getKeyIsNumber() {
        return this.keyIsNumber_;
    }

    void setKeyIsNumber(boolean value) {
        this.keyIsNumber_ = value;
    }

    @NonNull
    private String localName_ = "";

    @NonNull
    public String getLocalName() { return this.localName_; }

    public void setLocalName(@NonNull String value) { this.localName_ = value; }

    @NonNull
    private EntitySetMetrics metrics_ = new EntitySetMetrics();

    @NonNull
    public EntitySetMetrics getMetrics() {
        return this.metrics_;
    }

    @NonNull
    public String getName() {
        return getQualifiedName();
    }

    /**
     * There is no setter; bindings are added by mutating the returned map, which getBinding then
     * reads by navigation property name.
     */
    @NonNull
    private EntitySetMap pathBindings_ = new EntitySetMap();

    @NonNull
    public EntitySetMap getPathBindings() {
        return this.pathBindings_;
    }

    @NonNull
    private String qualifiedName_ = "";

    @NonNull
    public String getQualifiedName() { return this.qualifiedName_; }

    public void setQualifiedName(@NonNull String value) { this.qualifiedName_ = value; }

    public boolean isRemoved() {
        return this.isRemoved_;
    }

    public void setRemoved(boolean value) {
        this.isRemoved_ = value;
    }

    @NonNull
    private String resourcePath_ = "";

    @NonNull
    public String getResourcePath() { return this.resourcePath_; }

    public void setResourcePath(@NonNull String value) { this.resourcePath_ = value; }

    @Nullable
    private String schema_;

    @Nullable
    public String getSchema() { return this.schema_; }

    public void setSchema(@Nullable String value) { this.schema_ = value; }

    public boolean isSingleton() {
        return this.isSingleton_;
    }

    public void setSingleton(boolean value) {
        this.isSingleton_ = value;
    }

    /**
     * The three statement cache keys are package-private, start empty and are only stored and
     * returned here.
     */
    @NonNull
    private String statementCacheKey_ = "";

    @NonNull
    String getStatementCacheKey() {
        return this.statementCacheKey_;
    }

    void setStatementCacheKey(@NonNull String value) {
        this.statementCacheKey_ = value;
    }

    @NonNull
    private String statementCacheKeyForDelete_ = "";

    @NonNull
    String getStatementCacheKeyForDelete() {
        return this.statementCacheKeyForDelete_;
    }

    void setStatementCacheKeyForDelete(@NonNull String value) {
        this.statementCacheKeyForDelete_ = value;
    }

    @NonNull
    private String statementCacheKeyForInsert_ = "";

    @NonNull
    String getStatementCacheKeyForInsert() {
        return this.statementCacheKeyForInsert_;
    }

    void setStatementCacheKeyForInsert(@NonNull String value) {
        this.statementCacheKeyForInsert_ = value;
    }

    @Nullable
    private String table_;

    @Nullable
    public String getTable() {
        return this.table_;
    }

    public void setTable(@Nullable String table) {
        this.table_ = table;
    }

    /**
     * The setter stores any string or null unchecked; nothing in this class compares the value
     * with NO_TABLE, ROW_TABLE or COLUMN_TABLE.
     */
    @Nullable
    private String tableType_;

    @Nullable
    public String getTableType() {
        return this.tableType_;
    }

    public void setTableType(@Nullable String tableType) {
        this.tableType_ = tableType;
    }

    @NonNull
    private String targetPath_ = "";

    @NonNull
    public String getTargetPath() { return this.targetPath_; }

    public void setTargetPath(@NonNull String value) { this.targetPath_ = value; }

    public boolean isDownloadable() {
        // True only if the own flag is set and neither bit 0x0001 nor bit 0x0002 is set; for
        // example systemFlags 2 gives false even after setDownloadable(true).
        return _isDownloadable && !isLocal() && !isSystem();
    }

    private boolean _isDownloadable = true;

    public void setDownloadable(boolean downloadable) {
        _isDownloadable = downloadable;
    }

    public boolean isUploadable() {
        // Same rule as isDownloadable: a local or system set is never uploadable, whatever
        // setUploadable stored.
        return _isUploadable && !isLocal() && !isSystem();
    }

    private boolean _isUploadable = true;

    public void setUploadable(boolean uploadable) {
        _isUploadable = uploadable;
    }

    private boolean isExtension_ = false;

    public boolean isExtension() {
        return this.isExtension_;
    }

    public void setExtension(boolean value) {
        this.isExtension_ = value;
    }

    private boolean isJoinTable_ = false;

    boolean isJoinTable() {
        return this.isJoinTable_;
    }

    void setJoinTable(boolean value) {
        this.isJoinTable_ = value;
    }

    /**
     * Bit 0x0001 is read by isLocal and bit 0x0002 by isSystem; setSystemFlags replaces the whole
     * value, including any other bits.
     */
    private int systemFlags_ = 0;

    public int getSystemFlags() {
        return this.systemFlags_;
    }

    public void setSystemFlags(int value) {
        this.systemFlags_ = value;
    }

    public boolean isLocal() {
        return (getSystemFlags() & 0x0001) != 0;
    }

    public void setLocal(boolean local) {
        if (local) {
            // OR sets only bit 0x0001 and AND with its complement clears only it, so other bits
            // survive; flags 3 with setLocal(false) become 2.
            setSystemFlags(getSystemFlags() | 0x0001);
        } else {
            setSystemFlags(getSystemFlags() & ~0x0001);
        }
    }

    public boolean isSystem() {
        return (getSystemFlags() & 0x0002) != 0;
    }

    public void setSystem(boolean local) {
        // Sets or clears only bit 0x0002 with the same OR and AND-complement steps as setLocal;
        // flags 1 with true become 3.
        if (local) {
            setSystemFlags(getSystemFlags() | 0x0002);
        } else {
            setSystemFlags(getSystemFlags() & ~0x0002);
        }
    }

    /**
     * Backing fields for isRemoved and isSingleton; both start false.
     */
    private boolean isRemoved_ = false;

    private boolean isSingleton_ = false;

    @Override
    @NonNull
    public String toString() {
        // Only the type tag and the qualified name go into the map, so two sets with equal
        // qualified names print the same.
        AnyMap obj = new AnyMap();
        obj.set("@type", StringValue.of("EntitySet"));
        obj.set("name", StringValue.of(this.getQualifiedName()));
        return obj.toString();
    }

    @NonNull
    public static EntitySet undefinedIfNull(@Nullable EntitySet object) {
        // Delegates entirely to Default_undefined_EntitySet.ifNull; the non-null annotation lets
        // callers skip their own null check.
        return Default_undefined_EntitySet.ifNull(object);
    }
}
