/*
 * Reads and writes four settings in the private SharedPreferences file "sharePreference_data".
 * getPreference chooses the typed getter from the runtime type of the default value, and
 * putPreference chooses the typed setter from the type of the value. Each write ends in
 * EditorApplier, which saves with apply() when reflection finds it and with commit() when it does
 * not. The public setters catch and print any exception, so a failed write never reaches the
 * caller.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsStore {

    /**
     * The default value sets both the stored type and the result; an unlisted type such as Double
     * returns null without reading.
     */
    private static Object getPreference(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences("sharePreference_data",
                Context.MODE_PRIVATE);
        if (value instanceof String) {
            return sp.getString(key, (String) value);
        }
        else if (value instanceof Integer) {
            return sp.getInt(key, (Integer) value);
        }
        else if (value instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) value);
        }
        else if (value instanceof Float) {
            return sp.getFloat(key, (Float) value);
        }
        else if (value instanceof Long) {
            return sp.getLong(key, (Long) value);
        }
        else {
            return null;
        }
    }

    public static boolean isCalculationModel(Context context) {
        // A default of false makes this a Boolean, so the unboxing cast is safe for these keys.
        return (boolean) getPreference(context, "calculation_model", false);
    }

    public static boolean isCalculationShock(Context context) {
        return (boolean) getPreference(context, "calculation_shock", false);
    }

    public static boolean isCalculationSound(Context context) {
        return (boolean) getPreference(context, "calculation_sound", false);
    }

    public static boolean isFirstLaunch(Context context) {
        // The only key here that defaults to true, so it reads true until setFirstLaunch stores
        // false.
        return (boolean) getPreference(context, "is_first", true);
    }

    private static void putPreference(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences("sharePreference_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            // Types not listed are stored as their toString() text; a null value throws here,
            // which the public setters catch.
            edit.putString(key, value.toString());
        }
        EditorApplier.applyOrCommit(edit);
    }

    public static void setCalculationModel(Context context, boolean degrees) {
        try {
            putPreference(context, "calculation_model", degrees);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        try {
            putPreference(context, "is_first", firstLaunch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCalculationShock(Context context, boolean enabled) {
        try {
            putPreference(context, "calculation_shock", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCalculationSound(Context context, boolean enabled) {
        try {
            putPreference(context, "calculation_sound", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Uses Editor.apply() through reflection when available, otherwise falls back to commit().
    private static class EditorApplier {
        /**
         * Resolved once when the class loads, so the method lookup is not repeated on each write.
         */
        private static final Method applyMethod = findApplyMethod();

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                // apply() writes to memory at once and to disk later, while commit() writes
                // synchronously and blocks.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException ignored) {
            } catch (IllegalArgumentException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // Also reached when invoking apply() fails, so a write is still attempted with
            // commit().
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }
}
