/*
 * Shows the user's earlier trip ratings and sends a new set. onCreate binds the five rating bars
 * and asks the presenter for the stored ratings of Constants.userName, which come back through
 * showRating. Submit sends the current bar values with the stored national ID. The presenter then
 * answers through the alert methods or moveActivity.
 */
package com.calvera.moh.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.FeedbackContract;
import com.calvera.moh.models.FeedbackModel;
import com.calvera.moh.presenters.FeedbackPresenter;
import com.calvera.moh.utils.LocalSharedStorage;

/**
 * The user's trip feedback: five ratings, shown as last sent and sent again on submit.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract {

    FeedbackPresenter presenter;
    RatingBar rbTransportation, rbHousing, rbFood, rbArrangement, rbWholeJourney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        rbTransportation = (RatingBar) findViewById(R.id.rbTransportation);
        rbHousing = (RatingBar) findViewById(R.id.rbHousing);
        rbFood = (RatingBar) findViewById(R.id.rbFood);
        rbArrangement = (RatingBar) findViewById(R.id.rbArrangement);
        rbWholeJourney = (RatingBar) findViewById(R.id.rbWholeJourney);
        presenter = new FeedbackPresenter(this);
        // The ratings load through the presenter, so the bars keep their layout values until
        // showRating fills them.
        presenter.getFeedbackRating(Constants.userName);
    }

    public void onClickSubmit(View view) {
        // The cast cuts each rating to a whole number, so a bar at 3.5 is sent as 3.
        presenter.postFeedback(Constants.userName, new LocalSharedStorage(this).getNationalID(),
                (int) rbTransportation.getRating(), (int) rbHousing.getRating(), (int) rbFood.getRating(),
                (int) rbArrangement.getRating(), (int) rbWholeJourney.getRating());
    }

    @Override
    public void showRating(FeedbackModel journey) {
        // With no earlier feedback, the bars keep whatever they already show.
        if (journey != null) {
            rbTransportation.setRating(journey.getTransportation());
            rbHousing.setRating(journey.getHousing());
            rbFood.setRating(journey.getFood());
            rbArrangement.setRating(journey.getArrangement());
            rbWholeJourney.setRating(journey.getWholeJourney());
        }
    }

    @Override
    public void showAlertMessage(String mess) {
        showAlert(mess, null);
    }

    @Override
    public void showAlertMess(String message) {
        showMessage(message);
    }

    @Override
    public void moveActivity() {
        // Closes the screen when the presenter calls it.
        finish();
    }
}
