/*
 * Lets the user choose breakfast, lunch and dinner for days 8 through 12, one day at a time, and
 * posts those choices through MealsPresenter. The server's meal list arrives as JSON: save()
 * stores it and get() parses it into per-day dish names, lock flags and dates. enableSelection
 * turns the current day's dish names into numeric codes 1-9, stores them in LocalSharedStorage and
 * greys the matching buttons. A meal tap writes the dish name to the day's field, writes the code
 * to storage and flags the day for posting, but only when disableSelection reports the day as
 * editable. The save button rebuilds a Days entry for every flagged day from its stored codes and
 * posts them all; the success callback clears the flags and fetches again.
 */
package com.calvera.moh.activities.frags;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseFragment;
import com.calvera.moh.contracts.MealsContract;
import com.calvera.moh.databinding.FragmentMealsBinding;
import com.calvera.moh.models.Days;
import com.calvera.moh.models.Meals;
import com.calvera.moh.models.MealsGet;
import com.calvera.moh.presenters.MealsPresenter;
import com.calvera.moh.utils.FileDateUtil;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Implements MealsContract, so the presenter reports back through the overrides near the end of
 * the class. Only save, get, showAlertMess, showAlertMessage and the loading methods do any work;
 * the remaining overrides have empty bodies, and isNetworkConnected returns a constant.
 */
public class MealsFragment extends BaseFragment implements MealsContract {


    /**
     * Created in onCreateView. It holds the user identity and, per day and meal, the numeric meal
     * code that saveday8-12 later read.
     */
    LocalSharedStorage sharedStorage;
    FragmentMealsBinding binding;

    /**
     * One list is reused by every save. The save handler clears it, saveday8-12 append to it, and
     * each saveday attaches it to meals.
     */
    ArrayList<Days> day = new ArrayList<>();
    Context context;
    /**
     * Day currently shown, from 8 to 12. It starts at 8, matching tab one. Every tab handler sets
     * it before redrawing, and every meal tap uses it to pick which day's fields and storage keys
     * to write.
     */
    int count = 8;
    MealsPresenter presenter;
    ProgressDialog dialog;
    Meals meals;
    /**
     * Per-day lock flags copied from the server's flag value in get(). Only a value equal to
     * "false", ignoring case, locks a day. These fields start as "true" and may become null when
     * an entry carries no flag; disableSelection treats null as editable.
     */
    String ml8_edt = "true";
    String ml9_edt = "true";
    String ml10_edt = "true";
    String ml11_edt = "true";
    String ml12_edt = "true";
    /**
     * Diet choice sent with every posted day, either "Y" or "N". The switch listener sets it,
     * get() overwrites it from the day 8 entry, and enableDiet turns any value other than "Y" into
     * "N".
     */
    String dietinfo = "N";
    Boolean ln8_edt = true;
    Boolean ln9_edt = true;
    Boolean ln10_edt = true;
    Boolean ln11_edt = true;
    Boolean ln12_edt = true;
    Boolean dn8_edt = true;
    Boolean dn9_edt = true;
    Boolean dn10_edt = true;
    Boolean dn11_edt = true;
    Boolean dn12_edt = true;
    /**
     * Dish name per day and meal, such as bf10 for day 10's breakfast. get() fills them from the
     * server and meal taps overwrite them. enableSelection maps them back to meal codes whenever a
     * day is shown.
     */
    String bf8, ln8, dn8,
            bf9, ln9, dn9,
            bf10, ln10, dn10,
            bf11, ln11, dn11,
            bf12, ln12, dn12;

    /**
     * Canonical dish names. saveday8-12 translate codes 1-6 into these, and dinner codes 7-9 reuse
     * meal_txt4-6. enableSelection also accepts them alongside the string resources when it
     * matches a stored name.
     */
    String meal_txt1 = "Baked egg", meal_txt2 = "Spanish Omelette", meal_txt3 = "Egg Shakshuka",
            meal_txt4 = "Fish", meal_txt5 = "Chicken", meal_txt6 = "Beef";

    /**
     * date*_str is the formatted date sent in each Days entry. date* is the raw long from the
     * server; convertDateAll fills the strings from it after every get().
     */
    String date8_str, date9_str, date10_str, date11_str, date12_str;
    long date8, date9, date10, date11, date12;

