package com.bradania.android.sdk.Public.Model;

/** Who asks for the server list: the stored user id, the client and its location. */
public class UserObject {
    public String UserID;
    public Client Client;
    public Location Location;

    public UserObject(String userId, Client client, Location location) {
        UserID = userId;
        Client = client;
        Location = location;
    }
}
