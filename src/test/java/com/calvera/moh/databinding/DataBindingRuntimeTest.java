/*
 * Checks the generated data-binding classes under Robolectric. Each test builds a plain Activity
 * only for its Context and inflater, then inflates a layout through DataBindingUtil or the
 * binding's own inflate. It compares the binding's fields with findViewById lookups using
 * assertSame, which proves identity and not just equality. The last test pushes a variable to its
 * view in two ways: synchronously through executePendingBindings, and deferred through the main
 * looper.
 */
package com.calvera.moh.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.ChatMessageListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Generated bindings resolve through the app's mapper, map their views, includes and variables. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingRuntimeTest {

    @Test
    public void setContentViewAndInflateResolveTheChatLayoutToItsImpl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setContentView installs the layout in the activity and also returns the binding, so ids
        // can be looked up on the activity itself.
        ActivityChatBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_chat);

        // Confirms the layout resolved to the concrete Impl class rather than only to the declared
        // binding type.
        assertTrue(binding instanceof ActivityChatBindingImpl);
        assertSame(activity.findViewById(R.id.rootlayout), binding.getRoot());
        assertSame(binding.rootlayout, binding.getRoot());
        assertSame(activity.findViewById(R.id.activityChatRecyclerView), binding.activityChatRecyclerView);
        assertSame(activity.findViewById(R.id.btn_send), binding.btnSend);
        assertSame(activity.findViewById(R.id.et_message), binding.etMessage);
        assertSame(activity.findViewById(R.id.relIncidentHeader), binding.relIncidentHeader);
        assertSame(activity.findViewById(R.id.send_message_layout), binding.sendMessageLayout);
        assertSame(activity.findViewById(R.id.tvReason), binding.tvReason);
        // the layout tag has served its purpose; the root now leads back to its binding
        assertNull(binding.getRoot().getTag());
        // bind on a root that already has a binding must return that same instance, not create a
        // new one.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));

        // The second path inflates with no parent and no activity content view; its views are
        // found under its own root.
        ActivityChatBinding inflated = ActivityChatBinding.inflate(LayoutInflater.from(activity));
        assertTrue(inflated instanceof ActivityChatBindingImpl);
        assertSame(inflated.getRoot().findViewById(R.id.et_message), inflated.etMessage);
    }

    @Test
    public void includedLayoutGetsItsOwnBindingInsideTheOuterOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityBusScheduleBinding binding = ActivityBusScheduleBinding.inflate(LayoutInflater.from(activity));

        // The include is reached through the parent of txtPiligrimis, whose first child is
        // expected to carry the toolbar's own Impl binding.
        ViewGroup slot1 = (ViewGroup) binding.txtPiligrimis.getParent();
        assertTrue(DataBindingUtil.getBinding(slot1.getChildAt(0)) instanceof LayoutToolbarBindingImpl);
        assertSame(binding.getRoot().findViewById(R.id.activityPilgrimsRecyclerView), binding.activityPilgrimsRecyclerView);
    }

    @Test
    public void variableReachesItsViewOnExecutePendingBindingsOrOnTheNextLoop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemsChatHistoryBinding binding = ItemsChatHistoryBinding.inflate(LayoutInflater.from(activity));
        ChatMessageListRes res = new ChatMessageListRes();
        res.setLastMessage("See you at the gate");

        binding.setChatMessageListRes(res);
        // Setting a variable only schedules a rebind, so the view is stale until pending bindings
        // run.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        // The last-message view is picked by position, as child 2 of relLayout, so reordering that
        // layout breaks this lookup.
        TextView lastMessage = (TextView) binding.relLayout.getChildAt(2);
        assertEquals("See you at the gate", lastMessage.getText().toString());

        res.setLastMessage("Bus leaves at 9");
        // invalidateAll marks every expression dirty after the plain setter call. Idling the main
        // looper then runs the scheduled rebind, which shows the deferred path works without
        // executePendingBindings.
        binding.invalidateAll();
        ShadowLooper.idleMainLooper();
        assertEquals("Bus leaves at 9", lastMessage.getText().toString());
    }
}
