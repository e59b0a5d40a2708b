/*
 * Maps Android layout resource ids to data binding classes, and maps root-view tag strings back to
 * layout ids. Each resource id is first turned into a dense local number from 1 to 52 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that number, checks that the root view's
 * tag equals the expected string, and builds the matching binding, handing numbers 51 and 52 on to
 * internalGetViewDataBinding1. getLayoutId reads the inverse table in InnerLayoutIdLookup,
 * convertBrIdToString reads property names from InnerBrLookup, and collectDependencies returns the
 * library mappers to be consulted alongside this one. All state lives in static tables that are
 * filled once in static initializers and only read afterwards.
 */
package com.calvera.moh;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.databinding.ActivityBusScheduleBindingImpl;
import com.calvera.moh.databinding.ActivityCamaraImageBindingImpl;
import com.calvera.moh.databinding.ActivityChatBindingImpl;
import com.calvera.moh.databinding.ActivityChatHistoryBindingImpl;
import com.calvera.moh.databinding.ActivityContactSearchingBindingImpl;
import com.calvera.moh.databinding.ActivityDashboardBindingImpl;
import com.calvera.moh.databinding.ActivityEmergencyContactBindingImpl;
import com.calvera.moh.databinding.ActivityHajInfoBindingImpl;
import com.calvera.moh.databinding.ActivityHealthInfoBindingImpl;
import com.calvera.moh.databinding.ActivityIndividualScheduleBindingImpl;
import com.calvera.moh.databinding.ActivityLocatAllBindingImpl;
import com.calvera.moh.databinding.ActivityLocateBindingImpl;
import com.calvera.moh.databinding.ActivityMyOrgnizersBindingImpl;
import com.calvera.moh.databinding.ActivityNotificationBindingImpl;
import com.calvera.moh.databinding.ActivityPersonalInfoBindingImpl;
import com.calvera.moh.databinding.ActivityPilgrimsBindingImpl;
import com.calvera.moh.databinding.ActivityPreferenceBindingImpl;
import com.calvera.moh.databinding.ActivityProceedBarCodeBindingImpl;
import com.calvera.moh.databinding.ActivityProfileBindingImpl;
import com.calvera.moh.databinding.ActivityProfileDetailBindingImpl;
import com.calvera.moh.databinding.ActivityQrcodeBindingImpl;
import com.calvera.moh.databinding.ActivityScanBarcodeBindingImpl;
import com.calvera.moh.databinding.ActivityScanBindingImpl;
import com.calvera.moh.databinding.ActivityScanpilgrimsBindingImpl;
import com.calvera.moh.databinding.ActivityScheduleBindingImpl;
import com.calvera.moh.databinding.ActivityUserAccountConfirmBindingImpl;
import com.calvera.moh.databinding.ActivityUserDetailConfirmBindingImpl;
import com.calvera.moh.databinding.ActivityUserDetailsBindingImpl;
import com.calvera.moh.databinding.ActivityUserEmergencyContactBindingImpl;
import com.calvera.moh.databinding.ActivityUserProceedBindingImpl;
import com.calvera.moh.databinding.FragmentDirectionsBindingImpl;
import com.calvera.moh.databinding.FragmentLaunchConnectBindingImpl;
import com.calvera.moh.databinding.FragmentLaunchProfileBindingImpl;
import com.calvera.moh.databinding.FragmentLaunchScheduleBindingImpl;
import com.calvera.moh.databinding.FragmentMealsBindingImpl;
import com.calvera.moh.databinding.FragmentScheduleBindingImpl;
import com.calvera.moh.databinding.FragmentSelfProfileBindingImpl;
import com.calvera.moh.databinding.ItemMyOrgBindingImpl;
import com.calvera.moh.databinding.ItemsBusBindingImpl;
import com.calvera.moh.databinding.ItemsChatHistoryBindingImpl;
import com.calvera.moh.databinding.ItemsIncidentsBindingImpl;
import com.calvera.moh.databinding.ItemsNotificationMessageBindingImpl;
import com.calvera.moh.databinding.ItemsPilgrimsBindingImpl;
import com.calvera.moh.databinding.ItemsProfileDetailBindingImpl;
import com.calvera.moh.databinding.ItemsRestaurantsBindingImpl;
import com.calvera.moh.databinding.LayoutContactsBindingImpl;
import com.calvera.moh.databinding.LayoutOrganizerBindingImpl;
import com.calvera.moh.databinding.LayoutScheduleItemBindingImpl;
import com.calvera.moh.databinding.LayoutSlotItemBindingImpl;
import com.calvera.moh.databinding.LayoutToolbarBindingImpl;
import com.calvera.moh.databinding.LayoutToolbarChathistoryBindingImpl;
import com.calvera.moh.databinding.LayoutToolbarPilgrimBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extending DataBinderMapper lets the data binding runtime call the overrides below. Instances
 * carry no fields of their own, so every lookup works from the static tables and any number of
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 52 without gaps, in the same order as the switch cases. None may
   * be 0: SparseIntArray.get returns 0 for an absent key, and getDataBinder treats any value not
   * above 0 as an unknown layout, so a constant of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYBUSSCHEDULE = 1;

  private static final int LAYOUT_ACTIVITYCAMARAIMAGE = 2;

  private static final int LAYOUT_ACTIVITYCHAT = 3;

  private static final int LAYOUT_ACTIVITYCHATHISTORY = 4;

  private static final int LAYOUT_ACTIVITYCONTACTSEARCHING = 5;

  private static final int LAYOUT_ACTIVITYDASHBOARD = 6;

  private static final int LAYOUT_ACTIVITYEMERGENCYCONTACT = 7;

  private static final int LAYOUT_ACTIVITYHAJINFO = 8;

  private static final int LAYOUT_ACTIVITYHEALTHINFO = 9;

  private static final int LAYOUT_ACTIVITYINDIVIDUALSCHEDULE = 10;

  private static final int LAYOUT_ACTIVITYLOCATALL = 11;

  private static final int LAYOUT_ACTIVITYLOCATE = 12;

  private static final int LAYOUT_ACTIVITYMYORGNIZERS = 13;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 14;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 15;

  private static final int LAYOUT_ACTIVITYPILGRIMS = 16;

  private static final int LAYOUT_ACTIVITYPREFERENCE = 17;

  private static final int LAYOUT_ACTIVITYPROCEEDBARCODE = 18;

  private static final int LAYOUT_ACTIVITYPROFILE = 19;

  private static final int LAYOUT_ACTIVITYPROFILEDETAIL = 20;

  private static final int LAYOUT_ACTIVITYQRCODE = 21;

  private static final int LAYOUT_ACTIVITYSCAN = 22;

  private static final int LAYOUT_ACTIVITYSCANBARCODE = 23;

  private static final int LAYOUT_ACTIVITYSCANPILGRIMS = 24;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 25;

  private static final int LAYOUT_ACTIVITYUSERACCOUNTCONFIRM = 26;

  private static final int LAYOUT_ACTIVITYUSERDETAILCONFIRM = 27;

  private static final int LAYOUT_ACTIVITYUSERDETAILS = 28;

  private static final int LAYOUT_ACTIVITYUSEREMERGENCYCONTACT = 29;

  private static final int LAYOUT_ACTIVITYUSERPROCEED = 30;

  /**
   * Fragment layouts take numbers 31 to 37, continuing the sequence straight after the activity
   * layouts.
   */
  private static final int LAYOUT_FRAGMENTDIRECTIONS = 31;

  private static final int LAYOUT_FRAGMENTLAUNCHCONNECT = 32;

  private static final int LAYOUT_FRAGMENTLAUNCHPROFILE = 33;

  private static final int LAYOUT_FRAGMENTLAUNCHSCHEDULE = 34;

  private static final int LAYOUT_FRAGMENTMEALS = 35;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 36;

  private static final int LAYOUT_FRAGMENTSELFPROFILE = 37;

  /**
   * Layouts whose names start with item or items take numbers 38 to 45.
   */
  private static final int LAYOUT_ITEMMYORG = 38;

  private static final int LAYOUT_ITEMSBUS = 39;

  private static final int LAYOUT_ITEMSCHATHISTORY = 40;

  private static final int LAYOUT_ITEMSINCIDENTS = 41;

  private static final int LAYOUT_ITEMSNOTIFICATIONMESSAGE = 42;

  private static final int LAYOUT_ITEMSPILGRIMS = 43;

  private static final int LAYOUT_ITEMSPROFILEDETAIL = 44;

  private static final int LAYOUT_ITEMSRESTAURANTS = 45;

  /**
   * Layouts with the layout_ prefix take the last numbers, 46 to 52.
   */
  private static final int LAYOUT_LAYOUTCONTACTS = 46;

  private static final int LAYOUT_LAYOUTORGANIZER = 47;

  private static final int LAYOUT_LAYOUTSCHEDULEITEM = 48;

  private static final int LAYOUT_LAYOUTSLOTITEM = 49;

  /**
   * 50 is the highest number with its own case in getDataBinder's main switch, so any number above
   * it is resolved only through the default branch.
   */
  private static final int LAYOUT_LAYOUTTOOLBAR = 50;

  /**
   * Numbers 51 and 52 pass through the main switch's default branch and are matched only inside
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTTOOLBARCHATHISTORY = 51;

  private static final int LAYOUT_LAYOUTTOOLBARPILGRIM = 52;

  /**
   * Translates R.layout resource integers, which are not consecutive, into the dense local numbers
   * above so that the switch can branch on them. An initial capacity of 52 matches the number of
   * puts, so the array does not grow while the static block runs. Looking up a resource id that
   * was never put yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // This block runs once during class initialisation, before any getDataBinder call can read the
    // table. SparseIntArray keeps its keys sorted itself, so the order of these puts has no effect
    // on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bus_schedule, LAYOUT_ACTIVITYBUSSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camara_image, LAYOUT_ACTIVITYCAMARAIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history, LAYOUT_ACTIVITYCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_searching, LAYOUT_ACTIVITYCONTACTSEARCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emergency_contact, LAYOUT_ACTIVITYEMERGENCYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_haj_info, LAYOUT_ACTIVITYHAJINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_info, LAYOUT_ACTIVITYHEALTHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_individual_schedule, LAYOUT_ACTIVITYINDIVIDUALSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_locat_all, LAYOUT_ACTIVITYLOCATALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_locate, LAYOUT_ACTIVITYLOCATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_orgnizers, LAYOUT_ACTIVITYMYORGNIZERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pilgrims, LAYOUT_ACTIVITYPILGRIMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preference, LAYOUT_ACTIVITYPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_proceed_bar_code, LAYOUT_ACTIVITYPROCEEDBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_detail, LAYOUT_ACTIVITYPROFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode, LAYOUT_ACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_barcode, LAYOUT_ACTIVITYSCANBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scanpilgrims, LAYOUT_ACTIVITYSCANPILGRIMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule, LAYOUT_ACTIVITYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_account_confirm, LAYOUT_ACTIVITYUSERACCOUNTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_detail_confirm, LAYOUT_ACTIVITYUSERDETAILCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_details, LAYOUT_ACTIVITYUSERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_emergency_contact, LAYOUT_ACTIVITYUSEREMERGENCYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_proceed, LAYOUT_ACTIVITYUSERPROCEED);
    // Fragment resources start here and map to the numbers 31 through 37.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_directions, LAYOUT_FRAGMENTDIRECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch_connect, LAYOUT_FRAGMENTLAUNCHCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch_profile, LAYOUT_FRAGMENTLAUNCHPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch_schedule, LAYOUT_FRAGMENTLAUNCHSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meals, LAYOUT_FRAGMENTMEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_self_profile, LAYOUT_FRAGMENTSELFPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_org, LAYOUT_ITEMMYORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_bus, LAYOUT_ITEMSBUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_chat_history, LAYOUT_ITEMSCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_incidents, LAYOUT_ITEMSINCIDENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_notification_message, LAYOUT_ITEMSNOTIFICATIONMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_pilgrims, LAYOUT_ITEMSPILGRIMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_profile_detail, LAYOUT_ITEMSPROFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.items_restaurants, LAYOUT_ITEMSRESTAURANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_contacts, LAYOUT_LAYOUTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_organizer, LAYOUT_LAYOUTORGANIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_schedule_item, LAYOUT_LAYOUTSCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_slot_item, LAYOUT_LAYOUTSLOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_chathistory, LAYOUT_LAYOUTTOOLBARCHATHISTORY);
    // After this last put the table holds 52 pairs, one for each constant from 1 to 52. Together
    // the main switch and internalGetViewDataBinding1 have a case for every one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_pilgrim, LAYOUT_LAYOUTTOOLBARPILGRIM);
  }

  /**
   * Builds the binding for a single root view. Trace for R.layout.activity_chat: the lookup yields
   * 3, the tag must be the String layout/activity_chat_0, and the result is a new
   * ActivityChatBindingImpl built from the given component and view. A resource id missing from
   * the table yields 0, and the method returns null, meaning this mapper has no binding for that
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 here means the resource id belongs to no layout in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped, so views from unmapped
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag cannot be matched to a binding class. The
      // method therefore stops with a RuntimeException instead of returning null, which would look
      // like an unmapped layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string through String.equals. A tag of another
      // type, or a String that differs in any character, fails the comparison, and the case throws
      // IllegalArgumentException naming the layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUSSCHEDULE: {
          // equals is called on the literal, so the Object tag needs no cast; an Integer tag or a
          // StringBuilder with the same text still compares as unequal.
          if ("layout/activity_bus_schedule_0".equals(tag)) {
            return new ActivityBusScheduleBindingImpl(component, view);
          }
          // Every case has this shape: return on an exact match, otherwise throw. No case ends
          // with break, so control can never pass from one case into the next.
          throw new IllegalArgumentException("The tag for activity_bus_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMARAIMAGE: {
          if ("layout/activity_camara_image_0".equals(tag)) {
            return new ActivityCamaraImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camara_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORY: {
          if ("layout/activity_chat_history_0".equals(tag)) {
            return new ActivityChatHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTSEARCHING: {
          if ("layout/activity_contact_searching_0".equals(tag)) {
            return new ActivityContactSearchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_searching is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDASHBOARD: {
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMERGENCYCONTACT: {
          if ("layout/activity_emergency_contact_0".equals(tag)) {
            return new ActivityEmergencyContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emergency_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHAJINFO: {
          if ("layout/activity_haj_info_0".equals(tag)) {
            return new ActivityHajInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_haj_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEALTHINFO: {
          if ("layout/activity_health_info_0".equals(tag)) {
            return new ActivityHealthInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINDIVIDUALSCHEDULE: {
          if ("layout/activity_individual_schedule_0".equals(tag)) {
            return new ActivityIndividualScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_individual_schedule is invalid. Received: " + tag);
        }
        // activity_locat_all and activity_locate are separate layouts with the numbers 11 and 12.
        // Their tags differ, so each case accepts only its own view.
        case  LAYOUT_ACTIVITYLOCATALL: {
          if ("layout/activity_locat_all_0".equals(tag)) {
            return new ActivityLocatAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_locat_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATE: {
          if ("layout/activity_locate_0".equals(tag)) {
            return new ActivityLocateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_locate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYORGNIZERS: {
          if ("layout/activity_my_orgnizers_0".equals(tag)) {
            return new ActivityMyOrgnizersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_orgnizers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFO: {
          if ("layout/activity_personal_info_0".equals(tag)) {
            return new ActivityPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPILGRIMS: {
          if ("layout/activity_pilgrims_0".equals(tag)) {
            return new ActivityPilgrimsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pilgrims is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREFERENCE: {
          if ("layout/activity_preference_0".equals(tag)) {
            return new ActivityPreferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROCEEDBARCODE: {
          if ("layout/activity_proceed_bar_code_0".equals(tag)) {
            return new ActivityProceedBarCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_proceed_bar_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEDETAIL: {
          if ("layout/activity_profile_detail_0".equals(tag)) {
            return new ActivityProfileDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODE: {
          if ("layout/activity_qrcode_0".equals(tag)) {
            return new ActivityQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
        }
        // The three scan layouts, 22 to 24, each check their own tag. layout/activity_scan_0 does
        // not match layout/activity_scan_barcode_0 because equals compares the whole string, not a
        // prefix.
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANBARCODE: {
          if ("layout/activity_scan_barcode_0".equals(tag)) {
            return new ActivityScanBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANPILGRIMS: {
          if ("layout/activity_scanpilgrims_0".equals(tag)) {
            return new ActivityScanpilgrimsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanpilgrims is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULE: {
          if ("layout/activity_schedule_0".equals(tag)) {
            return new ActivityScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERACCOUNTCONFIRM: {
          if ("layout/activity_user_account_confirm_0".equals(tag)) {
            return new ActivityUserAccountConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_account_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERDETAILCONFIRM: {
          if ("layout/activity_user_detail_confirm_0".equals(tag)) {
            return new ActivityUserDetailConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_detail_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERDETAILS: {
          if ("layout/activity_user_details_0".equals(tag)) {
            return new ActivityUserDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSEREMERGENCYCONTACT: {
          if ("layout/activity_user_emergency_contact_0".equals(tag)) {
            return new ActivityUserEmergencyContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_emergency_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPROCEED: {
          if ("layout/activity_user_proceed_0".equals(tag)) {
            return new ActivityUserProceedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_proceed is invalid. Received: " + tag);
        }
        // Fragment cases use the same layout/ tag prefix as the activity cases. The kind of screen
        // does not change the shape of the tag.
        case  LAYOUT_FRAGMENTDIRECTIONS: {
          if ("layout/fragment_directions_0".equals(tag)) {
            return new FragmentDirectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_directions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHCONNECT: {
          if ("layout/fragment_launch_connect_0".equals(tag)) {
            return new FragmentLaunchConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launch_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHPROFILE: {
          if ("layout/fragment_launch_profile_0".equals(tag)) {
            return new FragmentLaunchProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launch_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHSCHEDULE: {
          if ("layout/fragment_launch_schedule_0".equals(tag)) {
            return new FragmentLaunchScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launch_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEALS: {
          if ("layout/fragment_meals_0".equals(tag)) {
            return new FragmentMealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELFPROFILE: {
          if ("layout/fragment_self_profile_0".equals(tag)) {
            return new FragmentSelfProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_self_profile is invalid. Received: " + tag);
        }
        // item_my_org has no s after item, unlike the items_ layouts that follow it, and its tag
        // string keeps that spelling exactly.
        case  LAYOUT_ITEMMYORG: {
          if ("layout/item_my_org_0".equals(tag)) {
            return new ItemMyOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_org is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSBUS: {
          if ("layout/items_bus_0".equals(tag)) {
            return new ItemsBusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_bus is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHATHISTORY: {
          if ("layout/items_chat_history_0".equals(tag)) {
            return new ItemsChatHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINCIDENTS: {
          if ("layout/items_incidents_0".equals(tag)) {
            return new ItemsIncidentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_incidents is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSNOTIFICATIONMESSAGE: {
          if ("layout/items_notification_message_0".equals(tag)) {
            return new ItemsNotificationMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_notification_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPILGRIMS: {
          if ("layout/items_pilgrims_0".equals(tag)) {
            return new ItemsPilgrimsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_pilgrims is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPROFILEDETAIL: {
          if ("layout/items_profile_detail_0".equals(tag)) {
            return new ItemsProfileDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_profile_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSRESTAURANTS: {
          if ("layout/items_restaurants_0".equals(tag)) {
            return new ItemsRestaurantsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for items_restaurants is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTACTS: {
          if ("layout/layout_contacts_0".equals(tag)) {
            return new LayoutContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORGANIZER: {
          if ("layout/layout_organizer_0".equals(tag)) {
            return new LayoutOrganizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_organizer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSCHEDULEITEM: {
          if ("layout/layout_schedule_item_0".equals(tag)) {
            return new LayoutScheduleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_schedule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSLOTITEM: {
          if ("layout/layout_slot_item_0".equals(tag)) {
            return new LayoutSlotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_slot_item is invalid. Received: " + tag);
        }
        // Case 50 is the last case handled inline.
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        // Only 51 and 52 reach this branch: the lookup yields values from 1 to 52, and 1 to 50 all
        // have cases above. The tag, already checked for null, is passed along so the helper does
        // not read it from the view again.
        default:
          // Layouts past the first block of 50 are resolved separately
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP. In that case the
    // view and its tag are never inspected.
    return null;
  }

  /**
   * Overload that takes several root views. A null or empty array returns null at once. For a
   * mapped layout it checks only that the first view has a tag and throws if it does not; after
   * that check, mapped and unmapped ids alike return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length checks run before views[0] is read, so an empty array cannot cause an
    // index exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; a result of 0 skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A missing tag on the first view of a mapped layout fails the same way as in the
        // single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works in the reverse direction, from a tag string such as layout/activity_chat_0 to
   * R.layout.activity_chat. A null tag and an unknown tag both give 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP returns for absent keys.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup triggers its static block, so the map is built on
    // the first getLayoutId call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test is needed because unboxing a missing map value straight to int would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric property id into its name: 13 gives event and 0 gives _all. An id not in
   * InnerBrLookup comes back as null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with InnerLayoutIdLookup, the holder class is initialised on this first access and never
    // before.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding eight mappers from library packages in a fixed
   * order. A capacity of 8 equals the count, so the list never resizes. Each call also constructs
   * new mapper instances rather than reusing earlier ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.fiori.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.flow.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.flow.onboarding.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.flow.onboarding.oauth.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.flow.onboarding.storemanager.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.flow.onboarding.welcomescreen.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.flow.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Second half of the dispatch. It receives the local number and the non-null tag that
   * getDataBinder has already read. Only 51 and 52 have cases here; any other number leaves the
   * switch and returns null, which with the current table never happens when called from
   * getDataBinder.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Same exact-match rule as the main switch: a matching String tag builds the binding, and
      // anything else throws.
      case  LAYOUT_LAYOUTTOOLBARCHATHISTORY: {
        if ("layout/layout_toolbar_chathistory_0".equals(tag)) {
          return new LayoutToolbarChathistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_chathistory is invalid. Received: " + tag);
      }
      // A layout numbered 53 or above would need a case here, as well as its put in
      // INTERNAL_LAYOUT_ID_LOOKUP, to get a binding; without one it would reach the null below.
      case  LAYOUT_LAYOUTTOOLBARPILGRIM: {
        if ("layout/layout_toolbar_pilgrim_0".equals(tag)) {
          return new LayoutToolbarPilgrimBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_pilgrim is invalid. Received: " + tag);
      }
    }
    // Null here means no binding, the same meaning as the unmapped-layout result in getDataBinder.
    return null;
  }

  /**
   * Holds the property-id-to-name pairs for convertBrIdToString inside a nested class, so the
   * table is built only when it is first read. Ids run from 0 to 18 without gaps. Names that
   * differ only in the case of their first letter, such as chatMessageListRes at 2 and
   * ChatMessageListRes at 3, are separate entries with separate ids.
   */
  private static class InnerBrLookup {
    /**
     * An initial capacity of 20 is above the 19 entries put below, so the array does not grow
     * while it is being filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 maps to _all, so convertBrIdToString(0) returns that string rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "Organizeers");
      sKeys.put(2, "chatMessageListRes");
      sKeys.put(3, "ChatMessageListRes");
      sKeys.put(4, "personalInformationRes");
      sKeys.put(5, "slot");
      sKeys.put(6, "Restaurants");
      sKeys.put(7, "incidentList");
      sKeys.put(8, "Validations");
      sKeys.put(9, "Contacts");
      sKeys.put(10, "restaurants");
      sKeys.put(11, "organizeers");
      sKeys.put(12, "validations");
      sKeys.put(13, "event");
      sKeys.put(14, "PersonalInformationRes");
      sKeys.put(15, "IncidentList");
      sKeys.put(16, "Notifications");
      sKeys.put(17, "contacts");
      sKeys.put(18, "notifications");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string and read only by getLayoutId. Each
   * key is the tag that getDataBinder accepts for the same layout, so a tag read from a view can
   * be turned into a resource id, and that id back into a binding class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 52 up to 64 buckets with a threshold of 48, so the 52 puts
     * below resize the map once. Lookups give the same results either way.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Every tag string here must match, character for character, the literal in the
      // corresponding getDataBinder case. Changing one without the other makes getLayoutId and
      // getDataBinder disagree about that layout.
      sKeys.put("layout/activity_bus_schedule_0", com.calvera.moh.R.layout.activity_bus_schedule);
      sKeys.put("layout/activity_camara_image_0", com.calvera.moh.R.layout.activity_camara_image);
      sKeys.put("layout/activity_chat_0", com.calvera.moh.R.layout.activity_chat);
      sKeys.put("layout/activity_chat_history_0", com.calvera.moh.R.layout.activity_chat_history);
      sKeys.put("layout/activity_contact_searching_0", com.calvera.moh.R.layout.activity_contact_searching);
      sKeys.put("layout/activity_dashboard_0", com.calvera.moh.R.layout.activity_dashboard);
      sKeys.put("layout/activity_emergency_contact_0", com.calvera.moh.R.layout.activity_emergency_contact);
      sKeys.put("layout/activity_haj_info_0", com.calvera.moh.R.layout.activity_haj_info);
      sKeys.put("layout/activity_health_info_0", com.calvera.moh.R.layout.activity_health_info);
      sKeys.put("layout/activity_individual_schedule_0", com.calvera.moh.R.layout.activity_individual_schedule);
      sKeys.put("layout/activity_locat_all_0", com.calvera.moh.R.layout.activity_locat_all);
      sKeys.put("layout/activity_locate_0", com.calvera.moh.R.layout.activity_locate);
      sKeys.put("layout/activity_my_orgnizers_0", com.calvera.moh.R.layout.activity_my_orgnizers);
      sKeys.put("layout/activity_notification_0", com.calvera.moh.R.layout.activity_notification);
      sKeys.put("layout/activity_personal_info_0", com.calvera.moh.R.layout.activity_personal_info);
      sKeys.put("layout/activity_pilgrims_0", com.calvera.moh.R.layout.activity_pilgrims);
      sKeys.put("layout/activity_preference_0", com.calvera.moh.R.layout.activity_preference);
      sKeys.put("layout/activity_proceed_bar_code_0", com.calvera.moh.R.layout.activity_proceed_bar_code);
      sKeys.put("layout/activity_profile_0", com.calvera.moh.R.layout.activity_profile);
      sKeys.put("layout/activity_profile_detail_0", com.calvera.moh.R.layout.activity_profile_detail);
      sKeys.put("layout/activity_qrcode_0", com.calvera.moh.R.layout.activity_qrcode);
      sKeys.put("layout/activity_scan_0", com.calvera.moh.R.layout.activity_scan);
      sKeys.put("layout/activity_scan_barcode_0", com.calvera.moh.R.layout.activity_scan_barcode);
      sKeys.put("layout/activity_scanpilgrims_0", com.calvera.moh.R.layout.activity_scanpilgrims);
      sKeys.put("layout/activity_schedule_0", com.calvera.moh.R.layout.activity_schedule);
      sKeys.put("layout/activity_user_account_confirm_0", com.calvera.moh.R.layout.activity_user_account_confirm);
      sKeys.put("layout/activity_user_detail_confirm_0", com.calvera.moh.R.layout.activity_user_detail_confirm);
      sKeys.put("layout/activity_user_details_0", com.calvera.moh.R.layout.activity_user_details);
      sKeys.put("layout/activity_user_emergency_contact_0", com.calvera.moh.R.layout.activity_user_emergency_contact);
      sKeys.put("layout/activity_user_proceed_0", com.calvera.moh.R.layout.activity_user_proceed);
      sKeys.put("layout/fragment_directions_0", com.calvera.moh.R.layout.fragment_directions);
      sKeys.put("layout/fragment_launch_connect_0", com.calvera.moh.R.layout.fragment_launch_connect);
      sKeys.put("layout/fragment_launch_profile_0", com.calvera.moh.R.layout.fragment_launch_profile);
      sKeys.put("layout/fragment_launch_schedule_0", com.calvera.moh.R.layout.fragment_launch_schedule);
      sKeys.put("layout/fragment_meals_0", com.calvera.moh.R.layout.fragment_meals);
      sKeys.put("layout/fragment_schedule_0", com.calvera.moh.R.layout.fragment_schedule);
      sKeys.put("layout/fragment_self_profile_0", com.calvera.moh.R.layout.fragment_self_profile);
      sKeys.put("layout/item_my_org_0", com.calvera.moh.R.layout.item_my_org);
      sKeys.put("layout/items_bus_0", com.calvera.moh.R.layout.items_bus);
      sKeys.put("layout/items_chat_history_0", com.calvera.moh.R.layout.items_chat_history);
      sKeys.put("layout/items_incidents_0", com.calvera.moh.R.layout.items_incidents);
      sKeys.put("layout/items_notification_message_0", com.calvera.moh.R.layout.items_notification_message);
      sKeys.put("layout/items_pilgrims_0", com.calvera.moh.R.layout.items_pilgrims);
      sKeys.put("layout/items_profile_detail_0", com.calvera.moh.R.layout.items_profile_detail);
      sKeys.put("layout/items_restaurants_0", com.calvera.moh.R.layout.items_restaurants);
      sKeys.put("layout/layout_contacts_0", com.calvera.moh.R.layout.layout_contacts);
      sKeys.put("layout/layout_organizer_0", com.calvera.moh.R.layout.layout_organizer);
      sKeys.put("layout/layout_schedule_item_0", com.calvera.moh.R.layout.layout_schedule_item);
      sKeys.put("layout/layout_slot_item_0", com.calvera.moh.R.layout.layout_slot_item);
      sKeys.put("layout/layout_toolbar_0", com.calvera.moh.R.layout.layout_toolbar);
      // The last two entries belong to the layouts that getDataBinder hands on to
      // internalGetViewDataBinding1. getLayoutId resolves them exactly like all the others.
      sKeys.put("layout/layout_toolbar_chathistory_0", com.calvera.moh.R.layout.layout_toolbar_chathistory);
      sKeys.put("layout/layout_toolbar_pilgrim_0", com.calvera.moh.R.layout.layout_toolbar_pilgrim);
    }
  }
}
