// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.atom.AtomDeltaStream (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.atom;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.*;
import com.sap.cloud.mobile.odata.xml.XmlDocument;
import com.sap.cloud.mobile.odata.xml.XmlElement;
import com.sap.cloud.mobile.odata.xml.XmlElementList;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an Atom delta feed: changed entries, and deleted entries (at:deleted-entry with
 * the ref of the removed entity, marked deleted), plus the next and delta links.
 */
public class AtomDeltaStream extends DeltaStream {
    @NonNull private final List<Object> items_;
    private int index_ = -1;

    private AtomDeltaStream(@NonNull List<Object> items) {
        items_ = items;
    }

    @NonNull
    public static AtomDeltaStream fromStream(@NonNull CharStream stream, @NonNull DataContext context) {
        String text = stream.readString();
        XmlElement feed = XmlDocument.parse(text == null ? "<feed/>" : text).getRootElement();
        EntitySet set = context.getExpectedSet();
        List<Object> items = new ArrayList<>();
        XmlElementList entries = feed.elementsNamed("entry");
        for (int i = 0; set != null && i < entries.length(); i++) {
            EntityValue entity = AtomValue.toEntityValue(entries.get(i), set.getEntityType(), context);
            entity.setEntitySet(set);
            items.add(entity);
        }
        XmlElementList deleted = feed.elementsNamed("deleted-entry");
        for (int i = 0; i < deleted.length(); i++) {
            String ref = deleted.get(i).getAttribute("ref");
            EntityValue entity = ref == null ? null : QueryParser.parseCanonicalURL(context.makeRelative(ref), context);
            if (entity != null) {
                entity.setDeleted(true);
                items.add(entity);
            }
        }
        AtomDeltaStream result = new AtomDeltaStream(items);
        XmlElementList links = feed.elementsNamed("link");
        for (int i = 0; i < links.length(); i++) {
            String rel = links.get(i).getAttribute("rel");
            if ("next".equals(rel)) {
                result.setNextLink(links.get(i).getAttribute("href"));
            } else if ("delta".equals(rel) || "http://docs.oasis-open.org/odata/ns/delta".equals(rel)) {
                result.setDeltaLink(links.get(i).getAttribute("href"));
            }
        }
        return result;
    }

    @Override
    public boolean next() {
        if (index_ + 1 < items_.size()) {
            index_++;
            setDeltaItem(items_.get(index_));
            return true;
        }
        setDeltaItem(null);
        return false;
    }
}
