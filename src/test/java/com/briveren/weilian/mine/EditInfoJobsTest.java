/*
 * End-to-end checks of the profile editor reached from the Mine tab, built on the mine, tap and
 * text helpers from MineJobsTest. Each test changes the profile (birthday and job, labels, or a
 * photo), lets the editor save and finish, then opens a new editor with launchEditInfoAct. It
 * waits until the server's values show up there, so a test passes only when the data made the
 * round trip rather than surviving in the first screen.
 */
package com.briveren.weilian.mine;

import static com.briveren.weilian.mine.MineJobsTest.mine;
import static com.briveren.weilian.mine.MineJobsTest.tap;
import static com.briveren.weilian.mine.MineJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.ui.mine.activity.MyLabActivity;
import com.briveren.weilian.ui.mine.adapter.ImageEditAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditInfoJobsTest {

    @BeforeClass
    public static void server() {
        // Started once per class; both tests log in against it with different accounts, so their
        // profile changes do not meet.
        AppRun.server();
    }

    /** A birthday from the wheels and a new profession saved (hometown shown from adcode.json), then read back from the server. */
    @Test
    public void editProfileAndLabels() {
        MainActivity main = mine("13800000003");
        tap(main, R.id.iv_fg_mine_edit_data);
        Activity edit = AppRun.next();
        assertTrue(edit instanceof EditInfoActivity);
        // The hometown text is filled asynchronously; the birthday popup is opened only once it
        // shows.
        AppRun.until(() -> text(edit, R.id.tv_act_edit_info_home).contains("上海市"));
        // birthday wheels (year, month, day) start at the stored 1995-02-20; the year set to 1980
        tap(edit, R.id.ll_act_edit_info_birthday_container);
        // The wheel popup is taken as the most recent dialog, so no other dialog may open between
        // the tap and this call.
        Dialog pop = ShadowDialog.getLatestDialog();
        ((WheelPicker) pop.findViewById(R.id.wheel_pop_picker_first)).setSelectedItemPosition(0, false);
        pop.findViewById(R.id.tv_pop_wheel_picker_ensure).performClick();
        // Ensure writes the picked date back into the birthday row at once, before any save.
        assertTrue(text(edit, R.id.tv_act_edit_info_birthday).contains("1980"));
        ((EditText) edit.findViewById(R.id.et_act_edit_info_job)).setText("摄影师");
        tap(edit, R.id.tv_headerview_right_txt);
        // Saving finishes the editor with RESULT_OK once the server answers; the wait covers that
        // round trip.
        AppRun.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // read back: the editor as the nickname hint opens it, loading from the server
        EditInfoActivity.launchEditInfoAct(main, new ArrayList<>());
        Activity reread = AppRun.next();
        // The job field fills only after that load, which proves the save reached the server.
        AppRun.until(() -> "摄影师".equals(text(reread, R.id.et_act_edit_info_job)));
        assertTrue(text(reread, R.id.tv_act_edit_info_birthday).contains("1980"));

        // labels: one added through the input popup, saved, the editor reloads them
        tap(reread, R.id.ll_act_edit_info_sign_container);
        Activity labs = AppRun.next();
        assertTrue(labs instanceof MyLabActivity);
        tap(labs, R.id.tv_mine_mylabel_add);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("滑雪");
        input.findViewById(R.id.tv_input_ensure).performClick();
        // Lets the popup's close and the list update run before the label screen is saved.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(labs, R.id.tv_headerview_right_txt);
        AppRun.until(labs::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(labs).getResultCode());
        // Hands the label screen's RESULT_OK to the editor that started it, which triggers the
        // profile reload checked below.
        shadowOf(reread).receiveResult(shadowOf(reread).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // reloading clears the save label until the profile is back
        assertEquals("", text(reread, R.id.tv_headerview_right_txt));
        // The save label returning marks the end of the reload, and the sign row is tapped only
        // after it.
        AppRun.until(() -> reread.getString(R.string.save).equals(text(reread, R.id.tv_headerview_right_txt)));
        tap(reread, R.id.ll_act_edit_info_sign_container);
        Activity labs2 = AppRun.next();
        // The count is read in a new label screen, so it comes from what the editor reloaded, not
        // from the first label screen.
        assertEquals("3", text(labs2, R.id.tv_mine_mylable_num));
    }


    /** A photo picked into an empty slot is uploaded, saved with the profile and read back. */
    @Test
    public void photoUploaded() throws Exception {
        // Granted before the editor opens, so tapping a photo slot can start the picker without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = mine("13800000005");
        tap(main, R.id.iv_fg_mine_edit_data);
        Activity edit = AppRun.next();
        RecyclerView grid = edit.findViewById(R.id.rlv_act_edit_info_photo);
        // Waiting for more than one child makes sure index 1 exists before it is clicked.
        AppRun.until(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        // The picker must be started for a result; its intent is reused so the answer goes back to
        // this request.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        // The media is marked compressed with the temporary file as its path, and the editor takes
        // the picked photo from that path.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // No save tap follows: the test expects the picker result alone to upload, save and finish
        // the editor.
        AppRun.until(edit::isFinishing);
        EditInfoActivity.launchEditInfoAct(main, new ArrayList<>());
        Activity reread = AppRun.next();
        RecyclerView grid2 = reread.findViewById(R.id.rlv_act_edit_info_photo);
        // Slot 1 in the reloaded adapter has to carry a web URL, which shows the file was uploaded
        // and its address stored in the profile.
        AppRun.until(() -> ((ImageEditAdapter) grid2.getAdapter()).getData().get(1).getUrl().startsWith("http"));
    }
}
