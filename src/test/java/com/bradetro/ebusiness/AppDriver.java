package com.bradetro.ebusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradetro.ebusiness.fragments.WebViewFragment;
import com.bradetro.ebusiness.marketlist.MarketsListActivity;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.ui.SplashActivity;
import com.bradetro.stubs.StubHttp;
import com.bradetro.stubs.backend.BackendServer;
import com.bradetro.stubs.backend.ShadowOkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app as a user would, from its launcher activity, against the backend stand-in started on
 * the data folder stubs/data (the setting backend.url points the app's hosts at it).
 */
public final class AppDriver implements AutoCloseable {
    public final BackendServer backend;
    private final PrintStream err = System.err;
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    public AppDriver() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // On a device Retrofit sees the Dalvik VM and delivers callbacks on the main thread; let it
        // see the same here (its platform is chosen once, when the class is first used).
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A device is online (Robolectric's default network) and answers a connectivity registration
        // with its sticky broadcast; Robolectric only delivers one that was sent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Its external storage is mounted; Robolectric's default is removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The backend stand-in logs each request to stderr; a copy is kept for serverLog().
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                err.write(b);
                serverLog.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                err.write(b, off, len);
                serverLog.write(b, off, len);
            }
        }, true));
        backend = new BackendServer(Paths.get("stubs/data")).start();
        System.setProperty(ShadowOkHttpClient.SETTING, backend.getBaseUrl());
    }

    /** What stderr got since the driver started, the backend's request lines among it. */
    public String serverLog() {
        return serverLog.toString();
    }

    /** Stores a document on the backend stand-in, for data that only one test needs. */
    public void put(String path, String contentType, byte[] body) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.getBaseUrl() + path)
                .put(RequestBody.create(MediaType.parse(contentType), body)).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError("PUT " + path + " answered " + response.code());
            }
        }
    }

    public void put(String path, String json) throws IOException {
        put(path, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The backend's current document at path, or "" when it has none. */
    public String get(String path) {
        try {
            return StubHttp.get(backend.getBaseUrl() + path);
        } catch (IOException e) {
            return "";
        }
    }

    /** The committed text of the data folder's document at path (stubs/data + path + ".json"). */
    public static String data(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data" + path + ".json")), StandardCharsets.UTF_8);
    }

    /** Stores a copy of the data folder's document at path with each from replaced by to. */
    public void putChanged(String path, String from, String to) throws IOException {
        put(path, data(path).replace(from, to));
    }

    /** A change to the market bundle's menu.json. */
    public interface MenuChange {
        void apply(JSONObject menu) throws JSONException;
    }

    /** Serves a copy of the market bundle whose menu.json has the change made to it. */
    public void putChangedMenu(MenuChange change) throws IOException, JSONException {
        ByteArrayOutputStream bundle = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream("stubs/data/CA_en.bundle"));
             ZipOutputStream out = new ZipOutputStream(bundle)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
                if (entry.getName().equals("menu.json")) {
                    JSONObject menu = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                    change.apply(menu);
                    bytes = menu.toString().getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
        put("/CA_en.bundle", "application/zip", bundle.toByteArray());
    }

    /** Starts the launcher activity as the launcher does. */
    public SplashActivity launch() {
        // A device has the app's external files folder; Robolectric only names it.
        RuntimeEnvironment.getApplication().getExternalFilesDir(null).mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** From the first start: picks the first market's first language and fills in the sign-in form. */
    public LoginActivity openSignIn(String user, String password) {
        MarketsListActivity markets = follow(MarketsListActivity.class);
        ExpandableListView list = markets.findViewById(R.id.expandableListView);
        waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0, "the market list");
        list.expandGroup(0);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        return fillSignIn(follow(LoginActivity.class), user, password);
    }

    /** Waits for login's sign-in form and fills in user and password. */
    public static LoginActivity fillSignIn(LoginActivity login, String user, String password) {
        waitFor(() -> login.findViewById(R.id.login_username) != null, "the sign-in form");
        ((TextView) login.findViewById(R.id.login_username)).setText(user);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        return login;
    }

    /** Starts the app and signs in as jdoe from the sign-in form, answering the home screen it opens. */
    public HomeActivity signIn() {
        launch();
        openSignIn("jdoe", "Secret123").findViewById(R.id.login_btn).performClick();
        return follow(HomeActivity.class);
    }

    /** From the first start: signs jdoe in and waits for the home screen's dashboard. */
    public HomeActivity signInToDashboard() {
        HomeActivity home = signIn();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dashboard") != null, "the dashboard");
        return home;
    }

    /** Opens the drawer item once the drawer lists it, and answers the URL that its in-app web page loads. */
    public static String openWebPage(HomeActivity home, String type) {
        waitFor(() -> home.mNavigationFragment.searchModuleByType(type) != null, type + " in the drawer");
        home.openMenuItem(type);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(type) instanceof WebViewFragment
                && home.getSupportFragmentManager().findFragmentByTag(type).getView() != null, "the " + type + " page");
        WebView web = home.getSupportFragmentManager().findFragmentByTag(type).getView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Waits until the app starts an activity of the given class, then runs it with that intent. */
    public <T extends Activity> T follow(Class<T> activityClass) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activityClass.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, "start of " + activityClass.getSimpleName());
        return Robolectric.buildActivity(activityClass, started[0]).setup().get();
    }

    /**
     * Runs the main looper (and so the network callbacks it receives), its clock going along with
     * real time so that delayed posts run too, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text view under group that shows the value, or null. */
    public static TextView findText(ViewGroup group, String value) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && value.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under the activity's view groupId that shows the value, or null (also while that view is absent). */
    public static TextView findText(Activity activity, int groupId, String value) {
        ViewGroup group = activity.findViewById(groupId);
        return group == null ? null : findText(group, value);
    }

    /** The list's row that holds the view. */
    public static View rowOf(ViewGroup list, View inRow) {
        View row = inRow;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** As findText, and when the value is not shown yet, scrolls that view on by 60 pixels for the next look. */
    public static TextView scrollToText(Activity activity, int groupId, String value) {
        ViewGroup group = activity.findViewById(groupId);
        TextView found = group == null ? null : findText(group, value);
        if (group != null && found == null) {
            group.scrollBy(0, 60);
        }
        return found;
    }

    /** Draws what the activity shows into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Override
    public void close() {
        System.clearProperty(ShadowOkHttpClient.SETTING);
        backend.stop();
        System.setErr(err);
    }
}
