/*
 * Holds the view contract for personal information and builds a network helper bound to this
 * presenter, but it sends no requests and overrides none of the BasePresenter callbacks.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.PersonalInformationContract;
import com.calvera.moh.network.AppNetworkHelper;

public class PersonalInformationPresenter extends BasePresenter {

    PersonalInformationContract personalInformationContract;
    AppNetworkHelper helper = null;

    public PersonalInformationPresenter(PersonalInformationContract contract)
    {
        this.personalInformationContract = contract;
        helper = new AppNetworkHelper(this);
    }
}
