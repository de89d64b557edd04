// Stand-in for the NetEase IM UIKit: lays the actions out as pages of a 4 x 2 grid in a ViewPager, with one
// dot per page in the indicator. A tap runs the action.
package com.netease.nim.uikit.session.actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ActionsPanel {
    private static final int COLUMNS = 4;
    private static final int PER_PAGE = 8;

    public static void init(ViewPager viewPager, LinearLayout indicator, List<BaseAction> actions) {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
        }
        int pages = (actions.size() + PER_PAGE - 1) / PER_PAGE;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = page(container.getContext(), actions, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        indicator.setVisibility(pages > 1 ? View.VISIBLE : View.GONE);
        float dp = viewPager.getResources().getDisplayMetrics().density;
        for (int i = 0; i < pages; i++) {
            View dot = new View(indicator.getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * dp), (int) (6 * dp));
            lp.setMargins((int) (3 * dp), 0, (int) (3 * dp), 0);
            indicator.addView(dot, lp);
        }
        ViewPager.SimpleOnPageChangeListener dots = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    ((GradientDrawable) indicator.getChildAt(i).getBackground()).setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
                }
            }
        };
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(dots);
        dots.onPageSelected(viewPager.getCurrentItem());
    }

    private static View page(Context context, List<BaseAction> actions, int page) {
        float dp = context.getResources().getDisplayMetrics().density;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        for (int i = page * PER_PAGE; i < Math.min(actions.size(), (page + 1) * PER_PAGE); i++) {
            BaseAction action = actions.get(i);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (10 * dp), 0, (int) (10 * dp));
            ImageView icon = new ImageView(context);
            icon.setImageResource(action.getIconResId());
            item.addView(icon, new LinearLayout.LayoutParams((int) (52 * dp), (int) (52 * dp)));
            TextView title = new TextView(context);
            title.setText(action.getTitleId());
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            item.addView(title);
            item.setOnClickListener(v -> action.onClick());
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            grid.addView(item, lp);
        }
        return grid;
    }
}
