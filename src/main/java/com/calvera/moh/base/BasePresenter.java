package com.calvera.moh.base;

import com.calvera.moh.interfaces.RequestCallback;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.network.AppNetworkHelper;

/**
 * Base of the presenters: receives the outcome of the requests sent through its AppNetworkHelper.
 * Subclasses route each answer by its api name.
 */
public class BasePresenter implements RequestCallback {

    protected AppNetworkHelper networkHelper;

    public BasePresenter() {
        networkHelper = new AppNetworkHelper(this);
    }

    @Override
    public void onFailure(BaseData baseData) {

    }

    @Override
    public void onSuccess(BaseData response) {

    }
}
