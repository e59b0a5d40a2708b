/*
 * Loads pilgrim lists for a PilgrimsContract view through AppNetworkHelper. Each request shows a
 * loading indicator, tags a BaseData with an api name and sends it, and onSuccess and onFailure
 * branch on that name. Both list requests end the same way: the output is saved as JSON through
 * the contract and then shown. A failed organizer load clears stored preferences before asking the
 * view for its contacts.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.PilgrimsContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;
import com.google.gson.Gson;

import java.util.List;

public class PilgrimsPresenter extends BasePresenter {
    AppNetworkHelper helper = null;
    PilgrimsContract pilgrimsContract;
    public PilgrimsPresenter(PilgrimsContract pilgrimsContract)
    {
        this.pilgrimsContract = pilgrimsContract;
        helper = new AppNetworkHelper(this);
    }

    /**
     * Requests the list under the "getOrganizeers" name; the hideLoading call in onSuccess or
     * onFailure closes the indicator shown here.
     */
    public void getPiligrims(){
        pilgrimsContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getOrganizeers");
        helper.getData(baseData);
    }



    /**
     * Works like getPiligrims, but also puts the scanned id on the BaseData and uses the
     * "getScanPilgrims" name.
     */
    public void getScanPilgrims(String id){
        pilgrimsContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setScanPilgrims(id);
        baseData.setApi("getScanPilgrims");
        helper.getData(baseData);
    }



    @Override
    public void onSuccess(BaseData data) {
        super.onSuccess(data);
        pilgrimsContract.hideLoading();
        // Names are compared case-sensitively. Any other name, including "deleteContact" in any
        // letter case, leaves the view untouched apart from hideLoading.
        if(data.getApi().equals("getOrganizeers")){
            Response  cModels   = (Response) data.getObject();
            List contact = (List) cModels.getOutput();
            pilgrimsContract.saveContact(new Gson().toJson(((Response) data.getObject()).getOutput()));
            pilgrimsContract.showPiligrims(contact);
        }
        else if(!data.getApi().equalsIgnoreCase("deleteContact")){
            if(data.getApi().equals("getScanPilgrims")){
                Response  cModels   = (Response) data.getObject();
                List contact = (List) cModels.getOutput();
                pilgrimsContract.saveContact(new Gson().toJson(((Response) data.getObject()).getOutput()));
                pilgrimsContract.showPiligrims(contact);
            }
        }
    }




    @Override
    public void onFailure(BaseData data) {
        super.onFailure(data);
        pilgrimsContract.hideLoading();
        // Only an organizer failure falls back: stored preferences are cleared, then the contract
        // is asked for its contacts. A failed scan only hides the loader.
        if(data.getApi().equals("getOrganizeers")){
            pilgrimsContract.cleareSahredPrefrence();
            pilgrimsContract.getContact();
        }
    }
}
