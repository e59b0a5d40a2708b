/*
 * Maps each bindable field name to its own int constant, from 0 through 18, and no two names share
 * a value.
 */
package com.sap.cloud.mobile.flow.onboarding;

// Data binding field ids.

public class BR {
  public static final int _all = 0;
  /**
   * Names that differ only in letter case, such as this one and organizeers, are separate
   * constants with separate ids (1 and 11).
   */
  public static final int Organizeers = 1;
  public static final int ChatMessageListRes = 3;
  public static final int personalInformationRes = 4;
  public static final int slot = 5;
  public static final int Restaurants = 6;
  public static final int incidentList = 7;
  public static final int Validations = 8;
  public static final int Contacts=9;
  public static final int restaurants=10;
  public static final int organizeers=11;
  public static final int validations=12;
  public static final int event=13;
  public static final int PersonalInformationRes=14;
  public static final int IncidentList = 15;
  public static final int Notifications=16;
  public static final int contacts=17;
  public static final int notifications=18;
  /**
   * Although it is declared last, it holds 2, filling the gap between 1 and 3.
   */
  public static final int chatMessageListRes=2;

}
