/*
 * Shows a day-by-day travel schedule with bus, program and group labels. onCreateView requests the
 * days list and wires five day tabs, and onResume requests slot preferences each time the fragment
 * resumes. Results arrive through the ScheduleContract callbacks. save stores the schedule JSON in
 * preferences, get parses it into scheduleModelList in the current language and shows day "8", and
 * getPref fills mapSelected. Each tab calls callAdapter, which filters scheduleModelList to one
 * day and rebuilds the RecyclerView.
 */
package com.calvera.moh.activities.frags;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseFragment;
import com.calvera.moh.adapters.ScheduleNewAdapter;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ScheduleContract;
import com.calvera.moh.databinding.FragmentScheduleBinding;
import com.calvera.moh.models.DaysList;
import com.calvera.moh.models.ScheduleModel;
import com.calvera.moh.models.SlotPrefModel;
import com.calvera.moh.presenters.SchedulePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFragment extends BaseFragment implements ScheduleContract{
    Context context;
    FragmentScheduleBinding binding;
    LocalSharedStorage sharedStorage;
    String language;
    ScheduleNewAdapter scheduleNewAdapter;
    TextView textSelected;
    SchedulePresenter presenter;
    /**
     * Compared against each stoning day in getPref, and it starts empty.
     */
    String day="";
    /**
     * Maps each stoning day to the first schedule ID that get reads for it.
     */
    Map<String, String> map= new HashMap<>();
    /**
     * Maps each stoning day to a schedule ID from the preference response, filled by getPref.
     */
    Map<String, String> mapSelected= new HashMap<>();
    /**
     * Maps each schedule ID to its stoning time, and a repeated ID keeps the last time read.
     */
    Map<String, String> slotTimes= new HashMap<>();
    String scheduleId="";
    /**
     * Holds every schedule entry parsed by get, already in the display language, and callAdapter
     * filters it by day.
     */
    ArrayList<ScheduleModel> scheduleModelList=new ArrayList<>();
    /**
     * Bus, program and group of the last entry that matched in callAdapter, shown in the header
     * labels.
     */
    String bus,program,group;
    /**
     * The current divider, kept so callAdapter can remove it before adding a new one.
     */
    DividerItemDecoration itemDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule, container, false);
        View view=binding.getRoot();

        // The container's context is later used for the preferences file name and for the adapter.
        context = container.getContext();
        presenter = new SchedulePresenter(this);
        sharedStorage = new LocalSharedStorage(getActivity());
        // Copies the stored user ID into the shared static Constants.userName before any request
        // is made.
        Constants.userName = sharedStorage.getUserID();
        language=sharedStorage.getLanguage();
        Log.d("%%%%%%%", "" + Constants.userName);
        presenter.getDaysList();

        // Each tab highlights itself, shows its day, and then resets the others. Tabs one to five
        // show days "8" to "12".
        binding.layoutOne.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                binding.dayOne.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayOne.setTextColor(getResources().getColor(R.color.colorPrimary));
                callAdapter("8");
                deselect(1);

            }
        });
        binding.layoutTwo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                binding.dayTwo.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
                callAdapter("9");
                deselect(2);
            }
        });
        binding.layoutThree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                binding.dayThree.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayThree.setTextColor(getResources().getColor(R.color.colorPrimary));
                callAdapter("10");
                deselect(3);
            }
        });
        binding.layoutFour.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                binding.dayFour.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayFour.setTextColor(getResources().getColor(R.color.colorPrimary));
                callAdapter("11");
                deselect(4);
            }
        });
        binding.layoutFive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                binding.dayFive.setBackgroundColor(getResources().getColor(R.color.number_selected));
                binding.dayFive.setTextColor(getResources().getColor(R.color.colorPrimary));
                callAdapter("12");
                deselect(5);
            }
        });


        return view;

    }

    /**
     * Resets every day tab except the clicked one (1 to 5) to white with dark gray text, so a
     * value outside 1 to 5 resets all five.
     */
    public void deselect(int clicked){

        if(clicked != 1) {
            binding.dayOne.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayOne.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if(clicked != 2){
            binding.dayTwo.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayTwo.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if(clicked != 3){
            binding.dayThree.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayThree.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if(clicked != 4){
            binding.dayFour.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayFour.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        if(clicked != 5){
            binding.dayFive.setBackgroundColor(getResources().getColor(R.color.white));
            binding.dayFive.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }

    @Override
    public void save(String mSchedule) {
        // Stores the schedule JSON under "schedule" in the package-named preferences file, which
        // get reads back.
        SharedPreferences prefs = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("schedule", mSchedule);
        editor.apply();
    }

    @Override
    public void showDays(DaysList daysList) {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Storage and user ID are re-read on every resume before preferences are requested.
            // Any exception is printed and swallowed, which leaves the screen as it was.
            sharedStorage = new LocalSharedStorage(getActivity());
            Constants.userName = sharedStorage.getUserID();
            presenter.getPref();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void get() {

            SharedPreferences prefs = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String info = prefs.getString("schedule", null);
            // When no schedule has been saved, nothing is built and the loading indicator is left
            // as it is.
            if (info != null) {
                Gson gson = new GsonBuilder().create();
                ScheduleModel[] pics = gson.fromJson(info, ScheduleModel[].class);
                List<ScheduleModel> picsList = Arrays.asList(pics);
                for (int i = 0; i < picsList.size(); i++) {
                    // Only the first schedule ID seen for a stoning day is kept in map.
                    if (!map.containsKey(picsList.get(i).getStoningDay())) {
                        map.put(picsList.get(i).getStoningDay() + "", picsList.get(i).getScheduleId() + "");
                    }
                    slotTimes.put(picsList.get(i).getScheduleId() + "", picsList.get(i).getStoningTime());
                    // Both branches build the same copy. Any language other than "en" takes the
                    // Arabic branch, which puts Arabic text into the _EN setters so the adapter
                    // reads one set of fields in either language.
                    if (language.equalsIgnoreCase("en")) {
                        ScheduleModel scheduleModel1 = new ScheduleModel();
                        scheduleModel1.setDay(picsList.get(i).getDay());
                        scheduleModel1.setAssemblyPoint_EN(picsList.get(i).getAssemblyPoint_EN());
                        scheduleModel1.setJourneySegment_EN(picsList.get(i).getJourneySegment_EN());
                        scheduleModel1.setDepartureTime(picsList.get(i).getDepartureTime());
                        scheduleModel1.setProgram(picsList.get(i).getProgram());
                        scheduleModel1.setGroupNumber(picsList.get(i).getGroupNumber());
                        scheduleModel1.setBus(picsList.get(i).getBus());
                        // Entries are appended to the existing list rather than replacing it.
                        scheduleModelList.add(scheduleModel1);
                    }
                    else {
                        ScheduleModel scheduleModel1 = new ScheduleModel();
                        scheduleModel1.setDay(picsList.get(i).getDay());
                        scheduleModel1.setAssemblyPoint_EN(picsList.get(i).getAssembly_Point_AR());
                        scheduleModel1.setJourneySegment_EN(picsList.get(i).getJourneySegment_AR());
                        scheduleModel1.setDepartureTime(picsList.get(i).getDepartureTime());
                        scheduleModel1.setProgram(picsList.get(i).getProgram());
                        scheduleModel1.setGroupNumber(picsList.get(i).getGroupNumber());
                        scheduleModel1.setBus(picsList.get(i).getBus());
                        scheduleModelList.add(scheduleModel1);

                    }
                }
                // Shows day "8" first, the same day as tab one.
                callAdapter("8");
                hideLoading();
            }
        }

        /**
         * Builds a new list of the entries whose day equals the given string, ignoring case, so
         * "10" keeps only day 10 entries. Only assembly point, journey segment and departure time
         * are copied, and a new adapter is set on each call.
         */
        public void callAdapter(String day)
        {
            ArrayList<ScheduleModel> dayList=new ArrayList<>();
            dayList.clear();
            for (int i=0; i<scheduleModelList.size(); i++) {
                    if (scheduleModelList.get(i).getDay().equalsIgnoreCase(day)) {
                    ScheduleModel scheduleModel = new ScheduleModel();
                    scheduleModel.setAssemblyPoint_EN(scheduleModelList.get(i).getAssemblyPoint_EN());
                    scheduleModel.setJourneySegment_EN(scheduleModelList.get(i).getJourneySegment_EN());
                    scheduleModel.setDepartureTime(scheduleModelList.get(i).getDepartureTime());
                    dayList.add(scheduleModel);
// Each match overwrites these values, so the labels show the last match. With no match they keep
// their previous values, which are null on the first call.
bus=scheduleModelList.get(i).getBus();
program=scheduleModelList.get(i).getProgram();
group=scheduleModelList.get(i).getGroupNumber();
                }
            }
            binding.programTxt.setText(program);
            binding.groupTxt.setText(group);
            binding.busTxt.setText(bus);

            scheduleNewAdapter = new ScheduleNewAdapter(context, dayList, day);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            binding.scheduleRecycle.setLayoutManager(layoutManager);
            // Removing the old divider first keeps a single divider between rows instead of one
            // more for every call.
            if (itemDivider != null) {
                binding.scheduleRecycle.removeItemDecoration(itemDivider);
            }
            itemDivider = new DividerItemDecoration(binding.scheduleRecycle.getContext(), DividerItemDecoration.VERTICAL);
            binding.scheduleRecycle.addItemDecoration(itemDivider);
            binding.scheduleRecycle.setAdapter(scheduleNewAdapter);

    }

    @Override
    public void getPref(List<SlotPrefModel> response) {
        try
        {
            if (response != null) {
                if (response.size() > 0) {
                    for (int j = 0; j < response.size(); j++) {
                        if (!mapSelected.containsKey(response.get(j).getStoningDay())) {
                            if(response.get(j).getStoningDay()!=null && response.get(j).getScheduleId()!=null ) {
                                mapSelected.put(response.get(j).getStoningDay(), response.get(j).getScheduleId());
                            }
                        }
                        if(day.equals(response.get(j).getStoningDay())) {
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
}
