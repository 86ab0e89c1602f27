/*
 * Encrypts and decrypts stored login passwords with a key kept in preferences. The constructor
 * loads that key, creating and saving a new one on first run, and hands it to CryptoUtils before
 * any encrypt or decrypt call; migratePassword moves an old plaintext password into the encrypted
 * slot.
 */
package com.sybelio.teacher.data;

import android.content.Context;

import com.sybelio.teacher.module.util.CryptoUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

public class PasswordStore
{

    private PasswordStore(Context context)
    {
        encryptionKey = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_teacher", "");
        // Generating only when absent keeps the same key across launches, so passwords saved
        // earlier still decrypt.
        if(StringUtils.isEmpty(encryptionKey))
        {
            encryptionKey = CryptoUtils.keyToString(CryptoUtils.generateKey());
            PreferenceUtil.putString("shared_preferences_set", "shared_preferences_teacher", encryptionKey);
        }
        CryptoUtils.initKey(encryptionKey);
    }

    public static PasswordStore getInstance()
    {
        PasswordStore passwordstore;
        if(instance != null)
            passwordstore = instance;
        else
            passwordstore = new PasswordStore(AppContext.getContext());
        return passwordstore;
    }

    // On failure the input is returned unchanged.
    public String encrypt(String s)
    {
        try
        {
            // Empty input yields an empty string without calling the cipher.
            if(StringUtils.isEmpty(s))
                s = "";
            else
                s = CryptoUtils.encrypt(s);
        }
        catch(Exception exception)
        {
        }
        return s;
    }

    // On failure the input is returned unchanged.
    public String decrypt(String s)
    {
        try
        {
            if(StringUtils.isEmpty(s))
                s = "";
            else
                s = CryptoUtils.decrypt(s);
        }
        catch(Exception exception)
        {
        }
        return s;
    }

    public void migratePassword()
    {
        // Runs only if the old key exists; an empty old value is left in place and nothing is
        // written.
        if(PreferenceUtil.contains("shared_preferences_set", "shared_preferences_login_pwd"))
        {
            String s = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_login_pwd", "");
            if(!StringUtils.isEmpty(s))
            {
                PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_pwd_encrypt", encrypt(s));
                // Removed only after the encrypted copy is saved, so an interruption leaves the
                // password in at least one slot.
                PreferenceUtil.remove("shared_preferences_set", "shared_preferences_login_pwd");
            }
        }
    }

    private static final String FILE_SUFFIX = ".abc";
    private static final String STUDENT_KEY = "student";
    private String encryptionKey;
    private static PasswordStore instance;

}
