/*
 * Drives the app's screens under Robolectric against a BackendServer started on a free local port
 * before each test, whose URL reaches the app through a system property. Each test seeds shared
 * preferences, builds the first activity, acts on its views and passes the intent that activity
 * started to the next Robolectric.buildActivity call, so screens follow one another as the app
 * hands on. Backend answers come on other threads, so the await, awaitStarted, awaitAlert and
 * settle helpers run the main looper until a condition holds. Results are then checked both on
 * screen and in the server's state, and chat tests open their own WebSocket to see what is
 * relayed.
 */
package com.calvera.moh.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.adapters.IncidentsAdapter;
import com.calvera.moh.adapters.MessagesListAdapter;
import com.calvera.moh.backend.BackendServer;
import com.calvera.moh.backend.BackendState;
import com.calvera.moh.activities.frags.MealsFragment;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.jobs.LoopbackBackend;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.models.Message;
import com.calvera.moh.network.LocationEmitService;
import com.calvera.moh.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The app's jobs from their first screen, as the screens hand on to each other, against the
 * backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Replaced by a slower subclass in one test; the After method stops whichever server is held
     * here at the end.
     */
    private BackendServer server;
    /**
     * The Robolectric application, used for permissions, started services and intents that build
     * screens.
     */
    private Application app;

    /**
     * A fresh server is loaded from the default seed before each test, so state written by one
     * test never reaches another.
     */
    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(BackendState.load(BackendServer.DEFAULT_SEED));
        // start(0) returns the URL of a server on whatever port it bound, and that URL is
        // published where the app reads its backend address.
        System.setProperty(Constants.BACKEND_URL_PROPERTY, server.start(0));
        app = RuntimeEnvironment.getApplication();
        // Granted up front so screens go on without stopping at a runtime permission request; one
        // test denies CALL_PHONE again to check that path.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clearing the property keeps a stopped server's URL from leaking into the next test.
     */
    @After
    public void stopBackend() throws Exception {
        server.stop();
        System.clearProperty(Constants.BACKEND_URL_PROPERTY);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void entryTakesAUserNameAndOpensTheDashboard() {
        // NATIVE graphics mode on this test lets the bar be drawn to a real bitmap for the pixel
        // check.
        SelectorActivity selector = Robolectric.setupActivity(SelectorActivity.class);
        // Its bar is drawn in the app's own teal.
        View bar = selector.findViewById(R.id.action_bar_container);
        // The bitmap matches the bar's laid-out size, so drawing gives the colour the user would
        // see.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // The pixel two in from the right edge and two down from the top lies inside the bar yet
        // clear of its border.
        assertEquals(0xFF00695C, drawn.getPixel(bar.getWidth() - 2, 2));
        // An empty user name must only show a toast and start nothing.
        selector.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selector).getNextStartedActivity());

        ((EditText) selector.findViewById(R.id.editUser)).setText("H1001");
        // With a name typed, the same button stores it under USERID, opens the dashboard and
        // finishes the selector.
        selector.findViewById(R.id.btnSubmit).performClick();
        assertStarted(DashboardActivity.class, shadowOf(selector).getNextStartedActivity());
        assertEquals("H1001", prefs().getString("USERID", null));
        assertTrue(selector.isFinishing());
    }

    /**
     * Covers the whole sign-up chain: card scan, account confirmation, personal details, emergency
     * contact and establishment, and then checks every stored field on the server.
     */
    @Test
    public void registrationByScannedHajjIdStoresTheUserAndOpensTheLaunchPad() {
        // The e-mail saved here is what later reaches the server's emailId field.
        prefs().edit().putString("USER_EMAIL", "tariq.salem@example.org").commit();
        UserProceedActivity proceed = Robolectric.setupActivity(UserProceedActivity.class);
        proceed.findViewById(R.id.scanNfc).performClick();
        // The chooser dialog's tv_nfc entry leads to the barcode scanner, while the tv_QR_scan
        // entry used in another test leads to the NFC reader.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nfc).performClick();
        Intent next = assertStarted(ProceedBarCodeActivity.class, shadowOf(proceed).getNextStartedActivity());

        ProceedBarCodeActivity scan = Robolectric.buildActivity(ProceedBarCodeActivity.class, next).setup().get();
        // Feeds a decoded QR result straight to the scanner's handler, skipping the camera.
        scan.handleResult(new Result("H1003", null, null, BarcodeFormat.QR_CODE));
        // The ID is checked with the backend first, so the next screen only starts once that reply
        // has come back.
        next = awaitStarted(scan, UserAccountConfirmActivity.class);

        UserAccountConfirmActivity confirmAccount = Robolectric.buildActivity(UserAccountConfirmActivity.class, next).setup().get();
        // The confirmation screen must show both the first name the backend holds for the ID and
        // the ID itself.
        assertTrue(LoopbackBackend.texts(confirmAccount.findViewById(android.R.id.content)).containsAll(Arrays.asList("Tariq", "H1003")));
        confirmAccount.findViewById(R.id.btnStart).performClick();
        next = assertStarted(UserDetailsActivity.class, shadowOf(confirmAccount).getNextStartedActivity());

        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, next).setup().get();
        ((EditText) details.findViewById(R.id.et_guestname)).setText("Tariq");
        ((EditText) details.findViewById(R.id.et_mobileNumber)).setText("5550000099");
        ((Spinner) details.findViewById(R.id.sp_gender)).setSelection(2);
        details.findViewById(R.id.et_dateOfBirth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 1966, 6, 22 is July 22 and is stored as a date
        // starting 1966-07-22.
        picker.updateDate(1966, 6, 22);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's date listener write the chosen date into the field before it is
        // confirmed.
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.btn_confirm).performClick();
        next = assertStarted(UserEmergencyContactActivity.class, shadowOf(details).getNextStartedActivity());

        UserEmergencyContactActivity emergency = Robolectric.buildActivity(UserEmergencyContactActivity.class, next).setup().get();
        ((EditText) emergency.findViewById(R.id.et_guestname)).setText("Adam Salem");
        ((EditText) emergency.findViewById(R.id.et_mobileNumber)).setText("5550000012");
        emergency.findViewById(R.id.btn_confirm).performClick();
        next = assertStarted(UserDetailConfirmActivity.class, shadowOf(emergency).getNextStartedActivity());

        // The establishment and office spinners fill from backend replies, so their counts are
        // awaited before anything is chosen.
        UserDetailConfirmActivity confirm = Robolectric.buildActivity(UserDetailConfirmActivity.class, next).setup().get();
        final Spinner establishment = confirm.findViewById(R.id.sp_establishment);
        final Spinner office = confirm.findViewById(R.id.sp_office_id);
        // The establishment list arrives with 3 entries.
        await(() -> establishment.getAdapter() != null && establishment.getAdapter().getCount() == 3);
        establishment.setSelection(2);
        // The office list only loads after an establishment has been chosen, here with 2 entries.
        await(() -> office.getAdapter() != null && office.getAdapter().getCount() == 2);
        // Lets any request still in flight return before the office choice is made.
        settle();
        office.setSelection(1);
        Spinner nationality = confirm.findViewById(R.id.at_Nationality);
        // Index 2 of the nationality list is expected to read "Morocco".
        nationality.setSelection(2);
        settle();
        assertEquals("Morocco", nationality.getSelectedItem());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The final submit sends the whole profile and opens the launch pad once the backend
        // answers.
        awaitStarted(confirm, LaunchPadActivity.class);

        JsonObject user = server.state().user("H1003");
        assertEquals("5550000099", user.get("mobileNumber").getAsString());
        assertEquals("Salem", user.get("lastName").getAsString());
        assertEquals("Adam Salem", user.get("emergencyContactName").getAsString());
        assertEquals("5550000012", user.get("emergencyContactNumber").getAsString());
        assertEquals("tariq.salem@example.org", user.get("emailId").getAsString());
        assertEquals("Morocco", user.get("nationality").getAsString());
        // The numeric IDs are what the server records for the chosen spinner entries.
        assertEquals(5, user.get("establishmentId").getAsInt());
        assertEquals(301, user.get("officeNumber").getAsInt());
        assertEquals("Other", user.get("gender").getAsString());
        assertTrue(user.get("dateOfBirth").getAsString().startsWith("1966-07-22"));
        // A group number the server holds for this user, which none of the screens above entered.
        assertEquals(14, user.get("groupNumber").getAsInt());
    }

    @Test
    public void confirmingTheRegistrationBeforeTheListsArriveAsksForAnEstablishment() {
        // Opened straight away, before its lists load, so no establishment can be selected yet.
        UserDetailConfirmActivity confirm = Robolectric.setupActivity(UserDetailConfirmActivity.class);
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please Select Establishment", ShadowToast.getTextOfLatestToast());
        // Lets any late replies arrive and confirms that they still start no screen.
        settle();
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void aDigitTypedAfterASavedEmergencyNumberWithAPlusIsKept() {
        // A saved number with a leading plus is loaded into the field when the screen opens.
        prefs().edit().putString("PREF_EMMOBILE", "+966500000012").commit();
        UserEmergencyContactActivity emergency = Robolectric.buildActivity(UserEmergencyContactActivity.class,
                new Intent(app, UserEmergencyContactActivity.class).putExtra("FullName", "Tariq")).setup().get();
        EditText mobile = emergency.findViewById(R.id.et_mobileNumber);
        mobile.append("3");
        // The plus is dropped and the typed digit kept: +966500000012 followed by 3 reads
        // 9665000000123.
        assertEquals("9665000000123", mobile.getText().toString());
    }

    @Test
    public void aUserWhoAlreadyHasALoginGoesStraightToTheLaunchPad() {
        // An e-mail the backend already knows makes the proceed screen skip sign-up and store that
        // user's ID.
        prefs().edit().putString("USER_EMAIL", "karim@example.org").commit();
        UserProceedActivity proceed = Robolectric.setupActivity(UserProceedActivity.class);
        awaitStarted(proceed, LaunchPadActivity.class);
        assertEquals("H1001", prefs().getString("USERID", null));
    }

    @Test
    public void theHajjIdCardReadByNfcIsValidatedLikeAScannedOne() {
        UserProceedActivity proceed = Robolectric.setupActivity(UserProceedActivity.class);
        proceed.findViewById(R.id.scanNfc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_QR_scan).performClick();
        Intent card = assertStarted(NFCScanActivity.class, shadowOf(proceed).getNextStartedActivity());
        // A text record carrying the ID, delivered as an NDEF_DISCOVERED intent, is how the reader
        // receives a card here.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "H1002"));
        card.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});

        NFCScanActivity nfc = Robolectric.buildActivity(NFCScanActivity.class, card).setup().get();
        Intent next = awaitStarted(nfc, UserAccountConfirmActivity.class);
        // The validated user travels to the confirmation screen as a Parcelable under the key
        // "Validationuser".
        assertEquals("Yusuf", ((com.calvera.moh.models.Validations) next.getParcelableExtra("Validationuser")).getFirstName());
        assertEquals("H1002", prefs().getString("USERID", null));
    }

    @Test
    public void dashboardShowsOrganisersEmergencyContactTilesAndSwitchesLanguage() {
        // ROLE chooses which of the dashboard's features apply; a pilgrim sees organisers and an
        // emergency contact.
        prefs().edit().putString("USERID", "H1001").putString("ROLE", "PILGRIM").commit();
        final DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        final TextView organisers = dashboard.findViewById(R.id.tvOrganizers);
        final TextView emergencyName = dashboard.findViewById(R.id.tvNameP);
        // Both texts are filled from backend replies, so the test waits for them together.
        await(() -> organisers.getText().toString().equals("Organizers (1)")
                && emergencyName.getText().toString().equals("Lina Haddad"));

        // the organiser's row opens the contact's profile
        RecyclerView list = dashboard.findViewById(R.id.activityDashboardRecyclerView);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent profile = assertStarted(ProfileActivity.class, shadowOf(dashboard).getNextStartedActivity());
        // The organiser reaches the profile screen as a Parcelable under the key "OragnizerList".
        assertEquals("H2001", ((com.calvera.moh.models.Organizeers) profile.getParcelableExtra("OragnizerList")).getTargetHajjNumber());

        // Call and message both use the emergency contact's number, as a DIAL intent and an sms:
        // URI.
        dashboard.findViewById(R.id.phonecall).performClick();
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550000009", dial.getDataString());
        // The click handlers are called directly, with a null view.
        dashboard.onClickMessagego(null);
        assertEquals("sms:5550000009", shadowOf(dashboard).getNextStartedActivity().getDataString());

        dashboard.onClickPilgrims(null);
        assertStarted(PilgrimsActivity.class, shadowOf(dashboard).getNextStartedActivity());
        dashboard.onClickIncidents(null);
        // The incidents entry opens the chat history screen in its incident mode.
        assertEquals("Incidents", assertStarted(ChatHistoryActivity.class, shadowOf(dashboard).getNextStartedActivity())
                .getStringExtra("onLoadPage"));

        // Switching language restarts the dashboard, and the restarted copy is built from the
        // intent that was actually started.
        dashboard.findViewById(R.id.changeLanguage).performClick();
        DashboardActivity arabic = Robolectric.buildActivity(DashboardActivity.class,
                assertStarted(DashboardActivity.class, shadowOf(dashboard).getNextStartedActivity())).setup().get();
        assertEquals("ar", prefs().getString("LANGUAGE", null));
        // The restarted screen must show Arabic text and lay out right to left.
        assertEquals("الحجاج", ((TextView) arabic.findViewById(R.id.txtPiligrimisHeading)).getText().toString());
        assertEquals(android.view.View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        // Switching back stores "en" and restores the English heading.
        arabic.findViewById(R.id.changeLanguageEnglish).performClick();
        DashboardActivity english = Robolectric.buildActivity(DashboardActivity.class,
                assertStarted(DashboardActivity.class, shadowOf(arabic).getNextStartedActivity())).setup().get();
        assertEquals("en", prefs().getString("LANGUAGE", null));
        assertEquals("Pilgrims", ((TextView) english.findViewById(R.id.txtPiligrimisHeading)).getText().toString());
    }

    @Test
    public void aMessageTappedBeforeTheEmergencyContactIsShownOpensNothing() {
        prefs().edit().putString("USERID", "H1001").putString("ROLE", "PILGRIM").commit();
        // No await here, so the emergency contact has not been shown yet when the message action
        // is tapped.
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        dashboard.onClickMessagego(null);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void pilgrimsAreListedAddedByTypedIdAndAContactIsLocatedAndDeleted() {
        // A MURSHID sees a list of pilgrims and can add or remove contacts.
        prefs().edit().putString("USERID", "H2001").putString("ROLE", "MURSHID").commit();
        PilgrimsActivity pilgrims = Robolectric.setupActivity(PilgrimsActivity.class);
        final TextView count = pilgrims.findViewById(R.id.txtPiligrimis);
        await(() -> count.getText().toString().equals("Pilgrims (2)"));

        pilgrims.findViewById(R.id.btnAddPilgrims).performClick();
        Intent next = assertStarted(BarcodeScanActivity.class, shadowOf(pilgrims).getNextStartedActivity());
        BarcodeScanActivity scan = Robolectric.buildActivity(BarcodeScanActivity.class, next).setup().get();
        // The scanner starts the camera at once; popping that intent here lets the later
        // awaitStarted see the profile screen.
        shadowOf(scan).getNextStartedActivity(); // the camera scanner it opens at once
        ((EditText) scan.findViewById(R.id.evHajjId)).setText("H1003");
        // Typing an ID and posting it takes the manual path instead of the camera.
        scan.onClickpostContact(null);
        next = awaitStarted(scan, SelfProfileActivity.class);

        SelfProfileActivity pilgrim = Robolectric.buildActivity(SelfProfileActivity.class, next).setup().get();
        assertEquals("Tariq Salem", ((TextView) pilgrim.findViewById(R.id.tvName)).getText().toString());
        pilgrim.findViewById(R.id.btnAddContact).performClick();
        // Tapping add stores a pending contact request and confirms it in an alert.
        awaitAlert("Request has been sent").dismiss();
        // Index 1 is the request just made; the seed already holds one pending request at index 0.
        JsonObject request = server.state().pendingContacts().get(1);
        assertEquals("H2001", request.get("sourceHajjNumber").getAsString());
        assertEquals("H1003", request.get("targetHajjNumber").getAsString());
        // A repeated request gets the same alert but must not be stored twice.
        pilgrim.findViewById(R.id.btnAddContact).performClick(); // the same request again
        awaitAlert("Request has been sent");

        // someone who is already a contact (H1001) is answered as such; neither this nor the repeat is stored
        pilgrims.findViewById(R.id.btnAddPilgrims).performClick();
        scan = Robolectric.buildActivity(BarcodeScanActivity.class, shadowOf(pilgrims).getNextStartedActivity()).setup().get();
        shadowOf(scan).getNextStartedActivity();
        ((EditText) scan.findViewById(R.id.evHajjId)).setText("H1001");
        scan.onClickpostContact(null);
        Robolectric.buildActivity(SelfProfileActivity.class, awaitStarted(scan, SelfProfileActivity.class)).setup().get()
                .findViewById(R.id.btnAddContact).performClick();
        // Asking for someone who is already a contact gets a different answer.
        awaitAlert("Pilgrim already exists");
        // The seed's 1 request plus the 1 new one makes 2: neither the repeat nor the existing
        // contact added a row.
        assertEquals(2, server.state().pendingContacts().size());

        RecyclerView list = pilgrims.findViewById(R.id.activityPilgrimsRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // A tap on the name opens the profile in its "Pilgrim" mode.
        list.getChildAt(0).findViewById(R.id.liname).performClick();
        next = assertStarted(ProfileActivity.class, shadowOf(pilgrims).getNextStartedActivity());
        assertEquals("Pilgrim", next.getStringExtra("pageLoad"));

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        profile.findViewById(R.id.btnLocate).performClick();
        // A null class accepts any intent, since the map is opened as an implicit VIEW intent with
        // no component.
        Intent map = awaitStarted(profile, null);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo: URI carries the position the server holds for this pilgrim.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:21.4225,39.8262"));

        profile.findViewById(R.id.btnDelete).performClick();
        // Confirming the alert returns to the pilgrim list.
        awaitAlert("The contact has been deleted").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitStarted(profile, PilgrimsActivity.class);
        // No remaining contact row holds both IDs, so the link between them is gone.
        for (JsonObject contact : server.state().contacts()) {
            assertTrue(contact.toString(), !contact.toString().contains("H1001") || !contact.toString().contains("H2001"));
        }
    }

    @Test
    public void aDialDeniedTheCallPermissionStillOpensTheDialer() {
        prefs().edit().putString("USERID", "H2001").putString("ROLE", "MURSHID").commit();
        // Denied after the grant in setUp, so the call button must ask for the permission first.
        shadowOf(app).denyPermissions(android.Manifest.permission.CALL_PHONE);
        PilgrimsActivity pilgrims = Robolectric.setupActivity(PilgrimsActivity.class);
        final TextView count = pilgrims.findViewById(R.id.txtPiligrimis);
        await(() -> count.getText().toString().equals("Pilgrims (2)"));
        RecyclerView list = pilgrims.findViewById(R.id.activityPilgrimsRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.phonepiligrim).performClick();
        // Robolectric records a runtime permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(pilgrims).getNextStartedActivity().getAction());
        // Answering the request with a denial must still open the dialer, which needs no
        // permission.
        pilgrims.onRequestPermissionsResult(PilgrimsActivity.REQUEST_PHONE_CALL,
                new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent dial = assertStarted(null, shadowOf(pilgrims).getNextStartedActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:"));
    }

    @Test
    public void chatHistoryOpensAConversationAndASentMessageReachesTheOtherSide() throws Exception {
        prefs().edit().putString("USERID", "H1001").commit();
        final List<String> received = new CopyOnWriteArrayList<>();
        // The other side's socket is open before the screens load, so nothing sent is missed.
        WebSocket other = chatSocket("H2001", received);

        Intent start = new Intent(app, ChatHistoryActivity.class).putExtra("onLoadPage", "chat_history");
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, start).setup().get();
        final RecyclerView conversations = history.findViewById(R.id.activityChatHistoryRecyclerView);
        // The conversation list is filled from a backend reply and holds one conversation for this
        // user.
        await(() -> conversations.getAdapter() != null && conversations.getAdapter().getItemCount() == 1);
        conversations.measure(0, 0);
        conversations.layout(0, 0, 1000, 1000);
        conversations.getChildAt(0).findViewById(R.id.relLayout).performClick();
        Intent next = assertStarted(ChatDetailsActivity.class, shadowOf(history).getNextStartedActivity());

        ChatDetailsActivity chat = Robolectric.buildActivity(ChatDetailsActivity.class, next).setup().get();
        final RecyclerView messages = chat.findViewById(R.id.activityChatRecyclerView);
        // The conversation opens with 2 messages from its history.
        await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 2);
        ((EditText) chat.findViewById(R.id.et_message)).setText("Meet at the bus");
        chat.findViewById(R.id.btn_send).performClick();
        // Waits until the relayed text reaches the other socket, which must also name the sender's
        // ID.
        await(() -> received.toString().contains("Meet at the bus"));
        assertTrue(received.toString(), received.toString().contains("H1001"));
        // The sent message is added to the list: 2 plus 1 makes 3.
        assertEquals(3, messages.getAdapter().getItemCount());
        other.disconnect();
    }

    @Test
    public void aMessageSentBeforeTheConversationHasLoadedIsShownAndDelivered() throws Exception {
        prefs().edit().putString("USERID", "H1001").commit();
        final List<String> received = new CopyOnWriteArrayList<>();
        WebSocket other = chatSocket("H2001", received);
        ChatDetailsActivity chat = openConversation("H1001", "H2001");
        // Sending before the history loads only works once the screen's own socket has connected.
        await(() -> chat.msocket.isOpen());
        final RecyclerView messages = chat.findViewById(R.id.activityChatRecyclerView);
        ((EditText) chat.findViewById(R.id.et_message)).setText("Wait for me");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent message appears at once, while the history is still loading.
        assertEquals(1, messages.getAdapter().getItemCount());
        await(() -> received.toString().contains("Wait for me"));
        // Once the history arrives the list holds 3, the 2 earlier messages plus the new one,
        // without showing it twice.
        await(() -> messages.getAdapter().getItemCount() == 3); // the history, which holds it too
        other.disconnect();
    }

    @Test
    public void aMessageTypedWhileTheChatIsOfflineStaysInTheField() throws Exception {
        prefs().edit().putString("USERID", "H1001").commit();
        // With the server down the screen's socket cannot connect.
        server.stop();
        ChatDetailsActivity chat = openConversation("H1001", "H2001");
        EditText field = chat.findViewById(R.id.et_message);
        field.setText("Are you there?");
        chat.findViewById(R.id.btn_send).performClick();
        // An unsent message stays in the field and nothing is added to the list.
        assertEquals("Are you there?", field.getText().toString());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.activityChatRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aConversationOpenedByItsReceiverTakesOnlyItsOwnMessages() throws Exception {
        prefs().edit().putString("USERID", "H1001").commit();
        // Opened with the sender and receiver swapped, as the receiver of the conversation would
        // open it.
        ChatDetailsActivity chat = openConversation("H2001", "H1001");
        final RecyclerView messages = chat.findViewById(R.id.activityChatRecyclerView);
        await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 2 && chat.msocket.isOpen());
        WebSocket others = chatSocket("H1002", new CopyOnWriteArrayList<>());
        // Sent first, a message from a third user to this user belongs to another conversation and
        // must be ignored.
        others.sendText("{\"senderHajjNumber\":\"H1002\",\"receiverHajjNumber\":\"H1001\",\"message\":\"Where are you?\"}");
        others.sendText("{\"senderHajjNumber\":\"H2001\",\"receiverHajjNumber\":\"H1001\",\"message\":\"The bus leaves at 5\"}");
        // Waiting for the count to pass 2 covers the second message; the exact count of 3 shows
        // the first one was not added.
        await(() -> messages.getAdapter().getItemCount() > 2);
        assertEquals(3, messages.getAdapter().getItemCount());
        others.disconnect();
    }

    @Test
    public void incidentWithPhotoReasonAndMessageIsPostedWithItsAttachmentAndListed() throws Exception {
        prefs().edit().putString("USERID", "H1001").putString("ROLE", "PILGRIM").commit();
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        dashboard.onClickCameraIncidents(null);
        // The incident starts with a camera capture requested for a result.
        ShadowActivity.IntentForResult capture = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8 by 8 bitmap under the "data" extra stands for the captured thumbnail.
        shadowOf(dashboard).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent next = assertStarted(CameraActivity.class, shadowOf(dashboard).getNextStartedActivity());
        // The next started intent is checked to be another IMAGE_CAPTURE request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(dashboard).getNextStartedActivity().getAction());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        camera.findViewById(R.id.btnCon).performClick();
        RecyclerView reasons = camera.findViewById(R.id.IncidentRecyclerView);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        // Child 4 is the fifth reason in the list, "Medical help".
        reasons.getChildAt(4).findViewById(R.id.reasoncheckBox).performClick();
        camera.findViewById(R.id.btnSubmit).performClick();
        next = assertStarted(ChatDetailsActivity.class, shadowOf(camera).getNextStartedActivity());

        ChatDetailsActivity report = Robolectric.buildActivity(ChatDetailsActivity.class, next).setup().get();
        // The reason is shown with a trailing space, and the server gets it upper-cased as MEDICAL
        // HELP.
        assertEquals("Medical help ", ((TextView) report.findViewById(R.id.tvReason)).getText().toString());
        await(() -> report.msocket.isOpen()); // a chat message reaching the incident screen is let be
        WebSocket other = chatSocket("H2001", new CopyOnWriteArrayList<>());
        // A chat message arriving while the incident report is open must not disturb it.
        other.sendText("{\"senderHajjNumber\":\"H2001\",\"receiverHajjNumber\":\"H1001\",\"message\":\"Are you safe?\"}");
        settle();
        other.disconnect();
        ((EditText) report.findViewById(R.id.et_message)).setText("A pilgrim fainted at gate 4");
        report.findViewById(R.id.btn_send).performClick();
        // Sending posts the incident with its photo and then opens the launch pad.
        awaitStarted(report, LaunchPadActivity.class);

        JsonObject incident = server.state().incidents().get(0);
        assertEquals("A pilgrim fainted at gate 4", incident.get("alertMessage").getAsString());
        assertEquals("MEDICAL HELP", incident.get("alertReason").getAsString().trim());
        assertEquals("H1001", incident.get("alertRaisedBy").getAsString());
        // The attachment whose ID the incident holds must have stored bytes.
        assertTrue(server.state().attachment(incident.get("attachmentId").getAsString()).content.length > 0);

        Intent start = new Intent(app, ChatHistoryActivity.class).putExtra("onLoadPage", "Incidents");
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, start).setup().get();
        final TextView header = history.findViewById(R.id.txtHeader);
        // The history header counts the incident just posted.
        await(() -> header.getText().toString().equals("Incident history (1)"));
    }

    @Test
    public void incidentHistoryKeepsItsListWhenTheChatListWouldAnswerLater() throws Exception {
        // The default server is replaced by one that delays every chat/ request by 300 ms, so the
        // chat list answers after the incident list.
        server.stop();
        server = new BackendServer(new BackendState(new JsonParser().parse(new String(
                Files.readAllBytes(Paths.get(BackendServer.DEFAULT_SEED)), StandardCharsets.UTF_8)).getAsJsonObject()) {
            @Override
            public Reply handle(String method, String path, Map<String, String> query, String contentType, byte[] body) {
                if (path.startsWith("chat/")) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // An interrupt during the delay fails the test instead of being swallowed.
                        throw new AssertionError(e);
                    }
                }
                return super.handle(method, path, query, contentType, body);
            }
        });
        // The new server binds its own port, so the property must point the app at it.
        System.setProperty(Constants.BACKEND_URL_PROPERTY, server.start(0));
        prefs().edit().putString("USERID", "H1001").commit();
        Intent start = new Intent(app, ChatHistoryActivity.class).putExtra("onLoadPage", "Incidents");
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, start).setup().get();
        final TextView header = history.findViewById(R.id.txtHeader);
        // This user has no incidents, so the header reads 0.
        await(() -> header.getText().toString().equals("Incident history (0)"));
        // Gives the delayed chat reply time to arrive.
        settle();
        RecyclerView list = history.findViewById(R.id.activityChatHistoryRecyclerView);
        // The late chat reply must not have replaced the incidents adapter.
        assertTrue(String.valueOf(list.getAdapter()), list.getAdapter() instanceof IncidentsAdapter);
    }

    @Test
    public void theIncidentBottomSheetListsTheTypesAndPassesTheChosenOne() {
        // Any running activity serves as host for the sheet.
        SelectorActivity host = Robolectric.setupActivity(SelectorActivity.class);
        CustomBottomSheetDialogFragment sheet = new CustomBottomSheetDialogFragment();
        sheet.show(host.getSupportFragmentManager(), "incidentTypes");
        // Lets the fragment transaction run so the sheet's views exist.
        ShadowLooper.idleMainLooper();
        RecyclerView reasons = sheet.IncidentRecyclerView;
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        // The sheet lists 5 incident types.
        assertEquals(5, reasons.getAdapter().getItemCount());
        reasons.getChildAt(4).findViewById(R.id.reasoncheckBox).performClick();
        sheet.btnContinue.performClick();
        Intent next = assertStarted(ChatDetailsActivity.class, shadowOf(host).getNextStartedActivity());
        // Only the checked reason is passed on, under "reasonList".
        assertEquals(Arrays.asList("Medical help"), next.getStringArrayListExtra("reasonList"));
    }

    @Test
    public void aChatRowAndAChatMessageCarryTheirSender() throws Exception {
        // One row built by hand checks that the sender's name appears on it.
        View row = new MessagesListAdapter(app, Arrays.asList(new Message("Omar Farouk", "The bus leaves at 5", false)))
                .getView(0, null, new FrameLayout(app));
        assertEquals("Omar Farouk", ((TextView) row.findViewById(R.id.lblMsgFrom)).getText().toString());
        // The JSON sent over the chat socket carries both IDs under these keys.
        JSONObject message = new JSONObject(new Utils(app).getSendMessageJSON("H1001", "H2001", "On my way"));
        assertEquals("H1001", message.getString("senderHajjNumber"));
        assertEquals("H2001", message.getString("receiverHajjNumber"));
    }

    @Test
    public void launchPadHostsItsTabsAndTheLocationServiceSendsThePosition() {
        prefs().edit().putString("USERID", "H1001").putString("ROLE", "PILGRIM").commit();
        final LaunchPadActivity launchPad = Robolectric.setupActivity(LaunchPadActivity.class);
        // The tab views may not exist yet, so the lookup is repeated on each poll.
        await(() -> {
            TextView name = launchPad.findViewById(R.id.tvNameP);
            return name != null && name.getText().toString().equals("Lina Haddad");
        });
        TabLayout tabs = launchPad.findViewById(R.id.launchTabs);
        // Tab index 2 shows MealsFragment in the launch pad's container.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertTrue(launchPad.getSupportFragmentManager().findFragmentById(R.id.launchContainer) instanceof MealsFragment);

        // Opening the launch pad started the location service; its intent is reused to build the
        // service.
        Intent location = shadowOf(app).getNextStartedService();
        assertEquals(LocationEmitService.class.getName(), location.getComponent().getClassName());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.5);
        here.setLongitude(39.9);
        // The service reads the last known GPS position set here.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.buildService(LocationEmitService.class, location).create();
        // Once the service has sent it, the server stores the position as text, so 21.5 is
        // compared as "21.5".
        await(() -> "21.5".equals(server.state().user("H1001").get("latitude").getAsString()));
        assertEquals("39.9", server.state().user("H1001").get("longitude").getAsString());
    }

    // ---- helpers ----

    /** A chat socket of the backend for this user, as the app opens it; what reaches it goes to received. */
    private WebSocket chatSocket(String hajjNumber, final List<String> received) throws Exception {
        // connect() blocks until the handshake is done, so the socket is open when it is returned.
        return new WebSocketFactory()
                .createSocket(server.baseUrl() + "chatSocket?hajjNumber=" + hajjNumber)
                .addListener(new WebSocketAdapter() {
                    @Override
                    public void onTextMessage(WebSocket websocket, String text) {
                        // Every text frame is recorded as it is received.
                        received.add(text);
                    }

                    @Override
                    public void onBinaryMessage(WebSocket websocket, byte[] binary) {
                        // Binary frames are decoded as UTF-8 so checks can search them as text.
                        received.add(new String(binary, StandardCharsets.UTF_8));
                    }
                })
                .connect();
    }

    /** Opens a conversation as the chat history list opens it. */
    private ChatDetailsActivity openConversation(String senderHajjNumber, String receiverHajjNumber) {
        // Builds the same Parcelable that the history list passes to the chat screen.
        ChatMessageListRes conversation = new ChatMessageListRes();
        conversation.setSenderHajjNumber(senderHajjNumber);
        conversation.setReceiverHajjNumber(receiverHajjNumber);
        conversation.setConversationName("Omar Farouk");
        Intent start = new Intent(app, ChatDetailsActivity.class).putExtra("LoadPage", "chat_history")
                .putExtra("chatListSelected", conversation);
        return Robolectric.buildActivity(ChatDetailsActivity.class, start).setup().get();
    }

    private android.content.SharedPreferences prefs() {
        // The preferences file the tests seed before a screen opens and read afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.calvera.moh", Context.MODE_PRIVATE);
    }

    /**
     * Fails with "no activity started" on null; with a null expected class it only checks that
     * something started, as used for implicit intents.
     */
    private static Intent assertStarted(Class<? extends Activity> expected, Intent intent) {
        assertNotNull("no activity started", intent);
        if (expected != null) {
            assertNotNull(intent.toString(), intent.getComponent());
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Runs the main looper (the app's 2 s request delay included) until an activity is started. */
    private static Intent awaitStarted(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so the one found inside the
        // condition is kept in this array.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return assertStarted(expected, started[0]);
    }

    /** Runs the main looper until an alert with this message shows. */
    static AlertDialog awaitAlert(String message) {
        // The alert must be showing and must carry this exact message; String.valueOf keeps a null
        // message from failing the comparison.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper for a while, letting requests in flight come back. */
    static void settle() {
        // 40 rounds, each advancing the looper clock 100 ms and sleeping 20 ms, give about 4 s of
        // looper time and 0.8 s of real time for replies.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; the backend answers on OkHttp's threads. */
    static void await(Callable<Boolean> condition) {
        try {
            // Up to 300 rounds, about 30 s of looper time, before the test fails.
            for (int i = 0; i < 300; i++) {
                // Advancing the clock also releases posted delays, such as the app's 2 s request
                // delay.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test right away.
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }
}
