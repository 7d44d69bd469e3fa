/*
 * The hooks onData, init, onViewClick and onDestroy do nothing here, and show, hide and remove act
 * on view only once a subclass has set it. The keyboard-scroll listener lives in
 * KeyboardScrollState's static fields, which all dialogs share.
 */
package kpcombines;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.kp.base.sdk.callback.KPCommonCallback;

import solsalin.HideKeyboardTouchListener;
import solsalin.KeyboardScrollListener;
import solsalin.KeyboardScrollState;

/**
 * A screen that ViewManager stacks over the activity: the subclass inflates its root into view
 * and adds it to the activity in init. Only the top of the stack is visible.
 */
public class BaseDialog implements View.OnClickListener {
    public String name;
    public Object data;
    /**
     * Null until the subclass inflates it; until then show, hide and remove do nothing.
     */
    public View view;
    public Activity baseActivity;
    public KPCommonCallback callback;

    /**
     * Override to read the data passed to the screen; AccountNoticePanel fills its texts here.
     */
    public void onData(Object data) {
    }

    public void init(Activity activity, Object data) {
    }

    public void onViewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // Every click routed here goes to onViewClick, so subclasses override that method instead.
        onViewClick(v);
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden screen takes no layout space.
            view.setVisibility(View.GONE);
        }
    }

    public void remove() {
        // Only a view inside a ViewGroup is detached; a view with no parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onDestroy() {
    }

    /**
     * Scrolls root so that focus stays above the soft keyboard while it is open.
     */
    public void addLayoutListener(View root, View focus) {
        // The state is static, so a second call replaces the stored listener; call
        // removeLayoutListener before another dialog adds its own.
        KeyboardScrollState.rootView = root;
        KeyboardScrollState.scrollOffset = 0;
        KeyboardScrollState.layoutListener = new KeyboardScrollListener(root, focus);
        root.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardScrollState.layoutListener);
    }

    public void removeLayoutListener(View root) {
        if (root != null && KeyboardScrollState.layoutListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardScrollState.layoutListener);
        }
        // The stored listener is cleared even when root is null.
        KeyboardScrollState.layoutListener = null;
    }

    /**
     * A touch on root outside the inputs closes the soft keyboard.
     */
    public void bindTouchListener(Activity activity, View root) {
        root.setOnTouchListener(new HideKeyboardTouchListener(activity));
    }

    public void hideKeyboard(Activity activity) {
        // A null activity or no focused view means there is nothing to hide.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name='" + name + "'}";
    }
}
