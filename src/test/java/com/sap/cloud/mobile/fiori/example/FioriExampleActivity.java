/*
 * Builds one scrolling column of fiori controls in onCreate and keeps a field for each so they can
 * be reached after creation. The value-change listeners made by report, the group-size check and
 * the contact actions all append text to events. The hierarchy view gets its tree from PARENTS
 * through CampAdapter, and typing in the search view hides the pilgrim rows that do not hold the
 * query. A scanned code takes two steps: PilgrimCodeHandler checks it and stores it in the static
 * scannedCode, then onActivityResult puts it into the search view, so the handler's write has to
 * come before the result arrives.
 */
package com.sap.cloud.mobile.fiori.example;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;

import com.sap.cloud.mobile.fiori.attachment.Attachment;
import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;
import com.sap.cloud.mobile.fiori.attachment.actions.AttachmentActionSelectFile;
import com.sap.cloud.mobile.fiori.contact.ContactAction;
import com.sap.cloud.mobile.fiori.contact.ProfileHeader;
import com.sap.cloud.mobile.fiori.formcell.ButtonFormCell;
import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell;
import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell;
import com.sap.cloud.mobile.fiori.formcell.Duration;
import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell;
import com.sap.cloud.mobile.fiori.formcell.FilterFormCell;
import com.sap.cloud.mobile.fiori.formcell.FormCell;
import com.sap.cloud.mobile.fiori.formcell.NoteFormCell;
import com.sap.cloud.mobile.fiori.formcell.SeparatorFormCell;
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell;
import com.sap.cloud.mobile.fiori.formcell.SliderFormCell;
import com.sap.cloud.mobile.fiori.formcell.SwitchFormCell;
import com.sap.cloud.mobile.fiori.hierarchy.HierarchyObjectCell;
import com.sap.cloud.mobile.fiori.hierarchy.HierarchyView;
import com.sap.cloud.mobile.fiori.hierarchy.HierarchyViewItemAdapter;
import com.sap.cloud.mobile.fiori.object.ObjectCell;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.BarcodeValidationException;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderActionHandler;
import com.sap.cloud.mobile.fiori.object.ObjectHeader;
import com.sap.cloud.mobile.fiori.search.FioriSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fiori controls on one screen, fed with a pilgrim group's data: form cells of each kind, an
 * object cell and header, a profile header with contact actions, an attachment form cell, a
 * hierarchy view of the camps and a search view over the pilgrims that also takes a scanned code.
 */
public class FioriExampleActivity extends AppCompatActivity {
    /** The camps: parent of each place; the root has none. */
    static final Map<String, String> PARENTS = new LinkedHashMap<>();
    static {
        // Keys are children and values their parents. Makkah appears only as a value, so it is the
        // root, and the LinkedHashMap's insertion order is the order children are listed in.
        PARENTS.put("Mina", "Makkah");
        PARENTS.put("Arafat", "Makkah");
        PARENTS.put("Camp 12", "Mina");
        PARENTS.put("Camp 14", "Mina");
        PARENTS.put("Camp 3", "Arafat");
    }

    /** The pilgrims the search view filters: name and Hajj number. */
    static final String[] PILGRIMS = {"Aisha Rahman HJ-1001", "Omar Said HJ-1002", "Fatima Noor HJ-1003"};
    /** Request code under which the search view starts the QR code reader. */
    static final int SCAN_REQUEST = 100;
    /** The last code the QR code reader accepted, handed over by {@link PilgrimCodeHandler}. */
    static volatile String scannedCode;

    /** What the contact actions and form cells reported, newest last. */
    final List<String> events = new ArrayList<>();

