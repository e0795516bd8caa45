package com.bradania.android.sdk.speedtest.runner;

import android.telephony.ServiceState;

import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.network.UpnpSpeedTest;

/**
 * Forwards service state updates and UPnP results to the SpeedTestRunner it was built with.
 */
public final class ServiceStateAdapter implements CommonUtils.ServiceStateCallback, UpnpSpeedTest.ResultListener {
 public final SpeedTestRunner handler;

 public ServiceStateAdapter(SpeedTestRunner handler) {
  this.handler = handler;
 }

 @Override
 public void onCall(ServiceState sst) {
  SpeedTestRunner.applyServiceState(handler, sst);
 }

 @Override
 public void onResult(int resultCode, Object result) {
  // UPnP results of any code are passed on as errors through dispatchUpnpError.
  SpeedTestRunner.dispatchUpnpError(handler, resultCode, result);
 }
}
