// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any reachable registry): the animators a row plays when it first appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
