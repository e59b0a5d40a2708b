package com.calvera.moh.presenters;

/**
 * Empty, and not a BasePresenter.
 */
public class NewProfilePresenter {

}