    SimplePropertyFormCell nameCell;
    NoteFormCell noteCell;
    ButtonFormCell saveCell;
    SwitchFormCell shuttleCell;
    SliderFormCell groupSizeCell;
    ChoiceFormCell mealCell;
    FilterFormCell needsCell;
    DateTimePickerFormCell arrivalCell;
    DurationPickerFormCell stayCell;
    SeparatorFormCell separatorCell;
    ObjectCell objectCell;
    ObjectHeader objectHeader;
    ProfileHeader profileHeader;
    AttachmentFormCell attachmentCell;
    HierarchyView hierarchyView;
    FioriSearchView searchView;
    /**
     * Filled in PILGRIMS order after the search view is added; the query listener walks this list.
     */
    final List<TextView> pilgrimRows = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be in place before super.onCreate and before any control is built from
        // this context.
        setTheme(android.support.design.R.style.Theme_MaterialComponents_Light);
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);

        nameCell = new SimplePropertyFormCell(this);
        nameCell.setKey("Name");
        nameCell.setValue("Aisha Rahman");
        // report gives a listener that logs each new value under the given tag.
        nameCell.setCellValueChangeListener(report("name"));
        column.addView(nameCell);

        noteCell = new NoteFormCell(this);
        noteCell.setValue("Needs a seat near the door");
        column.addView(noteCell);

        saveCell = new ButtonFormCell(this);
        saveCell.setText("Save");
        column.addView(saveCell);

        shuttleCell = new SwitchFormCell(this);
        shuttleCell.setKey("Shuttle to Arafat");
        shuttleCell.setValue(true);
        shuttleCell.setCellValueChangeListener(report("shuttle"));
        column.addView(shuttleCell);

        groupSizeCell = new SliderFormCell(this);
        groupSizeCell.setKey("Group size");
        // The slider runs from 1 to 50 and starts at 12, with an end label the user can edit.
        groupSizeCell.setMinimumValue(1);
        groupSizeCell.setMaximumValue(50);
        groupSizeCell.setValue(12);
        groupSizeCell.setEndLabelEnabled(true);
        groupSizeCell.setEndLabelEditControl(true);
        groupSizeCell.setCellValueChangeListener(new FormCell.CellValueChangeListener<Integer>() {
            @Override
            protected void cellChangeHandler(@Nullable Integer value) {
                // Logged like the report listeners, then checked against the bus limit.
                events.add("group size: " + value);
                // A bus seats 40: a larger group is refused.
                groupSizeCell.setErrorEnabled(value != null && value > 40);
                // Example: 45 turns the error on with the message, while 40 or a null value turns
                // it off and clears the text.
                groupSizeCell.setError(value != null && value > 40 ? "At most 40 pilgrims per bus" : null);
            }
        });
        column.addView(groupSizeCell);

        mealCell = new ChoiceFormCell(this);
        mealCell.setKey("Meal");
        mealCell.setValueOptions(new String[]{"Rice", "Bread", "Dates"});
        // Index 0 selects Rice.
        mealCell.setValue(0);
        mealCell.setCellValueChangeListener(report("meal"));
        column.addView(mealCell);

        // No starting value is set.
        needsCell = new FilterFormCell(this);
        needsCell.setKey("Needs");
        needsCell.setValueOptions(new String[]{"Wheelchair", "Diet", "Medication"});
        needsCell.setCellValueChangeListener(report("needs"));
        column.addView(needsCell);

        arrivalCell = new DateTimePickerFormCell(this);
        arrivalCell.setKey("Arrival");
        // Date(0) is the epoch.
        arrivalCell.setValue(new Date(0));
        column.addView(arrivalCell);

        stayCell = new DurationPickerFormCell(this);
        stayCell.setKey("Stay at Muzdalifah");
        stayCell.setValue(new Duration(6, 30));
        column.addView(stayCell);

        separatorCell = new SeparatorFormCell(this);
        separatorCell.setCaption("Group");
        column.addView(separatorCell);

        objectCell = new ObjectCell(this);
        objectCell.setHeadline("Bus 7");
        objectCell.setSubheadline("Mina to Arafat");
        objectCell.setFootnote("Leaves 06:00");
        objectCell.setStatus("On time", 0);
        column.addView(objectCell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        objectHeader = new ObjectHeader(this);
        objectHeader.setHeadline("Camp 12");
        objectHeader.setSubheadline("Mina, zone 3");
        objectHeader.setBody("Tents for 120 pilgrims");
        // On the header's second page.
        objectHeader.setDescription("Water and first aid at the gate");
        objectHeader.setTag("Open", 0);
        objectHeader.setStatus("92 checked in", 0);
        column.addView(objectHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        profileHeader = new ProfileHeader(this);
        profileHeader.setHeadline("Aisha Rahman");
        profileHeader.setSubheadline("Group organiser");
        profileHeader.setDetailImageCharacter("AR");
        // Three actions, each with its own shape; a click logs the action name with the header's
        // current headline.
        profileHeader.setContactActions(
                contactAction("Call", new OvalShape()),
                contactAction("Message", new RectShape()),
                contactAction("E-mail", new ArcShape(180, 180)));
        column.addView(profileHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        attachmentCell = new AttachmentFormCell(this);
        attachmentCell.setEditable(true);
        // One select-file action labelled Document, bound to this cell.
        attachmentCell.addAttachmentActions(Collections.<AttachmentAction>singletonList(
                new AttachmentActionSelectFile("Document", attachmentCell)));
        // Starts with one PDF; copying into an ArrayList gives a list that can change, which the
        // singleton list cannot.
        attachmentCell.setValue(new ArrayList<>(Collections.singletonList(
                new Attachment(Uri.parse("file:///sdcard/visa.pdf"), "application/pdf"))));
        column.addView(attachmentCell);

        hierarchyView = new HierarchyView(this);
        hierarchyView.setHierarchyAdapter(new CampAdapter());
        // The hierarchy gets a fixed height of 600 pixels.
        column.addView(hierarchyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));

        searchView = new FioriSearchView(this);
        searchView.setIconifiedByDefault(false);
        searchView.setScanEnabled(true);
        searchView.setScanIconContentDescription("Scan Hajj number");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the search view's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Shows the pilgrims whose name or Hajj number holds the query.
                for (TextView row : pilgrimRows) {
                    // Case-insensitive substring test, so an empty query matches every row and
                    // clearing the field shows them all. Example: typing hj-1002 leaves only the
                    // second row visible.
                    boolean match = row.getText().toString().toLowerCase().contains(query.toLowerCase());
                    row.setVisibility(match ? View.VISIBLE : View.GONE);
                }
                // true tells the search view the change was handled.
                return true;
            }
        });
        column.addView(searchView);
        for (String pilgrim : PILGRIMS) {
            TextView row = new TextView(this);
            row.setText(pilgrim);
            pilgrimRows.add(row);
            column.addView(row);
        }

        // The scroll view wraps the column so controls below the bottom of the screen can be
        // reached.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands picked files to the attachment cell that asked for them.
        AttachmentFormCell.onReceiveSelection(requestCode, resultCode, data, this);
        // A code accepted by the reader becomes the search query.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK && scannedCode != null) {
            // Replacing the text runs onQueryTextChange, which narrows the rows to the scanned
            // number; the submit flag then reaches onQueryTextSubmit, which returns false.
            searchView.setQuery(scannedCode, true);
        }
    }

    /**
     * Each call makes a new listener that appends the tag, a colon and the value. Switching the
     * shuttle off logs shuttle: false, and a null value logs as null.
     */
    private <T> FormCell.CellValueChangeListener<T> report(final String name) {
        return new FormCell.CellValueChangeListener<T>() {
            @Override
            protected void cellChangeHandler(@Nullable T value) {
                events.add(name + ": " + value);
            }
        };
    }

    /** An action whose icon is a plain shape of its own; the header tints every action's icon alike. */
    private ContactAction contactAction(final String name, Shape shape) {
        ShapeDrawable icon = new ShapeDrawable(shape);
        // 24 density-independent pixels turned into pixels: at density 2.0 the icon is 48 by 48.
        icon.setIntrinsicWidth((int) (24 * getResources().getDisplayMetrics().density));
        icon.setIntrinsicHeight(icon.getIntrinsicWidth());
        return new ContactAction(icon, name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the Call action logs Call followed by the headline, read at click time
                // so a changed headline shows.
                events.add(name + " " + profileHeader.getHeadline());
            }
        });
    }

    /**
     * The QR code reader's check of a scanned code: only a Hajj number is accepted, and it is kept
     * for the search.
     */
    public static class PilgrimCodeHandler implements QRCodeReaderActionHandler {
        @Override
        public void validateBarcode(Fragment taskFragment, Barcode barcode) throws BarcodeValidationException {
            // matches needs the whole value to fit: HJ-1002 passes, while hj-1002, HJ- or HJ-12a
            // fail.
            if (!barcode.displayValue.matches("HJ-\\d+")) {
                // Throwing before the store keeps a rejected code out of scannedCode.
                throw new BarcodeValidationException("not a Hajj number");
            }
            // The handler holds no reference to the activity, so the code goes through the static
            // field; volatile makes the write visible to the main thread in onActivityResult.
            scannedCode = barcode.displayValue;
        }
    }

    static class CampHolder extends HierarchyView.CellHolder<HierarchyObjectCell> {
        /**
         * A typed reference to the cell, so binding needs no cast.
         */
        final HierarchyObjectCell cell;

        CampHolder(@NonNull HierarchyObjectCell cell) {
            super(cell);
            this.cell = cell;
        }
    }

    /** The camps as a tree of names. */
    class CampAdapter extends HierarchyViewItemAdapter<String, CampHolder> {
        /**
         * Scans all of PARENTS on each call and returns the children in map order. Mina gives Camp
         * 12 and Camp 14, and a leaf gives an empty list. Null also gives an empty list, because
         * no parent value is null.
         */
        private List<String> children(@Nullable String parent) {
            List<String> children = new ArrayList<>();
            for (Map.Entry<String, String> entry : PARENTS.entrySet()) {
                if (entry.getValue().equals(parent)) {
                    children.add(entry.getKey());
                }
            }
            return children;
        }

        @Override
        protected CampHolder onCreateItemViewHolder() {
            return new CampHolder(new HierarchyObjectCell(FioriExampleActivity.this));
        }

        @Override
        protected void onBindItemViewHolder(@NonNull CampHolder holder, String item) {
            holder.cell.setHeadline(item);
            // Example: Makkah shows 2 places and Camp 3 shows 0 places.
            holder.cell.setSubheadline(children(item).size() + " places");
        }

        @Override
        protected int getChildCountForParent(@Nullable String parentId) {
            // A null parent is the level above the tree, which holds just the root.
            return parentId == null ? 1 : children(parentId).size();
        }

        @Override
        protected String getChildId(String parentId, int position) {
            // For a null parent the position is ignored and the root is returned.
            return parentId == null ? getRootId() : children(parentId).get(position);
        }

        @Override
        protected String getParentId(@NonNull String childId) {
            // Makkah is not a key, so the root's parent comes back null.
            return PARENTS.get(childId);
        }

        @Override
        protected String getRootId() {
            return "Makkah";
        }

        @Override
        protected CharSequence getTitle(String parentId) {
            // Each level is titled with its parent's own name.
            return parentId;
        }
    }
}
