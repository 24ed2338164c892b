package com.eltevio.cache;

import com.eltevio.dgc.MainApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Keeps answers of the server in files under a key, so that they survive a restart of the app.
 */
public class CacheHelper {
    static final Gson GSON = new Gson();

    /**
     * Creates the folder on every call; if that fails, writing fails with an IOException and
     * reading finds no file.
     */
    static File file(String key) {
        File dir = new File(MainApplication.getAppContext().getFilesDir(), "api_cache");
        dir.mkdirs();
        // Characters other than letters, digits, '_', '.' and '-' become '_'. For example, "a/b?c"
        // is stored as "a_b_c", so distinct keys can share one file. A null key becomes the file
        // "null".
        return new File(dir, String.valueOf(key).replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /** Writes each answer under the key when save is true. */
    public static <T> Action1<T> saveCache(boolean save, String key) {
        return new CacheSaveAction<>(save, key);
    }

    /** The answer kept under the key, or nothing when load is false or nothing is kept. */
    public static <T> Observable<T> loadCache(boolean load, String key, Class<T> type) {
        // defer reads the file at subscribe time, on the subscribing thread (io under
        // applySchedulers), not when loadCache is called.
        return load ? Observable.defer(new CacheLoadFunc<>(key, type)) : Observable.<T>empty();
    }

    static void write(String key, Object value) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
            GSON.toJson(value, out);
        } catch (IOException ignored) {
            // A cache that can't be written only costs the next offline start.
        }
    }

    /**
     * A missing file, an unreadable file and bad JSON all give null, which the load turns into an
     * empty stream.
     */
    static <T> T read(String key, Class<T> type) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            return GSON.fromJson(in, type);
        } catch (Exception e) {
            return null;
        }
    }
}

/**
 * Saves one answer under its key.
 */
class CacheSaveAction<T> implements Action1<T> {
    final boolean save;
    final String key;

    CacheSaveAction(boolean save, String key) {
        this.save = save;
        this.key = key;
    }

    @Override
    public void call(T value) {
        // Null answers are never written, so the entry saved earlier stays.
        if (save && value != null) {
            CacheHelper.write(key, value);
        }
    }
}

/**
 * Reads the answer kept under a key when subscribed.
 */
class CacheLoadFunc<T> implements Func0<Observable<T>> {
    final String key;
    final Class<T> type;

    CacheLoadFunc(String key, Class<T> type) {
        this.key = key;
        this.type = type;
    }

    @Override
    public Observable<T> call() {
        T value = CacheHelper.read(key, type);
        return value == null ? Observable.<T>empty() : Observable.just(value);
    }
}
