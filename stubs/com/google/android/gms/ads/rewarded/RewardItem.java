// Stand-in for the Google Mobile Ads SDK (not served here): the reward of a rewarded ad, an amount
// of some type.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
