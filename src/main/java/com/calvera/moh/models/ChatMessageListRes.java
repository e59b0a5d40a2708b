/*
 * Describes one entry in a conversation list: sender and receiver hajj numbers, conversation name,
 * last message, its received time, and a first and last name, all as strings. It is Parcelable, so
 * Android can pass it between components. writeToParcel writes the seven fields in order, and
 * CREATOR rebuilds them through the protected Parcel constructor.
 */
package com.calvera.moh.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMessageListRes implements Parcelable {
    private String senderHajjNumber;

    private String conversationName;

    private String receiverHajjNumber;

    private String receivedTime;

    private String lastMessage;

    private String firstname;

    private String lastName;

    public String getSenderHajjNumber() {
        return senderHajjNumber;
    }

    public void setSenderHajjNumber(String senderHajjNumber) {
        this.senderHajjNumber = senderHajjNumber;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getReceiverHajjNumber() {
        return receiverHajjNumber;
    }

    public void setReceiverHajjNumber(String receiverHajjNumber) {
        this.receiverHajjNumber = receiverHajjNumber;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns the same static CREATOR instance that Android reads directly; it creates nothing
     * new.
     */
    public static Creator<ChatMessageListRes> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this field by the exact name CREATOR, and each createFromParcel call builds a
     * fresh object starting from the parcel's current read position.
     */
    public static final Creator<ChatMessageListRes> CREATOR = new Creator<ChatMessageListRes>() {
        @Override
        public ChatMessageListRes createFromParcel(Parcel in) {
            return new ChatMessageListRes(in);
        }

        @Override
        public ChatMessageListRes[] newArray(int size) {
            return new ChatMessageListRes[size];
        }
    };

    /**
     * The empty constructor leaves all seven fields null until setters fill them.
     */
    public ChatMessageListRes() {

    }

    /**
     * Protected, so code outside the package and its subclasses builds instances from a Parcel
     * through CREATOR. Reads must keep writeToParcel's order, because an extra or swapped field
     * shifts every later value.
     */
    protected ChatMessageListRes(Parcel in) {
        senderHajjNumber = in.readString();
        conversationName = in.readString();
        receiverHajjNumber = in.readString();
        receivedTime = in.readString();
        lastMessage = in.readString();
        firstname = in.readString();
        lastName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order, senderHajjNumber first and lastName last, is the order the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderHajjNumber);
        dest.writeString(conversationName);
        dest.writeString(receiverHajjNumber);
        dest.writeString(receivedTime);
        dest.writeString(lastMessage);
        dest.writeString(firstname);
        dest.writeString(lastName);
    }
}
