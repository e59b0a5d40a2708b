/*
 * Fetches personal information and performs logout for a SelfProfileContract view. Requests go
 * through AppNetworkHelper, tagged by api name. On success the information is saved as JSON and
 * then shown, while any other successful result calls logout on the contract. Failures only hide
 * loading.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;
import com.google.gson.Gson;

public class SelfProfilePresenter extends BasePresenter {
    AppNetworkHelper helper = null;

    SelfProfileContract contract;
    public SelfProfilePresenter(SelfProfileContract contract) {
        this.contract = contract;
        helper = new AppNetworkHelper(this);
    }

    public void getPersonalInfo()
    {
        contract.showLoadingDefault();
        BaseData data = new BaseData();
        data.setApi("getPersonalInfo");
        helper.getData(data);
    }

    public void getLogout()
    {
        contract.showLoadingDefault();
        BaseData data = new BaseData();
        data.setApi("logout");
        helper.getData(data);
    }


    @Override
    public void onSuccess(BaseData data) {
        super.onSuccess(data);
        contract.hideLoading();
        // Any success whose name is not "getPersonalInfo" is treated as logout, so the view logs
        // out only after the server call succeeds. A failed logout leaves the view in place.
        if(data.getApi().equals("getPersonalInfo")){
            Response<PersonalInformationRes> model = (Response<PersonalInformationRes>) data.getObject();
            PersonalInformationRes perData = model.getOutput();
            contract.savePersonalInfo(new Gson().toJson(((Response<PersonalInformationRes>) data.getObject()).getOutput()));
            contract.ShowInfo(perData);
        }else {
            contract.logout();
        }
    }


    @Override
    public void onFailure(BaseData data) {
        super.onFailure(data);
        contract.hideLoading();
    }
}
