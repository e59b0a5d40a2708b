/*
 * Fetches bus or train schedules through AppNetworkHelper, showing the contract's loader before
 * each request and hiding it on either result.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.BusContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.BusRes;
import com.calvera.moh.network.AppNetworkHelper;

public class BusPresenter extends BasePresenter {

    BusContract busContract;
    AppNetworkHelper helper;

    public BusPresenter(BusContract busContract) {
        this.busContract = busContract;
        helper = new AppNetworkHelper(this);
    }

    public void getSchedule() {
        busContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("busschedule");
        helper.getData(baseData);
    }

    public void getTrainSchedule() {
        busContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("trainschedule");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        busContract.hideLoading();
        // Both schedule requests land here with no tag check, so for either api the reply object
        // must be a BusRes for this cast to succeed; its list goes straight to the view.
        BusRes busRes = (BusRes) baseData.getObject();
        busContract.showSchedule(busRes.getList());
    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        // A failure only hides the loader; no message is shown to the user.
        busContract.hideLoading();
    }
}
