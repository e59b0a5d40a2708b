/*
 * Turns a named request into either a remote call or a fixed sample answer, and reports the
 * outcome to one RequestCallback. getData waits two seconds on a CountDownTimer, then matches
 * BaseData.getApi() against string keys to choose a handler. Each handler reads its inputs from
 * that BaseData (its object, hajj numbers, ids) or from the static Constants.userName, and
 * enqueues a Retrofit call. On return, most handlers replace the BaseData's object with the
 * result, often wrapped in a new models Response, before calling onSuccess; empty bodies and
 * transport errors mostly call onFailure. A few keys are answered at once by parsing JSON literals
 * with Gson, and no request is sent for them.
 */
package com.calvera.moh.network;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.calvera.moh.constants.Constants;
import com.calvera.moh.interfaces.RequestCallback;
import com.calvera.moh.models.Alerts;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.BusModel;
import com.calvera.moh.models.BusRes;
import com.calvera.moh.models.ChatDetailsRes;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.models.ChatMessageRes;
import com.calvera.moh.models.ContactOutput;
import com.calvera.moh.models.ContactRes;
import com.calvera.moh.models.ContactsResponse;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.FeedbackModel;
import com.calvera.moh.models.IncidentList;
import com.calvera.moh.models.LocateUserRes;
import com.calvera.moh.models.Meals;
import com.calvera.moh.models.MealsGet;
import com.calvera.moh.models.NotificationRes;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.OrganizeersRes;
import com.calvera.moh.models.PendingContact;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.models.PiligrimList;
import com.calvera.moh.models.PrefRes;
import com.calvera.moh.models.Profile;
import com.calvera.moh.models.RestaurantsRes;
import com.calvera.moh.models.ScheduleModel;
import com.calvera.moh.models.ScheduleRes;
import com.calvera.moh.models.SlotPrefModel;
import com.calvera.moh.models.ValidationPost;
import com.calvera.moh.models.Validations;
import com.calvera.moh.models.postIncidentRes;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The helper keeps one listener for its lifetime, and every handler reports to it. Each handler
 * passes back the same BaseData that started the request, so the caller tells results apart by
 * getApi() on that object. Handlers write their results into that BaseData. If a caller reuses one
 * BaseData instance for two requests at once, whichever answer arrives last decides what its
 * object holds.
 */
public class AppNetworkHelper {
    /**
     * Set once in the constructor and never null-checked. A null listener makes the first
     * onSuccess or onFailure call throw a NullPointerException inside a timer or Retrofit
     * callback.
     */
    private RequestCallback listener;

