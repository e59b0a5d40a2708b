/*
 * Runs one screen in two modes, chosen by the "LoadPage" extra: "chat_history" shows a
 * conversation between two hajj numbers, and any other value (or no extras) shows an incident
 * report built from a reason list and an image passed in the intent. In chat mode, history comes
 * through ChatDetailsPresenter and live messages go over a WebSocket that getSocket opens in both
 * modes, keyed by the user ID that LocalSharedStorage keeps in the static Constants.userName. In
 * incident mode, each send posts the typed text, the last location fix and the English reasons to
 * the presenter. The presenter answers through the ChatDetailsContract methods, while the location
 * client started at the end of onCreate keeps mLastLocation current until onPause removes updates.
 */
package com.calvera.moh.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.adapters.ChatDetailsAdapter;
import com.calvera.moh.adapters.ChatMessageAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ChatDetailsContract;
import com.calvera.moh.databinding.ActivityChatBinding;
import com.calvera.moh.models.ChatDetailsRes;
import com.calvera.moh.models.ChatMessage;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.presenters.ChatDetailsPresenter;
import com.calvera.moh.presenters.DashboardPresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketExtension;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter contract plus the location client callbacks, so a single instance
 * receives presenter results, connection events and location fixes.
 */
public class ChatDetailsActivity extends BaseActivity implements ChatDetailsContract, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    ActivityChatBinding binding;
    DashboardPresenter presenter;
    ChatDetailsPresenter chatDetailsPresenter;
/**
 * Assigned only when onDisconnected queues a reconnect, and holds that attempt's result.
 */
