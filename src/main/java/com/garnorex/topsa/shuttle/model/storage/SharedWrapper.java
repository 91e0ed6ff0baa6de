/*
 * Wraps one SharedPreferences file opened in private mode under the given name. Writes go through
 * apply, which updates the in-memory values at once and writes to disk later, so a getString right
 * after setString already sees the new value.
 */
package com.garnorex.topsa.shuttle.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A private preferences file opened by name.
 */
final class SharedWrapper {

    private final SharedPreferences mPreferences;

    private SharedWrapper(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    static SharedWrapper with(Context context, String name) {
        return new SharedWrapper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Returns this so writes can be chained; each write is applied on its own edit.
     */
    SharedWrapper setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
        return this;
    }

    String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /**
     * Removes every key in this named file only; other preference files are left as they are.
     */
    void clear() {
        mPreferences.edit().clear().apply();
    }
}
