/*
 * Loads the day schedule and the preference list for a ScheduleContract view. Both requests show
 * loading and go out through AppNetworkHelper. onSuccess either hands the preference list to the
 * view, or stores the schedule as JSON and then calls get() on the contract. Success and failure
 * both hide loading afterwards.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.ScheduleContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.PrefRes;
import com.calvera.moh.models.ScheduleRes;
import com.calvera.moh.network.AppNetworkHelper;
import com.google.gson.Gson;

public class SchedulePresenter extends BasePresenter {

    ScheduleContract scheduleContract;
    AppNetworkHelper helper = null;

    public SchedulePresenter(ScheduleContract scheduleContract)
    {
        this.scheduleContract = scheduleContract;
        helper = new AppNetworkHelper(this);
    }

    public void getDaysList()
    {
        scheduleContract.showLoadingDefault();
        BaseData data = new BaseData();
        data.setApi("schedule");
        helper.getData(data);
    }

    public void getPref(){
        // Exceptions raised while building or sending this request are printed and swallowed
        // rather than passed to the caller.
        try {
            scheduleContract.showLoadingDefault();
            BaseData data = new BaseData();
            data.setApi("getPref");
            helper.getData(data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(BaseData data) {
        super.onSuccess(data);
        // A null PrefRes or a null list skips the view call, but loading is still hidden below.
        if (data.getApi().equals("getPref")){
            PrefRes prefRes = (PrefRes) data.getObject();
            if (prefRes !=null) {
                if (prefRes.getList() !=null)
                    scheduleContract.getPref(prefRes.getList());

            }
        }else {
            // Every name other than "getPref" is treated as a schedule result. save runs before
            // get(), so the stored JSON is written before the view is asked for it.
            ScheduleRes res = (ScheduleRes) data.getObject();
            scheduleContract.save(new Gson().toJson(res.getScheduleModels()));
            scheduleContract.get();
        }
        scheduleContract.hideLoading();
    }

    @Override
    public void onFailure(BaseData data) {
        super.onFailure(data);
        scheduleContract.hideLoading();
    }

}
