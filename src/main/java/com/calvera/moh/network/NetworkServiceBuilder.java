/*
 * Holds the Retrofit interfaces for the backend, one per area, each with a static build method
 * that creates a proxy from a freshly built Retrofit. Methods return Calls whose bodies Gson
 * decodes, mostly wrapped in the app's Response type. @Path values replace placeholders in the
 * relative URL, @Query values are appended to the query string, @Body objects are serialized to
 * JSON, and header parameters become request headers. Callers get a service from a build method,
 * make a Call, and enqueue or execute it.
 */
package com.calvera.moh.network;

import android.support.annotation.Nullable;

import com.calvera.moh.constants.Constants;
import com.calvera.moh.models.Alerts;
import com.calvera.moh.models.BusModel;
import com.calvera.moh.models.ChatDetailsRes;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.models.ContactOutput;
import com.calvera.moh.models.ContactRes;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.FeedbackModel;
import com.calvera.moh.models.IncidentList;
import com.calvera.moh.models.LocateUserRes;
import com.calvera.moh.models.Meals;
import com.calvera.moh.models.MealsGet;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.PendingContact;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.models.Response;
import com.calvera.moh.models.ScheduleModel;
import com.calvera.moh.models.SlotPrefModel;
import com.calvera.moh.models.ValidationPost;
import com.calvera.moh.models.Validations;
import com.calvera.moh.models.postIncidentRes;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's REST services, all under Constants.BASE_URL, one interface per area.
 */
public class NetworkServiceBuilder {

    /**
     * Slot preferences are posted as a JSON array and read back per hajjNumber. savePref's reply
     * is typed as Object, so Gson decodes it into plain maps and lists.
     */
    public interface ScheduleService {
        @POST("schedule/preference")
        Call<Object> savePref(@Body List<SlotPrefModel> preferences);

        @GET("schedule/preference/{hajjNumber}")
        Call<Response<List<SlotPrefModel>>> getPref(@Path("hajjNumber") String hajjNumber);

        @GET("schedule/{hajjNumber}")
        Call<Response<List<ScheduleModel>>> getSchedule(@Path("hajjNumber") String hajjNumber);
    }

    /**
     * Bus and train timetables are both decoded into BusModel. Registration posts a ValidationPost
     * and gets a string back.
     */
    public interface MasterDataService {
        @GET("masterdata/bus")
        Call<Response<List<BusModel>>> getBusSchedule();

        @GET("masterdata/train")
        Call<Response<List<BusModel>>> getTrainSchedule();

        @POST("masterdata/registration")
        Call<Response<String>> postUserRegistration(@Body ValidationPost user);
    }

    /**
     * getChatDetails puts both numbers in the path, sender first; for example, sender A and
     * receiver B request chat/A/B.
     */
    public interface ChatService {
        @GET("chat/{hajjNumber}")
        Call<Response<List<ChatMessageListRes>>> getChatList(@Path("hajjNumber") String hajjNumber);

        @GET("chat/{senderHajjNumber}/{receiverHajjNumber}")
        Call<Response<List<ChatDetailsRes>>> getChatDetails(@Path("senderHajjNumber") String senderHajjNumber,
                                                            @Path("receiverHajjNumber") String receiverHajjNumber);
    }

    /**
     * user/register posts the same ValidationPost type as masterdata/registration, but gets a
     * ValidationPost back instead of a string.
     */
    public interface ProfileService {
        @GET("profile/{hajjNumber}")
        Call<Response<PersonalInformationRes>> getPersonalInfo(@Path("hajjNumber") String hajjNumber);

        @POST("user/register")
        Call<Response<ValidationPost>> userRegistration(@Body ValidationPost user);
    }

    /**
     * The caller builds the file part. userId and incidentId travel as query parameters, as in
     * incident/attachment?userId=..&incidentId=.., while the file goes in the multipart body.
     */
    public interface AttachmentService {
        @Multipart
        @POST("incident/attachment")
        Call<Response<String>> postAttachment(@Part MultipartBody.Part attachment, @Query("userId") String userId,
                                              @Query("incidentId") String incidentId);
    }

    /**
     * Both numbers go in the query string, and the POST has no body; DeclineContactService below
     * takes the same two parameters.
     */
    public interface ApproveContactService {
        @POST("contact/approve")
        Call<Response<Object>> postContactAprove(@Query("targetHajjNumber") String targetHajjNumber,
                                                 @Query("sourceHajjNumber") String sourceHajjNumber);
    }

    public interface DeclineContactService {
        @POST("contact/decline")
        Call<Response<Object>> postContactDecline(@Query("targetHajjNumber") String targetHajjNumber,
                                                  @Query("sourceHajjNumber") String sourceHajjNumber);
    }

    public interface LogoutService {
        @POST("logout")
        Call<Response<Nullable>> postLogout();
    }

    /**
     * postIncident sends each entry of the map as a request header and the incident as JSON, and
     * decodes the reply's value as a Double.
     */
    public interface MainService {
        @POST("incident")
        Call<Response<Double>> postIncident(@HeaderMap HashMap<String, String> headers, @Body postIncidentRes incident);

