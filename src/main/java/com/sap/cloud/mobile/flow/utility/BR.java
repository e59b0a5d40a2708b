/*
 * Declares integer constants numbered 0 to 18, each with its own value. Several names appear
 * twice, differing only in the case of the first letter.
 */
package com.sap.cloud.mobile.flow.utility;

public class BR
{
    public static final int _all = 0;
    public static final int Organizeers = 1;
    /**
     * ChatMessageListRes is 3 and chatMessageListRes is 2, so the values do not follow declaration
     * order.
     */
    public static final int ChatMessageListRes = 3;
    public static final int chatMessageListRes = 2;
    public static final int personalInformationRes = 4;
    public static final int slot = 5;
    public static final int Restaurants = 6;
    public static final int incidentList = 7;
    public static final int Validations = 8;
    public static final int Contacts = 9;
    public static final int restaurants = 10;
    public static final int organizeers = 11;
    public static final int validations = 12;
    public static final  int event = 13;
    public static final int PersonalInformationRes = 14;
    public static final int IncidentList = 15;
    public static final int Notifications = 16;
    public static final int contacts = 17;
    public static final int notifications = 18;

}
