/*
 * Backs the chat detail screen: it loads the message thread between two pilgrims, raises an
 * incident and uploads an image for one. Each request is a BaseData tagged with an api string and
 * sent through AppNetworkHelper, and onSuccess and onFailure branch on that tag. A created
 * incident's id is handed to the contract's saveAttachment, and postAttachment takes an incident
 * id for the upload. After an upload, moveOtherActivity receives 0 on success and 1 on failure or
 * when offline.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ChatDetailsContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Response;
import com.calvera.moh.models.postIncidentRes;
import com.calvera.moh.network.AppNetworkHelper;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatDetailsPresenter extends BasePresenter {

    ChatDetailsContract contract;
    AppNetworkHelper helper;

    /**
     * Holds the file from the latest postAttachment call; it is only read within that call.
     */
    private File file;

    public ChatDetailsPresenter(ChatDetailsContract contract) {
        this.contract = contract;
        helper = new AppNetworkHelper(this);
    }

    public void getChatHistoryDetails(String senderPilgrimId, String receiverPilgrimId) {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setSenderHajjNo(senderPilgrimId);
        baseData.setReciverHajjNo(receiverPilgrimId);
        baseData.setApi("messages");
        helper.getData(baseData);
    }

    /**
     * Fills a postIncidentRes from the arguments; the reason is trimmed, so it must not be null,
     * and the raiser comes from the shared Constants.userName rather than a parameter.
     */
    public void postIncidents(String description, String latitude, String longitude, String altitude,
                              String riseresource, String reason) {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("postIncident");

        postIncidentRes postIncidentRes = new postIncidentRes();
        postIncidentRes.setAlertMessage(description);
        postIncidentRes.setAltitude(altitude);
        postIncidentRes.setRalertReason(reason.trim());
        postIncidentRes.setLatitude(latitude);
        postIncidentRes.setLongitude(longitude);
        postIncidentRes.setAlertRaisedBy(Constants.userName);

        baseData.setObject(postIncidentRes);

        helper.getData(baseData);
    }
    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);

        if (baseData.getApi().equals("attachment")) {
            contract.showMessage("Attachment created");
            contract.hideLoading();
            contract.moveOtherActivity(0);
        }

        if (baseData.getApi().equals("postIncident")) {
            Response response = (Response) baseData.getObject();
            // The output is cast to double and narrowed to int by truncation, so a reply of 42.0
            // gives incident id 42.
            double rawIncidentId = (double) response.getOutput();
            int incidentId = (int) rawIncidentId;
            contract.showIncidentCreated("Incident created");
            contract.hideLoading();

            contract.saveAttachment(incidentId);
        }
        if (baseData.getApi().equalsIgnoreCase("messages")) {
            Response response = (Response) baseData.getObject();
            List chatResList = (List) response.getOutput();
            contract.showChatDetailslist(chatResList);
            contract.hideLoading();
        }

    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);

        // Only a failed upload sends the user on with code 1; every other failure just hides the
        // loader.
        if (baseData.getApi().equals("attachment")) {
            contract.moveOtherActivity(1);
        }
        contract.hideLoading();

    }

    public void postAttachment(File mFile, Integer incidentId, String mSenderPilgrimId) {
        contract.showLoadingDefault();
        file = mFile;
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);


        BaseData baseData = new BaseData();
        baseData.setUserId(mSenderPilgrimId);
        baseData.setIncidentId(incidentId);
        baseData.setBody(body);

        baseData.setApi("attachment");
        if (contract.isNetworkConnected()) {
            helper.getData(baseData);
        } else {
            contract.moveOtherActivity(1);
            contract.hideLoading();
        }
    }

}
