/*
 * Serves the notification screen: it loads notifications, pending contact requests and alerts, and
 * approves or declines a contact. Each request method shows the loader, tags a BaseData with an
 * api string and hands it to AppNetworkHelper; onSuccess hides the loader and runs the branch
 * whose tag matches. Approve and decline show the reply's success message, and failures only hide
 * the loader.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.NotificationContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.NotificationRes;
import com.calvera.moh.models.Response;
import com.calvera.moh.network.AppNetworkHelper;

import java.util.List;

public class NotificationPresenter extends BasePresenter {

    NotificationContract notificationContract;
    AppNetworkHelper helper;

    public NotificationPresenter(NotificationContract notificationContract) {
        this.notificationContract = notificationContract;
        helper = new AppNetworkHelper(this);
    }

    public void getNotification() {
        notificationContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("getNotifications");
        helper.getData(baseData);
    }

    /**
     * The hajj number is carried as the BaseData object rather than a named field; getAlerts does
     * the same.
     */
    public void getPendingContact(String hajjNo) {
        notificationContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setObject(hajjNo);
        baseData.setApi("pending");
        helper.getData(baseData);
    }

    public void getAlerts(String hajNumber) {
        notificationContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setObject(hajNumber);
        baseData.setApi("incidents");
        helper.getData(baseData);
    }

    /**
     * Carries the hajj number and national id in BaseData's two notification fields.
     */
    public void getAproveContact(String hajNumber, String nationalId) {

        notificationContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setNotificationHajj(hajNumber);
        baseData.setNotificationContract(nationalId);
        baseData.setApi("approve");
        helper.getData(baseData);
    }

    public void getDeclineContact(String hajNumber, String nationalId) {
        notificationContract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setNotificationHajj(hajNumber);
        baseData.setNotificationContract(nationalId);
        // Unlike approve, decline also puts the hajj number in the object slot.
        baseData.setObject(hajNumber);
        baseData.setApi("decline");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        super.onSuccess(baseData);
        notificationContract.hideLoading();
        if (baseData.getApi().equals("getNotifications")) {
            // Notifications arrive as a NotificationRes directly, while pending and incidents
            // replies are Response wrappers whose output is a list.
            NotificationRes notificationList = (NotificationRes) baseData.getObject();

            notificationContract.showNotification(notificationList.getNotifications());
        }
        if (baseData.getApi().equals("pending")) {
            Response response = (Response) baseData.getObject();
            List baseResultList = (List) response.getOutput();
            notificationContract.showList(baseResultList);
        }
        if (baseData.getApi().equals("incidents")) {
            Response response = (Response) baseData.getObject();
            List baseResponse = (List) response.getOutput();
            notificationContract.showAlertsList(baseResponse);
        }
        // Approve and decline compare tags ignoring case, while the other three use exact equals.
        if (baseData.getApi().equalsIgnoreCase("approve")) {
            // The alert text is whatever success message the BaseData carries, not a fixed string.
            notificationContract.showAlertMessage(baseData.getSuccessMsg());
        }
        if (baseData.getApi().equalsIgnoreCase("decline")) {
            notificationContract.showAlertMessage(baseData.getSuccessMsg());
        }
    }

    @Override
    public void onFailure(BaseData baseData) {
        super.onFailure(baseData);
        notificationContract.hideLoading();

    }

}
