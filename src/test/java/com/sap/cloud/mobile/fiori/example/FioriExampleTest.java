/*
 * Drives the example screen's form cells, headers, attachment list, grid cells, hierarchy view and
 * search view under Robolectric, and checks their values, the texts they show and the events the
 * activity records. Input goes through the helpers at the bottom: type sets a label's text and
 * fires the Done editor action, tap sends a down and an up event to the middle of an on-screen
 * view through its root view, and idle advances the main looper by one second so posted work runs.
 * Most checks read the newest entry of the activity's events list through last, or collect visible
 * texts with shownTexts. Tests in native graphics mode draw the whole window into a bitmap through
 * pixelAt and compare real colours, with assertReads checking contrast.
 */
package com.sap.cloud.mobile.fiori.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.Attachment;
import com.sap.cloud.mobile.fiori.common.StaticLayoutTextView;
import com.sap.cloud.mobile.fiori.common.WrapViewPager;
import com.sap.cloud.mobile.fiori.formcell.ListPickerFormCell;
import com.sap.cloud.mobile.fiori.formcell.SeparatorFormCell;
import com.sap.cloud.mobile.fiori.formcell.TextViewFormCellFilterActivity;
import com.sap.cloud.mobile.fiori.hierarchy.HierarchyObjectCell;
import com.sap.cloud.mobile.fiori.object.GridObjectCell;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderActivity;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The jobs of the fiori controls, run through the example screen with the user's own input. */
@RunWith(RobolectricTestRunner.class)
public class FioriExampleTest {

    /**
     * Built to the resumed state by setup(); JUnit makes a new instance of the class for each test
     * method, so each test gets a fresh screen that all helpers share.
     */
    private final FioriExampleActivity activity = Robolectric.buildActivity(FioriExampleActivity.class).setup().get();

    @Test
    public void sliderTakesTypedValueReportsItAndShowsErrorForTooLargeGroup() {
        // The value goes in through the cell's end label and the Done action, as a user's typed
        // value would, not through the slider itself.
        TextView typed = activity.groupSizeCell.getEndLabelView();
        type(typed, "45");
        // 45 is kept as typed rather than lowered; the error view shows alongside it instead.
        assertEquals(Integer.valueOf(45), activity.groupSizeCell.getValue());
        assertEquals("group size: 45", last(activity.events));
        assertTrue(shown(activity.groupSizeCell.getErrorView()));
        assertEquals("At most 40 pilgrims per bus", activity.groupSizeCell.getErrorView().getText().toString());

        // A second value in range must hide the error again and add its own event as the newest
        // entry.
        type(typed, "30");
        assertEquals(Integer.valueOf(30), activity.groupSizeCell.getValue());
        assertEquals("group size: 30", last(activity.events));
        assertFalse(shown(activity.groupSizeCell.getErrorView()));
    }

    @Test
    public void sliderRaisesTypedValueBelowMinimumToTheMinimum() {
        TextView typed = activity.groupSizeCell.getEndLabelView();
        // 0 is below the minimum; the value, the reported event and the label's own text must all
        // read 1, so the label is rewritten after the value is raised.
        type(typed, "0");
        assertEquals(Integer.valueOf(1), activity.groupSizeCell.getValue());
        assertEquals("group size: 1", last(activity.events));
        assertEquals("1", typed.getText().toString());
    }

    @Test
    public void choiceCellTakesTheTappedChipAlone() {
        // With FIND_VIEWS_WITH_TEXT, a TextView matches when its text contains the search string
        // ignoring case, so the first match is taken as the Bread chip.
        ArrayList<View> bread = new ArrayList<>();
        activity.mealCell.findViewsWithText(bread, "Bread", View.FIND_VIEWS_WITH_TEXT);
        tap(bread.get(0));
        // Bread is at index 1 of the meal options, so the value is its position, not its label.
        assertEquals(Integer.valueOf(1), activity.mealCell.getValue());
        assertEquals("meal: 1", last(activity.events));
        ArrayList<View> rice = new ArrayList<>();
        activity.mealCell.findViewsWithText(rice, "Rice", View.FIND_VIEWS_WITH_TEXT);
        // Rice staying unchecked shows single selection: tapping one chip does not leave another
        // checked.
        assertFalse(((Checkable) rice.get(0)).isChecked());
    }

