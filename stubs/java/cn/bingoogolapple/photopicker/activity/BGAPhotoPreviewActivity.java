// Stand-in for BGAPhotoPicker's BGAPhotoPreviewActivity (the served one is built on the old
// support library and has no IntentBuilder): shows the given photos full screen in a pager, with
// "n/total" and, when a save folder was given, a save button that copies the current photo there.
// It must be declared in the app manifest.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {
    private static final String EXTRA_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_SAVE_DIR = "EXTRA_SAVE_IMG_DIR";

    private ArrayList<String> mPhotos;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (mPhotos == null) mPhotos = new ArrayList<>();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        root.addView(mPager);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        root.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // This is a plain ImageView with no pinch zoom, unlike the library's preview,
                // which lets each photo be zoomed.
                ImageView iv = new ImageView(BGAPhotoPreviewActivity.this);
                iv.setOnClickListener(v -> finish());
                Glide.with(BGAPhotoPreviewActivity.this).load(mPhotos.get(position)).fitCenter().into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + mPhotos.size());
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mPager.setCurrentItem(position, false);
        title.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
        String saveDir = getIntent().getStringExtra(EXTRA_SAVE_DIR);
        if (saveDir != null) {
            TextView save = new TextView(this);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setPadding(40, 20, 40, 20);
            save.setOnClickListener(v -> savePhoto(new File(saveDir)));
            root.addView(save, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
    }

    /** Copies the photo on show, fetched through Glide's cache, into dir. */
    private void savePhoto(File dir) {
        if (mPhotos.isEmpty()) return;
        String url = mPhotos.get(mPager.getCurrentItem());
        new Thread(() -> {
            boolean ok;
            try {
                File src = Glide.with(getApplicationContext()).asFile().load(url).submit().get();
                dir.mkdirs();
                File dest = new File(dir, Math.abs(url.hashCode()) + ".png");
                Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean saved = ok;
            runOnUiThread(() -> Toast.makeText(this, saved ? "已保存到 " + dir : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public IntentBuilder previewPhoto(String photo) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photo);
            return previewPhotos(photos);
        }

        public IntentBuilder currentPosition(int position) {
            mIntent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        /** With a null folder the preview offers no saving. */
        public IntentBuilder saveImgDir(File dir) {
            mIntent.putExtra(EXTRA_SAVE_DIR, dir == null ? null : dir.getAbsolutePath());
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
