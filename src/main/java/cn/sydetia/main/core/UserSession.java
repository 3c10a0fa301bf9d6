/*
 * Keeps the logged-in user as a lazily created singleton backed by preferences. The first
 * getInstance call reads the JSON stored under user_sp into a User. setUser replaces the user and
 * writes it back, and logout clears it in memory and stores an empty string. A user counts as
 * logged in only when it has a non-empty access token.
 */
package cn.sydetia.main.core;

import android.text.TextUtils;

import cn.sydetia.main.utils.PrefsStore;
import cn.sydetia.main.model.login.User;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserSession implements Serializable {
    private static UserSession instance;
    private User user = null;

    private UserSession() {
        loadUser();
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }

        return instance;
    }

    private void loadUser() {
        String json = PrefsStore.getString("user_sp", null);

        if (!TextUtils.isEmpty(json)) {
            user = new Gson().fromJson(json, User.class);
        }
    }

    private void clearUser() {
        user = null;
        // Storing an empty string instead of removing the key is enough, because loadUser treats
        // an empty value as no user.
        PrefsStore.putString("user_sp", "");
    }

    private void saveUser() {
        if (user != null) {
            PrefsStore.putString("user_sp", new Gson().toJson(user));
        }
    }

    public void setUser(User user) {
        this.user = user;
        saveUser();
    }

    public boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(user.access_token);
    }

    /**
     * Logout method which clears all the user state and clears auth token also
     * from memory and preferences.
     */
    public void logout() {
        clearUser();
    }

    public User getUser() {
        return user;
    }
}
