package com.quavelor.phamacist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Services.ServiceBase;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.squareup.picasso.PicassoProvider;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.Backend;
import unifypay.UnifyPayChannel;

/** Starts the backend stand-in and MainActivity, and drives the screens the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "123456";

    protected MainActivity activity;

    @Before
    public void launch() throws IOException {
        if (!System.getProperties().containsKey("phamacist.lock")) {
            // one test JVM at a time holds the stand-in's port in this network namespace (kept where every sandbox sees it)
            String net = Files.readSymbolicLink(Paths.get("/proc/self/ns/net")).toString().replaceAll("\\D", "");
            System.getProperties().put("phamacist.lock", FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "phamacist-backend-" + net + ".lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock());
        }
        Backend.start();
        Backend.reset();
        UnifyPayChannel.reset();
        // Robolectric creates no content provider of the manifest by itself; Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Lets the calls a test started finish here, so that none lands on the next test's screen. */
    @After
    public void settle() {
        Dispatcher calls = ((OkHttpClient) new ServiceBase<>().getRetrofit().callFactory()).dispatcher();
        for (int i = 0; i < 2; i++) {
            waitUntil("the calls still running", () -> calls.runningCallsCount() == 0);
            idle();
        }
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (where Retrofit posts its callbacks) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                List<String> texts = new ArrayList<>();
                for (View v : views(v -> v instanceof TextView)) {
                    texts.add(((TextView) v).getText().toString());
                }
                fail("timed out waiting for " + what + " (route " + route() + ", shown " + texts + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until a shown TextView contains the text. */
    protected void waitForText(String text) {
        waitUntil("\"" + text + "\"", () -> find(text) != null);
    }

    /** The route of the screen on top. */
    protected String route() {
        return AppUtil.getRouter().getToUrl();
    }

    /** Opens a screen by its route, as the app's router does. */
    protected void push(String route) {
        AppUtil.getRouter().pushFragment(route);
        idle();
    }

    /** Presses the back key. */
    protected void back() {
        activity.onBackPressed();
        idle();
    }

    /** The activity's decor view. */
    protected View root() {
        return activity.getWindow().getDecorView();
    }

    /** The shown views of the activity that pass the test, in screen order. */
    protected List<View> views(Predicate<View> test) {
        return viewsIn(root(), v -> v.isShown() && test.test(v));
    }

    /** Every view under the given one (itself included) that passes the test, shown or not, in screen order. */
    protected List<View> viewsIn(View parent, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(parent)) {
            found.add(parent);
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(viewsIn(group.getChildAt(i), test));
            }
        }
        return found;
    }

    /** The shown TextView whose text contains the given text, or null. */
    protected TextView find(String text) {
        List<View> found = views(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Whether a shown TextView contains the text. */
    protected boolean shows(String text) {
        return find(text) != null;
    }

    /** Taps the first shown TextView that contains the text; fails when there is none. */
    protected void click(String text) {
        TextView view = find(text);
        if (view == null) {
            fail("nothing shows \"" + text + "\" on " + route());
        }
        click(view);
    }

    /** Taps the view, or its nearest parent that takes taps. */
    protected void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    /** Taps the screen at the centre of the view as laid out: the touch reaches whatever is shown there, so a view left 0 px wide is missed. */
    protected void tapAt(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            root().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The activity's view with this id; fails when there is none. */
    protected <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id) + " on " + route());
        }
        return view;
    }

    /** Types the text into the EditText with this id. */
    protected void type(int id, String text) {
        EditText edit = view(id);
        edit.setText(text);
        idle();
    }

    // ---- exact texts, buttons, list rows, title bars ----

    /** The shown TextViews under the given view whose whole text is the given text, in screen order. */
    protected List<TextView> findAllExactly(View parent, String text) {
        return typed(viewsIn(parent, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)));
    }

    /** The shown TextViews whose whole text is the given text, in screen order. */
    protected List<TextView> findAllExactly(String text) {
        return findAllExactly(root(), text);
    }

    /** The index-th (from 0) shown TextView whose whole text is the given text; fails when there are fewer. */
    protected TextView findExactly(String text, int index) {
        List<TextView> found = findAllExactly(text);
        if (found.size() <= index) {
            fail("no " + (index + 1) + ". \"" + text + "\" on " + route());
        }
        return found.get(index);
    }

    /** The last shown TextView whose whole text is the given text (on stacked screens, the one on top); fails when there is none. */
    protected TextView findLastExactly(String text) {
        List<TextView> found = findAllExactly(text);
        if (found.isEmpty()) {
            fail("nothing shows exactly \"" + text + "\" on " + route());
        }
        return found.get(found.size() - 1);
    }

    /** Whether a shown TextView's whole text is the given text. */
    protected boolean showsExactly(String text) {
        return !findAllExactly(text).isEmpty();
    }

    /** Taps the first shown TextView whose whole text is the given text. */
    protected void clickExactly(String text) {
        click(findExactly(text, 0));
    }

    /** The shown Buttons whose whole text is the given text, in screen order. */
    protected List<Button> findButtons(String text) {
        return typed(views(v -> v instanceof Button && ((Button) v).getText().toString().equals(text)));
    }

    /** The last shown Button with exactly this text; fails when there is none. */
    protected Button findLastButton(String text) {
        List<Button> found = findButtons(text);
        assertFalse("no button " + text + " on " + route(), found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** Taps the first shown Button with exactly this text; fails when there is none. */
    protected void clickButton(String text) {
        List<Button> found = findButtons(text);
        assertFalse("no button " + text + " on " + route(), found.isEmpty());
        click(found.get(0));
    }

    /** The list row (the child of a RecyclerView) that holds the given view, or null when it is in no list. */
    protected static View listRowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.getParent() instanceof RecyclerView ? v : null;
    }

    /** The list row of the first shown list TextView whose text contains the given text; fails when there is none. */
    protected View listRowContaining(String text) {
        return listRow("containing \"" + text + "\"", shown -> shown.contains(text));
    }

    /** The list row of the first shown list TextView whose whole text is the given text; fails when there is none. */
    protected View listRowWithExactText(String text) {
        return listRow("\"" + text + "\"", shown -> shown.equals(text));
    }

    private View listRow(String what, Predicate<String> textTest) {
        List<View> found = views(v -> v instanceof TextView && textTest.test(((TextView) v).getText().toString()) && listRowOf(v) != null);
        assertFalse("no list row shows " + what + " on " + route(), found.isEmpty());
        return listRowOf(found.get(0));
    }

    /** The last shown title bar: the one of the screen on top. */
    protected CommonTitleBar titleBarOnTop() {
        List<View> bars = views(v -> v instanceof CommonTitleBar);
        return (CommonTitleBar) bars.get(bars.size() - 1);
    }

    // ---- forms: fields, input dialogs, option pickers ----

    /** Types into the first shown EditText whose hint contains the given hint. */
    protected void typeIntoFieldWithHint(String hint, String text) {
        List<View> found = views(v -> v instanceof EditText && ((EditText) v).getHint() != null
                && ((EditText) v).getHint().toString().contains(hint));
        assertFalse("no input " + hint + " on " + route(), found.isEmpty());
        ((EditText) found.get(0)).setText(text);
        idle();
    }

    /** Taps a form row, types the text into the input dialog it opens and confirms. */
    protected void enterInInputDialog(View row, String text) {
        click(row);
        answerInputDialog(text);
    }

    /** Taps the form row that shows the given text, types the text into the input dialog it opens and confirms. */
    protected void enterInInputDialog(String rowText, String text) {
        click(rowText);
        answerInputDialog(text);
    }

    private void answerInputDialog(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Taps a form row, then picks the options in the picker it opens. */
    protected void pickOptions(View row, String... options) {
        click(row);
        pickInShownPicker(options);
    }

    /** Taps the form row that shows the given text, then picks the options in the picker it opens. */
    protected void pickOptions(String rowText, String... options) {
        click(rowText);
        pickInShownPicker(options);
    }

    /** In the option picker that shows, taps each option in its column (the first option in the first column, and so on), then 确定. */
    protected void pickInShownPicker(String... options) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> columns = viewsIn(dialog.getWindow().getDecorView(), v -> v instanceof ListView && v.isShown());
        for (int i = 0; i < options.length; i++) {
            ListView column = (ListView) columns.get(i);
            int at = 0;
            while (at < column.getAdapter().getCount() && !options[i].equals(String.valueOf(column.getAdapter().getItem(at)))) {
                at++;
            }
            assertTrue("no option " + options[i], at < column.getAdapter().getCount());
            column.performItemClick(null, at, at);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- dialogs ----

    /** The shown views of the showing dialogs that pass the test, the latest dialog's first. */
    protected List<View> dialogViews(Predicate<View> test) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        List<View> found = new ArrayList<>();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                found.addAll(viewsIn(dialogs.get(i).getWindow().getDecorView(), v -> v.isShown() && test.test(v)));
            }
        }
        return found;
    }

    /** Whether the dialog is showing a TextView whose text contains the given text. */
    protected boolean dialogShows(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing()
                && !viewsIn(dialog.getWindow().getDecorView(), v -> v.isShown() && containsText(v, text)).isEmpty();
    }

    /** Whether some showing dialog shows a TextView whose text contains the given text. */
    protected boolean dialogShows(String text) {
        return !dialogViews(v -> containsText(v, text)).isEmpty();
    }

    /** Waits until a showing dialog shows a TextView that contains the text. */
    protected void waitForDialogText(String text) {
        waitUntil("a dialog showing \"" + text + "\"", () -> dialogShows(text));
    }

    /** Waits until a dialog shows the text, then closes every showing dialog. */
    protected void waitForDialogTextAndClose(String text) {
        waitForDialogText(text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        idle();
    }

    /** Taps the first shown text (a button, mostly) of the showing dialogs that contains the given text; fails when there is none. */
    protected void clickInDialog(String text) {
        List<View> found = dialogViews(v -> containsText(v, text));
        if (found.isEmpty()) {
            fail("no dialog shows " + text);
        }
        found.get(0).performClick();
        idle();
    }

    private static boolean containsText(View view, String text) {
        return view instanceof TextView && ((TextView) view).getText().toString().contains(text);
    }

    // ---- home tabs and signing in ----

    /** Taps the given item of the home screen's bottom navigation. */
    protected void selectHomeTab(int menuItemId) {
        BottomNavigationViewEx tabs = view(R.id.bnve);
        tabs.setSelectedItemId(menuItemId);
        settle();
    }

    /** Opens the user tab of the home screen. */
    protected void openUserTab() {
        selectHomeTab(R.id.ic_home_bottom_user);
    }

    /** Opens the user tab, waits until it shows the row with this text and taps it. */
    protected void openUserTabRow(String rowText) {
        openUserTab();
        waitForText(rowText);
        click(rowText);
    }

    /** On the login screen: types the mobile and the password and taps the login button. */
    protected void logInOnLoginScreen(String mobile, String password) {
        type(R.id.com_auth_login_et_mobile, mobile);
        type(R.id.com_auth_login_et_pwd, password);
        click(view(R.id.com_auth_login_btn_login));
    }

    /** Signs in as the given member through the login screen and waits until the app is back home, signed in. */
    protected void signInAs(String mobile, String password) {
        push("user/auth/login");
        logInOnLoginScreen(mobile, password);
        waitUntil("signed in", () -> MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN) && "home".equals(route()));
        settle();
    }

    /** Signs in as member 1001 (MOBILE, PASSWORD). */
    protected void signIn() {
        signInAs(MOBILE, PASSWORD);
    }

    // ---- stand-in data ----

    /** Marks an order paid in the billing stand-in, which has no call for it: only test code pays. */
    @SuppressWarnings("unchecked")
    protected static void markPaidInTheChannel(String merOrderId) {
        try {
            Field paid = UnifyPayChannel.class.getDeclaredField("paidOrders");
            paid.setAccessible(true);
            synchronized (UnifyPayChannel.class) {
                ((Set<String>) paid.get(null)).add(merOrderId);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The last object of a JSON array of the stand-in (the one added last). */
    protected static JsonObject lastObject(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> typed(List<View> views) {
        return (List<T>) (List<?>) views;
    }
}