    public AppNetworkHelper(RequestCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the actual work starts only when the timer ends, so no result can arrive
     * sooner than two seconds after the call. Key matching is exact and case-sensitive: for
     * example, "getRESTAURANTS" must be sent in exactly that case. The switch has no default
     * branch, so an unknown key calls no handler, and the listener hears neither success nor
     * failure.
     */
    public void getData(BaseData baseData) {

        // Duration and interval are both 2000 ms, and onTick does nothing, so the timer serves
        // only as a two-second delay before dispatch. CountDownTimer schedules itself through a
        // Handler, so getData has to be called on a thread that has a Looper, such as the main
        // thread.
        new CountDownTimer(2000, 2000) {
            public void onTick(long millisUntilFinished) {

            }

            // Runs once, after the delay. Every dispatch happens here, so an exception in a
            // handler surfaces from the timer callback and not from the code that called getData.
            // Examples are a ClassCastException when the object has the wrong type, or a
            // NullPointerException for a missing key.
            public void onFinish() {
                // A switch on a String compares with equals. If getApi() returns null, this line
                // throws a NullPointerException before any case is tried.
                switch (baseData.getApi()) {
                    case "getProfile": {
                        getProfile(baseData);
                        break;
                    }
                    case "getPersonalInfo": {
                        getPersonalInfoList(baseData);
                        break;
                    }
                    case "getUserValidate": {
                        getValidateUser(baseData);
                        break;
                    }
                    // Both "getPiligrims" and "getOrganizeers" go to getContactList. That method
                    // ignores the request contents and loads contacts for Constants.userName, so
                    // both keys fetch the same list, and only getApi() on the returned BaseData
                    // shows which key was asked for.
                    case "getPiligrims": {
                        getContactList(baseData);
                        break;
                    }
                    // "getChatHistory" goes to the network-backed chat list, while "messages"
                    // loads the conversation between the sender and receiver numbers held in
                    // BaseData.
                    case "getChatHistory": {
                        getChatHistoryList(baseData);
                        break;
                    }
                    case "messages": {
                        getChatHistoryDetailsList(baseData);
                        break;
                    }
                    case "getOrganizeers": {
                        getContactList(baseData);
                        break;
                    }
                    // "getContacts", "getRESTAURANTS", "getNotifications" and "getProfile" are
                    // answered from JSON literals in this class. They call onSuccess as soon as
                    // the delay ends, with no request sent.
                    case "getContacts": {
                        getContacts(baseData);
                        break;
                    }
                    case "getRESTAURANTS": {
                        getRestaurants(baseData);
                        break;
                    }
                    case "getIncidentsHistory": {
                        getIncidentsList(baseData);
                        break;
                    }
                    case "postIncident": {
                        postIncident(baseData);
                        break;
                    }
                    case "getExistsLogin": {
                        getExistLogin(baseData);
                        break;
                    }
                    case "establishment": {
                        getEstablishment(baseData);
                        break;
                    }
                    // The key "incidents" goes to getAlerts. Incident history is a separate key,
                    // "getIncidentsHistory", which calls getIncidentsList.
                    case "incidents": {
                        getAlerts(baseData);
                        break;
                    }
                    case "office": {
                        getOffice(baseData);
                        break;
                    }
                    case "pending": {
                        getPendingcontact(baseData);
                        break;
                    }
                    // "approve" and "decline" read the same two BaseData fields and differ only in
                    // the service they call and in the success message they set.
                    case "approve":{
                        postAproveContact(baseData);
                        break;

                    }
                    case "logout":{
                        postLogout(baseData);
                        break;

                    }
                    case "decline": {
                        postDeclineContact(baseData);
                        break;
                    }
                    case "country": {
                        getCountry(baseData);
                        break;
                    }
                    case "postContact": {
                        postContact(baseData);
                        break;
                    }
                    case "feedback": {
                        postFeedback(baseData);
                        break;
                    }
                    case "getfeedback": {
                        getFeedback(baseData);
                        break;
                    }
                    case "postMeals": {
                        postMeals(baseData);
                        break;
                    }
                    case "getMeals": {
                        getMeals(baseData);
                        break;
                    }
                    case "getScanPilgrims": {
                        getScanPilgrims(baseData);
                        break;
                    }
                    case "attachment": {
                        postAttachments(baseData);
                        break;
                    }
                    // "postRegistration" and "user/register" both send the ValidationPost held in
                    // BaseData. The first goes to the master-data service, the second to the
                    // profile service, and both keep only the server's message.
                    case "postRegistration": {
                        postUserRegistration(baseData);
                        break;
                    }
                    case "user/register": {
                        userRegistration(baseData);
                        break;
                    }
                    case "schedule": {
                        getSchedule(baseData);
                        break;
                    }
                    case "getNotifications": {
                        getNotifications(baseData);
                        break;
                    }
                    case "getUserLocation": {
                        getlocationByUser(baseData);
                        break;
                    }
                    case "deleteContact": {
                        deleteContact(baseData);
                        break;
                    }
                    // Bus and train keys both produce a BusRes, so getApi() is the only way to
                    // tell the two results apart.
                    case "busschedule": {
                        getBusSchedule(baseData);
                        break;
                    }
                    case "trainschedule": {
                        getTrainRes(baseData);
                        break;
                    }
                    // "schedulePreference" saves the list held in a PrefRes; "getPref" reads it
                    // back into a new PrefRes of the same shape.
                    case "schedulePreference": {
                        savePref(baseData);
                        break;

                    }
                    case "getPref": {
                        getPref(baseData);
                        break;

                    }
                }

            }
        }.start();
    }

    /**
     * Expects the BaseData object to be a PrefRes. Any other type throws a ClassCastException in
     * the timer callback before a request is made, and the listener is not told.
     */
    private void savePref(BaseData baseData) {

        NetworkServiceBuilder.buildSchedule().savePref(((PrefRes)baseData.getObject()).getList()).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // Only a 2xx response is reported as success here. The body is not read, and
                // baseData comes back with the PrefRes that was sent still in it.
                if (response.isSuccessful()) {
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }

            }

            // Retrofit comes here when no HTTP response was obtained, or when building the request
            // or converting the body threw. The BaseData still holds the PrefRes that was sent.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.onFailure(baseData);

            }
        });
    }

    /**
     * Loads slot preferences for Constants.userName and ignores the BaseData contents. On success
     * the list is wrapped in a new PrefRes, so the object has the same form that savePref reads.
     */
    private void getPref(BaseData baseData) {
        NetworkServiceBuilder.buildSchedule().getPref(Constants.userName).enqueue(new Callback<com.calvera.moh.models.Response<List<SlotPrefModel>>>() {
            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<SlotPrefModel>>> call, Response<com.calvera.moh.models.Response<List<SlotPrefModel>>> response) {
                // Only the body is checked. Retrofit leaves body() null for non-2xx codes, so
                // those fail, but a 2xx body with a null output is passed on as success with a
                // null list inside PrefRes.
                if (response.body() != null) {
                    PrefRes res=new PrefRes();
                    res.setList(response.body().getOutput());
                    baseData.setObject(res);

                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }
            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<SlotPrefModel>>> call, Throwable t) {
                listener.onFailure(baseData);

            }
        });

    }


    /**
     * Takes no input from BaseData and fetches the whole bus list from the master-data service.
     */
    private void getBusSchedule(BaseData baseData) {
        NetworkServiceBuilder.buildMasterData().getBusSchedule().enqueue(new Callback<com.calvera.moh.models.Response<List<BusModel>>>() {
            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<BusModel>>> call, Response<com.calvera.moh.models.Response<List<BusModel>>> response) {

                // A body whose output is null still counts as success here, so the BusRes handed
                // to the listener may hold a null list.
                if (response != null && response.body() != null) {
                 /* get bus schedule list from response */
                    BusRes res=new BusRes();
                    res.setList(response.body().getOutput());
                    baseData.setObject(res);

                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }

            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<BusModel>>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Fetches train schedules, but parses them into the same BusModel list and BusRes wrapper used
     * for buses.
     */
    private void getTrainRes(BaseData baseData) {
        NetworkServiceBuilder.buildMasterData().getTrainSchedule().enqueue(new Callback<com.calvera.moh.models.Response<List<BusModel>>>() {
            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<BusModel>>> call, Response<com.calvera.moh.models.Response<List<BusModel>>> response) {

                if (response != null && response.body() != null) {
                    /* get train schedule list from response */
                    BusRes res=new BusRes();
                    // The whole body is converted back to JSON with Gson only for this log line.
                    // Its result is not used anywhere else.
                    Log.e("Success",new Gson().toJson(response.body()));

                    // As with buses, a null output is wrapped and reported as success rather than
                    // failure.
                    res.setList(response.body().getOutput());
                    baseData.setObject(res);

                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }

            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<BusModel>>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Public, so it can also be called directly, skipping the two-second delay. Results still go
     * to the shared listener with the BaseData that was passed in.
     */
    public void getSchedule(BaseData baseData) {
        NetworkServiceBuilder.buildSchedule().getSchedule(Constants.userName).enqueue(new Callback<com.calvera.moh.models.Response<List<ScheduleModel>>>() {
            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<ScheduleModel>>> call, Response<com.calvera.moh.models.Response<List<ScheduleModel>>> response) {
                if (response != null && response.body() != null) {
                 /* get schedule list from response */
                    Log.e("Tag","SchduleResponse"+response);
                    ScheduleRes res=new ScheduleRes();
                    Log.e("Success",new Gson().toJson(response.body()));
                    // The list goes in through setScheduleModels, not setList. A null output is
                    // passed on inside ScheduleRes and still reported as success.
                    res.setScheduleModels(response.body().getOutput());
                    baseData.setObject(res);

                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }

            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<ScheduleModel>>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Lists the chat threads for Constants.userName. Any object already in BaseData is replaced on
     * success.
     */
    public void getChatHistoryList(BaseData baseData) {

        // This is a raw-typed wrapper, so setOutput accepts the list without generic checks, and
        // the listener has to cast its output back to List<ChatMessageListRes>. Each call creates
        // its own wrapper, which the callback below captures.
        com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildChat().getChatList(Constants.userName).enqueue(new Callback<com.calvera.moh.models.Response<List<ChatMessageListRes>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<ChatMessageListRes>>> call, Response<com.calvera.moh.models.Response<List<ChatMessageListRes>>> response2) {

                // Only a missing body fails here. A null output is stored in the wrapper and
                // reported as success, unlike the message details below.
                if (response2 != null && response2.body() != null) {
                    List<ChatMessageListRes>data = response2.body().getOutput();
                    /* get ChatHistoryList List from response */
                    response.setOutput(data);
                    baseData.setObject(response);

                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }

            }


            /* if error occured while getting ChatHistoryList */
            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<ChatMessageListRes>>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Loads the messages between getSenderHajjNo() and getReciverHajjNo(). Both must be set on
     * BaseData before getData is called with the "messages" key.
     */
    public void getChatHistoryDetailsList(BaseData baseData) {

        com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildChat().getChatDetails(baseData.getSenderHajjNo(), baseData.getReciverHajjNo()).enqueue(new Callback<com.calvera.moh.models.Response<List<ChatDetailsRes>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<ChatDetailsRes>>> call, Response<com.calvera.moh.models.Response<List<ChatDetailsRes>>> response3) {

                // A null output fails here, so the reverse below never runs on a null list.
                if (response3 != null && response3.body() != null && response3.body().getOutput() != null) {
                    List<ChatDetailsRes>data = response3.body().getOutput();
                    // Reverses, in place, the list the response body holds. For example, [m1, m2,
                    // m3] becomes [m3, m2, m1], and that reversed order is what the caller
                    // receives.
                    Collections.reverse(data);

                    /* get chat message details list from response */
                    response.setOutput(data);
                    baseData.setObject(response);

                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }

            }


            /* if error occured while getting chat message details */
            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<ChatDetailsRes>>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Expects the BaseData object to be a ValidationPost. On success that object is replaced by
     * the server's message String, so the caller must read getObject() as a String, not as a
     * model.
     */
    private void postUserRegistration(BaseData baseData) {

        com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildMasterData().postUserRegistration(((ValidationPost) baseData.getObject())).enqueue(new Callback<com.calvera.moh.models.Response<String>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<String>> call, Response<com.calvera.moh.models.Response<String>>  response2) {
                // Success needs only a body; the output field is ignored, and the message may be
                // null.
                if (response2.body() != null) {
                    baseData.setObject(response2.body().getMessage());
                    listener.onSuccess(baseData);

                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<String>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }


    /**
     * Same flow as postUserRegistration, but sent through the profile service, whose response
     * output is typed as ValidationPost. Only the message String is kept, and it replaces the
     * object sent.
     */
    private void userRegistration(BaseData baseData) {

        com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildProfile().userRegistration(((ValidationPost) baseData.getObject())).enqueue(new Callback<com.calvera.moh.models.Response<ValidationPost>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<ValidationPost>> call, Response<com.calvera.moh.models.Response<ValidationPost>>  response2) {
                if (response2.body() != null) {
                    baseData.setObject(response2.body().getMessage());
                    listener.onSuccess(baseData);

                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<ValidationPost>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    /**
     * Uploads image attachments for an incident.
     * @param baseData
     */
    public void postAttachments(final BaseData baseData) {
        HashMap<String, String> meMap = new HashMap<>();
        // Sends the request body from getBody() together with userId and incidentId. incidentId is
        // converted with String.valueOf, so 42 becomes "42". On success the object becomes the
        // returned output String, which may be null because only the body is checked.
        NetworkServiceBuilder.buildAttachment().postAttachment(baseData.getBody(), baseData.userId, String.valueOf(baseData.incidentId)).enqueue(new Callback<com.calvera.moh.models.Response<String>>() {
            @Override
            public void onResponse(@NonNull Call<com.calvera.moh.models.Response<String>> call, @NonNull Response<com.calvera.moh.models.Response<String>> response) {
                if (response != null && response.body() != null) {
                    baseData.setObject(response.body().getOutput());

                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(@NonNull Call<com.calvera.moh.models.Response<String>> call, @NonNull Throwable t) {
                Log.i("error", "" + call.toString());
                listener.onFailure(baseData);
            }
        });
    }

    public void postAproveContact(final BaseData baseData) {
        com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();
        // notificationHajj and notificationContract are read straight from BaseData fields.
        // String.valueOf turns the contract into text, so 7 is sent as "7".
        NetworkServiceBuilder.buildAprovecontact().postContactAprove(baseData.notificationHajj,String.valueOf(baseData.notificationContract)).enqueue(new Callback<com.calvera.moh.models.Response<Object>>() {

                    @Override
                    public void onResponse(@NonNull Call<com.calvera.moh.models.Response<Object>> call, @NonNull Response<com.calvera.moh.models.Response<Object>> response) {

                        // The success message is set only for a 2xx response. The body is never
                        // read, and the object in baseData is left as it was.
                        if (!response.isSuccessful()) {
                            listener.onFailure(baseData);
                            return;
                        }
                        baseData.setSuccessMsg("Request has been accepted");
                        // The caller reads the confirmation through the success message, since the
                        // object carries no server output here.
                        listener.onSuccess(baseData);
                    }

                    @Override
                    public void onFailure(@NonNull Call<com.calvera.moh.models.Response<Object>> call, @NonNull Throwable t) {
                        Log.i("error", "" + call.toString());
                        listener.onFailure(baseData);
                    }
                });
    }

    /**
     * Any HTTP response reaches onSuccess, whether its status is 2xx, 4xx or 5xx, because neither
     * the status nor the body is checked. Only a transport or conversion failure reaches
     * onFailure. BaseData is passed back untouched.
     */
    public void postLogout(final BaseData baseData) {
         HashMap<String, String> map = new HashMap<>();
         NetworkServiceBuilder.buildLogout().postLogout().enqueue(new Callback<com.calvera.moh.models.Response<Nullable>>() {

                    @Override
                    public void onResponse(@NonNull Call<com.calvera.moh.models.Response<Nullable>> call, @NonNull Response<com.calvera.moh.models.Response<Nullable>> response) {

                        listener.onSuccess(baseData);
                    }

                    @Override
                    public void onFailure(@NonNull Call<com.calvera.moh.models.Response<Nullable>> call, @NonNull Throwable t) {
                        Log.i("error", "" + call.toString());
                        listener.onFailure(baseData);
                    }
                });
    }



    /**
     * Same arguments as postAproveContact, sent to the decline service instead.
     */
    public void postDeclineContact(final BaseData baseData) {
         HashMap<String, String> map = new HashMap<>();
        NetworkServiceBuilder.buildDeclinecontact().postContactDecline(baseData.notificationHajj,String.valueOf(baseData.notificationContract)).enqueue(new Callback<com.calvera.moh.models.Response<Object>>() {

                    @Override
                    public void onResponse(@NonNull Call<com.calvera.moh.models.Response<Object>> call, @NonNull Response<com.calvera.moh.models.Response<Object>> response) {
                        // The message is set only for a 2xx response, before the body is checked,
                        // so it is present even when the body is null. In that case the object in
                        // baseData stays unchanged.
                        if (!response.isSuccessful()) {
                            listener.onFailure(baseData);
                            return;
                        }
                        baseData.setSuccessMsg("Request has been declined");

                        if (response.body() != null) {
                            // When a body is present, its output replaces the object, and that
                            // output may itself be null.
                            baseData.setObject(response.body().getOutput());
                        }

                        listener.onSuccess(baseData);
                    }

                    @Override
                    public void onFailure(@NonNull Call<com.calvera.moh.models.Response<Object>> call, @NonNull Throwable t) {
                        Log.i("error", "" + call.toString());
                        listener.onFailure(baseData);
                    }
                });
    }


    /**
     * Expects the BaseData object to be a postIncidentRes, which becomes the request body. The
     * query map passed alongside it has no entries.
     */
    private void postIncident(BaseData baseData) {
        HashMap<String, String> meMap = new HashMap<>();
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildMain().postIncident(meMap, (postIncidentRes) (baseData.getObject())).enqueue(new Callback<com.calvera.moh.models.Response<Double>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<Double>> call, Response<com.calvera.moh.models.Response<Double>> response2) {
                // A null output is rejected here because the next steps unbox it into a primitive
                // double.
                if (response2 != null && response2.body() != null && response2.body().getOutput() != null) {
                    baseData.setObject(response2.body().toString());
                    // Unboxing a null Double would throw a NullPointerException, which is why
                    // output is checked first. The value is boxed again when stored, so the
                    // listener finds a Double as the wrapper's output.
                    double incidentList=response2.body().getOutput();
                    response.setOutput(incidentList);
                    // The listener receives the wrapper, not the string set two lines earlier,
                    // because this call replaces the BaseData object.
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<Double>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    private void deleteContact(BaseData baseData) {
        Map<String, Object> body = new HashMap<>();


        body.put("targetUserId", baseData.targetId);
        body.put("sourceUserId", baseData.sourceId);
        com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();
        // targetId, sourceId and a fixed "application/json" content type are passed straight to
        // the contact service. Success needs only a non-null body, and the object then becomes
        // that body's toString text rather than a model.
        NetworkServiceBuilder.buildContact().deleteContact(baseData.targetId,baseData.sourceId,"application/json").enqueue(new Callback<com.calvera.moh.models.Response<Nullable>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<Nullable>> call, Response<com.calvera.moh.models.Response<Nullable>> response2) {
                if (response2 != null && response2.body() != null) {
                    baseData.setObject(response2.body().toString());
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<Nullable>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Expects the BaseData object to be a ContactRes. On success the listener gets a new wrapper
     * holding the returned ContactOutput, which may be null because only the body is checked.
     */
    private void postContact(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();
        ContactOutput contactOutput = new ContactOutput();

        NetworkServiceBuilder.buildContactBase().postContact((ContactRes) baseData.getObject()).enqueue(new Callback<com.calvera.moh.models.Response<ContactOutput>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<ContactOutput>> call, Response<com.calvera.moh.models.Response<ContactOutput>> response2) {
                if (response2.body() != null) {
                    baseData.setObject(response2.body().toString());
                    response.setOutput(response2.body().getOutput());
                    // This replaces the toString text set just above, so the wrapper is what the
                    // caller reads.
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<ContactOutput>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Expects the BaseData object to be a FeedbackModel, which is posted as-is. The returned
     * FeedbackModel, possibly null, is wrapped for the listener.
     */
    private void postFeedback(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();
        ContactOutput contactOutput = new ContactOutput();

        NetworkServiceBuilder.buildFeedbackBase().postFeedback((FeedbackModel) baseData.getObject()).enqueue(new Callback<com.calvera.moh.models.Response<FeedbackModel>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<FeedbackModel>> call, Response<com.calvera.moh.models.Response<FeedbackModel>> response2) {
                if (response2.body() != null) {
                    baseData.setObject(response2.body().toString());
                    response.setOutput(response2.body().getOutput());
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<FeedbackModel>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }


    /**
     * Looks up feedback by getSenderHajjNo(), not by the object. The result is one FeedbackModel
     * in a new wrapper, and a null output still counts as success.
     */
    private void getFeedback(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();
        ContactOutput contactOutput = new ContactOutput();

        NetworkServiceBuilder.buildFeedbackBase().getFeedback(baseData.getSenderHajjNo()).enqueue(new Callback<com.calvera.moh.models.Response<FeedbackModel>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<FeedbackModel>> call, Response<com.calvera.moh.models.Response<FeedbackModel>> response2) {
                if (response2.body() != null) {
                    baseData.setObject(response2.body().toString());
                    response.setOutput(response2.body().getOutput());
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<FeedbackModel>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }


    /**
     * Fetches meals by getSenderHajjNo(). Unlike the posting methods, a null output list is
     * treated as failure.
     */
    private void getMeals(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();
        ContactOutput contactOutput = new ContactOutput();

        NetworkServiceBuilder.buildFeedbackBase().getMeals(baseData.getSenderHajjNo()).enqueue(new Callback<com.calvera.moh.models.Response<List<MealsGet>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<MealsGet>>> call, Response<com.calvera.moh.models.Response<List<MealsGet>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    List<MealsGet>data = response2.body().getOutput();

                    response.setOutput(data);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<MealsGet>>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }

    /**
     * Expects the BaseData object to be a Meals instance. The Meals returned by the server,
     * possibly null, replaces it inside a new wrapper.
     */
    private void postMeals(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();
        ContactOutput contactOutput = new ContactOutput();

        NetworkServiceBuilder.buildFeedbackBase().postMeals((Meals) baseData.getObject()).enqueue(new Callback<com.calvera.moh.models.Response<Meals>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<Meals>> call, Response<com.calvera.moh.models.Response<Meals>> response2) {
                if (response2.body() != null) {
                    baseData.setObject(response2.body().toString());
                    response.setOutput(response2.body().getOutput());
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<Meals>> call, Throwable t) {
                listener.onFailure(baseData);
            }
        });
    }


    /**
     * Answers synchronously from a JSON literal that Gson parses into Profile. No request is sent,
     * so onSuccess is called every time this runs. Gson fills fields whose names match the JSON
     * keys, skips unknown keys, and leaves unmatched fields at their defaults.
     */
    private void getProfile(BaseData data) {
        final String profString = "{\"imageUrl\":\"https://dummyimage.com/300/09f/fff.png\",\"name\":\"Demo User\",\"phoneNumber\":\"5550000001\"}"; /* json */
        Profile profile = new Gson().fromJson(profString, Profile.class);
        data.setObject(profile);
        listener.onSuccess(data);
    }

    /**
     * Builds a PiligrimList from a fixed JSON literal and reports success at once. The literal's
     * "piligrims" key has to match the model's field name for the list to be filled.
     */
    private void getPiligrims(final BaseData data) {
        final String piligrimsString = "{\"piligrims\":[{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Karim\",\"phoneNumber\":\"5550000002\",\"distance\":\"2 kms away\"},{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\",\"name\":\"Yusuf\",\"phoneNumber\":\"5550000003\",\"distance\":\"5 kms away\"},{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\",\"name\":\"Tariq\",\"phoneNumber\":\"5550000004\",\"distance\":\"12 kms away\"},{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\",\"name\":\"Bilal\",\"phoneNumber\":\"5550000005\",\"distance\":\"21 kms away\"}]}"; /* json */
        PiligrimList piligrimList = new Gson().fromJson(piligrimsString, PiligrimList.class);
        data.setObject(piligrimList);
        listener.onSuccess(data);
    }

    /**
     * Parses a fixed JSON literal into ChatMessageRes and reports success with no request. Its
     * "chatMessageList" key must match the model's field for the entries to load.
     */
    private void getChatHistory(final BaseData data) {
        final String chatString = "{\"chatMessageList\":[{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"chatMessage\":\"Hi there, how are you?\",\"time\":\"11:30 AM \"},{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\",\"name\":\"Sara Nasser\",\"chatMessage\":\"Ok, lets take the next route\",\"time\":\"5 AM\"},{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\",\"name\":\"Tariq\",\"chatMessage\":\"i can't find the place\",\"time\":\"12:10 PM\"},{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\",\"name\":\"Bilal\",\"chatMessage\":\"I am good\",\"time\":\"2 PM \"}]}"; /* json */
        ChatMessageRes chatMessageList = new Gson().fromJson(chatString, ChatMessageRes.class);
        data.setObject(chatMessageList);
        listener.onSuccess(data);
    }

    /**
     * Parses a fixed list into OrganizeersRes and reports success at once. Several entries in the
     * literal are identical, so the parsed list contains repeated items.
     */
    private void getOrganizeers(final BaseData data) {
        final String organizeersString = "{\"organizeers\":[{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"organizeersType\":\"Tour Guide\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\",\"name\":\"Omar Farouk\",\"organizeersType\":\"Murshid\",\"distance\":\"22 km away\"},{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\",\"name\":\"Tariq\",\"organizeersType\":\"Mutawwif\",\"distance\":\"2 km away\"},{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\",\"name\":\"Bilal\",\"organizeersType\":\"Tour Guide\",\"distance\":\"12 km away\"}]}"; /* json */
        OrganizeersRes organizeersRes = new Gson().fromJson(organizeersString, OrganizeersRes.class);
        data.setObject(organizeersRes);
        listener.onSuccess(data);
    }

    /**
     * Fills a ContactsResponse from a fixed JSON literal; "getContacts" reaches this with no
     * network call.
     */
    private void getContacts(final BaseData data) {
        final String contactsString = "{\"contacts\":[{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Lina Haddad\",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\",\"name\":\"Omar Farouk\",\"distance\":\"22 km away\"},{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\",\"name\":\"Tariq\",\"distance\":\"2 km away\"},{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\",\"name\":\"Bilal\",\"distance\":\"12 km away\"}]}"; /* json */
        ContactsResponse contactsResponse = new Gson().fromJson(contactsString, ContactsResponse.class);
        data.setObject(contactsResponse);
        listener.onSuccess(data);
    }

    /**
     * Fills a RestaurantsRes from a fixed literal for the "getRESTAURANTS" key. Ratings and
     * distances are strings in the JSON, trailing spaces included.
     */
    private void getRestaurants(final BaseData data) {
        final String restaurantsString = "{\"restaurants\":[{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Radisson Blu Hotel \",\"rating\":\"3.9 \",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Buraj AI Balad\",\"rating\":\"2.5 \",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Red sea Palace\",\"rating\":\"5 \",\"distance\":\"2 km away \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"name\":\"Golden Hotel\",\"rating\":\"4.5 \",\"distance\":\"2 km away \"}]}"; /* json */
        RestaurantsRes restaurantsRes = new Gson().fromJson(restaurantsString, RestaurantsRes.class);
        data.setObject(restaurantsRes);
        listener.onSuccess(data);
    }

    /**
     * Loads incident history for Constants.userName. A null body or a null output fails, and the
     * list is reversed before it is handed over.
     */
    private void getIncidentsList(BaseData baseData) {

        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildMain().getIncidents(Constants.userName).enqueue(new Callback<com.calvera.moh.models.Response<List<IncidentList>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<IncidentList>>> call, Response<com.calvera.moh.models.Response<List<IncidentList>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    List<IncidentList>incidentList = response2.body().getOutput();
                    // The list is reversed in place, so the last item sent by the server comes
                    // first. For example, [i1, i2] becomes [i2, i1].
                    Collections.reverse(incidentList);

                    response.setOutput(incidentList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<IncidentList>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    /**
     * Ignores the BaseData contents and always queries with Constants.userName, which must hold
     * the current user before "getPiligrims" or "getOrganizeers" is sent.
     */
    private void getContactList(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildContact().getContact(Constants.userName).enqueue(new Callback<com.calvera.moh.models.Response<List<Organizeers>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<Organizeers>>> call, Response<com.calvera.moh.models.Response<List<Organizeers>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {
                    List<Organizeers> contactList = response2.body().getOutput();


                    response.setOutput(contactList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<Organizeers>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    /**
     * Calls the same personal-info endpoint as getPersonalInfoList, but with the scanPilgrims id
     * from BaseData instead of Constants.userName. This returns another person's details, wrapped
     * the same way.
     */
    private void getScanPilgrims(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildProfile().getPersonalInfo(baseData.scanPilgrims).enqueue(new Callback<com.calvera.moh.models.Response<PersonalInformationRes>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<PersonalInformationRes>> call, Response<com.calvera.moh.models.Response<PersonalInformationRes>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {
                    PersonalInformationRes contactList = response2.body().getOutput();

                    response.setOutput(contactList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<PersonalInformationRes>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    /**
     * Fetches the contact list for the id in scanPilgrims rather than for Constants.userName. Null
     * body or null output fails, and otherwise the list is wrapped as in getContactList.
     */
    private void getScanPilgrimsProfile(BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildContact().getContact(baseData.scanPilgrims).enqueue(new Callback<com.calvera.moh.models.Response<List<Organizeers>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<Organizeers>>> call, Response<com.calvera.moh.models.Response<List<Organizeers>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {
                    List<Organizeers> contactList = response2.body().getOutput();

                    response.setOutput(contactList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<Organizeers>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }




    private void getExistLogin(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        // Concatenating with an empty string turns the object into its toString text; a null
        // object is sent as the text "null".
        NetworkServiceBuilder.buildValidate().getExistLogin("" + baseData.getObject()).enqueue(new Callback<com.calvera.moh.models.Response<Validations>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<Validations>> call, Response<com.calvera.moh.models.Response<Validations>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    Validations validateUserList = response2.body().getOutput();


                    response.setOutput(validateUserList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<Validations>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }


    /**
     * Takes no input and loads every establishment. The list replaces the BaseData object inside a
     * new wrapper.
     */
    private void getEstablishment(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildEstablishment().getEstablishment().enqueue(new Callback<com.calvera.moh.models.Response<List<Establishment>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<Establishment>>> call, Response<com.calvera.moh.models.Response<List<Establishment>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    List<Establishment> establishmentListList = response2.body().getOutput();


                    response.setOutput(establishmentListList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<Establishment>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    private void getAlerts(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        // The object is sent as text through string concatenation, so a number such as 12 becomes
        // "12". The alerts list comes back wrapped and is not reordered.
        NetworkServiceBuilder.buildAlerts().getAlerts("" + baseData.getObject()).enqueue(new Callback<com.calvera.moh.models.Response<List<Alerts>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<Alerts>>> call, Response<com.calvera.moh.models.Response<List<Alerts>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    List<Alerts> alertsList = response2.body().getOutput();


                    response.setOutput(alertsList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<Alerts>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    private void getOffice(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        // The BaseData object is the office lookup key, converted to text by concatenation in the
        // same way as in getAlerts.
        NetworkServiceBuilder.buildEstablishment().getOfficeId(""+baseData.getObject()).enqueue(new Callback<com.calvera.moh.models.Response<List<Office>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<Office>>> call, Response<com.calvera.moh.models.Response<List<Office>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    List<Office> officeList = response2.body().getOutput();


                    response.setOutput(officeList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<Office>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    private void getPendingcontact(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        // Uses the object's text as the user key for pending contact requests. "approve" and
        // "decline" then act on one of these requests through the notification fields.
        NetworkServiceBuilder.buildPendingcontact().getPendingContact(""+baseData.getObject()).enqueue(new Callback<com.calvera.moh.models.Response<List<PendingContact>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<PendingContact>>> call, Response<com.calvera.moh.models.Response<List<PendingContact>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    List<PendingContact> pendingContactsList = response2.body().getOutput();


                    response.setOutput(pendingContactsList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<PendingContact>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    private void getCountry(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        // Takes no input; the output is a plain List<String> inside the wrapper, not a model list.
        NetworkServiceBuilder.buildEstablishment().getCounty().enqueue(new Callback<com.calvera.moh.models.Response<List<String>>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<List<String>>> call, Response<com.calvera.moh.models.Response<List<String>>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    List<String> countryList = response2.body().getOutput();


                    response.setOutput(countryList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<List<String>>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }
    private void getValidateUser(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        // sourceId and the object are converted to text, and the object's text gets a space
        // appended, so "abc" is sent as "abc ". getType() is passed as it is. All three must be
        // set before the "getUserValidate" key is dispatched.
        NetworkServiceBuilder.buildValidate().getValidate(""+baseData.getSourceId(),baseData.getObject()+" ",baseData.getType()).enqueue(new Callback<com.calvera.moh.models.Response<Validations>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<Validations>> call, Response<com.calvera.moh.models.Response<Validations>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    Validations validateUserList = response2.body().getOutput();


                    response.setOutput(validateUserList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<Validations>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    /**
     * Loads personal details for Constants.userName. The returned PersonalInformationRes replaces
     * the BaseData object inside a new wrapper, and a null output fails.
     */
    private void getPersonalInfoList(BaseData baseData) {

        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        NetworkServiceBuilder.buildProfile().getPersonalInfo(Constants.userName).enqueue(new Callback<com.calvera.moh.models.Response<PersonalInformationRes>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<PersonalInformationRes>> call, Response<com.calvera.moh.models.Response<PersonalInformationRes>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    PersonalInformationRes personalInformationList = response2.body().getOutput();


                    response.setOutput(personalInformationList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<PersonalInformationRes>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }
    private void getlocationByUser(final BaseData baseData) {
        final com.calvera.moh.models.Response response = new com.calvera.moh.models.Response<>();

        // The location looked up is the receiver's, taken from getReciverHajjNo(), so that value
        // must be set before "getUserLocation" is dispatched.
        NetworkServiceBuilder.buildLocation().getUserLocation(baseData.getReciverHajjNo()).enqueue(new Callback<com.calvera.moh.models.Response<LocateUserRes>>() {

            @Override
            public void onResponse(Call<com.calvera.moh.models.Response<LocateUserRes>> call, Response<com.calvera.moh.models.Response<LocateUserRes>> response2) {
                if (response2.body() != null&&response2.body().getOutput()!=null) {

                    LocateUserRes locationList = response2.body().getOutput();


                    response.setOutput(locationList);
                    baseData.setObject(response);
                    listener.onSuccess(baseData);
                } else {
                    listener.onFailure(baseData);
                }
            }

            @Override
            public void onFailure(Call<com.calvera.moh.models.Response<LocateUserRes>> call, Throwable t) {
                listener.onFailure(baseData);
            }

        });
    }

    /**
     * Answers "getNotifications" from a fixed JSON literal parsed into NotificationRes, calling
     * onSuccess with no request sent.
     */
    private void getNotifications(BaseData data) {
        final String notificationsString = "{\"notifications\":[{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"message\":\"Message from Adam Salem\",\"time\":\"2 min ago \"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"message\":\"Heavy traffic \",\"time\":\"7 min ago\"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"message\":\"Heavy rain\",\"time\":\"11 min ago\"},{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\",\"message\":\"Message from Adam Salem\",\"time\":\"2 min\"}]}"; /* json */
        NotificationRes notificationRes = new Gson().fromJson(notificationsString, NotificationRes.class);
        data.setObject(notificationRes);
        listener.onSuccess(data);
    }

}
