package com.quavelor.phamacist;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Services.ServiceBase;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.Backend;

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

    protected void waitForText(String text) {
        waitUntil("\"" + text + "\"", () -> find(text) != null);
    }

    protected String route() {
        return AppUtil.getRouter().getToUrl();
    }

    protected void push(String route) {
        AppUtil.getRouter().pushFragment(route);
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected View root() {
        return activity.getWindow().getDecorView();
    }

    protected List<View> views(Predicate<View> test) {
        List<View> found = new ArrayList<>();
        collect(root(), test, found);
        return found;
    }

    private void collect(View view, Predicate<View> test, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (test.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), test, found);
            }
        }
    }

    /** The shown TextView whose text contains the given text, or null. */
    protected TextView find(String text) {
        List<View> found = views(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    protected boolean shows(String text) {
        return find(text) != null;
    }

    protected void click(String text) {
        TextView view = find(text);
        if (view == null) {
            fail("nothing shows \"" + text + "\" on " + route());
        }
        click(view);
    }

    protected void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    protected <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id) + " on " + route());
        }
        return view;
    }

    protected void type(int id, String text) {
        EditText edit = view(id);
        edit.setText(text);
        idle();
    }

    /** Signs in through the login screen and waits until the app is back home, signed in. */
    protected void signIn() {
        push("user/auth/login");
        type(R.id.com_auth_login_et_mobile, MOBILE);
        type(R.id.com_auth_login_et_pwd, PASSWORD);
        click(view(R.id.com_auth_login_btn_login));
        waitUntil("signed in", () -> MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN) && "home".equals(route()));
    }
}
