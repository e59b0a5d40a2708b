/*
 * Drives a pilgrim registration screen through a UserProceedContract view. Each public method
 * fills a BaseData with an api name and a payload, shows loading and sends it through
 * AppNetworkHelper. onSuccess and onFailure hide loading and then test the name in a chain of
 * separate ifs. They pass validated user data, existing-login data, and establishment, office and
 * country lists to the view, or call moveActivity after registration. Establishment and office
 * lists get a "Select" placeholder at index 0 before display. No state beyond the contract and
 * helper is kept between calls.
 */
package com.calvera.moh.presenters;

import android.util.Log;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Response;
import com.calvera.moh.models.ValidationPost;
import com.calvera.moh.models.Validations;
import com.calvera.moh.network.AppNetworkHelper;

import java.util.List;

public class UserProceedPresenter extends BasePresenter {
    AppNetworkHelper helper;
    UserProceedContract contract;

    public UserProceedPresenter(UserProceedContract contact) {
        this.contract = contact;
        helper = new AppNetworkHelper(this);
    }

    /**
     * Maps the form values onto a ValidationPost with role PILGRIM and sends it under
     * "user/register". Fields the form does not collect are set to empty strings, and the tag id
     * is set to a single space.
     */
    public void postUserRegistration(String emailId, String hajjNumber, String campnumner, String password, String mobileNumber, String bloodType, String emergencyName, String emergencyNumber, String emergencyEmail, String bloodPressure,
                                     String sugar, String heartDiseases, String confirmPassword, int establishmentId, int officeNumber, String gender, String lastName, String dateofBirth, String firstName, String country, String passportNumber,
                                     String nationalid, Validations info, String bus, String permitNo, String program, int groupNumber) {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("user/register");
        ValidationPost validations = new ValidationPost();
        Log.i("emailId", "");
        Log.i("emerency", "");
        validations.setHajjNumber(hajjNumber);
        validations.setLoginId("");
        validations.setEmailId(emailId);
        validations.setNationalID(nationalid);
        validations.setTagId(" ");
        try {
            // A null or empty camp number becomes 0. Text that Integer.parseInt rejects, such as
            // "12a", is caught and also stored as 0, so the registration is still sent.
            validations.setCampId(campnumner == null || campnumner.equals("") ? 0 : Integer.parseInt(campnumner));
        } catch (Exception e) {
            e.printStackTrace();
            validations.setCampId(0);
        }

        validations.setRole("PILGRIM");
        validations.setBloodPressure(bloodPressure);
        validations.setSugar(sugar);
        validations.setHeartDiseases(heartDiseases);
        validations.setBloodType(bloodType);
        validations.setHajjId1("");
        validations.setHajjId2("");
        validations.setFirstName(firstName);
        validations.setLastName(lastName);
        validations.setMobileNumber(mobileNumber);
        validations.setPassportNumber(passportNumber);
        validations.setPassportStartDate("");
        validations.setPassportStartDate("");
        validations.setHotelName("");
        validations.setHotelRoom("");
        validations.setPackageNumber("");
        validations.setPackageDescription("");
        validations.setVisaDate("");
        validations.setVisaNumber("");
        validations.setGender(gender);
        validations.setDateOfBirth(dateofBirth);
        validations.setCampName("");
        validations.setOfficeNumber(officeNumber);
        validations.setNationality(country);
        validations.setEmergenyContactEmail(emergencyEmail);
        validations.setEmergencyContactNumber(emergencyNumber);
        validations.setEmergencyContactName(emergencyName);
        validations.setLastUpdatedOn("");
        validations.setTourCampName("");
        validations.setTourCampNumber("");
        validations.setCampName("");
        validations.setBus(bus);
        validations.setProgram(program);
        validations.setGroupNumber(groupNumber);
        validations.setPermitNo(permitNo);
        validations.setEstablishmentId(establishmentId);

        baseData.setObject(validations);
        Log.e("Tag", "PostRegistrationObjext");
        Log.e("Tag", "PostRegistrationObjt");
        helper.getData(baseData);
    }

