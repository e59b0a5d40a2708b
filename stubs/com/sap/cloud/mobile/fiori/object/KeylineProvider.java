// Replaces the SAP SDK's missing com.sap.cloud.mobile.fiori.object.KeylineProvider (not served by any
// registry), written from its callers: AbstractEntityCell and GridObjectCell implement it.
package com.sap.cloud.mobile.fiori.object;

/**
 * A view that tells where its text column starts, so that lists can line up their dividers with it.
 */
public interface KeylineProvider {
    /**
     * @return the distance in pixels from the view's start edge to its first text column
     */
    int getKeylineStart();
}
