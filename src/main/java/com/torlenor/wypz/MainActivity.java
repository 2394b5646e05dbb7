/*
 * Hosts three tab fragments under a bottom bar, showing the one whose bar item is selected, and
 * closes all activities only on a second back press within two seconds. initView builds the
 * fragment list, wires the bar listener, then shows the first tab. selectFragment adds a fragment
 * to the container the first time it is chosen and afterwards only shows it, hiding every other
 * one.
 */
package com.torlenor.wypz;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.manager.AppManager;
import com.torlenor.library.utils.FragmentUtils;
import com.torlenor.library.utils.bottomBarLayout.BottomBarItem;
import com.torlenor.library.utils.bottomBarLayout.BottomBarLayout;
import com.torlenor.wypz.fragment.FragmentDiscover;
import com.torlenor.wypz.fragment.FragmentHome;
import com.torlenor.wypz.fragment.FragmentMe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private BottomBarLayout mBottomBarLayout;

    private List<Fragment> mFragments;
    /**
     * Time of the last back press that showed the warning; because it starts at zero, the first
     * press always warns, as the current time minus zero is far above 2000.
     */
    private long mFirstTime = 0;

    @Override
    protected void initView() {
        super.initView();
        mBottomBarLayout = findViewById(R.id.bottom_navigation);
        initListener();

        // The list order defines the positions that selectFragment receives from the bar, so index
        // 0 is the tab shown at start.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(FragmentHome.newInstance(""));
            mFragments.add(FragmentDiscover.newInstance(""));
            mFragments.add(FragmentMe.newInstance(""));
        }
        selectFragment(0);
    }

    private void selectFragment(int position) {
        // Every fragment is visited so that only the chosen one stays visible; a position matching
        // no index hides all of them.
        for (int i = 0; i < mFragments.size(); i++) {
            if (position == i) {
                if (!mFragments.get(i).isAdded()) {
                    FragmentUtils.add(mFragmentManager, mFragments.get(i), R.id.fragment_container);
                } else {
                    FragmentUtils.show(mFragments.get(i));
                }
            } else {
                FragmentUtils.hide(mFragments.get(i));
            }
        }
    }

    private void initListener() {
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Log.i("MainActivity", "position: " + currentPosition);
                selectFragment(currentPosition);
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        quitOnDoubleClick();
    }

    /**
     * 双击退出应用
     */
    public void quitOnDoubleClick() {
        long secondTime = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms differ by 1500, so all activities finish; presses
        // at 10000 and 12500 differ by 2500, so the toast shows again and the timestamp moves to
        // 12500.
        if (secondTime - mFirstTime > 2000) {
            showToastC("再按一次退出程序");
            mFirstTime = secondTime;
        } else {
            AppManager.getInstance().finishAllActivity();
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

}
