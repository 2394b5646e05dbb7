// Stand-in for TwinklingRefreshLayout (not served by any reachable registry): told when a header's finish animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
