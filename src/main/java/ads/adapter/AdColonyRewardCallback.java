/*
 * Forwards AdColony rewards for one video holder to its adapter callback with the holder's
 * request; a reward whose success flag is false is dropped silently.
 */
package ads.adapter;

import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

class AdColonyRewardCallback implements AdColonyRewardListener{

    final AdColonyVideoAdapter.VideoAdHolder holder;
    AdColonyRewardCallback(final AdColonyVideoAdapter.VideoAdHolder holder){
        this.holder = holder;
    }

    @Override
    public void onReward(AdColonyReward reward) {
        if (reward.success()) {
            holder.adapter.callback.onRewarded(holder.adRequest);
        }
    }
}
