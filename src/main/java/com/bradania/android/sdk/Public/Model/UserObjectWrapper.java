package com.bradania.android.sdk.Public.Model;

/** Body of the server-list request: {"User": {...}}. */
public class UserObjectWrapper {
    public UserObject User;

    public UserObjectWrapper(UserObject user) {
        User = user;
    }
}
