package com.bradania.android.sdk.Public.Model;

/** The client application named in a server-list request. */
public class Client {
    public String Name;

    public Client(String name) {
        Name = name;
    }
}
