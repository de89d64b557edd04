// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions2, not served): answers from the
// platform's permission state. Permissions already granted answer at once; the others are asked of
// the platform through a headless fragment, and the answer is emitted when its result comes back.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Context mContext;
    private final FragmentManager mFragmentManager;

    public RxPermissions(FragmentActivity activity) {
        mContext = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        mContext = fragment.requireContext();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits one Permission: granted only when all are, with a rationale when any wants one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) missing.add(p);
        }
        String names = String.join(", ", permissions);
        if (missing.isEmpty()) {
            return Observable.just(new Permission(names, true, false));
        }
        RequestFragment fragment = (RequestFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        RequestFragment f = fragment;
        ReplaySubject<Boolean> subject = ReplaySubject.create();
        f.pending.add(subject);
        f.requestPermissions(missing.toArray(new String[0]), 42);
        return subject.map(answered -> {
            boolean granted = true, rationale = false;
            for (String p : permissions) {
                granted &= isGranted(p);
                rationale |= !isGranted(p) && f.shouldShowRequestPermissionRationale(p);
            }
            return new Permission(names, granted, rationale);
        });
    }

    public static class RequestFragment extends Fragment {
        final List<ReplaySubject<Boolean>> pending = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<ReplaySubject<Boolean>> done = new ArrayList<>(pending);
            pending.clear();
            for (ReplaySubject<Boolean> s : done) {
                s.onNext(true);
                s.onComplete();
            }
        }
    }
}
