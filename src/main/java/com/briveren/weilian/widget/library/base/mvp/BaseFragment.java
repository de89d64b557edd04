package com.briveren.weilian.widget.library.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Template fragment: inflates getContentView, binds the ButterKnife views, then runs initView,
 * initListener and initData once the view exists.
 *
 * @param <P> the presenter type the subclass works with
 */
public abstract class BaseFragment<P> extends Fragment {
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // A recreated view is bound again; the old binder is dropped, not unbound, since unbinding
        // it would clear the fields just bound.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    /**
     * Unbound here rather than in onDestroyView, because subclasses still use views after
     * super.onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public abstract int getContentView();

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void initData();

    /**
     * The activity this fragment is attached to.
     */
    public Activity getHostAct() {
        return getActivity();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * This fragment's view, the parent to show popups at.
     */
    public View getContentRootView() {
        return getView();
    }

    public View getEmptyView(ViewGroup parent) {
        return getEmptyView(parent, true);
    }

    /**
     * The shared empty layout (image iv_empty_image, text tv_empty_dir), inflated with the list's
     * parent for its layout params but not attached; an adapter takes it through setEmptyView.
     */
    public View getEmptyView(ViewGroup parent, boolean isShowImage) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, parent, false);
        emptyView.findViewById(R.id.iv_empty_image).setVisibility(isShowImage ? View.VISIBLE : View.GONE);
        return emptyView;
    }

    /**
     * Asks the location client for one fix; the listener receives it.
     */
    protected void updateOneLocation(BDAbstractLocationListener listener) {
        LocationClient client = new LocationClient(requireContext().getApplicationContext());
        client.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("BD09ll");
        option.isOnceLocation = true;
        client.setLocOption(option);
        client.start();
    }

    /**
     * The bottom tab names the server sent at start, or null when none are stored.
     */
    protected List<String> getBottomTabNameList() {
        String json = SPUtils.getInstance().getString(Constant.KEY_Bottom_Tab_Name);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.getInstance().getClassBean(json, new TypeToken<List<String>>() {}.getType());
    }
}
