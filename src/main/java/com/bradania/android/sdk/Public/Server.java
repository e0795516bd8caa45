package com.bradania.android.sdk.Public;

import com.bradania.android.sdk.Public.Model.Location;

/**
 * One speed-test server as the server list sends it (Gson fills the fields by their names). Id 0
 * marks a custom server, whose transfer URLs are CustomDownloadURL and CustomUploadURL; any other
 * server is reached at Scheme://Domain with the download and upload folder paths. UserIP and
 * UserISP describe the client as that server sees it.
 */
public class Server {
    public Integer Id;
    public String Domain;
    public String Scheme;
    public String DownloadFolderPath;
    public String UploadFolderPath;
    public String Script;
    public String CustomDownloadURL;
    public String CustomUploadURL;
    public String UserIP;
    public String UserISP;
    public Location Location;

    public Server() {
    }

    /** One line for the logs, e.g. "7|speed.host.example|Paris|France". */
    public String printInfo() {
        String city = Location != null ? Location.City : null;
        String country = Location != null ? Location.Country : null;
        return Id + "|" + Domain + "|" + city + "|" + country;
    }

    @Override
    public String toString() {
        return "Server{" + printInfo() + "}";
    }
}
