package com.briveren.weilian.widget.library.base.mvp;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briveren.weilian.widget.library.base.helper.StatusBarUtil;

/**
 * Template activity: sets the layout from getContentView, binds the ButterKnife views, then runs
 * initBundleData, initView, initListener and initData in that order.
 *
 * @param <P> the presenter type the subclass works with
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedColorStatusBar()) {
            setColorStatusBar();
        }
        setContentView(getContentView());
        // Bindings stay until the activity is gone, since subclasses still read views in onDestroy.
        ButterKnife.bind(this);
        initBundleData(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /**
     * Reads the intent or the saved state; savedInstanceState is null on a fresh start.
     */
    protected void initBundleData(Bundle savedInstanceState) {
    }

    /**
     * True gives a white status bar with dark icons. Screens that draw under the status bar
     * return false and call setImmersiveStatusBar instead.
     */
    protected boolean isNeedColorStatusBar() {
        return true;
    }

    private void setColorStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        StatusBarUtil.setStatusBarMode(this, true);
    }

    /**
     * Lets the content draw under a transparent status bar; hideNavigation also hides the
     * navigation bar until the user swipes it in. Returns the system UI flags it set.
     */
    public int setImmersiveStatusBar(boolean hideNavigation) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        return flags;
    }

    /**
     * The status bar height in pixels, or 0 when the system does not say.
     */
    public int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The content root, the parent to show popups at.
     */
    public View getContentRootView() {
        return findViewById(android.R.id.content);
    }

    /**
     * True when the soft keyboard covers more than a quarter of the root view's height.
     */
    public boolean isKeyboardShown(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getRootView().getHeight();
        return height - rect.bottom > height / 4;
    }

    /**
     * A new, empty entry in the shared pictures store for the camera to write to, or null when
     * none can be made. isCrop names it as a crop result instead of a photo.
     */
    public Uri generateImageUri(boolean isCrop) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, (isCrop ? "crop_" : "camera_") + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /**
     * Opens this app's system settings page; the result comes back to onActivityResult.
     */
    public void startAppSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, requestCode);
    }
}
