/*
 * Hosts five child fragments in a ViewPager and links the pager to a TabLayout, so each tab shows
 * one page. The adapter calls getItem only when a position's fragment does not exist yet. It maps
 * positions 0 to 4 to the news, headline, industry, vehicle and cargo fragments and takes page
 * titles from TITLES.
 */
package com.torlenor.wypz.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlenor.library.base.BaseFragment;
import com.torlenor.wypz.R;
import com.torlenor.wypz.activity.home.JiaoliuFragment;
import com.torlenor.wypz.activity.home.KuaixunFragment;
import com.torlenor.wypz.activity.home.KuaixunFragment2;
import com.torlenor.wypz.activity.home.ShishiZixunFragment;
import com.torlenor.wypz.activity.home.YaowenFragment;

/**
 * The 发现 tab: news, headlines, industry news, vehicle and cargo lists under one tab bar.
 */
public class FragmentDiscover extends BaseFragment {
    /**
     * This order must match the switch in getItem, and its length sets the page count; a sixth
     * title without a new case would show another KuaixunFragment.
     */
    private static final String[] TITLES = {"实时资讯", "要闻", "行业快讯", "车源交流", "货源快讯"};

    public static FragmentDiscover newInstance(String contentStr) {
        Bundle args = new Bundle();
        FragmentDiscover fragment = new FragmentDiscover();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ViewPager pager = root.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages to this fragment.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen, while the others
        // stay started.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return ShishiZixunFragment.newInstance("");
                    case 1:
                        return YaowenFragment.newInstance("");
                    case 2:
                        return KuaixunFragment2.newInstance("");
                    case 3:
                        return JiaoliuFragment.newInstance("");
                    // default covers position 4 and any position beyond the listed cases.
                    default:
                        return KuaixunFragment.newInstance("");
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) root.findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
