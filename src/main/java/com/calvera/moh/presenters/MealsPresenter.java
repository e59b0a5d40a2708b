/*
 * Posts a meal record and loads a pilgrim's meals through AppNetworkHelper, with the loader shown
 * before each call and hidden on every reply. Loaded meals are not passed to the view directly:
 * they are saved as JSON through the contract, and then the contract's get is called.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.MealsContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Meals;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;
import com.google.gson.Gson;

import java.util.List;

public class MealsPresenter extends BasePresenter {

    MealsContract codeContract;
    AppNetworkHelper helper;


    public MealsPresenter(MealsContract codeContract) {
        this.codeContract = codeContract;
        helper = new AppNetworkHelper(this);

    }

    /**
     * Despite its name, this sends the Meals object under the postMeals tag.
     */
    public void postFeedback(Meals meals) {
        codeContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("postMeals");
        baseData.setObject(meals);
        helper.getData(baseData);
    }

    public void getMeals(String mHajjNumber) {
        codeContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setSenderHajjNo(mHajjNumber);
        baseData.setApi("getMeals");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        codeContract.hideLoading();
        if (baseData.getApi().equalsIgnoreCase("postMeals")) {
            codeContract.showAlertMessage("Meals posted successfully");
        } else if (baseData.getApi().equalsIgnoreCase("getMeals")) {
            Response response = (Response) baseData.getObject();
            List<Meals> mealsList = (List<Meals>) response.getOutput();
            Gson gson= new Gson();
            // Saving comes before get, so the stored JSON is already in place when get runs.
            codeContract.save(gson.toJson(response.getOutput()));
            codeContract.get();
        }
    }


    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        codeContract.hideLoading();
        // Failures use showAlertMess, a different contract method from the showAlertMessage used
        // on success.
        codeContract.showAlertMess("Please try again");
    }


}
