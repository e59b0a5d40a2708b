/*
 * Two Robolectric checks on layout resources, both inflating through the application wrapped in
 * AppTheme. One walks every field of R.layout and asks DataBinderMapperImpl for the id under its
 * "_0" key. For each mapped layout it checks the id, the generated binding class name, and that
 * each public View field declared on the binding's superclass is non-null, with the mapped total
 * fixed at 52. The other inflates each layout in LOOKED_UP and WITH_BACK and requires every listed
 * id to be found under the root view.
 */
package com.calvera.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every layout the app's mapper lists inflates into its generated Impl with all view fields set, and
 * the layouts the code inflates itself hold the ids it looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Maps each layout id to the view ids that code looks up in it. A LinkedHashMap keeps
     * insertion order, so layouts are checked in the order they are listed.
     */
    private static final Map<Integer, int[]> LOOKED_UP = new LinkedHashMap<>();

    static {
        LOOKED_UP.put(R.layout.alert_nfc_dialog, new int[] {R.id.tvDialogContent, R.id.tvDialogTitle, R.id.tv_cancel,
                R.id.tv_QR_scan, R.id.tv_nfc});
        LOOKED_UP.put(R.layout.alert_qrscan_dialog, new int[] {R.id.tvDialogContent, R.id.tvDialogTitle, R.id.tv_QR_scan,
                R.id.tv_nfc});
        LOOKED_UP.put(R.layout.activity_personal_info_new, new int[] {R.id.rlPreference, R.id.back});
        LOOKED_UP.put(R.layout.activity_preference_new, new int[] {R.id.tvEnglish, R.id.tvArabic, R.id.topBorder,
                R.id.toolbar, R.id.back, R.id.tvHeading});
        LOOKED_UP.put(R.layout.chatbubble, new int[] {R.id.message_text, R.id.bubble_layout_parent, R.id.bubble_layout});
        LOOKED_UP.put(R.layout.custom_spinnerdropdown_resource, new int[] {R.id.standard_dropdown_spinner_format});
        LOOKED_UP.put(R.layout.fragment_locate, new int[] {R.id.recycler_view, R.id.flNotifications, R.id.et_message,
                R.id.llOrg, R.id.rlRes});
        LOOKED_UP.put(R.layout.item_all_notification, new int[] {R.id.tv_data, R.id.tv_requestName, R.id.iv_accept,
                R.id.iv_decline, R.id.ll_alerts, R.id.ll_request});
        LOOKED_UP.put(R.layout.item_botomsheet, new int[] {R.id.reasoncheckBox});
        LOOKED_UP.put(R.layout.item_country_spinner, new int[] {R.id.tv_value});
        LOOKED_UP.put(R.layout.item_spinner, new int[] {R.id.tv_value});
        LOOKED_UP.put(R.layout.item_othermessage2, new int[] {R.id.tvChatMessage, R.id.tvChatMessage1, R.id.ivtime,
                R.id.ivtime1, R.id.l1Sender, R.id.l2Receiver});
        LOOKED_UP.put(R.layout.item_pendingcontact, new int[] {R.id.tv_data, R.id.iv_accept, R.id.iv_decline});
        LOOKED_UP.put(R.layout.layout_bottom_sheet, new int[] {R.id.IncidentRecyclerView, R.id.btnContinue});
        LOOKED_UP.put(R.layout.list_item_message_left, new int[] {R.id.lblMsgFrom, R.id.txtMsg});
        LOOKED_UP.put(R.layout.list_item_message_right, new int[] {R.id.lblMsgFrom, R.id.txtMsg});
        LOOKED_UP.put(R.layout.profile_fragment, new int[] {R.id.ivBarCode, R.id.rlPersonalInfo, R.id.rlHealthInfo,
                R.id.rlPreference, R.id.tvBus, R.id.tvGroup, R.id.tvLogout, R.id.tvPermitNo, R.id.tvPhoneNo,
                R.id.tvProgram, R.id.tvNationalId, R.id.tvAddTo, R.id.tvName, R.id.select_lang, R.id.ivProfileimg});
        LOOKED_UP.put(R.layout.schedule_new_items, new int[] {R.id.journeySegment, R.id.assemblyPoint, R.id.departureTime});
        // data-bound layouts whose screens also look views up by id
        LOOKED_UP.put(R.layout.activity_chat, new int[] {R.id.tvTitle, R.id.back, R.id.rootlayout});
        LOOKED_UP.put(R.layout.activity_camara_image, new int[] {R.id.tvTitle});
        LOOKED_UP.put(R.layout.activity_chat_history, new int[] {R.id.tvTitle, R.id.btnContinue});
        LOOKED_UP.put(R.layout.activity_notification, new int[] {R.id.tvTitle});
        LOOKED_UP.put(R.layout.activity_emergency_contact, new int[] {R.id.tvTitle});
        LOOKED_UP.put(R.layout.activity_pilgrims, new int[] {R.id.tvTitle, R.id.btnAddPilgrims});
        LOOKED_UP.put(R.layout.activity_scan_barcode, new int[] {R.id.buttonScan});
        LOOKED_UP.put(R.layout.activity_user_proceed, new int[] {R.id.scanNfc, R.id.tvHeading});
        LOOKED_UP.put(R.layout.activity_user_details, new int[] {R.id.tvHeading, R.id.et_guestname, R.id.et_mobileNumber});
        LOOKED_UP.put(R.layout.activity_user_detail_confirm, new int[] {R.id.tvHeading});
        LOOKED_UP.put(R.layout.activity_user_emergency_contact, new int[] {R.id.tvHeading});
        LOOKED_UP.put(R.layout.activity_health_info, new int[] {R.id.back, R.id.tvHeading});
        LOOKED_UP.put(R.layout.activity_personal_info, new int[] {R.id.back, R.id.tvHeading});
        // BaseActivity.enableBottomNavigation: the tabs
        int[] tabs = {R.id.nav_dashboard, R.id.nav_schedule, R.id.nav_profile};
        LOOKED_UP.put(R.layout.activity_dashboard, tabs);
        LOOKED_UP.put(R.layout.activity_schedule, tabs);
        LOOKED_UP.put(R.layout.activity_preference, tabs);
    }

    /** Screens that call BaseActivity.enableBackNavigation(), which looks up their back view. */
    private static final int[] WITH_BACK = {R.layout.activity_contact_searching, R.layout.activity_scan,
            R.layout.activity_scan_barcode, R.layout.activity_bus_schedule, R.layout.activity_camara_image,
            R.layout.activity_chat, R.layout.activity_chat_history, R.layout.activity_emergency_contact,
            R.layout.activity_haj_info, R.layout.activity_health_info, R.layout.activity_notification,
            R.layout.activity_personal_info, R.layout.activity_pilgrims, R.layout.activity_preference,
            R.layout.activity_proceed_bar_code, R.layout.activity_profile_detail, R.layout.activity_scanpilgrims};

    /**
     * Wrapping the application in AppTheme lets layouts that reference theme attributes resolve
     * during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyMappedLayoutInflatesIntoItsImplWithAllViewFields() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            // The mapper is queried with the key layout/<name>_0. A result of 0 means the mapper
            // does not list that layout, so it is skipped and not counted.
            int layoutId = mapper.getLayoutId("layout/" + layout.getName() + "_0");
            if (layoutId == 0) {
                continue;
            }
            mapped++;
            // The id from the mapper must equal the int held by the R.layout field itself.
            assertEquals(layout.getInt(null), layoutId);
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
            // Builds the expected class name by upper-casing the first letter of each
            // underscore-separated part: activity_chat becomes ActivityChatBindingImpl in the
            // databinding package.
            StringBuilder cls = new StringBuilder();
            for (String part : layout.getName().split("_")) {
                cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(layout.getName(), "com.calvera.moh.databinding." + cls + "BindingImpl",
                    binding.getClass().getName());
            // The view fields are declared on the superclass of the Impl, so getDeclaredFields is
            // called there. Only public fields whose type is a View are checked, and each must be
            // non-null after inflation.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(layout.getName() + "." + field.getName(), field.get(binding));
                }
            }
        }
        // Pins the number of mapped layouts, so adding or removing a data-bound layout changes
        // this expected count.
        assertEquals(52, mapped);
    }

    @Test
    public void layoutsTheCodeInflatesHoldTheIdsItLooksUp() {
        for (Map.Entry<Integer, int[]> entry : LOOKED_UP.entrySet()) {
            // Each layout is inflated with a null parent, and every listed id must be found under
            // its root. The failure message names the layout and the id by resource entry name,
            // for example "activity_chat / back".
            View root = LayoutInflater.from(context).inflate(entry.getKey(), null);
            for (int id : entry.getValue()) {
                assertNotNull(context.getResources().getResourceEntryName(entry.getKey()) + " / "
                        + context.getResources().getResourceEntryName(id), root.findViewById(id));
            }
        }
        // Each WITH_BACK layout is inflated again on its own and must contain R.id.back. Some of
        // these also appear in LOOKED_UP, which is checked separately above.
        for (int layout : WITH_BACK) {
            assertNotNull(context.getResources().getResourceEntryName(layout),
                    LayoutInflater.from(context).inflate(layout, null).findViewById(R.id.back));
        }
    }
}
