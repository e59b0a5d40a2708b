/*
 * Adds four void methods to BaseContract: one takes a FeedbackModel, two take a String, and one
 * takes nothing.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.FeedbackModel;

public interface FeedbackContract extends BaseContract {
    void showRating(FeedbackModel journey);
    void showAlertMessage(String mess);
    void showAlertMess(String message);
    void moveActivity();
}
