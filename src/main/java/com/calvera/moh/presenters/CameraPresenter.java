/*
 * Empty BasePresenter subclass with no fields, requests or overrides of its own.
 */
package com.calvera.moh.presenters;

import com.calvera.moh.base.BasePresenter;

public class CameraPresenter extends BasePresenter {

}
