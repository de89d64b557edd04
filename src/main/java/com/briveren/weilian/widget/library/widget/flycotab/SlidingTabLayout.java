/*
 * Builds one tab per title inside this horizontal layout, and listens to the bound ViewPager. Each
 * tab holds a title TextView and a hidden red dot. Clicking a tab sets the pager's page, and
 * onPageSelected recolours and bolds the titles. onPageScrolled stores the page and offset so that
 * dispatchDraw can slide the indicator bar between tab centres during a swipe.
 */
package com.briveren.weilian.widget.library.widget.flycotab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 绑定的标签栏：标签等分宽度，点击切页，选中标签下有跟随翻页滑动的指示条，标题旁可显示小红点。
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECT = Color.parseColor("#333333");
    private static final int COLOR_UNSELECT = Color.parseColor("#999999");

    /**
     * Pixels per dp, used to size the dot, its margins and the indicator.
     */
    private final float mDensity;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    /**
     * The page reported by the last scroll callback, or the pager's page at binding time; the
     * indicator is drawn from this tab.
     */
    private int mCurrentTab;
    private float mCurrentOffset;//翻页进度 0~1

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(Color.parseColor("#FF5A5F"));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        mViewPager = viewPager;
        // Removing the listener before adding it keeps a second setViewPager call from registering
        // this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setText(titles[i]);
            // Child 0 of each tab is the title and child 1 is the dot; getTitle, showDot and
            // hideMsg rely on this order.
            tab.addView(title);
            // 小红点，默认隐藏
            View dot = new View(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.RED);
            dot.setBackground(bg);
            dot.setVisibility(GONE);
            LayoutParams dotLp = new LayoutParams((int) (6 * mDensity), (int) (6 * mDensity));
            dotLp.leftMargin = (int) (2 * mDensity);
            dotLp.bottomMargin = (int) (12 * mDensity);
            tab.addView(dot, dotLp);
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // A width of zero with weight 1 splits the layout's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = viewPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabSelection(mCurrentTab);
    }

    public void setTabTitle(int index, String title) {
        getTitle(index).setText(title);
    }

    public void showDot(int index) {
        ((LinearLayout) getChildAt(index)).getChildAt(1).setVisibility(VISIBLE);
    }

    public void hideMsg(int index) {
        ((LinearLayout) getChildAt(index)).getChildAt(1).setVisibility(GONE);
    }

    private TextView getTitle(int index) {
        return (TextView) ((LinearLayout) getChildAt(index)).getChildAt(0);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean select = i == position;
            getTitle(i).setTextColor(select ? COLOR_SELECT : COLOR_UNSELECT);
            getTitle(i).setTypeface(select ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the left page and positionOffset is how far the next page
        // has come in. Only the indicator moves here; the titles change in onPageSelected.
        mCurrentTab = position;
        mCurrentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips drawing when no tabs have been added yet.
        if (mCurrentTab >= getChildCount()) {
            return;
        }
        // 指示条中心从当前标签中心向下一个标签中心按翻页进度移动
        View current = getChildAt(mCurrentTab);
        float center = (current.getLeft() + current.getRight()) / 2f;
        if (mCurrentOffset > 0 && mCurrentTab < getChildCount() - 1) {
            View next = getChildAt(mCurrentTab + 1);
            // Linear interpolation: with tab centres at 135 and 405 px and an offset of 0.5, the
            // centre becomes 270.
            center += ((next.getLeft() + next.getRight()) / 2f - center) * mCurrentOffset;
        }
        // The bar is 16 dp wide and 3 dp tall, with its bottom 4 dp above the layout's bottom. It
        // is drawn after the children, so it sits on top of them.
        float halfWidth = 8 * mDensity, bottom = getHeight() - 4 * mDensity;
        canvas.drawRoundRect(center - halfWidth, bottom - 3 * mDensity, center + halfWidth, bottom,
                1.5f * mDensity, 1.5f * mDensity, mIndicatorPaint);
    }
}
