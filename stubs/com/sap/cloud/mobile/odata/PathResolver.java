// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.PathResolver (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import java.util.IdentityHashMap;

/**
 * Gives related entities that were read or set inside an entity (navigation property values)
 * their entity set, from the navigation bindings of the containing entity's set, and their
 * parent entity and property, so that relationships are represented by the related entities.
 */
public abstract class PathResolver {
    public static void resolvePaths(@NonNull CsdlDocument metadata, @NonNull DataContext context, @NonNull EntityValue entity) {
        com.sap.cloud.mobile.odata.core.Ignore.valueOf_any(metadata);
        com.sap.cloud.mobile.odata.core.Ignore.valueOf_any(context);
        resolve(entity, new IdentityHashMap<EntityValue, Boolean>());
    }

    private static void resolve(@NonNull EntityValue entity, @NonNull IdentityHashMap<EntityValue, Boolean> done) {
        if (done.put(entity, Boolean.TRUE) != null || !entity.hasEntitySet()) {
            return;
        }
        EntitySet set = entity.getEntitySet();
        PropertyList navigation = entity.getEntityType().getNavigationProperties();
        for (int i = 0; i < navigation.length(); i++) {
            Property property = navigation.get(i);
            if (!entity.hasDataValue(property)) {
                continue;
            }
            DataValue value = entity.getDataValue(property);
            EntitySet target = set.getPathBindings().get(property.getName());
            if (value instanceof EntityValue) {
                link((EntityValue) value, entity, property, target, done);
            } else if (value instanceof EntityValueList) {
                EntityValueList list = (EntityValueList) value;
                for (int j = 0; j < list.length(); j++) {
                    link(list.get(j), entity, property, target, done);
                }
            }
        }
    }

    private static void link(@NonNull EntityValue related, @NonNull EntityValue parent, @NonNull Property property,
            EntitySet target, @NonNull IdentityHashMap<EntityValue, Boolean> done) {
        if (!related.hasEntitySet() && target != null) {
            related.setEntitySet(target);
        }
        related.setParentEntity(parent);
        related.setParentProperty(property);
        resolve(related, done);
    }
}
