// Stand-in for TwinklingRefreshLayout (not served by any reachable registry): a header that follows the pull.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** fraction is the pull distance over headHeight (above 1 past the trigger point). */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** Plays the end of a refresh; the layout hides the header once listener is called. */
    void onFinish(OnAnimEndListener listener);

    void reset();
}
