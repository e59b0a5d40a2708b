/*
 * Binds a PreferencesContract view to a network helper but sends no requests. Its onSuccess and
 * onFailure only defer to BasePresenter and never call the view, not even to hide loading.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.PreferencesContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.network.AppNetworkHelper;

public class PreferencesPresenter extends BasePresenter {

    PreferencesContract preferencesContract;
    AppNetworkHelper helper;

    public PreferencesPresenter(PreferencesContract preferencesContract)
    {
        this.preferencesContract = preferencesContract;
        helper = new AppNetworkHelper(this);
    }


    @Override
    public void onSuccess(BaseData data) {
        super.onSuccess(data);
    }

    @Override
    public void onFailure(BaseData data) {
        super.onFailure(data);
    }
}