    @Test
    public void filterCellAsCheckboxesTakesNewOptionsAndMarksOnlyTheTappedRow() {
        // Chips are switched off before the new options are set, so the cell builds checkbox rows
        // for these two options.
        activity.needsCell.setUseChip(false);
        activity.needsCell.setValueOptions(new String[]{"Wheelchair", "Diet"});
        ArrayList<View> diet = new ArrayList<>();
        activity.needsCell.findViewsWithText(diet, "Diet", View.FIND_VIEWS_WITH_TEXT);
        // The match is the label; its parent is the whole row, which is what takes the tap.
        View dietRow = (View) diet.get(0).getParent();
        tap(dietRow);
        // Diet is index 1 of the new options, so the value is a one-element list holding that
        // index.
        assertEquals(List.of(1), activity.needsCell.getValue());
        assertEquals("needs: [1]", last(activity.events));
        // The tapped row is marked in the selected light blue; the other row is left as it was.
        ViewGroup rows = (ViewGroup) dietRow.getParent();
        // The selected background must be a GradientDrawable; its colour is read as the default of
        // its ColorStateList.
        assertEquals(0xFFE5F0FA, ((GradientDrawable) dietRow.getBackground()).getColor().getDefaultColor());
        // The Wheelchair row, at index 0, has no background at all rather than one in an
        // unselected colour.
        assertNull(rows.getChildAt(0).getBackground());
    }

    @Test
    public void dateCellClearedShowsNoDate() {
        // Null clears the date; the display value must then be the empty string.
        activity.arrivalCell.setValue(null);
        assertNull(activity.arrivalCell.getValue());
        assertEquals("", activity.arrivalCell.getDisplayValue().toString());
    }

    @Test
    public void separatorWithoutCaptionShowsTheValueSetAsItsCaption() {
        // Built outside any layout, so nothing has been measured when its value is set.
        SeparatorFormCell separator = new SeparatorFormCell(activity);
        separator.setValue("Luggage");
        // With no caption set, setValue also fills the caption text view, and getValue gives the
        // same text back.
        assertEquals("Luggage", separator.getCaptionTextView().getText().toString());
        assertEquals("Luggage", separator.getValue().toString());
    }

