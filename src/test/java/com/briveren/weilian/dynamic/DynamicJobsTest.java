/*
 * Robolectric tests of the dynamics feed tab: paging and refresh, likes, the row's links to
 * author, chat and medal, its more menu (report, not interested, delete), the detail screen and
 * publishing a post. Each test starts with feed(), which logs in through AppRun, opens the tab and
 * waits for the first page; rows are then reached by forcing a layout, and the data is read from
 * the MovingAdapter. The tests share the in-process server's "topics" and "blockedTopics" stores,
 * and unblock() resets both after each test. The field main holds the activity from the latest
 * feed() call.
 */
package com.briveren.weilian.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.ui.chats.activity.ReportActivity;
import com.briveren.weilian.ui.dynamic.activity.DynamicDetailActivity;
import com.briveren.weilian.ui.dynamic.activity.DynamicIssueActivity;
import com.briveren.weilian.ui.dynamic.adapter.MovingAdapter;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.medal.MedalAcitvity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {
    /**
     * Set by feed(); tests read it afterwards to reach the refresh layout, the fragments or the
     * activity result.
     */
    private Activity main;

    /**
     * The server is started once for the whole class.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /**
     * A "not interested" choice is recorded in blockedTopics and would hide that topic in later
     * tests; topics with id 900 or more are the clones added by e1e2, removed here even when that
     * test fails before its own cleanup.
     */
    @After
    @SuppressWarnings("unchecked")
    public void unblock() {
        ((Map<?, ?>) AppRun.store("blockedTopics")).clear();
        ((List<com.google.gson.JsonObject>) AppRun.store("topics")).removeIf(t -> t.get("topicId").getAsInt() >= 900);
    }

    /** Logs in, opens the dynamics tab and waits for the feed. */
    RecyclerView feed(String mobile) {
        // Both location permissions are granted before the login, so the launched activity already
        // holds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        main = AppRun.login(mobile);
        AppRun.clickText(main.findViewById(R.id.navigation_bar), "动态");
        RecyclerView list = main.findViewById(R.id.rlv_fg_dynamic_content);
        // Waits until the adapter is attached and its first page has at least one item.
        AppRun.until(() -> list.getAdapter() != null && data(list).size() > 0);
        return list;
    }

    static List<DynamicBean> data(RecyclerView list) {
        return ((MovingAdapter) list.getAdapter()).getData();
    }

    static View row(RecyclerView list, int pos) {
        // Measuring exactly 1080 by 9000 and laying out makes the list bind rows; if the position
        // falls outside the laid-out rows, findViewHolderForAdapterPosition returns null and the
        // next call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void click(RecyclerView list, int pos, int id) {
        row(list, pos).findViewById(id).performClick();
    }

    /**
     * Returns the content of the latest popup window, such as the more menu, after checking that
     * it is showing.
     */
    static View pop() {
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /**
     * Each call takes the next queued start intent, so successive calls read the started
     * activities in order.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void e1e2FeedLoadsPagesAndALikeCountsOnce() {
        List<com.google.gson.JsonObject> topics = AppRun.store("topics");
        com.google.gson.JsonObject old = topics.get(topics.size() - 1);
        // Ten copies of the last topic get ids 900 to 909, each inserted at index 0, so the feed
        // opens with 909, 908 and so on down to 900, followed by the three stored topics.
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject t = old.deepCopy();
            t.addProperty("topicId", 900 + i);
            topics.add(0, t);
        }
        RecyclerView list = feed("13800000004");
        assertEquals(10, data(list).size());
        assertEquals(909, data(list).get(0).getTopicId());
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_fg_dynamic_refresh);
        refresh.autoLoadMore();
        // The second page holds the three stored topics, giving 10 + 3 = 13 rows, with topic 1 at
        // position 10.
        AppRun.until(() -> data(list).size() == 13);
        assertEquals(1, data(list).get(10).getTopicId());
        // A further load returns nothing, so once loading stops the count is still 13.
        refresh.autoLoadMore();
        AppRun.until(() -> refresh.getState() != RefreshState.Loading);
        assertEquals(13, data(list).size());
        // With the clones removed, a refresh reloads only the three stored topics.
        topics.removeIf(t -> t.get("topicId").getAsInt() >= 900);
        refresh.autoRefresh();
        AppRun.until(() -> data(list).size() == 3);
        View verified = row(list, 0), textOnly = row(list, 1); // a verified author's picture post, then a text-only post
        assertTrue(verified.findViewById(R.id.iv_item_moving_verify).isShown() && verified.findViewById(R.id.vp_item_moving).isShown());
        for (int id : new int[]{R.id.iv_item_moving_verify, R.id.vp_item_moving, R.id.rl_item_indicator_container, R.id.detail_player}) {
            assertFalse(textOnly.findViewById(id).isShown());
        }
        DynamicBean first = data(list).get(0);
        int likes = first.getLikeNum();
        click(list, 0, R.id.iv_item_moving_zan);
        AppRun.until(first::isUserLiked);
        assertEquals(likes + 1, first.getLikeNum());
        click(list, 0, R.id.iv_item_moving_zan);
        // An always-true wait just runs the queued work, so a second tap on the like has its
        // chance to change the count; the count staying at likes + 1 shows that a like counts only
        // once.
        AppRun.until(() -> true);
        assertEquals(likes + 1, first.getLikeNum());
        // a locked wall (218) sets the lock view up with its label (陈默 is a club member)
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Calling showDynamicList with 218 on the medal fragment fills the adapter's empty
            // view with the lock view, whose label is checked next.
            if (f instanceof com.briveren.weilian.ui.medal.fragment.MedalFragment2) ((com.briveren.weilian.ui.medal.fragment.MedalFragment2) f).showDynamicList(218, null, null);
        }
        TextView lock = ((MovingAdapter) list.getAdapter()).getEmptyView().findViewById(R.id.tv_dynamic_lock_activation);
        assertEquals("83.6%", lock.getText().toString());
    }

    @Test
    public void e3MoreMenuAuthorChatAndMedal() {
        RecyclerView list = feed("13800000005");
        DynamicBean item = data(list).get(0);
        click(list, 0, R.id.iv_item_moving_head);
        // The avatar opens the author's profile with the author's account id.
        Intent i = started();
        assertEquals(UserHomePinActivity2.class.getName(), i.getComponent().getClassName());
        assertEquals(item.getAccountId(), i.getStringExtra("UserHomePinActivity2.account.id"));
        click(list, 0, R.id.tv_item_moving_chat);
        assertEquals(item.getAccountId(), started().getStringExtra("account"));
        click(list, 0, R.id.tv_item_moving_medal);
        i = started();
        assertEquals(MedalAcitvity.class.getName(), i.getComponent().getClassName());
        // The medal id is passed as a string extra.
        assertEquals("" + item.getMedalId(), i.getStringExtra("medalId"));

        click(list, 0, R.id.iv_item_moving_more);
        View pop = pop();
        // On another user's post the delete entry is hidden.
        assertEquals(View.GONE, pop.findViewById(R.id.tv_pop_report_topic_delete).getVisibility());
        pop.findViewById(R.id.tv_pop_report_topic_report).performClick();
        assertEquals(ReportActivity.class.getName(), started().getComponent().getClassName());
        click(list, 0, R.id.iv_item_moving_more);
        // "Not interested" removes the item from the feed data.
        pop().findViewById(R.id.tv_pop_report_topic_loathe).performClick();
        AppRun.until(() -> !data(list).contains(item));
    }

    /** E4: a tapped feed item opens its detail, where a like counts; "不感兴趣" there returns to the feed, which drops the item. */
    @Test
    public void e4DetailShowsLikesAndReturnsALoathedTopic() {
        RecyclerView list = feed("13800000002");
        DynamicBean item = null;
        // Keeps the last item with more than one image; the feed must hold one, since otherwise
        // item stays null and indexOf gives -1.
        for (DynamicBean b : data(list)) {
            if (b.getImgURLList() != null && b.getImgURLList().size() > 1) item = b;
        }
        click(list, data(list).indexOf(item), R.id.rl_item_moving);
        Activity detail = AppRun.next();
        assertEquals(DynamicDetailActivity.class, detail.getClass());
        assertEquals(item.getNickName(), ((TextView) detail.findViewById(R.id.tv_act_dynamic_detail_name)).getText().toString());
        TextView likes = detail.findViewById(R.id.tv_act_dynamic_detail_like_num);
        // The expected count is worked out before the click, because the item's like count may
        // change once the like is sent.
        String after = "" + (item.getLikeNum() + 1);
        detail.findViewById(R.id.iv_act_dynamic_detail_like).performClick();
        AppRun.until(() -> after.equals(likes.getText().toString()));
        detail.findViewById(R.id.iv_act_dynamic_detail_report).performClick();
        pop().findViewById(R.id.tv_pop_report_topic_loathe).performClick();
        AppRun.until(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail's result is handed to main by hand through the shadow, and main then drops
        // the loathed item from its data.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertFalse(data(list).contains(item));
        // a text-only post (no image list) opens with neither image view
        DynamicBean text = data(list).stream().filter(b -> b.getImgURLList() == null).findFirst().get();
        click(list, data(list).indexOf(text), R.id.rl_item_moving);
        detail = AppRun.next();
        assertEquals(View.GONE, detail.findViewById(R.id.npl_act_dynamic_detail_grid).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_act_dynamic_img_one).getVisibility());
    }

    @Test
    public void e5PublishShowsInTheFeedAndTheOwnerDeletesIt() {
        RecyclerView list = feed("13800000003");
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // The header's right logo in the medal fragment opens the publish screen.
            if (f instanceof com.briveren.weilian.ui.medal.fragment.MedalFragment2) f.getView().findViewById(R.id.iv_headerview_right_logo).performClick();
        }
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        Activity issue = next[0];
        assertEquals(DynamicIssueActivity.class, issue.getClass());
        // Publishing with no label or text leaves the screen open.
        issue.findViewById(R.id.tv_dynamic_issue_publish).performClick();
        AppRun.until(() -> true);
        assertFalse(issue.isFinishing());
        AppRun.clickText(issue.findViewById(R.id.rl_moment_label), "美食家");
        ((EditText) issue.findViewById(R.id.et_dynamic_issue_input)).setText("周末去爬山");
        issue.findViewById(R.id.rl_dynamic_issue_add).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        android.widget.ListView areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The second area in the picker is chosen, and its text must appear as the post's area.
        String area = areas.getAdapter().getItem(1).toString();
        areas.performItemClick(null, 1, 1);
        assertEquals(area, ((TextView) issue.findViewById(R.id.tv_dynamic_issue_area)).getText().toString());
        issue.findViewById(R.id.tv_dynamic_issue_publish).performClick();
        // With label, text and area set, publishing finishes the screen.
        AppRun.until(issue::isFinishing);

        ((SmartRefreshLayout) main.findViewById(R.id.srl_fg_dynamic_refresh)).autoRefresh();
        // After a refresh the new post comes first, carrying the label as its medal name and the
        // area as its position.
        AppRun.until(() -> "周末去爬山".equals(data(list).get(0).getContent()));
        DynamicBean mine = data(list).get(0);
        assertEquals("美食家", mine.getMedalName());
        assertEquals(area, mine.getPosition());
        click(list, 0, R.id.iv_item_moving_more);
        View pop = pop();
        // On one's own post the report entry is hidden; delete removes the post from the feed and
        // from the server's topic store.
        assertEquals(View.GONE, pop.findViewById(R.id.tv_pop_report_topic_report).getVisibility());
        pop.findViewById(R.id.tv_pop_report_topic_delete).performClick();
        AppRun.until(() -> !data(list).contains(mine));
        assertFalse(AppRun.store("topics").toString().contains("周末去爬山"));
    }
}
