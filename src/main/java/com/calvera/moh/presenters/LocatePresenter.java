/*
 * Fetches the contact list and passes it to the view, with the loader shown before the request and
 * hidden on either result.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.LocateContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.ContactsResponse;
import com.calvera.moh.network.AppNetworkHelper;

public class LocatePresenter extends BasePresenter {

    LocateContract contract;
    AppNetworkHelper helper;

    public LocatePresenter(LocateContract contract) {
        this.contract = contract;
        helper = new AppNetworkHelper(this);
    }

    public void getContacts() {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getContacts");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        contract.hideLoading();
        // There is only one request type, so onSuccess casts without checking the tag; the object
        // must be a ContactsResponse, not a Response wrapper.
        ContactsResponse contactsResponse = (ContactsResponse) baseData.getObject();
        contract.showContacts(contactsResponse.getContacts());
    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        contract.hideLoading();

    }

}
