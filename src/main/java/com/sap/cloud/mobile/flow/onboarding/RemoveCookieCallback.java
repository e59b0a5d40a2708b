/*
 * Turns the boolean result of a cookie removal into a step outcome: onSuccess with the flow
 * context when removal succeeded and no exception was supplied, otherwise onFailure with the
 * supplied exception or a new FlowManagerException.
 */
package com.sap.cloud.mobile.flow.onboarding;

import android.webkit.ValueCallback;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.FlowManagerException;
import com.sap.cloud.mobile.flow.StepActionHandler;

public class RemoveCookieCallback implements ValueCallback<Boolean> {
  private StepActionHandler stepActionHandler;
  private FlowContext context;
  private Exception exception;

 /**
  * A non-null exception passed here is reported only once the cookies have been removed.
  */
 public RemoveCookieCallback(StepActionHandler stepActionHandler, FlowContext context, Exception exception) {
   this.stepActionHandler=stepActionHandler;
   this.context  = context;
   this.exception = exception;

 }

  public RemoveCookieCallback(StepActionHandler stepActionHandler, FlowContext context) {
    this.stepActionHandler=stepActionHandler;
    this.context  = context;

  }
  @Override
  public void onReceiveValue(Boolean aBoolean) {
      // Unboxing means a null result throws NullPointerException.
      if(aBoolean) {
        if (exception == null) {
          stepActionHandler.onSuccess(context);
        } else {
          stepActionHandler.onFailure(exception);
        }
    }else{

        stepActionHandler.onFailure(new FlowManagerException("Unable to remove Cookies", context));
      }

  }
}
