// Stand-in for EasyNavigation's EasyNavigationBar (com.next.easynavigation.view, not served): a
// fragment container above a row of tabs (icon over title). build() makes the tabs from the
// titles and icons; selecting a tab shows its fragment through the FragmentManager (added on first
// selection, the others hidden) and marks it visible to the user. A tab tap asks the
// OnTabClickListener first, which can keep the current tab by returning true.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout mContainer;
    private final FrameLayout mBar;
    private final LinearLayout mTabRow;
    private int mNavigationHeight = 60;
    private String[] mTitles = new String[0];
    private int[] mNormalIcons = new int[0], mSelectIcons = new int[0];
    private int mNormalTextColor = 0xff666666, mSelectTextColor = 0xff333333;
    private int mTabTextSize = 12;
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private OnTabClickListener mOnTabClickListener;
    private int mCurrent = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        mContainer.setId(View.generateViewId());
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mBar = new FrameLayout(context);
        mTabRow = new LinearLayout(context);
        mBar.addView(mTabRow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Height of the tab row in dp. */
    public EasyNavigationBar navigationHeight(int dp) {
        mNavigationHeight = dp;
        return this;
    }

    public EasyNavigationBar titleItems(String[] titles) {
        mTitles = titles;
        return this;
    }

    /** Offset of the unread hint point; no hint points are shown here. */
    public EasyNavigationBar hintPointTop(int dp) {
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        mNormalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        mSelectIcons = icons;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        mNormalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        mSelectTextColor = color;
        return this;
    }

    /** Title size in sp. */
    public EasyNavigationBar tabTextSize(int sp) {
        mTabTextSize = sp;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        mFragments = fragments;
        return this;
    }

    /** Swiping between tabs; tabs here change only by tap or selectTab, as with false. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        mBar.setBackgroundColor(color);
        return this;
    }

    /** Whether a centre button has a fragment; this bar has no centre button. */
    public EasyNavigationBar centerAsFragment(boolean centerAsFragment) {
        return this;
    }

    /** Layout mode; this bar has the plain tab row only. */
    public EasyNavigationBar mode(int mode) {
        return this;
    }

    /** Puts a view over the tab row. */
    public EasyNavigationBar addCustomView(View view) {
        mBar.addView(view);
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
        return this;
    }

    public List<Fragment> getFragmentList() {
        return mFragments;
    }

    public void build() {
        float density = getResources().getDisplayMetrics().density;
        mTabRow.getLayoutParams().height = (int) (mNavigationHeight * density);
        mTabRow.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(mTitles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            int position = i;
            tab.setOnClickListener(v -> {
                if (position == mCurrent) {
                    if (mOnTabClickListener != null) mOnTabClickListener.onTabReSelectEvent(v, position);
                } else if (mOnTabClickListener == null || !mOnTabClickListener.onTabSelectEvent(v, position)) {
                    selectTab(position, true);
                }
            });
            mTabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrent = -1;
        selectTab(0, false);
    }

    /** Shows the tab's fragment; the bar has no tab change animation. */
    public void selectTab(int position, boolean showAnim) {
        if (position < 0 || position >= mTabRow.getChildCount()) return;
        for (int i = 0; i < mTabRow.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabRow.getChildAt(i);
            boolean selected = i == position;
            int[] icons = selected ? mSelectIcons : mNormalIcons;
            if (i < icons.length) ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? mSelectTextColor : mNormalTextColor);
        }
        mCurrent = position;
        if (mFragmentManager == null || position >= mFragments.size()) return;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (i == position) {
                if (!f.isAdded()) ft.add(mContainer.getId(), f);
                ft.show(f);
                f.setUserVisibleHint(true);
            } else if (f.isAdded()) {
                ft.hide(f);
                f.setUserVisibleHint(false);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    public interface OnTabClickListener {
        /** Returning true keeps the current tab. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }
}