    /**
     * Set by any meal tap on that day. The save handler builds a Days entry only for days whose
     * flag is set. showAlertMessage clears all five after a successful post.
     */
    boolean post8, post9, post10, post11, post12;
    boolean flag = false;
    /**
     * Mirrors the diet switch together with dietinfo. Only dietinfo is copied into the request.
     */
    boolean diet;
    String bf1;
    String bf2;
    String bf3;
    String bf4;
    String bf5;
    String ln1;
    String ln2;
    String ln3;
    String ln4;
    String ln5;
    String dn1;
    String dn2;
    String dn3;
    String dn4;
    String dn5;
    String date;




    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment host attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_meals, container, false);
        View view = binding.getRoot();
        // Kept for later callbacks, which use it for toasts and as the SharedPreferences file name
        // in save and get.
        context = container.getContext();

        sharedStorage = new LocalSharedStorage(getActivity());
        presenter = new MealsPresenter(this);
        // The request body reused across saves. The national id and hajj number are set once here,
        // and the days are attached by saveday8-12 when the save button is tapped.
        meals = new Meals();
        meals.setNationalId(sharedStorage.getPrefNatilonalId());
        meals.setHajjNo(sharedStorage.getUserID());

        // Starts the fetch and then shows the dialog. get() calls hideLoading once the cached list
        // has been parsed, and so does showAlertMessage after a post.
        presenter.getMeals(sharedStorage.getPrefNatilonalId());
        showLoadingDefault();
        // Only mirrors the switch state into diet and dietinfo; nothing is sent until save.
        // enableDiet calls setChecked while loading, so this listener also runs whenever that call
        // changes the switch state.
        binding.switchDiet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    diet = true;
                    dietinfo = "Y";
                } else {
                    diet = false;
                    dietinfo = "N";
                }
            }
        });

        // Tab one stands for day 8; tabs two to five stand for days 9 to 12 in the handlers below.
        // count must be set before the redraw because enableSelection and getBf/getLN/getDN all
        // read the day from it.
        binding.layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.dayOne.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayOne.setTextColor(getResources().getColor(R.color.colorPrimary));
                count = 8;
                // Clears the previous day's grey buttons first, so the new day's picks are drawn
                // on a blank row. deselect(1) then whitens the other four tabs.
                deselectAll();
                deselect(1);
                // enableSelection writes the server's picks for this day as codes, and getBf,
                // getLN and getDN read the codes back and grey them. For example, if bf8 is "Egg
                // Shakshuka", MEAL_8BF becomes "3" and selectMeal(3) greys the third breakfast
                // button.
                enableSelection();
                getBf(count);
                getLN(count);
                getDN(count);
            }
        });

        // Same sequence as tab one with count 9 and tab index 2. This handler colours its own tab,
        // and deselect(2) resets the other four.
        binding.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 9;
                binding.dayTwo.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
                deselectAll();
                deselect(2);
                enableSelection();
                getBf(count);
                getLN(count);
                getDN(count);
            }
        });

        // Tab three is day 10. The order of calls is the same as in tab one, and for the same
        // reasons.
        binding.layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 10;
                binding.dayThree.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayThree.setTextColor(getResources().getColor(R.color.colorPrimary));
                deselectAll();
                deselect(3);
                enableSelection();
                getBf(count);
                getLN(count);
                getDN(count);
            }
        });

        // Tab four is day 11, stored under PREF_MEAL_11* keys and dispatched through the count ==
        // 11 branches.
        binding.layoutFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 11;
                binding.dayFour.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayFour.setTextColor(getResources().getColor(R.color.colorPrimary));
                deselectAll();
                deselect(4);
                enableSelection();
                getBf(count);
                getLN(count);
                getDN(count);
            }
        });

        // Tab five is day 12, the last day handled. Every per-day helper ends at count == 12.
        binding.layoutFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 12;
                binding.dayFive.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayFive.setTextColor(getResources().getColor(R.color.colorPrimary));
                deselectAll();
                deselect(5);
                enableSelection();
                getBf(count);
                getLN(count);
                getDN(count);
            }
        });

        // Breakfast buttons store codes 1-3. A tap on a locked day does nothing: no field, flag or
        // storage entry changes. Otherwise only the branch equal to count runs, so exactly one day
        // gets its post flag and dish name.
        binding.meal1Bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableSelection(count)) {
                    if (count == 8){
                        post8 = true;
                        bf8 = "Baked egg";
                    }if (count == 9){
                        post9 = true;
                        bf9 = "Baked egg";
                    }if (count == 10){
                        post10 = true;
                        bf10 = "Baked egg";
                    }if (count == 11){
                        post11 = true;
                        bf11 = "Baked egg";
                    }if (count == 12){
                        post12 = true;
                        bf12 = "Baked egg";
                    }

                    // The stored code, not the dish name, is what saveday later translates and
                    // sends. selectMeal gets the same code so the grey button matches what will
                    // be saved.
                    saveINlocal("1", count);
                    selectMeal(1);
                    // flag is written by every meal tap.
                    flag = true;
                }
            }
        });

        // Same as the first breakfast button, with code "2" and the name meal_txt2 holds. Keeping
        // the dish name and code in agreement lets enableSelection re-derive code 2 when the user
        // returns to this day.
        binding.meal2Bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(disableSelection(count)) {
                    bf1 = "Spanish Omelette";
                    if (count == 8){
                        post8 = true;
                        bf8 = "Spanish Omelette";
                    }if (count == 9){
                        post9 = true;
                        bf9 = "Spanish Omelette";
                    }if (count == 10){
                        post10 = true;
                        bf10 = "Spanish Omelette";
                    }if (count == 11){
                        post11 = true;
                        bf11 = "Spanish Omelette";
                    }if (count == 12){
                        post12 = true;
                        bf12 = "Spanish Omelette";
                    }

                    saveINlocal("2", count);
                    selectMeal(2);
                    flag = true;
                }
            }
        });

        // Third breakfast option, code "3". Tapping it on day 12, for example, sets post12, sets
        // bf12 to "Egg Shakshuka" and sets PREF_MEAL_12BF to "3".
        binding.meal3Bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(disableSelection(count)) {
                    bf1 = "Egg Shakshuka";
                    if (count == 8){
                        post8 = true;
                        bf8 = "Egg Shakshuka";
                    }if (count == 9){
                        post9 = true;
                        bf9 = "Egg Shakshuka";
                    }if (count == 10){
                        post10 = true;
                        bf10 = "Egg Shakshuka";
                    }if (count == 11){
                        post11 = true;
                        bf11 = "Egg Shakshuka";
                    }if (count == 12){
                        post12 = true;
                        bf12 = "Egg Shakshuka";
                    }
                    saveINlocal("3", count);
                    selectMeal(3);
                    flag = true;
                }
            }
        });

        // Lunch buttons store codes 4-6 through saveINlocalLN. The names written to ln8-ln12 equal
        // meal_txt4-6, so a later enableSelection maps them back to the same code.
        binding.meal1Ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableSelection(count)) {
                    ln1 = "Fish";
                    if (count == 8){
                        post8 = true;
                        ln8 = "Fish";
                    }if (count == 9){
                        post9 = true;
                        ln9 = "Fish";
                    }if (count == 10){
                        post10 = true;
                        ln10 = "Fish";
                    }if (count == 11){
                        post11 = true;
                        ln11 = "Fish";
                    }if (count == 12){
                        post12 = true;
                        ln12 = "Fish";
                    }
                    // The lunch code goes under the day's LN key. Breakfast and dinner picks for
                    // the same day stay as they were, and so do their grey buttons, because
                    // selectMeal(4) touches only the lunch row.
                    saveINlocalLN("4", count);
                    selectMeal(4);
                    flag = true;
                }
            }
        });

        // Second lunch option, code "5". It marks the day for posting exactly as the first option
        // does.
        binding.meal2Ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableSelection(count)) {
                    ln1 = "Chicken";
                    if (count == 8){
                        post8 = true;
                        ln8 = "Chicken";
                    }if (count == 9){
                        post9 = true;
                        ln9 = "Chicken";
                    }if (count == 10){
                        post10 = true;
                        ln10 = "Chicken";
                    }if (count == 11){
                        post11 = true;
                        ln11 = "Chicken";
                    }if (count == 12){
                        post12 = true;
                        ln12 = "Chicken";
                    }
                    saveINlocalLN("5", count);
                    selectMeal(5);
                    flag = true;
                }
            }
        });

        // Third lunch option, code "6", which saveday8-12 translate to meal_txt6.
        binding.meal3Ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableSelection(count)) {
                    ln1 = "Beef";
                    if (count == 8){
                        post8 = true;
                        ln8 = "Beef";
                    }if (count == 9){
                        post9 = true;
                        ln9 = "Beef";
                    }if (count == 10){
                        post10 = true;
                        ln10 = "Beef";
                    }if (count == 11){
                        post11 = true;
                        ln11 = "Beef";
                    }if (count == 12){
                        post12 = true;
                        ln12 = "Beef";
                    }
                    saveINlocalLN("6", count);
                    selectMeal(6);
                    flag = true;
                }
            }

        });

        // Dinner buttons store codes 7-9, although their dish names repeat the lunch names. The
        // separate range makes selectMeal act on the dinner row, and saveday8-12 map 7-9 back to
        // meal_txt4-6.
        binding.meal1Dn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableSelection(count)) {
                    dn1 = "Fish";
                    if (count == 8){
                        post8 = true;
                        dn8 = "Fish";
                    }if (count == 9){
                        post9 = true;
                        dn9 = "Fish";
                    }if (count == 10){
                        post10 = true;
                        dn10 = "Fish";
                    }if (count == 11){
                        post11 = true;
                        dn11 = "Fish";
                    }if (count == 12){
                        post12 = true;
                        dn12 = "Fish";
                    }

                    saveINlocalDN("7", count);
                    selectMeal(7);
                    flag = true;
                }
            }
        });

        // Second dinner option, code "8". For example, on day 9 it sets dn9 to "Chicken", sets
        // PREF_MEAL_9DN to "8" and sets post9.
        binding.meal2Dn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableSelection(count)) {
                    dn1 = "Chicken";
                    if (count == 8){
                        post8 = true;
                        dn8 = "Chicken";
                    }if (count == 9){
                        post9 = true;
                        dn9 = "Chicken";
                    }if (count == 10){
                        post10 = true;
                        dn10 = "Chicken";
                    }if (count == 11){
                        post11 = true;
                        dn11 = "Chicken";
                    }if (count == 12){
                        post12 = true;
                        dn12 = "Chicken";
                    }

                    saveINlocalDN("8", count);
                    selectMeal(8);
                    flag = true;
                }
            }

        });

        // Third dinner option, code "9". selectMeal(9) greys this button as well, after the
        // explicit colour set below.
        binding.meal3Dn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableSelection(count)) {
                    dn1 = "Beef";
                    if (count == 8){
                        post8 = true;
                        dn8 = "Beef";
                    }if (count == 9){
                        post9 = true;
                        dn9 = "Beef";
                    }if (count == 10){
                        post10 = true;
                        dn10 = "Beef";
                    }if (count == 11){
                        post11 = true;
                        dn11 = "Beef";
                    }if (count == 12){
                        post12 = true;
                        dn12 = "Beef";
                    }
                    binding.meal3Dn.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
                    saveINlocalDN("9", count);
                    selectMeal(9);
                    flag = true;
                }
            }

        });

        // Builds and posts the request from storage rather than from the bf/ln/dn fields. For
        // example, with only post8 and post10 set, the list holds entries for days 8 and 10, in
        // that order.
        binding.saveMeals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared list stops days from an earlier tap from being sent twice.
                // Nulling the days makes the check below true only if at least one saveday ran
                // during this tap.
                day.clear();
                meals.setDays(null);
                if (post8) {
                    saveday8();
                }
                if (post9) {
                    saveday9();
                }
                if (post10) {
                    saveday10();

                }
                if (post11) {
                    saveday11();

                }
                if (post12) {
                    saveday12();
                }
                // The request is posted only when a day was added. The presenter's answer comes
                // back through showAlertMessage or showAlertMess.
                if (meals.getDays() != null) {
                    presenter.postFeedback(meals);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meals_cant_order), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }





    /**
     * Whitens every tab except the given one, numbered 1-5 for days 8-12. The caller colours the
     * chosen tab itself before or after this call.
     */
    public void deselect(int day) {
        if (day != 1) {
            binding.dayOne.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayOne.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if (day != 2) {
            binding.dayTwo.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayTwo.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if (day != 3) {
            binding.dayThree.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayThree.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if (day != 4) {
            binding.dayFour.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayFour.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if (day != 5) {
            binding.dayFive.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayFive.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }

    // Meal codes: 1-3 breakfast, 4-6 lunch, 7-9 dinner; the chosen one is greyed out
    public void selectMeal(int meal) {
        // Each branch greys one button with a flat colour and restores the drawable on the other
        // two buttons of the same row only, so the grey picks in the other two rows stay. A code
        // outside 1-9 changes nothing.
        if (meal == 1) {
            binding.meal1Bf.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal2Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
            binding.meal3Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
        }
        if (meal == 2) {
            binding.meal2Bf.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal1Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
            binding.meal3Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
        }
        if (meal == 3) {
            binding.meal3Bf.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal1Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
            binding.meal2Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
        }
        if (meal == 4) {
            binding.meal1Ln.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal2Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
            binding.meal3Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
        }
        if (meal == 5) {
            binding.meal2Ln.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal1Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
            binding.meal3Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
        }
        if (meal == 6) {
            binding.meal3Ln.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal2Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
            binding.meal1Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
        }
        if (meal == 7) {
            binding.meal1Dn.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal2Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
            binding.meal3Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
        }
        if (meal == 8) {
            binding.meal2Dn.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
            binding.meal1Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
            binding.meal3Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
        }
        if (meal == 9) {
            binding.meal1Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
            binding.meal2Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
            binding.meal3Dn.setBackgroundColor(getResources().getColor(R.color.mediumGrey));
        }
    }


    /**
     * Puts back each row's drawable on all nine buttons. setBackgroundColor in selectMeal replaces
     * the drawable, so this reset is needed before a different day's picks are drawn.
     */
    private void deselectAll() {
        binding.meal1Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
        binding.meal2Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
        binding.meal3Bf.setBackground(getResources().getDrawable(R.drawable.rounded_corner_accent_solid));
        binding.meal1Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
        binding.meal2Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
        binding.meal3Ln.setBackground(getResources().getDrawable(R.drawable.bg_buttonyellow8dp));
        binding.meal1Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
        binding.meal2Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
        binding.meal3Dn.setBackground(getResources().getDrawable(R.drawable.bg_buttonbrown8dp));
    }


    /**
     * Builds day 8's entry from the codes in storage. Day 8 uses keys without the PREF_ prefix,
     * matching saveINlocal, getBf and the LN/DN helpers; a key change must be made in all of them
     * at once.
     */
    public void saveday8() {
        String bf = sharedStorage.getMeal("MEAL_8BF");
        String ln = sharedStorage.getMeal("MEAL_8LN");
        String dn = sharedStorage.getMeal("MEAL_8DN");
        // Codes become dish names, for example "2" becomes "Spanish Omelette". A value matching no
        // code, such as "" for a meal never picked, is sent as it is.
        if (bf.equalsIgnoreCase("1")){
            bf = meal_txt1 ;
        }
        if (bf.equalsIgnoreCase("2")){
            bf = meal_txt2 ;
        }
        if (bf.equalsIgnoreCase("3")){
            bf = meal_txt3 ;
        }
        if (ln.equalsIgnoreCase("4")){
            ln = meal_txt4 ;
        }
        if (ln.equalsIgnoreCase("5")){
            ln = meal_txt5 ;
        }
        if (ln.equalsIgnoreCase("6")){
            ln = meal_txt6 ;
        }
        // Dinner codes are shifted by three, so 7, 8 and 9 translate to the lunch names meal_txt4,
        // meal_txt5 and meal_txt6.
        if (dn.equalsIgnoreCase("7")){
            dn = meal_txt4 ;
        }
        if (dn.equalsIgnoreCase("8")){
            dn = meal_txt5 ;
        }
        if (dn.equalsIgnoreCase("9")){
            dn = meal_txt6 ;
        }
        Days days = new Days();
        days.setNationalId(sharedStorage.getPrefNatilonalId());
        days.setDay("8");
        days.setBreakfast(bf);
        days.setLunch(ln);
        days.setDinner(dn);
        // Every posted day is marked editable, whatever its flag from the server.
        days.setIsEditable(true);
        days.setDiet(dietinfo);
        // date8_str holds a value only after get() has run convertDateAll; before that it is null.
        days.setDate(date8_str);
        // Appends to the shared list and reattaches it. This makes getDays() non-null, which is
        // what the save handler checks before posting.
        day.add(days);
        meals.setDays(day);
    }

    /**
     * Same as saveday8 but for day 9, reading the PREF_MEAL_9 keys and sending date9_str.
     */
    public void saveday9() {
        String bf = sharedStorage.getMeal("PREF_MEAL_9BF");
        String ln = sharedStorage.getMeal("PREF_MEAL_9LN");
        String dn = sharedStorage.getMeal("PREF_MEAL_9DN");
        if (bf.equalsIgnoreCase("1")){
            bf = meal_txt1 ;
        }
        if (bf.equalsIgnoreCase("2")){
            bf = meal_txt2 ;
        }
        if (bf.equalsIgnoreCase("3")){
            bf = meal_txt3 ;
        }
        if (ln.equalsIgnoreCase("4")){
            ln = meal_txt4 ;
        }
        if (ln.equalsIgnoreCase("5")){
            ln = meal_txt5 ;
        }
        if (ln.equalsIgnoreCase("6")){
            ln = meal_txt6 ;
        }
        if (dn.equalsIgnoreCase("7")){
            dn = meal_txt4 ;
        }
        if (dn.equalsIgnoreCase("8")){
            dn = meal_txt5 ;
        }
        if (dn.equalsIgnoreCase("9")){
            dn = meal_txt6 ;
        }
        Days days = new Days();
        days.setNationalId(sharedStorage.getPrefNatilonalId());
        days.setDay("9");
        days.setBreakfast(bf);
        days.setLunch(ln);
        days.setDinner(dn);
        days.setIsEditable(true);
        days.setDiet(dietinfo);
        days.setDate(date9_str);
        day.add(days);
        meals.setDays(day);
    }

    /**
     * Day 10 version: reads the PREF_MEAL_10 keys and sends date10_str.
     */
    public void saveday10() {
        String bf = sharedStorage.getMeal("PREF_MEAL_10BF");
        String ln = sharedStorage.getMeal("PREF_MEAL_10LN");
        String dn = sharedStorage.getMeal("PREF_MEAL_10DN");
        if (bf.equalsIgnoreCase("1")){
            bf = meal_txt1 ;
        }
        if (bf.equalsIgnoreCase("2")){
            bf = meal_txt2 ;
        }
        if (bf.equalsIgnoreCase("3")){
            bf = meal_txt3 ;
        }
        if (ln.equalsIgnoreCase("4")){
            ln = meal_txt4 ;
        }
        if (ln.equalsIgnoreCase("5")){
            ln = meal_txt5 ;
        }
        if (ln.equalsIgnoreCase("6")){
            ln = meal_txt6 ;
        }
        if (dn.equalsIgnoreCase("7")){
            dn = meal_txt4 ;
        }
        if (dn.equalsIgnoreCase("8")){
            dn = meal_txt5 ;
        }
        if (dn.equalsIgnoreCase("9")){
            dn = meal_txt6 ;
        }
        Days days = new Days();
        days.setNationalId(sharedStorage.getPrefNatilonalId());
        days.setDay("10");
        days.setBreakfast(bf);
        days.setLunch(ln);
        days.setDinner(dn);
        days.setIsEditable(true);
        days.setDiet(dietinfo);
        days.setDate(date10_str);
        day.add(days);
        meals.setDays(day);
    }

    /**
     * Day 11 version: reads the PREF_MEAL_11 keys and sends date11_str.
     */
    public void saveday11() {
        String bf = sharedStorage.getMeal("PREF_MEAL_11BF");
        String ln = sharedStorage.getMeal("PREF_MEAL_11LN");
        String dn = sharedStorage.getMeal("PREF_MEAL_11DN");
        if (bf.equalsIgnoreCase("1")){
            bf = meal_txt1 ;
        }
        if (bf.equalsIgnoreCase("2")){
            bf = meal_txt2 ;
        }
        if (bf.equalsIgnoreCase("3")){
            bf = meal_txt3 ;
        }
        if (ln.equalsIgnoreCase("4")){
            ln = meal_txt4 ;
        }
        if (ln.equalsIgnoreCase("5")){
            ln = meal_txt5 ;
        }
        if (ln.equalsIgnoreCase("6")){
            ln = meal_txt6 ;
        }
        if (dn.equalsIgnoreCase("7")){
            dn = meal_txt4 ;
        }
        if (dn.equalsIgnoreCase("8")){
            dn = meal_txt5 ;
        }
        if (dn.equalsIgnoreCase("9")){
            dn = meal_txt6 ;
        }
        Days days = new Days();
        days.setNationalId(sharedStorage.getPrefNatilonalId());
        days.setDay("11");
        days.setBreakfast(bf);
        days.setLunch(ln);
        days.setDinner(dn);
        days.setIsEditable(true);
        days.setDiet(dietinfo);
        days.setDate(date11_str);
        day.add(days);
        meals.setDays(day);
    }

    /**
     * Day 12 version: reads the PREF_MEAL_12 keys and sends date12_str.
     */
    public void saveday12() {
        String bf = sharedStorage.getMeal("PREF_MEAL_12BF");
        String ln = sharedStorage.getMeal("PREF_MEAL_12LN");
        String dn = sharedStorage.getMeal("PREF_MEAL_12DN");
        if (bf.equalsIgnoreCase("1")){
            bf = meal_txt1 ;
        }
        if (bf.equalsIgnoreCase("2")){
            bf = meal_txt2 ;
        }
        if (bf.equalsIgnoreCase("3")){
            bf = meal_txt3 ;
        }
        if (ln.equalsIgnoreCase("4")){
            ln = meal_txt4 ;
        }
        if (ln.equalsIgnoreCase("5")){
            ln = meal_txt5 ;
        }
        if (ln.equalsIgnoreCase("6")){
            ln = meal_txt6 ;
        }
        if (dn.equalsIgnoreCase("7")){
            dn = meal_txt4 ;
        }
        if (dn.equalsIgnoreCase("8")){
            dn = meal_txt5 ;
        }
        if (dn.equalsIgnoreCase("9")){
            dn = meal_txt6 ;
        }
        Days days = new Days();
        days.setNationalId(sharedStorage.getPrefNatilonalId());
        days.setDay("12");
        days.setBreakfast(bf);
        days.setLunch(ln);
        days.setDinner(dn);
        days.setIsEditable(true);
        days.setDiet(dietinfo);
        days.setDate(date12_str);
        day.add(days);
        meals.setDays(day);
    }

    /**
     * Writes a breakfast code under the key for day i. A day outside 8-12 writes nothing.
     * saveday8-12 and getBf read the same keys, so they must stay identical.
     */
    public void saveINlocal(String bf, int i) {
        if (i == 8) {
            sharedStorage.saveMeal(bf, "MEAL_8BF");

        }
        if (i == 9) {
            sharedStorage.saveMeal(bf, "PREF_MEAL_9BF");
        }
        if (i == 10) {
            sharedStorage.saveMeal(bf, "PREF_MEAL_10BF");
        }
        if (i == 11) {
            sharedStorage.saveMeal(bf, "PREF_MEAL_11BF");
        }
        if (i == 12) {
            sharedStorage.saveMeal(bf, "PREF_MEAL_12BF");
        }

    }



    /**
     * Greys the stored breakfast pick for day i. An empty value means nothing has been picked yet
     * and is skipped; otherwise the code is parsed and passed on, for example "1" becomes
     * selectMeal(1).
     */
    public void getBf(int i) {
        String local_bf;
        if (i == 8) {
            local_bf = sharedStorage.getMeal("MEAL_8BF");
            if (!local_bf.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_bf));
            }
        }
        if (i == 9) {
            local_bf = sharedStorage.getMeal("PREF_MEAL_9BF");
            if (!local_bf.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_bf));
            }
        }
        if (i == 10) {
            local_bf = sharedStorage.getMeal("PREF_MEAL_10BF");
            if (!local_bf.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_bf));
            }
        }
        if (i == 11) {
            local_bf = sharedStorage.getMeal("PREF_MEAL_11BF");
            if (!local_bf.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_bf));
            }
        }
        if (i == 12) {
            local_bf = sharedStorage.getMeal("PREF_MEAL_12BF");
            if (!local_bf.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_bf));
            }
        }
    }


    /**
     * Lunch counterpart of saveINlocal. It writes codes 4-6 under the day's LN key.
     */
    public void saveINlocalLN(String ln, int i) {
        if (i == 8) {
            sharedStorage.saveMeal(ln, "MEAL_8LN");
        }
        if (i == 9) {
            sharedStorage.saveMeal(ln, "PREF_MEAL_9LN");
        }
        if (i == 10) {
            sharedStorage.saveMeal(ln, "PREF_MEAL_10LN");
        }
        if (i == 11) {
            sharedStorage.saveMeal(ln, "PREF_MEAL_11LN");
        }
        if (i == 12) {
            sharedStorage.saveMeal(ln, "PREF_MEAL_12LN");
        }
    }

    /**
     * Lunch counterpart of getBf. For example, a stored "6" for day 11 greys the third lunch
     * button.
     */
    public void getLN(int i) {
        String local_ln;
        if (i == 8) {
            local_ln = sharedStorage.getMeal("MEAL_8LN");
            if (!local_ln.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_ln));
            }
        }
        if (i == 9) {
            local_ln = sharedStorage.getMeal("PREF_MEAL_9LN");
            if (!local_ln.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_ln));
            }
        }
        if (i == 10) {
            local_ln = sharedStorage.getMeal("PREF_MEAL_10LN");
            if (!local_ln.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_ln));
            }
        }
        if (i == 11) {
            local_ln = sharedStorage.getMeal("PREF_MEAL_11LN");
            if (!local_ln.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_ln));
            }
        }
        if (i == 12) {
            local_ln = sharedStorage.getMeal("PREF_MEAL_12LN");
            if (!local_ln.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_ln));
            }
        }
    }


    /**
     * Dinner counterpart of saveINlocal. It writes codes 7-9 under the day's DN key.
     */
    public void saveINlocalDN(String dn, int i) {
        if (i == 8) {
            sharedStorage.saveMeal(dn, "MEAL_8DN");
        }
        if (i == 9) {
            sharedStorage.saveMeal(dn, "PREF_MEAL_9DN");
        }
        if (i == 10) {
            sharedStorage.saveMeal(dn, "PREF_MEAL_10DN");
        }
        if (i == 11) {
            sharedStorage.saveMeal(dn, "PREF_MEAL_11DN");
        }
        if (i == 12) {
            sharedStorage.saveMeal(dn, "PREF_MEAL_12DN");
        }
    }

    /**
     * Dinner counterpart of getBf. It reads the DN key for day i and greys the stored pick.
     */
    public void getDN(int i) {
        String local_dn;
        if (i == 8) {
            local_dn = sharedStorage.getMeal("MEAL_8DN");
            if (!local_dn.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_dn));
            }
        }
        if (i == 9) {
            local_dn = sharedStorage.getMeal("PREF_MEAL_9DN");
            if (!local_dn.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_dn));
            }
        }
        if (i == 10) {
            local_dn = sharedStorage.getMeal("PREF_MEAL_10DN");
            if (!local_dn.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_dn));
            }
        }
        if (i == 11) {
            local_dn = sharedStorage.getMeal("PREF_MEAL_11DN");
            if (!local_dn.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_dn));
            }
        }
        if (i == 12) {
            local_dn = sharedStorage.getMeal("PREF_MEAL_12DN");
            if (!local_dn.equalsIgnoreCase("")) {
                selectMeal(Integer.valueOf(local_dn));
            }
        }
    }


    @Override
    public void showAlertMess(String message) {
        Toast.makeText(context, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlertMessage(String message) {
        hideLoading();
        Toast.makeText(context, getResources().getString(R.string.meals_success), Toast.LENGTH_SHORT).show();
        binding.dayOne.setBackgroundColor(getResources().getColor(R.color.number_selected));
        binding.dayOne.setTextColor(getResources().getColor(R.color.colorPrimary));

        deselect(1);
        deselectAll();
        // Without this reset, the next save would post these days again, because their codes
        // remain in storage.
        post8 = post9 = post10 = post11 = post12 = false;
        // The new data returns through get(), which sets count back to 8 to match tab one,
        // highlighted above.
        presenter.getMeals(sharedStorage.getPrefNatilonalId());
    }

    /**
     * These contract callbacks have empty bodies, so errors and messages reported through them
     * have no visible effect in this fragment.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onError(int resource) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMessage(int status) {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void showAlert(String message, DialogInterface.OnClickListener listener) {

    }

    @Override
    public void moveActivity() {

    }

    @Override
    public void save(String mealsList) {
        SharedPreferences preferences = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("getMeals", mealsList);
        editor.apply();
    }

    @Override
    public void get() {
        SharedPreferences prefs = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String meals = prefs.getString("getMeals", null);
        if (meals != null) {
            Gson gson = new GsonBuilder().create();
            // Gson decodes the text as a MealsGet array. Arrays.asList wraps that array in a
            // fixed-size list, which is only read here.
            List<MealsGet> m = Arrays.asList(gson.fromJson(meals, MealsGet[].class));

            // Entries are matched by their day string. A day missing from the list keeps its
            // previous values; if two entries share a day, the later one wins.
            for (int i = 0; i < m.size(); i++) {
                if (m.get(i).getDay().equalsIgnoreCase("8")) {
                    bf8 = m.get(i).getBreakfast();
                    ln8 = m.get(i).getLunch();
                    dn8 = m.get(i).getDinner(); ml8_edt = m.get(i).getFlag();
                    // The diet value is taken from the day 8 entry only, so one switch covers
                    // every day.
                    dietinfo = m.get(i).getDiet();
                    // The raw date is kept as a long and formatted later by convertDateAll. A day
                    // absent from the list keeps 0 or its earlier value.
                    date8 = m.get(i).getDate();
                }
                if (m.get(i).getDay().equalsIgnoreCase("9")) {
                    bf9 = m.get(i).getBreakfast();
                    ln9 = m.get(i).getLunch();
                    dn9 = m.get(i).getDinner(); ml9_edt = m.get(i).getFlag();
                    date9 = m.get(i).getDate();
                }
                if (m.get(i).getDay().equalsIgnoreCase("10")) {
                    bf10 = m.get(i).getBreakfast();
                    ln10 = m.get(i).getLunch();
                    dn10 = m.get(i).getDinner();
                    ml10_edt = m.get(i).getFlag();
                    date10 = m.get(i).getDate();
                }
                if (m.get(i).getDay().equalsIgnoreCase("11")) {
                    bf11 = m.get(i).getBreakfast();
                    ln11 = m.get(i).getLunch();
                    dn11 = m.get(i).getDinner();
                    ml11_edt = m.get(i).getFlag();
                    date11 = m.get(i).getDate();
                }
                if (m.get(i).getDay().equalsIgnoreCase("12")) {
                    bf12 = m.get(i).getBreakfast();
                    ln12 = m.get(i).getLunch();
                    dn12 = m.get(i).getDinner();
                    ml12_edt = m.get(i).getFlag();
                    date12 = m.get(i).getDate();
                }
            }
            // Shows day 8 after a load, so enableSelection redraws and stores day 8's picks.
            count = 8;
            enableSelection();
            disableSelection(8);
            enableDiet();
            // Must run before any save, because saveday8-12 send the date*_str values it fills.
            convertDateAll();
            hideLoading();
        }
    }

    /**
     * Formats all five dates with an English locale, including dates of days that did not appear
     * in the list.
     */
    public void convertDateAll(){
        date8_str = FileDateUtil.getModifiedDate(Locale.ENGLISH, date8);
        date9_str = FileDateUtil.getModifiedDate(Locale.ENGLISH, date9);
        date10_str = FileDateUtil.getModifiedDate(Locale.ENGLISH, date10);
        date11_str = FileDateUtil.getModifiedDate(Locale.ENGLISH, date11);
        date12_str = FileDateUtil.getModifiedDate(Locale.ENGLISH, date12);
    }

    /**
     * Applies dietinfo to the switch; a null value leaves the switch untouched. Any value other
     * than "Y" is turned into "N" and shows as off.
     */
    private void enableDiet() {
        if (dietinfo != null) {
            if (dietinfo != null && dietinfo.equalsIgnoreCase("Y")) {
                binding.switchDiet.setChecked(true);
            } else {
                dietinfo = "N";
                binding.switchDiet.setChecked(false);
            }
            // Only day 8's lock decides whether the diet switch can be clicked. Nothing in this
            // class makes it clickable again.
            if (ml8_edt != null && ml8_edt.equalsIgnoreCase("false")) {
                binding.switchDiet.setClickable(false);
            }
        }
    }
    @Override
    public void showMeals(MealsGet meals) {

    }

    @Override
    public void getMeals(Meals meals) {

    }

    @Override
    public void showLoadingDefault() {
        showLoading(getResources().getString(R.string.loading_data), true);
    }

    @Override
    public void showLoading(String message) {


    }

    @Override
    public void showLoading(String message, DialogInterface.OnCancelListener listener) {

    }

    @Override
    public void showLoading(String message, boolean isCancelable) {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dialog);
            dialog.setMessage(message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns true when the given day may be edited. It returns false only when that day's flag
     * equals "false" ignoring case; null, any other text, and days outside 8-12 give true.
     */
    public Boolean disableSelection(int click) {
        if (click == 8) {
            if (ml8_edt !=null  && ml8_edt.equalsIgnoreCase("false")) {
                return false;
            }
        }
        if (click == 9) {
            if (ml9_edt != null && ml9_edt.equalsIgnoreCase("false")) {
                return false;
            }
        }
        if (click == 10) {
            if (ml10_edt != null && ml10_edt.equalsIgnoreCase("false")) {
                return false;
            }
        }
        if (click == 11) {
            if (ml11_edt != null && ml11_edt.equalsIgnoreCase("false")) {
                return false;
            }
        }
        if (click == 12) {
            if (ml12_edt != null && ml12_edt.equalsIgnoreCase("false")) {
                return false;
            }
        }
        return true;
    }



    /**
     * Turns the current day's dish names into codes. It greys each match and writes its code to
     * storage, so getBf/getLN/getDN and saveday8-12 see the server's choice even when the user
     * taps nothing. A null name skips that meal.
     */
    public void enableSelection() {
        if (count == 8) {
            if (bf8 != null) {
                // && binds tighter than ||, so each test reads (bf8 != null && equals
                // R.string.meal1) || equals meal_txt1. The enclosing null check is what keeps the
                // second half from running on null.
                if (bf8 != null
                        && bf8.equalsIgnoreCase(getResources().getString(R.string.meal1))
                        || bf8.equalsIgnoreCase(meal_txt1) ) {
                    selectMeal(1);
                    // Writing the code here means that a day posted later carries the server's
                    // breakfast even if only its lunch or dinner was tapped.
                    saveINlocal("1", count);
                }
                if (bf8 != null
                        && bf8.equalsIgnoreCase(getResources().getString(R.string.meal2))
                        || bf8.equalsIgnoreCase(meal_txt2) ) {
                    selectMeal(2);
                    saveINlocal("2", count);
                }if (bf8 != null
                        && bf8.equalsIgnoreCase(getResources().getString(R.string.meal3))
                        || bf8.equalsIgnoreCase(meal_txt3) ) {
                    selectMeal(3);
                    saveINlocal("3", count);
                }
            }
            // Lunch names are checked against R.string.meal4-6 and meal_txt4-6 and map to codes
            // 4-6.
            if (ln8 != null) {
                if (ln8 != null
                        && ln8.equalsIgnoreCase(getResources().getString(R.string.meal4))
                        || ln8.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(4);
                    saveINlocalLN("4", count);
                }if (ln8 != null
                        && ln8.equalsIgnoreCase(getResources().getString(R.string.meal5))
                        || ln8.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(5);
                    saveINlocalLN("5", count);
                }if (ln8 != null
                        && ln8.equalsIgnoreCase(getResources().getString(R.string.meal6))
                        || ln8.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(6);
                    saveINlocalLN("6", count);
                }
            }
            if (dn8 != null) {
                // Dinner checks use R.string.meal7-9 but the lunch names meal_txt4-6. For example,
                // dn8 equal to "Beef" produces code 9.
                if (dn8 != null
                        && dn8.equalsIgnoreCase(getResources().getString(R.string.meal7))
                        || dn8.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(7);
                    saveINlocalDN("7", count);
                }if (dn8 != null
                        && dn8.equalsIgnoreCase(getResources().getString(R.string.meal8))
                        || dn8.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(8);
                    saveINlocalDN("8", count);
                }if (dn8 != null
                        && dn8.equalsIgnoreCase(getResources().getString(R.string.meal9))
                        || dn8.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(9);
                    saveINlocalDN("9", count);
                }
            }
        }
        // Day 9 repeats the day 8 logic with the bf9, ln9 and dn9 fields and the PREF_MEAL_9 keys.
        if (count == 9) {
            if (bf9 != null) {
                if (bf9 != null
                        && bf9.equalsIgnoreCase(getResources().getString(R.string.meal1))
                        || bf9.equalsIgnoreCase(meal_txt1) ) {
                    selectMeal(1);
                    saveINlocal("1", count);
                }
                if (bf9 != null
                        && bf9.equalsIgnoreCase(getResources().getString(R.string.meal2))
                        || bf9.equalsIgnoreCase(meal_txt2) ) {
                    selectMeal(2);
                    saveINlocal("2", count);
                }if (bf9 != null
                        && bf9.equalsIgnoreCase(getResources().getString(R.string.meal3))
                        || bf9.equalsIgnoreCase(meal_txt3) ) {
                    selectMeal(3);
                    saveINlocal("3", count);
                }
            }
            if (ln9 != null) {
                if (ln9 != null
                        && ln9.equalsIgnoreCase(getResources().getString(R.string.meal4))
                        || ln9.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(4);
                    saveINlocalLN("4", count);
                }if (ln9 != null
                        && ln9.equalsIgnoreCase(getResources().getString(R.string.meal5))
                        || ln9.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(5);
                    saveINlocalLN("5", count);
                }if (ln9 != null
                        && ln9.equalsIgnoreCase(getResources().getString(R.string.meal6))
                        || ln9.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(6);
                    saveINlocalLN("6", count);
                }
            }
            if (dn9 != null) {
                if (dn9 != null
                        && dn9.equalsIgnoreCase(getResources().getString(R.string.meal7))
                        || dn9.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(7);
                    saveINlocalDN("7", count);
                }if (dn9 != null
                        && dn9.equalsIgnoreCase(getResources().getString(R.string.meal8))
                        || dn9.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(8);
                    saveINlocalDN("8", count);
                }if (dn9 != null
                        && dn9.equalsIgnoreCase(getResources().getString(R.string.meal9))
                        || dn9.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(9);
                    saveINlocalDN("9", count);
                }
            }
        }
        // Day 10 block, identical in structure, writing under the PREF_MEAL_10 keys.
        if (count == 10) {
            if (bf10 != null) {
                if (bf10 != null
                        && bf10.equalsIgnoreCase(getResources().getString(R.string.meal1))
                        || bf10.equalsIgnoreCase(meal_txt1) ) {
                    selectMeal(1);
                    saveINlocal("1", count);
                }
                if (bf10 != null
                        && bf10.equalsIgnoreCase(getResources().getString(R.string.meal2))
                        || bf10.equalsIgnoreCase(meal_txt2) ) {
                    selectMeal(2);
                    saveINlocal("2", count);
                }if (bf10 != null
                        && bf10.equalsIgnoreCase(getResources().getString(R.string.meal3))
                        || bf10.equalsIgnoreCase(meal_txt3) ) {
                    selectMeal(3);
                    saveINlocal("3", count);
                }
            }
            if (ln10 != null) {
                if (ln10 != null
                        && ln10.equalsIgnoreCase(getResources().getString(R.string.meal4))
                        || ln10.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(4);
                    saveINlocalLN("4", count);
                }if (ln10 != null
                        && ln10.equalsIgnoreCase(getResources().getString(R.string.meal5))
                        || ln10.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(5);
                    saveINlocalLN("5", count);
                }if (ln10 != null
                        && ln10.equalsIgnoreCase(getResources().getString(R.string.meal6))
                        || ln10.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(6);
                    saveINlocalLN("6", count);
                }
            }
            if (dn10 != null) {
                if (dn10 != null
                        && dn10.equalsIgnoreCase(getResources().getString(R.string.meal7))
                        || dn10.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(7);
                    saveINlocalDN("7", count);
                }if (dn10 != null
                        && dn10.equalsIgnoreCase(getResources().getString(R.string.meal8))
                        || dn10.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(8);
                    saveINlocalDN("8", count);
                }if (dn10 != null
                        && dn10.equalsIgnoreCase(getResources().getString(R.string.meal9))
                        || dn10.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(9);
                    saveINlocalDN("9", count);
                }
            }
        }
        // Day 11 block, identical in structure, writing under the PREF_MEAL_11 keys.
        if (count == 11) {
            if (bf11 != null) {
                if (bf11 != null
                        && bf11.equalsIgnoreCase(getResources().getString(R.string.meal1))
                        || bf11.equalsIgnoreCase(meal_txt1) ) {
                    selectMeal(1);
                    saveINlocal("1", count);
                }
                if (bf11 != null
                        && bf11.equalsIgnoreCase(getResources().getString(R.string.meal2))
                        || bf11.equalsIgnoreCase(meal_txt2) ) {
                    selectMeal(2);
                    saveINlocal("2", count);
                }if (bf11 != null
                        && bf11.equalsIgnoreCase(getResources().getString(R.string.meal3))
                        || bf11.equalsIgnoreCase(meal_txt3) ) {
                    selectMeal(3);
                    saveINlocal("3", count);
                }
            }
            if (ln11 != null) {
                if (ln11 != null
                        && ln11.equalsIgnoreCase(getResources().getString(R.string.meal4))
                        || ln11.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(4);
                    saveINlocalLN("4", count);
                }if (ln11 != null
                        && ln11.equalsIgnoreCase(getResources().getString(R.string.meal5))
                        || ln11.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(5);
                    saveINlocalLN("5", count);
                }if (ln11 != null
                        && ln11.equalsIgnoreCase(getResources().getString(R.string.meal6))
                        || ln11.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(6);
                    saveINlocalLN("6", count);
                }
            }
            if (dn11 != null) {
                if (dn11 != null
                        && dn11.equalsIgnoreCase(getResources().getString(R.string.meal7))
                        || dn11.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(7);
                    saveINlocalDN("7", count);
                }if (dn11 != null
                        && dn11.equalsIgnoreCase(getResources().getString(R.string.meal8))
                        || dn11.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(8);
                    saveINlocalDN("8", count);
                }if (dn11 != null
                        && dn11.equalsIgnoreCase(getResources().getString(R.string.meal9))
                        || dn11.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(9);
                    saveINlocalDN("9", count);
                }
            }
        }
        // Day 12 block. A count outside 8-12 matches no block, so the method then does nothing.
        if (count == 12) {
            if (bf12 != null) {
                if (bf12 != null
                        && bf12.equalsIgnoreCase(getResources().getString(R.string.meal1))
                        || bf12.equalsIgnoreCase(meal_txt1) ) {
                    selectMeal(1);
                    saveINlocal("1", count);
                }
                if (bf12 != null
                        && bf12.equalsIgnoreCase(getResources().getString(R.string.meal2))
                        || bf12.equalsIgnoreCase(meal_txt2) ) {
                    selectMeal(2);
                    saveINlocal("2", count);
                }if (bf12 != null
                        && bf12.equalsIgnoreCase(getResources().getString(R.string.meal3))
                        || bf12.equalsIgnoreCase(meal_txt3) ) {
                    selectMeal(3);
                    saveINlocal("3", count);
                }
            }
            if (ln12 != null) {
                if (ln12 != null
                        && ln12.equalsIgnoreCase(getResources().getString(R.string.meal4))
                        || ln12.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(4);
                    saveINlocalLN("4", count);
                }if (ln12 != null
                        && ln12.equalsIgnoreCase(getResources().getString(R.string.meal5))
                        || ln12.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(5);
                    saveINlocalLN("5", count);
                }if (ln12 != null
                        && ln12.equalsIgnoreCase(getResources().getString(R.string.meal6))
                        || ln12.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(6);
                    saveINlocalLN("6", count);
                }
            }
            if (dn12 != null) {
                if (dn12 != null
                        && dn12.equalsIgnoreCase(getResources().getString(R.string.meal7))
                        || dn12.equalsIgnoreCase(meal_txt4) ) {
                    selectMeal(7);
                    saveINlocalDN("7", count);
                }if (dn12 != null
                        && dn12.equalsIgnoreCase(getResources().getString(R.string.meal8))
                        || dn12.equalsIgnoreCase(meal_txt5) ) {
                    selectMeal(8);
                    saveINlocalDN("8", count);
                }if (dn12 != null
                        && dn12.equalsIgnoreCase(getResources().getString(R.string.meal9))
                        || dn12.equalsIgnoreCase(meal_txt6) ) {
                    selectMeal(9);
                    saveINlocalDN("9", count);
                }
            }
        }
    }



    /**
     * Parses milliSec as a long, which throws NumberFormatException on text that is not a number.
     * The long is passed as the only argument to String.format, so date_format needs a conversion
     * that accepts a long, such as %d or a %t date conversion; for example ("1500", "%d") returns
     * "1500".
     */
    public static String convertDate(String milliSec, String date_format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return String.format(date_format, Long.parseLong(milliSec));
    }

}
