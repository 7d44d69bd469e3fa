/*
 * Test helpers that drive the SDK under Robolectric as a user would. Every wait, click and tap
 * advances the main looper's clock in steps, so posted and delayed work runs between them, while
 * short real sleeps let other threads catch up. The view helpers search the window's decor tree,
 * flattened in preorder by allViews, and match shown views by text or id name.
 */
package kptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eltero.forge.aligames.MainActivity;
import com.eltero.forge.aligames.MySplashActivity;
import com.kp.base.sdk.utils.KPResourceUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import kpserver.SdkServer;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSigningInfo;
import kpcombines.AppHolder;
import solsalin.PrefsUtil;

/**
 * What the tests share: the server stand-in with the SDK's setting pointed at it, waiting on the
 * main looper, finding views by their text, and clearing the SDK's singletons between tests (the
 * Robolectric sandbox keeps static state).
 */
public final class SdkTestEnv {
    /**
     * Static so the server lives across tests in the same class loader; server() starts it only
     * while this is null.
     */
    public static SdkServer server;

    /** Starts the stand-in once, points the setting at it and gives the app a signing certificate. */
    public static SdkServer server() throws Exception {
        if (server == null) {
            server = SdkServer.start();
        }
        // Redone on every call, even when the server is reused: the app's PackageInfo gets a
        // SigningInfo with one certificate, set through Robolectric's shadow because SigningInfo
        // has no public setter.
        PackageInfo info = shadowOf(AppHolder.context.getPackageManager()).getInternalMutablePackageInfo(AppHolder.context.getPackageName());
        info.signingInfo = new SigningInfo();
        ShadowSigningInfo signing = Shadow.extract(info.signingInfo);
        signing.setSignatures(new Signature[]{new Signature("30820122300d06092a864886f70d0101")});
        // Stores the server's baseUrl under the preference key the SDK's combine URL setting uses,
        // so the SDK's requests go to the local server.
        PrefsUtil.putPrefString(AppHolder.context, "SharedPreferences_Local_Sdk_Url_Combine", server.baseUrl);
        return server;
    }

    /** The demo app started as a user starts it: splash, privacy agreed, MainActivity, SDK inited. */
    public static MainActivity startDemo() throws Exception {
        server();
        Activity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // Waits up to waitFor's 15 s for the privacy dialog's agree text, then taps that exact
        // text.
        if (!waitFor(() -> shows(splash, "同意"))) {
            throw new AssertionError("no privacy dialog");
        }
        tap(splash, "同意");
        return demoMain(splash);
    }

