/*
 * Stores one boolean, whether the player accepted the privacy agreement, in a private preferences
 * file that the whole process shares through one lazily created instance.
 */
package com.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the player's privacy-agreement choice.
 */
public class SharedInfoService {
    private static SharedInfoService instance;
    private final SharedPreferences mPreferences;

    private SharedInfoService(Context context) {
        // The application context is used, so the instance kept in the static field does not hold
        // the activity that first asked for it.
        mPreferences = context.getApplicationContext().getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedInfoService(context);
        }
        return instance;
    }

    public void setIsAgreeProtocl(boolean agree) {
        // commit() writes to disk before it returns, so the choice survives even if the process
        // ends right after.
        mPreferences.edit().putBoolean("is_agree_protocol", agree).commit();
    }

    public boolean isAgreeProtocl() {
        // Defaults to false, so until something stores true, AppActivity shows the agreement
        // dialog.
        return mPreferences.getBoolean("is_agree_protocol", false);
    }
}
