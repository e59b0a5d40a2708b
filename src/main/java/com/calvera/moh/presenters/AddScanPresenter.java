/*
 * Keeps the AddScanContract given to its constructor and adds no requests or reply handling of its
 * own.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;
import com.calvera.moh.contracts.AddScanContract;

public class AddScanPresenter extends BasePresenter {
    AddScanContract contract;

    public AddScanPresenter(AddScanContract contract) {
        this.contract = contract;
    }
}
