/*
 * Drives the scan-code screen: it looks up a pilgrim by a scanned code and sends a contact
 * request, showing the contract's loader before each call. Each request is a BaseData tagged with
 * an api string and handed to an AppNetworkHelper built with this presenter. onSuccess branches on
 * that tag: a contact reply becomes an alert, while a lookup reply opens the pilgrim screen and
 * stores the profile as JSON. Any failure hides the loader and asks the user to try again.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.BareCodeContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.ContactOutput;
import com.calvera.moh.models.ContactRes;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;
import com.google.gson.Gson;

public class BareCodePresenter extends BasePresenter {

    BareCodeContract codeContract;
    AppNetworkHelper helper;


    public BareCodePresenter(BareCodeContract codeContract) {
        this.codeContract = codeContract;
        helper = new AppNetworkHelper(this);

    }

    public void getScanPilgrims(String mHajjCode) {
        codeContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setScanPilgrims(mHajjCode);
        baseData.setApi("getScanPilgrims");
        helper.getData(baseData);
    }

    /**
     * Builds a ContactRes from the favourite flag and relation type; the second argument is stored
     * as the target hajj number, not as a national id field.
     */
    public void postContact(String sourceHajjNumber, String sourceNationalID, String relationType, String isFavourite) {
        codeContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("postContact");
        ContactRes contactRes = new ContactRes();
        contactRes.setIsFavourite(isFavourite);
        contactRes.setIsRelatedAs(relationType);
        contactRes.setSourceHajjNumber(sourceHajjNumber);
        contactRes.setTargetHajjNumber(sourceNationalID);
        baseData.setObject(contactRes);
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        codeContract.hideLoading();
        if (baseData.getApi().equals("postContact")) {
            Response response = (Response) baseData.getObject();
            ContactOutput contactOutput = (ContactOutput) response.getOutput();
            // A status equal to CONTACT_ADDED or CONTACT ADDED in any case, or containing
            // upper-case CONTACT anywhere, counts as already linked; every other status reports
            // the request as sent.
            if (contactOutput.getRelationshipStatus().equalsIgnoreCase("CONTACT_ADDED")||
                    contactOutput.getRelationshipStatus().equalsIgnoreCase("CONTACT ADDED")||
                    contactOutput.getRelationshipStatus().contains("CONTACT")) {
                codeContract.showAlertMess("Pilgrim already exists");}
            else {
                codeContract.showAlertMess("Request has been sent");
            }
        }else  if (baseData.getApi().equals("getScanPilgrims")){
            Response response = (Response) baseData.getObject();
            PersonalInformationRes personalInformationRes = (PersonalInformationRes) response.getOutput();
            codeContract.moveShowPilgrimActivity(personalInformationRes);
            // The output is serialized back to a JSON string with Gson so the contract can persist
            // it after the pilgrim screen is opened.
            codeContract.savePersonalInfo(new Gson().toJson(response.getOutput()));
        }
    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        codeContract.hideLoading();
        codeContract.showAlertMessage("Please try again");
    }


}
