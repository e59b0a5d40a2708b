/*
 * Submits a slot request built by the caller and, on any success, hides the loader and sends the
 * view back.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.IndividualScheduleContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.network.AppNetworkHelper;

public class IndividualSchedulePresenter extends BasePresenter {

  IndividualScheduleContract contract;
  AppNetworkHelper helper;

  public IndividualSchedulePresenter(IndividualScheduleContract contract) {
    this.contract = contract;
    helper = new AppNetworkHelper(this);
  }

  @Override
  public void onSuccess(BaseData baseData) {
    super.onSuccess(baseData);
    contract.hideLoading();
    contract.moveBack();
  }

  @Override
  public void onFailure(BaseData baseData) {
    super.onFailure(baseData);
    contract.hideLoading();
  }

  /**
   * The caller must already have set the api tag and payload on baseData; this method only shows
   * the loader and forwards it.
   */
  public void saveSlot(BaseData baseData) {
    contract.showLoadingDefault();
    helper.getData(baseData);
  }
}
