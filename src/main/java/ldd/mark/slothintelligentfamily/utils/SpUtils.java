/*
 * Singleton over one private SharedPreferences file. `put` picks the typed writer from the value's
 * runtime type. `getSharedPreference` picks the reader from the default's type, so a key must be
 * read with a default of the type it was stored as; SharedPreferences throws `ClassCastException`
 * on a mismatch. Writes go through `apply`, which updates memory at once and writes to disk in the
 * background.
 */
package ldd.mark.slothintelligentfamily.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：所有数据存在同一个文件里，按值的类型存取。
 */
public class SpUtils {
    private static final String FILE_NAME = "sloth_data";
    private static SpUtils instance;

    private final Context appContext;
    private final SharedPreferences sp;

    private SpUtils(Context appContext) {
        this.appContext = appContext;
        this.sp = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // A different application context, compared by identity, replaces the singleton.
        if (instance == null || instance.appContext != app) {
            instance = new SpUtils(app);
        }
        return instance;
    }

    /**
     * 保存数据，按值的类型选择存储方法
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            // Other types, such as `Double` 1.5, are stored as their text "1.5" and can be read
            // back only as a String.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型选择读取方法
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else {
            // A default of any other type, or null, reads the key as a String with null as the
            // fallback.
            return sp.getString(key, null);
        }
    }

    /**
     * 删除数据
     */
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
