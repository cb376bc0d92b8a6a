/*
 * Stand-in for Firebase Remote Config (needs Google's servers, not here). Defaults are kept as given;
 * fetch() GETs one JSON object from System.getProperty("backend.url") + "/remote-config" on a background
 * thread and completes its Task on the main thread: successful with the values (kept until activate()),
 * or failed when the property is unset or the fetch fails. Getters read the activated values, then the
 * defaults, then the type's zero value ("", false, 0).
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.bradetro.stubs.StubHttp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class FirebaseRemoteConfig {

    /** Path under the backend URL that serves the config document. */
    public static final String CONFIG_PATH = "/remote-config";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        synchronized (this) {
            // The settings are only stored: fetch() applies neither a minimum fetch interval nor a
            // fetch timeout, both of which the library applies, so every call goes to the backend.
            settings = configSettings;
        }
        return done(null);
    }

    /** Adds defaults; byte[] values are read as UTF-8 text, others through String.valueOf. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        synchronized (this) {
            for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                Object value = entry.getValue();
                defaults.put(entry.getKey(), value instanceof byte[]
                        ? new String((byte[]) value, Charset.forName("UTF-8"))
                        : String.valueOf(value));
            }
        }
        return done(null);
    }

    /** Adds defaults from an XML resource of entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> parsed = new HashMap<>();
        Context context = currentApplication();
        // Without an application context the resource is skipped and the task still succeeds with
        // no defaults added, unlike the library, which reads the resource.
        if (context != null) {
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            try {
                String tag = null;
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT;
                        event = parser.next()) {
                    if (event == XmlResourceParser.START_TAG) {
                        tag = parser.getName();
                        if ("entry".equals(tag)) {
                            key = null;
                            value = null;
                        }
                    } else if (event == XmlResourceParser.TEXT) {
                        if ("key".equals(tag)) {
                            key = parser.getText();
                        } else if ("value".equals(tag)) {
                            value = parser.getText();
                        }
                    } else if (event == XmlResourceParser.END_TAG) {
                        if ("entry".equals(parser.getName()) && key != null) {
                            parsed.put(key, value != null ? value : "");
                        }
                        tag = null;
                    }
                }
            } catch (Exception e) {
                return failed(e);
            } finally {
                parser.close();
            }
        }
        return setDefaultsAsync(parsed);
    }

    /** Fetches the config; on success the values wait for activate(). */
    public Task<Void> fetch() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            final Exception error = new IllegalStateException("backend.url is not set");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    source.setException(error);
                }
            });
            return source.getTask();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> values = null;
                Exception error = null;
                try {
                    values = parse(StubHttp.get(base + CONFIG_PATH));
                } catch (Exception e) {
                    error = e;
                }
                final Map<String, String> result = values;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            synchronized (FirebaseRemoteConfig.this) {
                                fetched = result;
                            }
                            source.setResult(null);
                        } else {
                            source.setException(failure);
                        }
                    }
                });
            }
        }, "remote-config-fetch");
        thread.setDaemon(true);
        thread.start();
        return source.getTask();
    }

    /** Makes the last fetched values current; the result tells whether there were any to apply. */
    public Task<Boolean> activate() {
        synchronized (this) {
            if (fetched == null) {
                return done(Boolean.FALSE);
            }
            activated = fetched;
            fetched = null;
        }
        return done(Boolean.TRUE);
    }

    /** fetch() then activate(); fails with the fetch's exception. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    source.setResult(activate().getResult());
                } else {
                    source.setException(task.getException());
                }
            }
        });
        return source.getTask();
    }

    public synchronized String getString(String key) {
        String value = lookup(key);
        return value != null ? value : "";
    }

    /** "true", "1", "yes", "y", "on" (any case) are true; anything else is false. */
    public synchronized boolean getBoolean(String key) {
        // Activated text that is neither a true nor a false word gives false here, where the
        // library falls back to the default; the library also reads "t" as true, which this code
        // does not.
        String value = lookup(key);
        if (value == null) {
            return false;
        }
        String v = value.trim().toLowerCase(Locale.ROOT);
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y") || v.equals("on");
    }

    /** The value as a whole number; 0 when missing or not a number. */
    public synchronized long getLong(String key) {
        String value = lookup(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text is cut short here, so "2.7" gives 2, and activated text that fails
                // both parses gives 0 without trying the default; the library reads only whole
                // numbers and falls back to the default.
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public synchronized double getDouble(String key) {
        String value = lookup(key);
        if (value == null) {
            return 0d;
        }
        try {
            // Activated text that is not a number gives 0 here instead of the default that the
            // library would fall back to.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private String lookup(String key) {
        String value = activated.get(key);
        return value != null ? value : defaults.get(key);
    }

    private static <T> Task<T> done(T value) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(value);
        return source.getTask();
    }

    private static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /** Top-level members as text: strings as they are, other JSON values in their JSON form. */
    private static Map<String, String> parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!object.isNull(key)) {
                values.put(key, String.valueOf(object.get(key)));
            }
        }
        return values;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
