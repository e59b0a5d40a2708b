/*
 * Holds the AddConnectContract view passed to its constructor and sends no requests or handles no
 * replies of its own.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.AddConnectContract;

public class AddConnectPresenter extends BasePresenter {

    AddConnectContract contract;

    public AddConnectPresenter(AddConnectContract contract) {
        this.contract = contract;
    }
}
