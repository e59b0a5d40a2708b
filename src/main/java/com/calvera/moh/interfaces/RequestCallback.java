/*
 * Two-method callback for request outcomes, each method receiving a BaseData result.
 */
package com.calvera.moh.interfaces;

import com.calvera.moh.models.BaseData;

public interface RequestCallback {
    public void onFailure(BaseData baseData);

    public void onSuccess(BaseData response);
}
