/*
 * Checks whether a pilgrim code already has a login: the reply's Validations are passed to
 * showList, and a failed check moves the user on through moveActivity.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.LogInContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Response;
import com.calvera.moh.models.Validations;
import com.calvera.moh.network.AppNetworkHelper;

public class LoginPresenter extends BasePresenter {

    LogInContract contract;
    AppNetworkHelper helper;

    public LoginPresenter(LogInContract contract) {
        this.contract = contract;
        helper = new AppNetworkHelper(this);
    }

    /**
     * The pilgrim code itself is placed as the BaseData object rather than in a dedicated field.
     */
    public void getExistLogin(String mPilgrimCode) {
        BaseData baseData = new BaseData();
        baseData.setObject(mPilgrimCode);
        baseData.setApi("getExistsLogin");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        contract.hideLoading();
        if (baseData.getApi().equals("getExistsLogin")) {
            Response response = (Response) baseData.getObject();
            Validations validations = (Validations) response.getOutput();
            contract.showList(validations);
        }
    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        contract.hideLoading();
        // A failed login check still moves to the next activity, after the loader is hidden.
        if (baseData.getApi().equals("getExistsLogin")) {
            contract.moveActivity();
        }

    }

}
