/*
 * Holds a MainContract and, unlike the other presenters, does not extend BasePresenter.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.contracts.MainContract;

public class MainPresenter {

    MainContract contract;

    public MainPresenter(MainContract contract) {
        this.contract = contract;
    }
}
