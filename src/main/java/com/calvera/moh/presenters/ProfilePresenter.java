/*
 * Serves a ProfileContract view by requesting the profile, another user's location by Hajj number,
 * or removal of a contact. Each request tags a BaseData with an api name and hands it to
 * AppNetworkHelper. onSuccess hides loading and then acts only on location and delete results, so
 * a "getProfile" result reaches no view method here.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.ProfileContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.LocateUserRes;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;

public class ProfilePresenter extends BasePresenter {
    AppNetworkHelper helper;
    ProfileContract contract;
    public ProfilePresenter(ProfileContract contact)
    {
        this.contract = contact;
        helper = new AppNetworkHelper(this);
    }

    public void getProfileData()
    {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getProfile");
        helper.getData(baseData);
    }


    public void getLocationByUser(String hajjNo)
    {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setReciverHajjNo(hajjNo);
        baseData.setApi("getUserLocation");
        helper.getData(baseData);
    }


    /**
     * Sends source and target as the two ids of the contact link to remove; on success the
     * contract shows an alert.
     */
    public void deleteContact(String source,String target){
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("deleteContact");
        baseData.setSourceId(source);
        baseData.setTargetId(target);
        helper.getData(baseData);

    }


    @Override
    public void onSuccess(BaseData data) {
        super.onSuccess(data);
        contract.hideLoading();
        if(data.getApi().equals("getUserLocation"))
        {
            // Latitude and longitude arrive as strings. A null output, or text that
            // Double.parseDouble rejects, is caught here, so the view gets neither a location nor
            // an error.
            try {
                Response<LocateUserRes> model = (Response<LocateUserRes>) data.getObject();
                LocateUserRes output = model.getOutput();
                contract.getLocation(Double.parseDouble(output.getLatitude()), Double.parseDouble(output.getLongitude()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if(data.getApi().equalsIgnoreCase("deleteContact")){
            contract.showAlertMessage();
        }
    }

    @Override
    public void onFailure(BaseData data) {
        super.onFailure(data);
        contract.hideLoading();
    }
}