private Future<WebSocket> future;
    ArrayList<ChatMessage> listMsg;
    String layoutBind = "";
    ArrayList<ChatDetailsRes> listdetailsMsg;
    StringBuilder sb;
    ChatDetailsAdapter customAdapter;
    Organizeers listchatDl;
    Bitmap bmp;
    WebSocket msocket;
    /**
     * Bundle.getDouble gives 0.0 when the "imageFileId" key is absent.
     */
    Double  fileId;
    String backActionPage;
    boolean restrictMethod = false;
    ChatMessageListRes listChat;
    /**
     * The two "...Data" fields hold the sender and receiver read from the latest incoming frame,
     * which the receive filter compares against; the other two are copied from listChat in
     * onCreate.
     */
    String reciverHajjNumberData,senderHajjNumberData,senderHajjNumber,receiverHajjNumber;
    String fitePath;

    Location mLastLocation;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    LocationManager locationManager;
    /**
     * Raw image bytes from the "imageFilePath" extra, decoded once into bmp in onCreate.
     */
    byte[] byteArray ;
    /**
     * English reasons joined for the server, while sb holds the localized list that is shown on
     * screen.
     */
    StringBuilder sb2;

    private ExecutorService service = Executors.newSingleThreadExecutor();
    /**
     * Lookup table for bytesToHex, indexed by a 4-bit value from 0 to 15.
     */
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
    TextView tvTitle;
    ImageView back;
    ArrayList<ChatDetailsRes> listdetailsMsg1;
    LocalSharedStorage sharedStorage;
    @Override
    public void onBackPressed() {
        // Both branches finish and then fall through to super.onBackPressed. If "LoadPage" is
        // missing, getString gives null, the comparison throws, the catch swallows it, and the
        // default back action still runs.
        try {
            if (getIntent().getExtras() != null) {
                layoutBind = getIntent().getExtras().getString("LoadPage");
                if (layoutBind.equalsIgnoreCase("chat_history")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onLoadPage", "chat_history");
                    finish();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("onLoadPage", "incident");
                    finish();
                }
            }

        } catch (Exception e) {}
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        // Constants.userName is static and shared, so it is read from storage again each time the
        // screen returns to the foreground.
        super.onResume();
        sharedStorage = new LocalSharedStorage(this);
        Constants.userName = sharedStorage.getUserID();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        tvTitle = findViewById(R.id.tvTitle);
        back = findViewById(R.id.back);
        sharedStorage = new LocalSharedStorage(this);
         listdetailsMsg1 = new ArrayList<>();
        // Must be set before showChatDetailslist below, because that method passes
        // Constants.userName to the adapter.
        Constants.userName=sharedStorage.getUserID();
        enableBackNavigation();
        chatDetailsPresenter = new ChatDetailsPresenter(this);
        if(getIntent().getExtras()!=null) {
            // With no extras at all, layoutBind stays "" and the incident branch runs. Callers
            // that pass extras must include "LoadPage", because the next line calls a method on
            // it.
            layoutBind = getIntent().getExtras().getString("LoadPage");
        }
        if(layoutBind.equalsIgnoreCase("chat_history")) {
            if(getIntent().getExtras()!=null) {
                // listChat is the conversation that both the send path and the receive filter
                // read, so chat mode relies on this parcelable being present.
                listChat = (ChatMessageListRes) getIntent().getExtras().getParcelable("chatListSelected");
                listChat.setFirstname(listChat.getConversationName());
                senderHajjNumber = listChat.getSenderHajjNumber();
                receiverHajjNumber=listChat.getReceiverHajjNumber();
                Log.i("getSenderHajjNumberFromBackScreen",""+listChat.getSenderHajjNumber());
                Log.i("getReceiverHajjNumberFromBackScreen",""+listChat.getReceiverHajjNumber());

                // An empty adapter is installed first so that customAdapter exists before history
                // loads and before any socket frame calls customAdapter.add.
                showChatDetailslist(new ArrayList<ChatDetailsRes>());
                // showChatDetailslist builds a fresh adapter every time it runs, so delivering
                // history through it replaces the empty list set just above.
                chatDetailsPresenter.getChatHistoryDetails(listChat.getSenderHajjNumber(),listChat.getReceiverHajjNumber());

            }
        }else
        {

            // In incident mode the header's back button calls the superclass back action directly,
            // which skips this class's onBackPressed override.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                        bundle.putString("onLoadPage", "incident");


                    ChatDetailsActivity.super.onBackPressed();
                }
            });
            //*******************Code for Report incidents**********//

            ChatMessage chatMessage = new ChatMessage("", true, true);
            // The list starts with one empty entry, and typed messages are appended after it.
            listMsg = new ArrayList<>();
            listMsg.clear();
            listMsg.add(chatMessage);
            binding.relIncidentHeader.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.report_incident));
            if(getIntent().getExtras()!=null){
                ArrayList<String> arrayList   = getIntent().getExtras().getStringArrayList("reasonList");
                ArrayList<String> arrayListEnglish   = getIntent().getExtras().getStringArrayList("reasonListEnglish");
                fileId = getIntent().getExtras().getDouble("imageFileId");
                byteArray = getIntent().getExtras().getByteArray("imageFilePath");
                backActionPage  = getIntent().getExtras().getString("backAction");

                 // There is no null check here, so the incident caller must always supply
                 // "imageFilePath" bytes.
                 bmp  = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);


                showChatAdapter(binding.activityChatRecyclerView, listMsg,bmp);

                // Joins the reasons with " , " and ends with a single space, for example
                // ["A","B","C"] becomes "A , B , C ". An empty or absent list leaves the text
                // empty.
                sb = new StringBuilder();
                if(arrayList!=null && arrayList.size()>0){
                    int count = 0;
                    for(String type: arrayList) {
                        sb.append(type);
                        if (count == arrayList.size() - 1) {
                            sb.append(" ");
                        } else {
                            sb.append(" , ");
                        }
                        count++;
                    }
                 }
                // The same join for the English list. Its result goes to postIncidents on each
                // send.
                sb2 = new StringBuilder();
                if(arrayListEnglish!=null && arrayListEnglish.size()>0){
                    int count = 0;
                    for(String type: arrayListEnglish) {
                        sb2.append(type);
                        if (count == arrayListEnglish.size() - 1) {
                            sb2.append(" ");
                        } else {
                            sb2.append(" , ");
                        }
                        count++;
                    }
                }

                binding.tvReason.setText(sb);





            }
        }
        // Runs in both modes. In incident mode, frames that arrive are ignored because listChat
        // stays null.
        getSocket();
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message ="";
                if (layoutBind.equalsIgnoreCase("chat_history")) {
                     message = binding.etMessage.getText().toString();
                    // A socket that is not open drops what is sent on it, so the message stays in
                    // the field until the chat is connected.
                    if (TextUtils.isEmpty(message) || msocket == null || !msocket.isOpen()) {
                        return;
                    }
                    String messageList = null;

                    try {
                        final JSONObject jsonObject = new JSONObject();

                           // Orients the pair so that senderHajjNumber is always the current user.
                           // For example, with listChat sender "A", receiver "B" and userName "B",
                           // the JSON carries sender "B" and receiver "A".
                           if( listChat.getSenderHajjNumber().equalsIgnoreCase(Constants.userName)){
                            jsonObject.put("senderHajjNumber", listChat.getSenderHajjNumber());
                            jsonObject.put("receiverHajjNumber", listChat.getReceiverHajjNumber());
                            }else{
                               jsonObject.put("senderHajjNumber", listChat.getReceiverHajjNumber());
                               jsonObject.put("receiverHajjNumber", listChat.getSenderHajjNumber());
                           }
                        jsonObject.put("message", message);
                        messageList = jsonObject.toString();
                    }

                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If building the JSON threw, messageList is still null at this point.
                    msocket.sendText(messageList);
                    Log.e("MessagesLissdsddt", "messageList" + messageList);

                   String finalMessage = message;
                   // Local echo: the row is added at once with time "now" and does not wait for
                   // the server to confirm.
                   runOnUiThread(() -> {
                        ChatDetailsRes chatMsg = new ChatDetailsRes();
                        chatMsg.setMessage(finalMessage);
                        chatMsg.setReceivedTime("now");
                       if( listChat.getSenderHajjNumber().equalsIgnoreCase(Constants.userName)) {
                           chatMsg.setSenderHajjNumber(listChat.getSenderHajjNumber());
                           chatMsg.setReciverHajjNumber(listChat.getReceiverHajjNumber());
                       }else{
                           chatMsg.setSenderHajjNumber(listChat.getReceiverHajjNumber());
                           chatMsg.setReciverHajjNumber(listChat.getSenderHajjNumber());
                       }
                       Log.e("sgdsg","adhgh"+listChat.getSenderHajjNumber());
                        // Outgoing rows get these flag values and "Mine". Received frames get the
                        // opposite values and "Others", and that pair is what marks a row's
                        // direction.
                        chatMsg.setMine(false);
                        chatMsg.setOther(true);
                        chatMsg.setCheckMessage("Mine");
                        // Replaced with a new single-item list on each send, so it only ever holds
                        // the latest outgoing row.
                        listdetailsMsg = new ArrayList<ChatDetailsRes>();
                        listdetailsMsg.add(chatMsg);
                        customAdapter.setData(chatMsg);
                        // Scrolls to the last index, which is the row that setData just added.
                        binding.activityChatRecyclerView.smoothScrollToPosition(binding.activityChatRecyclerView.getAdapter().getItemCount() - 1);
                        Log.e("Tag","isMineDataSend"+chatMsg.isMine());
                        binding.etMessage.setText("");
                    });
                }else{
                    // Incident mode: every send appends to listMsg and rebuilds the whole adapter
                    // through showChatAdapter.
                    message = binding.etMessage.getText().toString();
                    ChatMessage chatMessage = new ChatMessage(message, true, false);
                    listMsg.add(chatMessage);
                    Log.e("MessagesList", "messageList" + listMsg);
                    showChatAdapter(binding.activityChatRecyclerView, listMsg,bmp);
                    binding.etMessage.setText("");
                    // Sends the latest fix as strings. With no fix, the strings "1", "0", "0" go
                    // as latitude, longitude and altitude.
                    if (mLastLocation != null) {
                        // sb2 is built only when the intent had extras, so this send path assumes
                        // the incident extras were present.
                        chatDetailsPresenter.postIncidents(message, "" + mLastLocation.getLatitude(), "" + mLastLocation.getLongitude(), "" + mLastLocation.getAltitude(), Constants.userName, sb2.toString());
                    }else{
                        chatDetailsPresenter.postIncidents(message, "" + "1", "" + "0", "" + "0", Constants.userName, sb2.toString());
                    }
                }
                // getCurrentFocus can be null when nothing has focus. The catch absorbs that, and
                // the keyboard is then simply left as is.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {}
            }
        });

        // Connecting here leads to onConnected, which starts location updates if permission
        // allows.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

    }



    @Override
    public void onPause() {
        super.onPause();
        try {
            if(mGoogleApiClient != null) {
                // Stops location updates while the screen is paused, so mLastLocation keeps its
                // last value.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            sharedStorage = new LocalSharedStorage(this);
            Constants.userName=sharedStorage.getUserID();
        }catch(Exception e){}
    }

    /**
     * Appends an entry built with both flags false, then rebuilds the list and clears the input
     * field.
     */
    private void mimicOtherMessage(String message) {
        ChatMessage chatMessage = new ChatMessage(message, false, false);
        listMsg.add(chatMessage);
        showChatAdapter(binding.activityChatRecyclerView, listMsg, bmp);
        binding.etMessage.setText("");
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one. The caller's list is
     * passed in, so later changes to listMsg show up on the next rebuild.
     */
    public void showChatAdapter(RecyclerView reference, List<ChatMessage> arrFlight,Bitmap bmp) {
        Log.e("Tag", "ListOfMessage" + arrFlight);
        ChatMessageAdapter adapter = new ChatMessageAdapter(this, arrFlight,bmp);
        reference.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        reference.setAdapter(adapter);
    }

    public void showChatDetailsAdapter(RecyclerView reference, List<ChatDetailsRes> arrFlight) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the newest fix is kept, and it is read at send time.
        mLastLocation = location;

    }

    /**
     * Asks for updates every 1000 ms at balanced power. Without fine location permission, neither
     * the last location nor updates are requested, so mLastLocation stays null and sends use the
     * fallback strings.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void moveOtherActivity(Integer incidentID) {

        // backActionPage comes from the "backAction" extra. When it is "incident", the launch pad
        // opens with onLoadPage "Incidents"; otherwise it opens with no bundle. This screen
        // finishes in both cases.
        if(backActionPage.equalsIgnoreCase("incident")) {
            Bundle bundle = new Bundle();
            bundle.putString("onLoadPage", "Incidents");
            moveToActivity(LaunchPadActivity.class, bundle);
            finish();
        }else{
            moveToActivity(LaunchPadActivity.class,null);
            finish();
        }
    }


    @Override
    public void saveAttachment(Integer incidentID){
        // Writes bmp to the app files directory as attachmentss.jpg, replacing the file each time,
        // then posts it with the incident ID and the current user.
        chatDetailsPresenter.postAttachment(persistImage(bmp, "attachmentss"),incidentID,Constants.userName);
    }

    @Override
    public void showChatDetailslist(List<ChatDetailsRes> arrFlight) {
        // Swaps in a new ChatDetailsAdapter on each call. stackFromEnd keeps the newest rows at
        // the bottom, the list scrolls to its last index, and the incident header is hidden.
        showChatDetailsAdapter(binding.activityChatRecyclerView, arrFlight);
        customAdapter = new ChatDetailsAdapter(this, arrFlight, binding.activityChatRecyclerView,Constants.userName);
        LinearLayoutManager  mLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        binding.activityChatRecyclerView.setLayoutManager(mLayoutManager);
        binding.activityChatRecyclerView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();
        binding.activityChatRecyclerView.scrollToPosition(arrFlight.size()-1);
        binding.relIncidentHeader.setVisibility(View.GONE);

    }

    @Override
    public void showIncidentCreated(String message) {
        // A non-null message reports success and null reports a generic error, so the text itself
        // is never shown.
        if(message!=null)
            showSnackBar(getString(R.string.incident_created));
        else
            showSnackBar(getString(R.string.some_error));
    }



    private void showSnackBar(String message) {
        // Anchored to the rootlayout view. The text is allowed up to three lines and coloured
        // white.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.rootlayout), message, Snackbar.LENGTH_SHORT);
        TextView tv = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        tv.setMaxLines(3);
        tv.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        snackbar.show();
    }
    public  void getSocket(){
        // This single thread runs the reconnect attempts queued in onDisconnected.
        ExecutorService es = Executors.newSingleThreadExecutor();
        try {
         // Connect attempts time out after 5000 ms.
         WebSocketFactory factory = new WebSocketFactory().setConnectionTimeout(5000);


           sharedStorage = new LocalSharedStorage(this);
            Constants.userName=sharedStorage.getUserID();
                String newUser = Constants.userName;
            // Forms the URL as base URL + "chatSocket?hajjNumber=" + user ID. For a user "X", that
            // ends in "chatSocket?hajjNumber=X".
            msocket = factory.createSocket(new URI(Constants.getBaseUrl() + "chatSocket?hajjNumber=" + newUser));

            // Register a listener to receive WebSocket events.
            msocket.addListener(new WebSocketAdapter() {
                @Override
                public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                    super.onConnected(websocket, headers);
                    Log.e("SOCKET", "You're connected to WSS");
                }

                @Override
                public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
                    Log.e("SOCKETBINARYMESSAGE", new String(binary));
                    if (listChat == null) {
                        return; // an incident report, with no conversation to show it in
                    }

                    parseMessage(new String(binary));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ChatDetailsRes chatMsg = new ChatDetailsRes();

                                // Expects the keys "message", "receivedTime", "senderHajjNumber"
                                // and "reciverHajjNumber", spelled as written. A missing key
                                // throws JSONException and the frame is dropped.
                                JSONObject jsonObject = new JSONObject(new String(binary));
                                Log.i("reciver",""+jsonObject);
                                chatMsg.setMessage(jsonObject.getString("message"));
                                chatMsg.setReceivedTime((jsonObject.getString("receivedTime")));
                                senderHajjNumberData = jsonObject.getString("senderHajjNumber");
                                reciverHajjNumberData = jsonObject.getString("reciverHajjNumber");
   // Sets the row's sender to the other participant, whatever the frame says. For example, with
   // listChat sender "A", receiver "B" and user "A", the row's sender is "B".
   if ( listChat.getSenderHajjNumber().equalsIgnoreCase(Constants.userName)){
       chatMsg.setSenderHajjNumber((listChat.getReceiverHajjNumber()));
       chatMsg.setReciverHajjNumber(listChat.getSenderHajjNumber());
   }else{
       chatMsg.setSenderHajjNumber((listChat.getSenderHajjNumber()));
       chatMsg.setReciverHajjNumber(listChat.getReceiverHajjNumber());
   }
                                chatMsg.setMine(true);
                                chatMsg.setOther(false);
                                chatMsg.setCheckMessage("Others");

                               Log.e("Tag","isMineDataReceived"+chatMsg.isMine());
                                Log.e("sgdsg","adhgh"+listChat.getReceiverHajjNumber());
                                // Keeps the frame only if that other participant is its receiver
                                // or its sender. A frame from "B" to "A" is added, but one from
                                // "C" to "A" matches neither branch and is dropped.
                                if (chatMsg.getSenderHajjNumber().equalsIgnoreCase(reciverHajjNumberData)) {
                                    customAdapter.add(chatMsg);
                                    Log.e("sgdsg","Cameeeeheere"+listChat.getReceiverHajjNumber());



                                }
                               else if (chatMsg.getSenderHajjNumber().equalsIgnoreCase(senderHajjNumberData))
                                {   customAdapter.add(chatMsg);
                                    Log.e("sgdsg","Cameeeeeeeeeeee"+listChat.getReceiverHajjNumber());

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] data) throws Exception {
                    super.onTextMessageError(websocket, cause, data);
                }

                @Override
                public void onTextMessage(WebSocket websocket, String text) throws Exception {
                    super.onTextMessage(websocket, text);
                    Log.e("SOCKETTEXTDETAILS",text);
                }

                @Override
                public void onTextMessage(WebSocket websocket, byte[] data) throws Exception {
                    Log.e("SOCKET", "Youiadidaad "+data);
                }

                @Override
                public void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception {
                    super.handleCallbackError(websocket, cause);
                    Log.e("SOCKET", "You got an error while communicating "+cause);
                }

                @Override
                public void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers) throws Exception {
                    super.onSendingHandshake(websocket, requestLine, headers);
                    Log.e("SOCKET", "Sending handshake "+requestLine);
                }

                @Override
                public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {
                    super.onSendError(websocket, cause, frame);
                    Log.e("SOCKET", "You got an error while communicating "+cause);
                }

                @Override
                public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
                    super.onError(websocket, cause);
                    Log.e("SOCKET", "You got an error while communicating "+cause);
                }

                @Override
                public void onUnexpectedError(WebSocket websocket, WebSocketException cause) throws Exception {
                    super.onUnexpectedError(websocket, cause);
                    Log.e("SOCKET", "You got an error while communicating "+cause);
                }

                @Override
                public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
                    super.onStateChanged(websocket, newState);
                    Log.e("SOCKET", "Your socket state is changed to "+newState);
                }

                @Override
                public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                    super.onConnectError(websocket, exception);
                    Log.e("SOCKET", "You got an error while communicating "+exception.getLocalizedMessage());
                }

                @Override
                public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                    super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                    Log.e("SOCKET", "Disconnected from the WSS "+closedByServer);
                    // Queues a new connect on es after every disconnect, whichever side closed the
                    // socket.
                    future = msocket.connect(es);
                }
            }).addExtension(WebSocketExtension.PERMESSAGE_DEFLATE);
                // Connects in the background, so onCreate does not block on the network.
                msocket.connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
                    // Flushes queued frames before closing, and only touches a socket that is
                    // open.
                    if (msocket != null) {

                        if (msocket.isOpen()) {
                            msocket.flush();
                            msocket.disconnect();
                        }
                    }
        super.onDestroy();
    }

    private File persistImage(Bitmap bitmap, String image_file) {
        File filesDir = getFilesDir();
        File imageFile = new File(filesDir, image_file + ".jpg");

        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            // Saves as JPEG at quality 100. Any failure, including a null bitmap, is swallowed and
            // the File is returned anyway, so it may point at a missing or partial file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

            os.flush();
            os.close();
        } catch (Exception e) {
        }
        return imageFile;
    }

    /**
     * Only parses and logs the frame. Text that is not JSON prints a stack trace and nothing else
     * happens.
     */
    private void parseMessage(String message) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
            Log.e("Tag","TotaaaaalaRexeiver"+jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes two characters per byte, so the output is twice the input length and an empty array
     * gives "". For example, the byte -1 becomes v = 255, which gives "FF", and the byte 10 gives
     * "0A".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];//each byte has two hex characters (nibbles)
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;//cast bytes[j] to int, treating as unsigned value
            hexChars[j * 2] = hexArray[v >>> 4]; //bitwise shift right
            hexChars[j * 2 + 1] = hexArray[v & 0x0F]; //bitwise AND
        }
        return new String(hexChars);
    }
}
