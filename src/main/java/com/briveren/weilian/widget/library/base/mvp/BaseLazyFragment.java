package com.briveren.weilian.widget.library.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads its data only when first shown: onLazyLoad runs once the view exists and the fragment is
 * visible to the user, and onLazyResume runs each time it becomes visible again afterwards.
 */
public abstract class BaseLazyFragment<P> extends BaseFragment<P> {
    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            if (isLoaded) {
                onLazyResume();
            } else {
                tryLazyLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts empty, so it loads again.
        isViewCreated = false;
        isLoaded = false;
    }

    private void tryLazyLoad() {
        if (!isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    public abstract void onLazyLoad();

    public void onLazyResume() {
    }
}
