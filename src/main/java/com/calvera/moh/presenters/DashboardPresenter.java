/*
 * Fetches the organizer list for the dashboard and uploads an image attachment, both through
 * AppNetworkHelper with the contract's loader shown first. On an organizer reply the list goes to
 * the view and a Gson JSON copy goes to the contract's saveContact. An attachment reply and any
 * failure only hide the loader.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.DashboardContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DashboardPresenter extends BasePresenter {

    DashboardContract contract;
    AppNetworkHelper helper;
    /**
     * Holds the file from the latest postAttachment call.
     */
    private File file;

    public DashboardPresenter(DashboardContract contract) {
        this.contract = contract;
        helper = new AppNetworkHelper(this);
    }

    public void getOrganizeer() {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getOrganizeers");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        contract.hideLoading();
        if (baseData.getApi().equals("getOrganizeers")) {
            Response response = (Response) baseData.getObject();
            List baseResultList = (List) response.getOutput();
            contract.showOrganizeer(baseResultList);
            Gson gson=new Gson();
            contract.saveContact(gson.toJson(response.getOutput()));
        }else  if (baseData.getApi().equals("attachment")) {
        }
    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        contract.hideLoading();

    }

    public void postAttachment(File mFile) {
        contract.showLoadingDefault();
        file = mFile;
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // A random UUID is appended to the file name, so repeated uploads of the same file get
        // distinct names in the form data, for example photo.jpg followed by a 36-character UUID.
        MultipartBody.Part body = MultipartBody.Part.createFormData("attachment", file.getName() + UUID.randomUUID().toString(), requestFile);

        BaseData baseData = new BaseData();
        baseData.setBody(body);

        baseData.setApi("attachment");
        // The request is sent only when connected; otherwise the loader is hidden again.
        if (contract.isNetworkConnected()) {
            helper.getData(baseData);
        } else {
            contract.hideLoading();
        }
    }

}
