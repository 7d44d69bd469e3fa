/*
 * Keeps a stack of BaseDialog views for the SDK UI. showView builds a view from its class, hides
 * the current top, initializes the new view and pushes it with a fade-in. removeTopView and
 * removeView destroy a view and show whichever view is then on top, while clearViews and reset
 * drop the whole stack. viewCount is kept by increments and decrements beside the stack. The stack
 * is created on the first showView and set back to null by reset.
 */
package garravan;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.sdk.ui.KPActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import kpcombines.BaseDialog;

public class ViewManager {
    public static ViewManager instance;
    /**
     * This is copied from pendingActivity at each showView and passed to the new view's init.
     */
    public Activity activity;
    /**
     * This holds the view most recently built by showView, or null after a failed build or a
     * reset.
     */
    public BaseDialog currentView;
    /**
     * This is the extra of the latest showView, handed to both onData and init.
     */
    public Object extra;
    public KPActivity kpActivity;
    public Activity mainActivity;
    public Activity pendingActivity;
    /**
     * The top of the stack is the visible view; the views below it have been hidden.
     */
    public Stack<BaseDialog> viewStack;
    /**
     * Each show adds one and each removal subtracts one, and clearViews sets it to zero.
     */
    public int viewCount;

    public static ViewManager getInstance() {
        if (instance == null) {
            instance = new ViewManager();
        }
        return instance;
    }

    /**
     * Views are popped with remove only, without onDestroy. A null stack counts as empty, and
     * viewCount always ends at zero.
     */
    public void clearViews() {
        while (this.viewStack != null && !this.viewStack.empty()) {
            this.viewStack.pop().remove();
        }
        this.viewCount = 0;
    }

    /**
     * The Stack iterator runs from the oldest view upward, so the first exact class match, nearest
     * the bottom, is removed. Subclasses do not match, and only one view is removed even if
     * several share the class. The current top is shown again afterwards, even when the removed
     * view was not the top.
     */
    public void removeView(Class<?> viewClass) {
        BaseDialog baseDialog;
        // viewStack stays null until showView first runs; that counts as empty.
        if (this.viewStack == null || this.viewStack.empty()) {
            Log.e("KPViewMgr", "viewStack 已经为空了，检查代码出了问题;已经移除了，怎么还需要移除的操作");
            return;
        }
        Iterator<BaseDialog> it = this.viewStack.iterator();
        while (true) {
            if (!it.hasNext()) {
                baseDialog = null;
                break;
            }
            baseDialog = it.next();
            if (baseDialog.getClass() == viewClass) {
                break;
            }
        }
        if (baseDialog == null) {
            Log.e("KPViewMgr", "1、view 为空了;2、已经移除了;3、是否重复移除了");
            return;
        }
        // The count drops before the view is destroyed, so the log below shows the new size.
        this.viewCount--;
        this.viewStack.remove(baseDialog);
        baseDialog.onDestroy();
        baseDialog.remove();
        if (this.viewStack.size() > 0) {
            BaseDialog peek = this.viewStack.peek();
            peek.show();
            KPCombineLog.i("newTopView: " + peek.toString());
        }
        KPCombineLog.i("removeView: " + baseDialog.toString() + "  size = " + this.viewCount);
    }

    /**
     * With a stack of [A, B, C], C is popped, destroyed and removed, and then B is shown.
     */
    public void removeTopView() {
        if (this.viewStack == null || this.viewStack.empty()) {
            Log.i("KPViewMgr", "viewStack 已经为空了，检查代码出了问题;已经移除了，怎么还需要移除的操作");
            return;
        }
        this.viewCount--;
        BaseDialog topView = this.viewStack.pop();
        topView.onDestroy();
        topView.remove();
        KPCombineLog.i("removeView: " + topView.toString() + "  size = " + this.viewCount);
        if (this.viewStack.size() > 0) {
            BaseDialog peek = this.viewStack.peek();
            peek.show();
            KPCombineLog.i("newTopView: " + peek.toString());
        }
    }

    /**
     * Builds viewClass through its no-argument constructor. A class without one, or one not extending
     * BaseDialog, shows nothing. The view is bound to pendingActivity.
     */
    public void showView(Class<?> viewClass, Object extra, String name, Activity activity) {
        // This runs before the null-class check, so even a rejected call rebinds activity.
        this.activity = this.pendingActivity;
        if (this.viewStack == null) {
            this.viewStack = new Stack<>();
        }
        if (viewClass == null) {
            KPCombineLog.i("view 为空");
            return;
        }
        try {
            Object newInstance = viewClass.getDeclaredConstructor().newInstance();
            if (!(newInstance instanceof BaseDialog)) {
                KPCombineLog.i("不是 BaseView 的子对象");
                return;
            }
            this.currentView = (BaseDialog) newInstance;
            // A null or empty name falls back to the class's full name.
            if (name == null || name.length() == 0) {
                name = viewClass.getName();
            }
            this.currentView.name = name;
            this.currentView.data = null;
            this.extra = extra;
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            this.currentView = null;
            this.extra = null;
        }
        BaseDialog baseDialog = this.currentView;
        if (baseDialog == null) {
            KPCombineLog.i("不是 BaseView 的子对象");
            return;
        }
        this.viewCount++;
        // The previous top is hidden before the new view is pushed, so only one view is visible at
        // a time.
        if (this.viewStack.size() >= 1) {
            this.viewStack.peek().hide();
        }
        // onData runs before init, so the view has its data before it builds itself.
        this.currentView.onData(this.extra);
        this.currentView.init(this.activity, this.extra);
        this.viewStack.push(this.currentView);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        // init must set the view field; a null view would throw here, after the push.
        this.currentView.view.startAnimation(alphaAnimation);
        // A null pendingActivity makes activity.toString() throw at this point.
        KPCombineLog.i("showView: " + baseDialog.toString() + "  size = " + this.viewCount + "  activity = " + this.activity.toString());
    }

    public ViewManager() {
        // The stack is still null at this point, so clearViews skips its loop and only sets the
        // count to zero.
        reset();
    }

    /**
     * Views cleared here get remove but not onDestroy.
     */
    public void reset() {
        clearViews();
        this.currentView = null;
        this.extra = null;
        this.viewStack = null;
    }

    /**
     * Collects views depth-first, each parent before its own children. The root is added only when
     * it is not a ViewGroup. A group G holding leaf a and group H, where H holds leaf b, yields
     * [a, H, b].
     */
    public final void collectViews(View view, ArrayList<View> arrayList) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                arrayList.add(childAt);
                collectViews(childAt, arrayList);
            }
            return;
        }
        arrayList.add(view);
    }
}
