/*
 * Keeps the locals of DeviceInfoSources.loadNetworkDetails across suspensions: the DhcpInfo plus
 * strings for IP, gateway, netmask, DNS servers, server address, lease, SSID and BSSID. Resuming
 * stores the delivered value in result and re-enters loadNetworkDetails with this object.
 */
package app.jobs;

import android.net.DhcpInfo;

public final class DhcpInfoContinuation extends jl.c_2 {
    public String bssid;
    public DhcpInfo dhcpInfo;
    public String dns2;
    public String gateway;
    public String leaseDuration;
    public int label;
    public String netmask;
    public final DeviceInfoSources owner;
    public Object result;
    public String serverAddress;
    public String ssid;
    public String dns1;
    public String ipAddress;

    public DhcpInfoContinuation(DeviceInfoSources deviceInfoSources, jl.c_2 continuation) {
        super(continuation);
        this.owner = deviceInfoSources;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadNetworkDetails(this);
    }
}
