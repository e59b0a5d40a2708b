/*
 * Extends BaseContract with four void callbacks: the notifications one requires an ArrayList
 * specifically, the PendingContact and Alerts ones accept any List, and one takes a String.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Alerts;
import com.calvera.moh.models.Notifications;
import com.calvera.moh.models.PendingContact;

import java.util.ArrayList;
import java.util.List;

public interface NotificationContract extends BaseContract {
    void showNotification(ArrayList<Notifications> data);
    void showList(List<PendingContact> pending);
    void showAlertMessage(String s);
    void showAlertsList(List<Alerts> Listalerts);
}
