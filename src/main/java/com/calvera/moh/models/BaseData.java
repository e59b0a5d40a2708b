/*
 * Carries a single request's parameters and its outcome in one mutable object, as plain fields
 * with accessors and no logic. Seven fields are private with getters and setters. The other seven
 * are public, and six of those have only a setter, so their values are read straight from the
 * field. Nothing is validated or defaulted, so every field starts null until its setter runs.
 */
package com.calvera.moh.models;

import okhttp3.MultipartBody;

/**
 * One request through AppNetworkHelper and, on the way back, its result: api names the call,
 * the other fields are its arguments, and object carries the payload out and the answer back.
 */
public class BaseData {
    private String api;
    private Object object;
    private String senderHajjNo;
    private String reciverHajjNo;
    private String type;
    /**
     * Holds a multipart part built elsewhere, and stays null unless setBody is called.
     */
    private MultipartBody.Part body;
    private String successMsg;

    /**
     * These fields are public even though each has a setter. Only sourceId also has a getter, so
     * the rest are read directly.
     */
    public String scanPilgrims;
    public String sourceId;
    public String targetId;
    public String notificationHajj;
    public String notificationContract;
    public String userId;
    /**
     * A boxed Integer, so it stays null when unset instead of defaulting to 0 as an int would.
     */
    public Integer incidentId;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getSenderHajjNo() {
        return senderHajjNo;
    }

    public void setSenderHajjNo(String senderHajjNo) {
        this.senderHajjNo = senderHajjNo;
    }

    public String getReciverHajjNo() {
        return reciverHajjNo;
    }

    public void setReciverHajjNo(String reciverHajjNo) {
        this.reciverHajjNo = reciverHajjNo;
    }

    public void setScanPilgrims(String scanPilgrims) {
        this.scanPilgrims = scanPilgrims;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNotificationHajj(String notificationHajj) {
        this.notificationHajj = notificationHajj;
    }

    public void setNotificationContract(String notificationContract) {
        this.notificationContract = notificationContract;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIncidentId(Integer incidentId) {
        this.incidentId = incidentId;
    }

    public MultipartBody.Part getBody() {
        return body;
    }

    public void setBody(MultipartBody.Part body) {
        this.body = body;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }
}