    @Test
    public void separatorInAFrameShowsACaptionSetAfterItIsLaidOut() {
        SeparatorFormCell separator = new SeparatorFormCell(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(separator);
        // The first idle lets the separator be laid out in the frame, so the caption arrives after
        // layout rather than at construction.
        idle();
        separator.setCaption("Luggage");
        idle();
        assertTrue(shown(separator.getCaptionTextView()));
        // The expected height is 48 dp in pixels, rounded: at density 1.0 that is 48, at 2.0 it is
        // 96.
        assertEquals(Math.round(48 * activity.getResources().getDisplayMetrics().density), separator.getHeight());
    }

    @Test
    public void listPickerOpensThePickerWithItsItems() {
        ListPickerFormCell<TextView> camps = new ListPickerFormCell<>(activity);
        // Robolectric's shadow records the intent the click starts for a result instead of
        // launching it.
        TextViewFormCellFilterActivity picker = new TextViewFormCellFilterActivity();
        picker.setItemList(List.of("Camp 12", "Camp 14"));
        camps.setListFormCellFilterActivity(picker);
        camps.performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The items are read under the string form of the resource id R.string.item_list, which
        // serves as the extra's key.
        assertEquals(List.of("Camp 12", "Camp 14"), started.getStringArrayListExtra(String.valueOf(R.string.item_list)));
    }

    @Test
    public void objectCellAndHeaderShowTheirFields() {
        List<String> cell = shownTexts(activity.objectCell);
        // The list found is the failure message, so a missing field shows what was shown instead;
        // containsAll allows other shown texts besides these four.
        assertTrue(cell.toString(), cell.containsAll(List.of("Bus 7", "Mina to Arafat", "Leaves 06:00", "On time")));
        List<String> header = shownTexts(activity.objectHeader);
        assertTrue(header.toString(), header.containsAll(List.of("Camp 12", "Mina, zone 3", "Tents for 120 pilgrims", "Open")));
    }

    /** Measured with real fonts: the status shows in full, in a colour that reads on the header. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void objectHeaderStatusReadsInFull() {
        // The header's first status view is cast to TextView; here it holds text.
        TextView status = (TextView) activity.objectHeader.getStatusView(0);
        assertEquals("92 checked in", status.getText().toString());
        // Native graphics lay the text out with real font metrics, so an ellipsis count of 0 on
        // the first line means the whole status fits.
        assertEquals(0, status.getLayout().getEllipsisCount(0));
        // The header's background must be a plain ColorDrawable for this cast; its colour is the
        // reference for the contrast and indicator checks.
        int background = ((ColorDrawable) activity.objectHeader.getBackground()).getColor();
        assertReads(status.getCurrentTextColor(), background);
        // The header is in the app's own teal.
        assertEquals(0xFF00695C, background);
    }

    /** Drawn with real graphics: the two pages' indicator sits on the header's background and shows there. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void objectHeaderPageIndicatorSitsOnTheHeader() {
        View tabs = activity.objectHeader.findViewById(R.id.header_tab_layout);
        // The tab strip must be on screen with a nonzero size before any pixel is read from it.
        assertTrue(shown(tabs));
        int background = ((ColorDrawable) activity.objectHeader.getBackground()).getColor();
        // Two pixels in from the right edge and one down, the drawn colour must equal the
        // header's; below, with two pages each tab spans half the width, so a quarter of the width
        // is the middle of the first tab.
        assertEquals(background, pixelAt(tabs, tabs.getWidth() - 2, 1));
        // The first page's indicator, at the bottom of its tab.
        assertNotEquals(background, pixelAt(tabs, tabs.getWidth() / 4, tabs.getHeight() - 1));
    }

    @Test
    public void wrapViewPagerTakesTheHeightOfItsTallestPage() {
        WrapViewPager pager = new WrapViewPager(activity);
        // A two-page adapter of plain Views whose minimum height is 40 + 20 × position: page 0 is
        // 40 px, page 1 is 60 px.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                // Position 0 gives 40 and position 1 gives 60; the tallest, 60, is the height the
                // pager must take.
                page.setMinimumHeight(40 + 20 * position);
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, so view and object match only when they are the same
                // instance.
                return view == object;
            }
        });
        // ViewPager makes its pages only once it is in a window.
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
        // The width is fixed at 300 px so only the height depends on the pages.
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        // AT_MOST 1000 lets the pager grow up to 1000; it must pick 60 rather than fill the bound.
        pager.measure(width, View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(60, pager.getMeasuredHeight());
        // As inside a scrolling parent.
        pager.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // UNSPECIFIED gives no bound at all; the pager must still report 60.
        assertEquals(60, pager.getMeasuredHeight());
    }

    @Test
    public void staticLayoutTextViewTakesTheSizeOfANewLayout() {
        StaticLayoutTextView view = new StaticLayoutTextView(activity);
        // A first layout 100 px wide over the five characters of Bus 7, measured and laid out so
        // the view holds a size from it.
        view.setStaticLayout(StaticLayout.Builder.obtain("Bus 7", 0, 5, new TextPaint(), 100).build());
        int open = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(open, open);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The new layout is 200 px wide over all 15 characters; measuring again must take its
        // width rather than keep the first size.
        view.setStaticLayout(StaticLayout.Builder.obtain("Bus 7 to Arafat", 0, 15, new TextPaint(), 200).build());
        view.measure(open, open);
        assertEquals(200, view.getMeasuredWidth());
    }

    @Test
    public void profileHeaderShowsContactAndFiresItsActions() {
        // Name and role are read as shown texts anywhere under the header.
        assertTrue(shownTexts(activity.profileHeader).containsAll(List.of("Aisha Rahman", "Group organiser")));
        // The tap goes through the window, so any parent that intercepts touches is passed on the
        // way to the button.
        tap(actionButton("Call"));
        // Each action adds an event naming the action and the contact shown.
        assertEquals("Call Aisha Rahman", last(activity.events));
        tap(actionButton("E-mail"));
        assertEquals("E-mail Aisha Rahman", last(activity.events));
    }

    /** Drawn with real graphics: the profile header's actions, initials and text, and the Add button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileHeaderAndAddButtonShowApartAndRead() {
        // Near its corner, the round Call icon leaves the background and the square Message icon is drawn.
        View call = actionButton("Call");
        View message = actionButton("Message");
        // Ten dp in pixels, for example 20 at density 2.0; stepping that far up and left from each
        // button's centre lands near the icon's corner.
        int corner = (int) (10 * call.getResources().getDisplayMetrics().density);
        // Comparing the two buttons' pixels with each other, rather than with a fixed colour,
        // keeps the check apart from the theme's exact colours.
        assertNotEquals(pixelAt(call, call.getWidth() / 2 - corner, call.getHeight() / 2 - corner),
                pixelAt(message, message.getWidth() / 2 - corner, message.getHeight() / 2 - corner));
        // The pixel at 2,2 of the initials view is taken as its background, which its text colour
        // must contrast with.
        TextView initials = (TextView) activity.profileHeader.getDetailImageTextView();
        assertReads(initials.getCurrentTextColor(), pixelAt(initials, 2, 2));
        // The headline must start at or after the initials' right edge, so the two do not overlap.
        assertTrue(activity.profileHeader.getHeadlineView().getLeft() >= initials.getRight());
        TextView add = activity.attachmentCell.findViewById(R.id.attachment_add_btn);
        // The pixel 2 px in from the Add button's left edge, at half its height, is taken as its
        // background for the contrast check.
        assertReads(add.getCurrentTextColor(), pixelAt(add, 2, add.getHeight() / 2));
    }

    @Test
    public void attachmentCellAddsPickedFileAndRemovesIt() {
        // The permission is granted before the tap, so the add flow runs with storage access
        // already held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity.attachmentCell.findViewById(R.id.attachment_add_btn));
        // The add button opens a dialog; ShadowDialog returns the most recent one, whose list
        // holds the actions.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView actions = dialog.findViewById(R.id.attachment_action_list);
        // The first action, at position 0, is expected to start a content picker for a result.
        actions.performItemClick(actions.getChildAt(0), 0, 0);
        idle();

        // The picker is not launched; its recorded intent is passed back below so the result is
        // matched to the right request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker answers with a clip of the picked file.
        Intent picked = new Intent();
        // The file comes back as a raw URI in the clip data, labelled permit, not in the intent's
        // data field.
        picked.setClipData(ClipData.newRawUri("permit", Uri.parse("file:///sdcard/permit.jpg")));
        // receiveResult hands the activity the result for that same request, as onActivityResult
        // would get it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        idle();
        List<Uri> uris = new ArrayList<>();
        for (Attachment attachment : activity.attachmentCell.getValue()) {
            uris.add(attachment.getUri());
        }
        // The visa file is in the cell from the start, and the picked file is added after it, so
        // the order is kept.
        assertEquals(List.of(Uri.parse("file:///sdcard/visa.pdf"), Uri.parse("file:///sdcard/permit.jpg")), uris);

        // Row 0 of the recycler is the visa attachment.
        View visaRow = ((ViewGroup) activity.attachmentCell.findViewById(R.id.recycler)).getChildAt(0);
        tap(visaRow.findViewById(R.id.remove_btn_icon));
        // Removing one of two leaves a single attachment, the permit.
        assertEquals(1, activity.attachmentCell.getValue().size());
        assertEquals(Uri.parse("file:///sdcard/permit.jpg"), activity.attachmentCell.getValue().get(0).getUri());
    }

    @Test
    public void attachmentListLetsARowKeepItsTouchesAndStillTakesTaps() {
        ViewGroup list = activity.attachmentCell.findViewById(R.id.recycler);
        // As a row scrolling inside the list asks during its scroll.
        list.getChildAt(0).getParent().requestDisallowInterceptTouchEvent(true);
        tap(list.getChildAt(0).findViewById(R.id.remove_btn_icon));
        // One removal empties the cell, since it starts with the visa file alone.
        assertTrue(activity.attachmentCell.getValue().isEmpty());
    }

    @Test
    public void gridObjectCellTakesItsActionAndPaintBeforeItsColumns() {
        GridObjectCell cell = new GridObjectCell(activity);
        // The listener, paint and column types are all set before setContents; that order is what
        // the test checks.
        cell.setSecondaryActionOnClickListener(view -> activity.events.add("bus action"));
        // Column 0's text paint is replaced with a default TextPaint before any column exists.
        cell.setTextPaint(0, new TextPaint());
        // Column 0 is text and column 1 an image; setContents takes its values in the same order.
        cell.setColumnTypes(TextView.class, ImageView.class);
        cell.setContents("Bus 7", new ColorDrawable(Color.BLUE));
        // On the default screen size the cell shows as an object cell, whose headline carries
        // column 0's text.
        assertEquals("Bus 7", cell.getObjectCell().getHeadline().toString());
        ArrayList<View> action = new ArrayList<>();
        // The action is found by content description, which FIND_VIEWS_WITH_CONTENT_DESCRIPTION
        // matches.
        cell.findViewsWithText(action, "Secondary Action", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // performClick calls the listener directly, without touch dispatch.
        action.get(0).performClick();
        assertEquals("bus action", last(activity.events));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void gridObjectCellOnTabletTakesItsActionBeforeItsColumns() {
        // The w1024dp-h768dp qualifier gives a tablet-sized screen, where the cell shows as a grid
        // table row.
        GridObjectCell cell = new GridObjectCell(activity);
        cell.setSecondaryActionOnClickListener(view -> activity.events.add("bus action"));
        cell.setColumnTypes(TextView.class, ImageView.class);
        cell.setContents("Bus 7", new ColorDrawable(Color.BLUE));
        // Clicking column 1 of the row must fire the secondary action listener set before the
        // columns.
        cell.getGridTableRow().getColumn(1).performClick();
        assertEquals("bus action", last(activity.events));
    }

    /** As a recycled row: the next row's null contents empty what the previous row showed. */
    @Test
    public void gridObjectCellEmptiesColumnsSetToNull() {
        GridObjectCell cell = new GridObjectCell(activity);
        cell.setColumnTypes(ImageView.class, TextView.class);
        // The first row's contents fill both columns.
        cell.setContents(new ColorDrawable(Color.BLUE), "Bus 7");
        // A null image for the next row must clear the detail image rather than keep the blue one.
        cell.setContents(null, "Bus 8");
        assertNull(cell.getObjectCell().getDetailImage());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void gridObjectCellOnTabletEmptiesColumnsSetToNull() {
        GridObjectCell cell = new GridObjectCell(activity);
        cell.setColumnTypes(ImageView.class, TextView.class);
        cell.setContents(new ColorDrawable(Color.BLUE), "Bus 7");
        // With both null, the image column drops its drawable and the text column shows an empty
        // string.
        cell.setContents(null, null);
        assertNull(((ImageView) cell.getGridTableRow().getColumn(0)).getDrawable());
        assertEquals("", ((TextView) cell.getGridTableRow().getColumn(1)).getText().toString());
    }

    @Test
    public void hierarchyViewWalksDownAndUpTheCamps() {
        // Child 0 of the hierarchy view is its header; inside it, child 0 is tapped to go up a
        // level and child 1 is the label naming the current level.
        ViewGroup header = (ViewGroup) activity.hierarchyView.getChildAt(0);
        TextView label = (TextView) header.getChildAt(1);

        // accessoryOf finds the shown cell with that headline and returns its accessory, whose tap
        // opens that place's children.
        tap(accessoryOf("Makkah"));
        tap(accessoryOf("Mina"));
        // After Makkah and then Mina, the label names the deepest level reached.
        assertEquals("Mina", label.getText().toString());
        assertTrue(shownTexts(activity.hierarchyView).containsAll(List.of("Camp 12", "Camp 14")));

        // Tapping the header's first child goes up one level, back to Makkah and its places.
        tap(header.getChildAt(0));
        assertEquals("Makkah", label.getText().toString());
        assertTrue(shownTexts(activity.hierarchyView).containsAll(List.of("Mina", "Arafat")));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void hierarchyViewOnTabletShowsTheChosenPlacesCampsInTheNextColumn() {
        // Arafat and then Mina are tapped in the same column; only Mina's camps must be shown
        // after, Camp 12 and Camp 14 but not Camp 3.
        tap(accessoryOf("Arafat"));
        tap(accessoryOf("Mina"));
        List<String> shown = shownTexts(activity.hierarchyView);
        assertTrue(shown.toString(), shown.containsAll(List.of("Camp 12", "Camp 14")));
        assertFalse(shown.toString(), shown.contains("Camp 3"));
    }

    @Test
    public void searchViewFiltersPilgrimsAndTakesCodeAcceptedByQrReader() throws Exception {
        // With submit false only the query text changes; idle lets the filter run before rows are
        // read.
        activity.searchView.setQuery("omar", false);
        idle();
        // The remaining row shows one text holding both the name and the Hajj number.
        assertEquals(List.of("Omar Said HJ-1002"), shownTexts(activity.pilgrimRows));

        // The query is emptied before the scan, so the code scanned later is what fills it.
        activity.searchView.setQuery("", false);
        idle();
        ArrayList<View> found = new ArrayList<>();
        activity.searchView.findViewsWithText(found, "Scan Hajj number", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(found.get(0));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started activity must be the QR reader, checked by its class name.
        assertEquals(QRCodeReaderActivity.class.getName(), scan.getComponent().getClassName());

        // Where the app's manifest names the reader's action handler.
        ActivityInfo readerInfo = activity.getPackageManager().getActivityInfo(scan.getComponent(), PackageManager.GET_META_DATA);
        // A fresh bundle replaces the reader's metaData, so action_handler is the only entry it
        // holds.
        readerInfo.metaData = new Bundle();
        // The handler is named by its class name under the action_handler key.
        readerInfo.metaData.putString("action_handler", FioriExampleActivity.PilgrimCodeHandler.class.getName());
        // addOrUpdateActivity stores the changed info in the shadow package manager, so the reader
        // started next can read it.
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(readerInfo);

        // QRCodeReaderScanner starts the reader from the recorded intent and feeds it the scanned
        // code.
        QRCodeReaderActivity reader = QRCodeReaderScanner.start(scan);
        QRCodeReaderScanner.scan(reader, "HJ-1003");
        // The loop idles the main looper and sleeps 10 ms, up to 500 times or about 5 s, so work
        // posted from other threads gets its turn until the reader finishes.
        for (int i = 0; i < 500 && !reader.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // RESULT_OK means the handler accepted HJ-1003.
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());

        // The result comes back with no data intent, yet the query must read HJ-1003 afterwards.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, null);
        idle();
        assertEquals("HJ-1003", activity.searchView.getQuery().toString());
        // Filtering by the number leaves only Fatima's row.
        assertEquals(List.of("Fatima Noor HJ-1003"), shownTexts(activity.pilgrimRows));
    }

    /**
     * Joins shownTexts of each view in list order; an empty list gives an empty list.
     */
    private static List<String> shownTexts(List<? extends View> views) {
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.addAll(shownTexts(view));
        }
        return texts;
    }

    private static String last(List<String> events) {
        // Newest event; on an empty list this throws IndexOutOfBoundsException, so a test
        // expecting an event fails here.
        return events.get(events.size() - 1);
    }

    private static void idle() {
        // Runs main-looper work due within the next second of the looper's clock, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void type(TextView field, String text) {
        field.setText(text);
        // setText alone changes only the text; the Done editor action is what commits it, and idle
        // lets posted work finish.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static void assertReads(int textColour, int backgroundColour) {
        // Color.luminance gives 0 for black and 1 for white; the pair passes only when they differ
        // by more than 0.5, e.g. white (1.0) on 0xFF00695C (about 0.11) differs by about 0.89.
        assertTrue(Integer.toHexString(textColour) + " on " + Integer.toHexString(backgroundColour),
                Math.abs(Color.luminance(textColour) - Color.luminance(backgroundColour)) > 0.5f);
    }

    /** The colour drawn at x, y of a view brought on screen, with its whole window drawn. */
    private static int pixelAt(View view, int x, int y) {
        // Scrolls every ancestor at once so the whole view is on screen, then idles so the scroll
        // takes effect before drawing.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        View window = view.getRootView();
        // The whole root view is drawn, so colours from parents show wherever the view itself is
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's window position plus the offset picks the pixel; a point outside the bitmap
        // makes getPixel throw.
        return bitmap.getPixel(at[0] + x, at[1] + y);
    }

    private static boolean shown(View view) {
        // Requires visibility up the whole tree and a laid-out, nonzero size; a null view counts
        // as not shown.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Texts of the views on screen under root. */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden or zero-sized root gives nothing, and its children are not visited.
        if (!shown(root)) {
            return texts;
        }
        // A StaticLayoutTextView is read through its layout's text; with no layout set it adds
        // texts only if it is a ViewGroup with shown text children.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof StaticLayoutTextView && ((StaticLayoutTextView) root).getStaticLayout() != null) {
            texts.add(((StaticLayoutTextView) root).getStaticLayout().getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A finger tap on the middle of a view on screen, through the window. */
    private void tap(View view) {
        // Brought on screen first, since a tap outside the window's bounds would not reach the
        // view.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        // Fails with visibility and size in the message when the view still cannot be tapped.
        assertTrue(view + " shown=" + view.isShown() + " " + view.getWidth() + "x" + view.getHeight(), shown(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates, e.g. a 100x40 view at 10,20 is tapped at 60,40.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatching at the root sends the events through each parent's interception, as a
        // finger's would.
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time; the up comes 50 ms later, well short of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private View actionButton(String description) {
        // Only direct children of the profile header are searched.
        for (int i = 0; i < activity.profileHeader.getChildCount(); i++) {
            View child = activity.profileHeader.getChildAt(i);
            // contentEquals compares with any CharSequence, so a spanned description still
            // matches.
            if (child instanceof ImageButton && description.contentEquals(child.getContentDescription())) {
                return child;
            }
        }
        throw new AssertionError("no action " + description);
    }

    private View accessoryOf(String place) {
        // Only shown cells are searched, so a place on a hidden level is not returned.
        View found = findCell(activity.hierarchyView, place);
        assertNotNull("no cell " + place, found);
        return ((HierarchyObjectCell) found).getAccessoryView();
    }

    private static View findCell(View root, String headline) {
        // A cell matches only when shown and one of its headline's shown texts equals the name as
        // a whole string.
        if (root instanceof HierarchyObjectCell && shown(root)
                && shownTexts(((HierarchyObjectCell) root).getHeadlineView()).contains(headline)) {
            return root;
        }
        // Depth-first in child order; with duplicate names the first one found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findCell(((ViewGroup) root).getChildAt(i), headline);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
