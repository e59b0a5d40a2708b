/*
 * Shows a list of strings as checkboxes in a bottom sheet and keeps a single choice. The chosen
 * text is remembered both as shown and as the entry at the same index in the parallel English
 * list. Binding restores the check from previouslySelectedtext, and clicks move the selection from
 * one box to another. getArrayList and getArrayListEnglish then return the choice as one-element
 * lists.
 */
package com.calvera.moh.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.calvera.moh.R;

import java.util.ArrayList;

public class BottomSheetAdapter  extends RecyclerView.Adapter<BottomSheetAdapter.TextTypeViewHolder>
{


    Activity baseActivity;
    public int layout;
    ArrayList<String> list;
    /**
     * Parallel to list: the entry at each index is read together with the shown text at that
     * index, so it must have at least as many entries as list.
     */
    ArrayList<String> listEnglish;
    ArrayList<String> selectedlist;
    ArrayList<String> selectedlistEnglish;
    String previouslySelectedtext, previouslySelectedtextEnglish;


    /**
     * Checkbox view holding the current selection; a new click uses it to uncheck the old box
     * directly, and binding clears it when its holder is rebound to an unchecked row.
     */
    CheckBox previouslySelected;

    public String getPreviouslySelectedtext() {
        return previouslySelectedtext;
    }

    public void setPreviouslySelectedtext(String previouslySelectedtext) {
        this.previouslySelectedtext = previouslySelectedtext;
    }

    public BottomSheetAdapter(Activity baseActivity, int layout, ArrayList<String> list, ArrayList<String> selectedlist, ArrayList<String> listEnglish) {
        this.baseActivity = baseActivity;
        this.layout = layout;
        this.list = list;
        this.selectedlist = selectedlist;
        this.listEnglish = listEnglish;
    }

    @Override
    public TextTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new TextTypeViewHolder(view);
    }

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {


        public CheckBox reasonCheck;

        public TextTypeViewHolder(View i) {
            super(i);
            reasonCheck = i.findViewById(R.id.reasoncheckBox);

        }
    }

    @Override
    public void onBindViewHolder(final TextTypeViewHolder holder, final int listPosition) {

        holder.reasonCheck.setText(list.get(listPosition));
        // Checks the box only when its text equals the remembered choice, which restores the
        // selection after rows scroll and are rebound.
        holder.reasonCheck.setChecked(previouslySelectedtext != null && previouslySelectedtext.equals(list.get(listPosition)));
        // Keeps previouslySelected pointing at the checked box; when a recycled holder that held
        // the selection is rebound to another row, the reference is dropped.
        if (holder.reasonCheck.isChecked()) {
            previouslySelected = holder.reasonCheck;
        } else if (previouslySelected == holder.reasonCheck) {
            previouslySelected = null;
        }
        holder.reasonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (holder.reasonCheck.isChecked()) {
                        // Clicking the old box toggles it off and runs its own listener, which
                        // nulls the selection; the assignments below then overwrite that. Example:
                        // with row 0 chosen, tapping row 2 unchecks row 0, then stores row 2's
                        // text and its English text.
                        if (previouslySelected != null) {
                            previouslySelected.performClick();
                        }
                        previouslySelected = holder.reasonCheck;

                        previouslySelectedtext = list.get(listPosition);
                        previouslySelectedtextEnglish = listEnglish.get(listPosition);
                    } else {
                        previouslySelected = null;
                        previouslySelectedtext = null;
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * With a choice made, replaces selectedlist with a one-element list holding it and rebuilds
     * the English list too; with none, returns the list given to the constructor.
     */
    public ArrayList<String> getArrayList() {
        if (previouslySelectedtext != null) {
            selectedlist = new ArrayList<>();
            selectedlist.add(previouslySelectedtext);

            selectedlistEnglish = new ArrayList<>();
            selectedlistEnglish.add(previouslySelectedtextEnglish);
        }
        return selectedlist;
    }

    /**
     * Returns null if no choice has been made since construction, because the English selection
     * list is not set by the constructor.
     */
    public ArrayList<String> getArrayListEnglish() {
        if (previouslySelectedtext != null) {
            selectedlistEnglish = new ArrayList<>();
            selectedlistEnglish.add(previouslySelectedtextEnglish);
        }

        return selectedlistEnglish;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }
}
