/*
 * Robolectric tests of two program singletons: ViewManager, whose stacked screens should leave
 * only the top one visible and show the one below again when the top is removed, and
 * CombineSdkManager, whose channel config load should produce a JiuyouAdapter.
 */
package garravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.jiuyou.JiuyouAdapter;
import com.kp.combine.sdk.KPCombine;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import synovia.TipDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class ViewStackTest {

    /**
     * Argument map for one TipDialogActivity screen passed to showView; the title differs per
     * screen so the test can tell which screen's view it holds.
     */
    private Map<String, Object> tip(String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("content", "text of " + title);
        map.put("ok", "OK");
        return map;
    }

    @Test
    public void stackedScreensShowOnlyTheTopAndTheFirstAgainWhenTopGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewManager vm = ViewManager.getInstance();
        // The manager is a singleton and the sandbox keeps static state, so screens left by
        // earlier tests are cleared before the new activity is handed over as pendingActivity.
        vm.reset();
        vm.removeTopView();
        vm.removeView(TipDialogActivity.class);
        vm.pendingActivity = activity;

        vm.showView(TipDialogActivity.class, tip("first"), null, null);
        View first = vm.currentView.view;
        TextView title = first.findViewById(KPResourceUtil.getId(activity, "id_dialog_title"));
        assertEquals("first", title.getText().toString());
        assertNotNull(first.getParent());

        // A second screen, named tip2, goes on top: the first stays in the tree but is set GONE.
        vm.showView(TipDialogActivity.class, tip("second"), "tip2", null);
        View second = vm.currentView.view;
        assertEquals("tip2", vm.currentView.name);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());

        // Removing the top detaches its view, makes the first visible again and leaves one stack
        // entry.
        vm.removeTopView();
        assertEquals(null, second.getParent());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(1, vm.viewStack.size());
    }

    @Test
    public void channelJsonBuildsTheJiuyouAdapter() {
        Robolectric.buildActivity(Activity.class).setup();
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // Loading the config after an activity exists must pick JiuyouAdapter and record the
        // channel as Jiuyou.
        manager.loadChannelConfig();
        assertTrue(manager.sdkBase instanceof JiuyouAdapter);
        assertEquals("Jiuyou", KPCombine.getChannelConfig().channel);
    }
}
