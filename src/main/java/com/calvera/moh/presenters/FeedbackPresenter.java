/*
 * Sends a pilgrim's five ratings and fetches a stored rating through AppNetworkHelper, with the
 * contract's loader shown before each request. onSuccess tells the two replies apart by api tag: a
 * posted rating yields a thank-you alert, and a fetched one is handed to showRating. Any failure
 * hides the loader and shows a retry alert.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.FeedbackContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.FeedbackModel;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;

public class FeedbackPresenter extends BasePresenter {

    FeedbackContract codeContract;
    AppNetworkHelper helper;


    public FeedbackPresenter(FeedbackContract codeContract) {
        this.codeContract = codeContract;
        helper = new AppNetworkHelper(this);

    }

    /**
     * Copies the identifiers and the five integer scores into a FeedbackModel; no range check is
     * made here, so the values go out as given.
     */
    public void postFeedback(String hajjNumber, String nationalId, int transportation, int housing, int food, int arrangement, int wholeJourney) {
        codeContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("feedback");
        FeedbackModel feedbackModel = new FeedbackModel();
        feedbackModel.setHajjNumber(hajjNumber);
        feedbackModel.setNationalId(nationalId);
        feedbackModel.setTransportation(transportation);
        feedbackModel.setHousing(housing);
        feedbackModel.setFood(food);
        feedbackModel.setArrangement(arrangement);
        feedbackModel.setWholeJourney(wholeJourney);
        baseData.setObject(feedbackModel);
        helper.getData(baseData);

    }

    /**
     * The pilgrim id travels in BaseData's sender hajj number slot.
     */
    public void getFeedbackRating(String mPilgrimId) {
        codeContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setSenderHajjNo(mPilgrimId);
        baseData.setApi("getfeedback");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        codeContract.hideLoading();
        if (baseData.getApi().equals("feedback")) {
            codeContract.showAlertMessage("Thanks for the feedback");
            Response response = (Response) baseData.getObject();
            FeedbackModel feedbackModels = (FeedbackModel) response.getOutput();
        } else if (baseData.getApi().equals("getfeedback")) {
            Response response = (Response) baseData.getObject();
            // The reply's output must be a FeedbackModel for this cast to succeed.
            FeedbackModel feedbackModel = (FeedbackModel) response.getOutput();
            codeContract.showRating(feedbackModel);
        }
    }


    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        codeContract.hideLoading();
        codeContract.showAlertMessage("Please try again");
    }


}
