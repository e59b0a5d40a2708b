/*
 * Wraps the notifications as a concrete ArrayList, so setNotifications needs an ArrayList rather
 * than any List. The list is stored as given.
 */
package com.calvera.moh.models;

import java.util.ArrayList;

public class NotificationRes {
    private ArrayList<Notifications> notifications;

    public ArrayList<Notifications> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<Notifications> notifications) {
        this.notifications = notifications;
    }

    @Override
    public String toString() {
        return "NotificationRes [" + "notifications = " + notifications + "]";
    }
}