    public static MainActivity demoMain(Activity splash) {
        // getNextStartedActivity consumes the intent the splash started after agreement;
        // MainActivity is built from it, and init counts as done once the MainActivity tag logs
        // the success message.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        if (!waitFor(() -> logged("MainActivity", "初始化成功了"))) {
            throw new AssertionError("SDK init did not succeed");
        }
        return main;
    }

    /** A valid resident ID number of someone this many years old. */
    public static String idNumber(int age) {
        // A fixed six-digit prefix, the birth year (current year − age − 1) and the fixed tail
        // 0101003: 17 digits for a four-digit year, as the loop below reads positions 0 to 16.
        String first17 = "110105" + (java.time.LocalDate.now().getYear() - age - 1) + "0101003";
        // Check-digit weights, 2^(17−i) mod 11 for i = 0 to 16 (2^17 mod 11 = 7); the weighted sum
        // mod 11 indexes 10X98765432, so remainder 0 gives 1, 2 gives X and 10 gives 2.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** Runs the main looper (and its delayed posts) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Limited to 15 s of wall-clock time; each pass runs 100 ms of looper time before
        // checking, so even a condition already true costs one step, then sleeps 10 ms for other
        // threads.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Lets the main looper and the network threads run for a while: 3 s of looper time. */
    public static void settle() {
        // 30 steps of 100 ms looper time with 15 ms real sleeps: 3 s simulated, at least 0.45 s
        // real.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }

    /** The shown view whose text is exactly this, or null. */
    public static View viewWithText(Activity activity, String text) {
        // Preorder search where the first match wins; isShown needs the view and every ancestor
        // visible and attached. GridView children are left out, so a tile with the same text is
        // never returned here; tiles go through tapTile.
        for (View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && !(view.getParent() instanceof GridView)
                    && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String textPart) {
        for (View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(textPart)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the top shown view with this id name (views of screens below stay in the tree, hidden). */
    public static void press(Activity activity, String idName) {
        View target = null;
        // Keeps the last shown match rather than the first: preorder lists later-added children
        // after earlier ones, so the most recently added screen's view wins.
        for (View view : allViews(activity.getWindow().getDecorView())) {
            if (view.getId() == KPResourceUtil.getId(activity, idName) && view.isShown()) {
                target = view;
            }
        }
        if (target == null) {
            throw new AssertionError("no shown view " + idName);
        }
        target.performClick();
        idle(50);
    }

    /** Taps the grid tile with this title, as a user's tap on the cell reaches onItemClick. */
    public static void tapTile(Activity activity, String title) {
        GridView grid = activity.findViewById(KPResourceUtil.getId(activity, "gridview"));
        // Items are compared with title.equals, so a tile matches only when its adapter item is a
        // String; the cell is built fresh by getView, and the position doubles as the id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                idle(50);
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The texts the user sees now, outside the grid. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && !(view.getParent() instanceof GridView)
                    && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Makes System.exit throw, so a test can see the path reach KPCombine.exitApp. */
    @SuppressWarnings("removal")
    public static void blockExit() {
        // checkPermission is empty so everything else stays allowed, including allowExit removing
        // this manager later; only checkExit throws, turning System.exit into a SecurityException
        // with message exitApp.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exitApp");
            }
        });
    }

    @SuppressWarnings("removal")
    public static void allowExit() {
        System.setSecurityManager(null);
    }

    public static void tap(Activity activity, String text) {
        // Exact match through viewWithText, so the first shown view in preorder gets the click,
        // where press takes the last.
        View view = viewWithText(activity, text);
        if (view == null) {
            throw new AssertionError("no shown view with text " + text);
        }
        view.performClick();
        idle(50);
    }

    public static List<View> allViews(View root) {
        List<View> list = new ArrayList<>();
        list.add(root);
        // Preorder: each parent precedes its subtree, and earlier children's subtrees precede
        // later ones; a view that is not a ViewGroup ends the recursion as a one-element list.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            list.addAll(allViews(((ViewGroup) root).getChildAt(i)));
        }
        return list;
    }

    /**
     * Nulls every static field of the program's classes that holds its own class (singletons),
     * and the language and request token that tests change.
     */
    public static void resetSingletons() throws Exception {
        // State that is not a self-typed singleton is reset by hand: the language is nulled, the
        // token emptied and the word filter marked unloaded.
        solsalin.LanguageHelper.language = null;
        lanvilor.ApiClient.token = "";
        solsalin.SensitiveWordFilter.loaded = false;
        // The path is relative to the working directory, and Files.walk throws if target/classes
        // is missing; class files whose path contains androidx are skipped.
        Path classes = new File("target/classes").toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("androidx")).toList();
        }
        for (Path p : files) {
            // A file a/b/C$D.class becomes a.b.C$D, the binary name Class.forName also takes for
            // nested classes.
            String name = classes.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> cls;
            try {
                cls = Class.forName(name, false, SdkTestEnv.class.getClassLoader());
            } catch (Throwable e) {
                continue;
            }
            for (Field field : cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only static, non-final fields whose declared type is exactly the class are
                // nulled, so a singleton held as an interface or supertype stays. Setting a static
                // field initializes its class if that has not happened yet.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
