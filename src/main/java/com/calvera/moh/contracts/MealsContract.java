/*
 * Extends BaseContract with seven void methods that take nothing, a Meals, a MealsGet or a String;
 * three separate methods each take a String.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Meals;
import com.calvera.moh.models.MealsGet;

public interface MealsContract extends BaseContract {
    void get();
    void getMeals(Meals meals);
    void save(String response);
    void moveActivity();
    void showMeals(MealsGet meals);
    void showAlertMessage(String s);
    void showAlertMess(String s);
}