        @GET("incident/{hajjNumber}")
        Call<Response<List<IncidentList>>> getIncidents(@Path("hajjNumber") String hajjNumber);
    }

    /**
     * deleteContact sends no body; the Content-Type header is whatever string the caller passes.
     */
    public interface ContactService {
        @GET("contact/{hajjNumber}")
        Call<Response<List<Organizeers>>> getContact(@Path("hajjNumber") String hajjNumber);

        @DELETE("contact/{targetHajjNumber}/{sourceHajjNumber}")
        Call<Response<Nullable>> deleteContact(@Path("targetHajjNumber") String targetHajjNumber,
                                               @Path("sourceHajjNumber") String sourceHajjNumber,
                                               @Header("Content-Type") String contentType);
    }

    public interface ContactBaseService {
        @POST("contact")
        Call<Response<ContactOutput>> postContact(@Body ContactRes contact);
    }

    /**
     * Feedback is looked up by hajjNumber and meals by nationalId, both placed in the path.
     */
    public interface FeedbackBaseService {
        @POST("feedback")
        Call<Response<FeedbackModel>> postFeedback(@Body FeedbackModel feedback);

        @GET("feedback/{hajjNumber}")
        Call<Response<FeedbackModel>> getFeedback(@Path("hajjNumber") String hajjNumber);

        @GET("meals/{nationalId}")
        Call<Response<List<MealsGet>>> getMeals(@Path("nationalId") String nationalId);

        @POST("meals")
        Call<Response<Meals>> postMeals(@Body Meals meals);
    }

    public interface ValidateService {
        @GET("validate/login")
        Call<Response<Validations>> getExistLogin(@Query("email") String email);

        @GET("validate")
        Call<Response<Validations>> getValidate(@Query("id") String id, @Query("email") String email, @Query("type") String type);
    }

    /**
     * Offices are fetched per establishment id in the path; for example, id 7 requests
     * establishment/7/office.
     */
    public interface EstablishmentService {
        @GET("establishment")
        Call<Response<List<Establishment>>> getEstablishment();

        @GET("establishment/{establishmentId}/office")
        Call<Response<List<Office>>> getOfficeId(@Path("establishmentId") String establishmentId);

        @GET("country")
        Call<Response<List<String>>> getCounty();
    }

    public interface AlertsService {
        @GET("alerts/{hajjNumber}")
        Call<Response<List<Alerts>>> getAlerts(@Path("hajjNumber") String hajjNumber);
    }

    public interface PendingContactService {
        @GET("contact/pending/{hajjNumber}")
        Call<Response<List<PendingContact>>> getPendingContact(@Path("hajjNumber") String hajjNumber);
    }

    /**
     * The same path serves reads and writes: LocationEmitService posts positions to it, and the
     * GET returns a user's stored position.
     */
    public interface LocationService {
        @GET("location/{hajjNumber}")
        Call<Response<LocateUserRes>> getUserLocation(@Path("hajjNumber") String hajjNumber);

        @POST("location/{hajjNumber}")
        Call<Response<Object>> postUserLocation(@Path("hajjNumber") String hajjNumber, @Body LocateUserRes location);
    }

    /**
     * Builds a new Retrofit on every call, with Gson handling bodies. Retrofit rejects a base URL
     * that does not end in "/", and the relative paths above are resolved against that base.
     */
    private static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each build method returns a new proxy for its interface, and each Call it makes can be
     * executed or enqueued only once.
     */
    public static ScheduleService buildSchedule() {
        return retrofit().create(ScheduleService.class);
    }

    public static MasterDataService buildMasterData() {
        return retrofit().create(MasterDataService.class);
    }

    public static ChatService buildChat() {
        return retrofit().create(ChatService.class);
    }

    public static ProfileService buildProfile() {
        return retrofit().create(ProfileService.class);
    }

    public static AttachmentService buildAttachment() {
        return retrofit().create(AttachmentService.class);
    }

    public static ApproveContactService buildAprovecontact() {
        return retrofit().create(ApproveContactService.class);
    }

    public static DeclineContactService buildDeclinecontact() {
        return retrofit().create(DeclineContactService.class);
    }

    public static LogoutService buildLogout() {
        return retrofit().create(LogoutService.class);
    }

    public static MainService buildMain() {
        return retrofit().create(MainService.class);
    }

    public static ContactService buildContact() {
        return retrofit().create(ContactService.class);
    }

    public static ContactBaseService buildContactBase() {
        return retrofit().create(ContactBaseService.class);
    }

    public static FeedbackBaseService buildFeedbackBase() {
        return retrofit().create(FeedbackBaseService.class);
    }

    public static ValidateService buildValidate() {
        return retrofit().create(ValidateService.class);
    }

    public static EstablishmentService buildEstablishment() {
        return retrofit().create(EstablishmentService.class);
    }

    public static AlertsService buildAlerts() {
        return retrofit().create(AlertsService.class);
    }

    public static PendingContactService buildPendingcontact() {
        return retrofit().create(PendingContactService.class);
    }

    public static LocationService buildLocation() {
        return retrofit().create(LocationService.class);
    }
}