    /**
     * source goes into the object slot, and target into the source id alongside type. On success
     * the returned Validations goes to ShowInfo; on failure an alert is shown.
     */
    public void getUserData(String source, String target, String type) {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setObject(source);
        baseData.setSourceId(target);
        baseData.setType(type);
        baseData.setApi("getUserValidate");
        helper.getData(baseData);
    }

    @Override
    public void onSuccess(BaseData data) {
        super.onSuccess(data);
        contract.hideLoading();
        // The checks are separate ifs rather than else-if, so every name is tested. Matching is
        // case-sensitive, and an unmatched name only hides loading.
        if (data.getApi().equals("getUserValidate")) {
            Response<Validations> model = (Response<Validations>) data.getObject();
            Validations cModels = model.getOutput();
            contract.ShowInfo(cModels);
            Log.e("Tag", "PostSuccess");
        }
        if (data.getApi().equals("user/register")) {
            contract.moveActivity();
            Log.e("Tag", "PostSuccess");
        }
        if (data.getApi().equals("getExistsLogin")) {
            Response<Validations> model = (Response<Validations>) data.getObject();
            Validations user = model.getOutput();
            contract.showList(user);
        }
        if (data.getApi().equals("establishment")) {
            Response<List<Establishment>> model = (Response<List<Establishment>>) data.getObject();
            List<Establishment> cModels = model.getOutput();
            Establishment establishment = new Establishment();
            establishment.setEstablishmentName("Select");
            establishment.setEstablishmentId("Select");
            // The placeholder is inserted into the list the server returned, so that list must be
            // modifiable, and a null output throws here. For example, a reply with three
            // establishments is shown as four entries with "Select" first.
            cModels.add(0, establishment);
            contract.showEstblishment(cModels);

        }
        if (data.getApi().equals("office")) {
            Response<List<Office>> model = (Response<List<Office>>) data.getObject();
            List<Office> cModels = model.getOutput();
            Office office = new Office();
            office.setOfficeId("Select");
            office.setOfficeCode("Select");

            cModels.add(0, office);
            contract.showOffice(cModels);

        }

        if (data.getApi().equals("country")) {
            Response model = (Response) data.getObject();
            // Country output is passed on as it arrives, without a placeholder.
            List cModels = (List) model.getOutput();
            contract.showCountryList(cModels);
        }
    }

    @Override
    public void onFailure(BaseData data) {
        super.onFailure(data);
        contract.hideLoading();
        // A failed validation alerts the user, and a failed existing-login lookup calls
        // moveActivity, the same step a successful registration takes. A failed registration is
        // only logged.
        if (data.getApi().equals("getUserValidate")) {
            contract.showAlertMessage();
        }

        if (data.getApi().equals("getExistsLogin")) {
            contract.moveActivity();
        }

        if (data.getApi().equals("user/register")) {

            Log.e("Tag", "API Failure");
        }


    }

    /**
     * Sends obj as the request object; the returned Validations goes to showList.
     */
    public void getExistLogin(String obj) {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setObject(obj);
        baseData.setApi("getExistsLogin");
        helper.getData(baseData);

    }

    /**
     * Sends no payload; the reply reaches showEstblishment with the placeholder prepended.
     */
    public void getEstablishment() {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("establishment");
        helper.getData(baseData);
    }

    public void getCountry(){
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setApi("country");
        helper.getData(baseData);
    }

    /**
     * Puts the establishment id in the object slot; the office reply is shown with a "Select"
     * entry first.
     */
    public void getOffice(String id) {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setObject(id);
        baseData.setApi("office");
        helper.getData(baseData);
    }


    /**
     * Sends the same "country" request as getCountry, but with emergencyId in the object slot, so
     * its reply is handled by the same country branch.
     */
    public void getCounty(String emergencyId) {
        contract.showLoadingDefault();
        BaseData baseData = new BaseData();
        baseData.setObject(emergencyId);
        baseData.setApi("country");
        helper.getData(baseData);
    }
}
