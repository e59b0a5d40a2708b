/*
 * Loads the user's chat list or incident history through AppNetworkHelper, with the loader shown
 * before each request and hidden on any result. onSuccess switches on the api tag set by the two
 * request methods, and the incident list is also saved as JSON through the contract. Failures only
 * hide the loader.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.ChatHistoryContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;
import com.google.gson.Gson;

import java.util.List;

public class ChatHistoryPresenter extends BasePresenter {

    ChatHistoryContract contract;
    AppNetworkHelper helper;

    public ChatHistoryPresenter(ChatHistoryContract contract) {
        this.contract = contract;
        helper = new AppNetworkHelper(this);
    }

    public void getChatHistory() {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getChatHistory");
        helper.getData(baseData);
    }
    public void getIncidentsHistory() {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getIncidentsHistory");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        contract.hideLoading();
        // A tag matching neither case falls through the switch with nothing shown, though the
        // loader is already hidden.
        switch (baseData.getApi()) {
            case "getChatHistory":
                Response response = (Response) baseData.getObject();
                List chatMessageResList = (List) response.getOutput();
                contract.showChatMessageList(chatMessageResList);
                break;
            case "getIncidentsHistory":
                Response response1 = (Response) baseData.getObject();
                List incidentsList = (List) response1.getOutput();
                contract.showIncidentsList(incidentsList);
                // The raw output is re-serialized with Gson so the contract can store it as a
                // string.
                Gson gson=new Gson();
                contract.saveIncidents(gson.toJson(response1.getOutput()));
                break;
        }

    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        contract.hideLoading();

    }

}
