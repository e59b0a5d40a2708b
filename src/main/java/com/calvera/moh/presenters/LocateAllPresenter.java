/*
 * Loads organizers or restaurants through AppNetworkHelper, showing the loader before each request
 * and hiding it on any reply. onSuccess switches on the api tag set by the two request methods.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.LocateAllContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Response;
import com.calvera.moh.models.RestaurantsRes;
import com.calvera.moh.network.AppNetworkHelper;

import java.util.List;

public class LocateAllPresenter extends BasePresenter {

    LocateAllContract contract;
    AppNetworkHelper helper;

    public LocateAllPresenter(LocateAllContract contract) {
        this.contract = contract;
        helper = new AppNetworkHelper(this);
    }

    public void getOrganizeer() {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getOrganizeers");
        helper.getData(baseData);
    }

    public void getRestaurants() {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        // The tag's casing must match the getRESTAURANTS case in onSuccess, since a string switch
        // compares exactly.
        baseData.setApi("getRESTAURANTS");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        contract.hideLoading();
        switch (baseData.getApi()) {
            case "getOrganizeers":
                // Organizer replies come wrapped in a Response whose output is the list.
                contract.showOrganizeer((List) ((Response) baseData.getObject()).getOutput());
                break;
            case "getRESTAURANTS":
                // Restaurant replies are not wrapped: the object itself is a RestaurantsRes, so
                // the two cases unpack differently.
                RestaurantsRes restaurantsRes = (RestaurantsRes) baseData.getObject();
                contract.showRestaurants(restaurantsRes.getRestaurants());
                break;
        }

    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        contract.hideLoading();

    }

}
