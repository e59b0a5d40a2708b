/*
 * Holds one chat message record with sender and receiver hajj numbers, text, attachment, time and
 * delivery and read markers, all as strings. It also has two Boolean flags that start false. The
 * flags are not part of toString, so they show only through their getters or direct access.
 */
package com.calvera.moh.models;

public class ChatDetailsRes {

    private String isDelivered;

    private String senderHajjNumber;

    private String attachment;

    private String reciverHajjNumber;

    private String receivedTime;

    /**
     * Read state is text, so callers compare strings rather than test a boolean.
     */
    private String isRead;

    private String message;

    private String checkMessage;

    /**
     * This is a boxed Boolean, so setMine(null) stores null, and a caller that unboxes it in a
     * condition would then throw NullPointerException.
     */
    private Boolean isMine = false;

    /**
     * The field is public as well as having getOther and setOther, so code may change it without
     * going through the setter.
     */
    public Boolean isOther = false;


    public String getCheckMessage() {
        return checkMessage;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }

    /**
     * getMine and isMine return the same field, so either can be used.
     */
    public Boolean getMine() {
        return isMine;
    }

    public Boolean getOther() {
        return isOther;
    }

    public void setOther(Boolean other) {
        isOther = other;
    }

    public Boolean isMine() {
        return isMine;
    }

    public void setMine(Boolean mine) {
        isMine = mine;
    }

    public String getIsDelivered ()
    {
        return isDelivered;
    }

    public void setIsDelivered (String isDelivered)
    {
        this.isDelivered = isDelivered;
    }

    public String getSenderHajjNumber ()
    {
        return senderHajjNumber;
    }

    public void setSenderHajjNumber (String senderHajjNumber)
    {
        this.senderHajjNumber = senderHajjNumber;
    }

    public String getAttachment ()
    {
        return attachment;
    }

    public void setAttachment (String attachment)
    {
        this.attachment = attachment;
    }

    public String getReciverHajjNumber ()
    {
        return reciverHajjNumber;
    }

    public void setReciverHajjNumber (String reciverHajjNumber)
    {
        this.reciverHajjNumber = reciverHajjNumber;
    }

    public String getReceivedTime ()
    {
        return receivedTime;
    }

    public void setReceivedTime (String receivedTime)
    {
        this.receivedTime = receivedTime;
    }

    public String getIsRead ()
    {
        return isRead;
    }

    public void setIsRead (String isRead)
    {
        this.isRead = isRead;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    /**
     * Leaves out checkMessage and both flags, and labels the output ClassPojo.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [isDelivered = "+isDelivered+", senderHajjNumber = "+senderHajjNumber+", attachment = "+attachment+", reciverHajjNumber = "+reciverHajjNumber+", receivedTime = "+receivedTime+", isRead = "+isRead+", message = "+message+"]";
    }
}
