package com.briveren.weilian.mine;

import static com.briveren.weilian.mine.MineJobsTest.mine;
import static com.briveren.weilian.mine.MineJobsTest.tap;
import static com.briveren.weilian.mine.MineJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.ui.mine.activity.MyLabActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditInfoJobsTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Hometown from the adcode.json wheels and a new profession saved, then read back from the server. */
    @Test
    public void editProfileAndLabels() {
        MainActivity main = mine("13800000003");
        tap(main, R.id.iv_fg_mine_edit_data);
        Activity edit = AppRun.next();
        assertTrue(edit instanceof EditInfoActivity);
        AppRun.until(() -> text(edit, R.id.tv_act_edit_info_home).contains("上海市"));
        tap(edit, R.id.ll_act_edit_info_home_container);
        Dialog pop = ShadowDialog.getLatestDialog();
        WheelPicker province = pop.findViewById(R.id.wheel_pop_picker_first);
        province.setSelectedItemPosition(2, false);
        ((WheelPicker) pop.findViewById(R.id.wheel_pop_picker_second)).setSelectedItemPosition(1, false);
        pop.findViewById(R.id.tv_pop_wheel_picker_ensure).performClick();
        assertEquals("广东省 深圳市", text(edit, R.id.tv_act_edit_info_home).replaceAll("\\s+", " ").trim());
        ((EditText) edit.findViewById(R.id.et_act_edit_info_job)).setText("摄影师");
        tap(edit, R.id.tv_headerview_right_txt);
        AppRun.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // read back: the editor as the nickname hint opens it, loading from the server
        EditInfoActivity.launchEditInfoAct(main, new ArrayList<>());
        Activity reread = AppRun.next();
        AppRun.until(() -> text(reread, R.id.tv_act_edit_info_home).contains("深圳市"));
        assertEquals("摄影师", text(reread, R.id.et_act_edit_info_job));

        // labels: one added through the input popup, saved, the editor reloads them
        tap(reread, R.id.ll_act_edit_info_sign_container);
        Activity labs = AppRun.next();
        assertTrue(labs instanceof MyLabActivity);
        tap(labs, R.id.tv_mine_mylabel_add);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("滑雪");
        input.findViewById(R.id.tv_input_ensure).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(labs, R.id.tv_headerview_right_txt);
        AppRun.until(labs::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(labs).getResultCode());
        shadowOf(reread).receiveResult(shadowOf(reread).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppRun.until(() -> text(reread, R.id.tv_act_edit_info_home).contains("深圳市"));
        tap(reread, R.id.ll_act_edit_info_sign_container);
        Activity labs2 = AppRun.next();
        assertEquals("3", text(labs2, R.id.tv_mine_mylable_num));
    }

}
