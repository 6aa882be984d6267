/*
 * Base for the app's fragments: it inflates the layout, binds views and provides a load hook
 * driven by visibility. onViewCreated and setUserVisibleHint both call prepareFetchData. That
 * method fires onFragmentResume only when the view exists and the fragment is marked visible,
 * whichever of the two happens last. Bindings are released in onDestroyView, and bindAutoDispose
 * ties Rx streams to the fragment's ON_DESTROY.
 */
package com.dalrevex.web_ddlsj.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutID(), binds it with ButterKnife and calls initView. onFragmentResume(true) comes
 * the first time the view exists while the fragment is visible (a ViewPager page when it is first
 * selected), onFragmentResume(false) on each later time it becomes visible.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    /**
     * Cleared on the first onFragmentResume and never reset, so a view rebuilt after onDestroyView
     * gets false.
     */
    private boolean isFirstLoad = true;

    protected abstract int getLayoutID();

    protected abstract void initView(View view);

    protected abstract void onFragmentResume(boolean isFirstLoad);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    /**
     * Sets the flag without triggering a load. A fragment that gets no visibility hint must call
     * this with true before its view is created, so that onViewCreated fires the hook.
     */
    protected void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    protected void prepareFetchData() {
        if (isViewCreated && isVisibleToUser) {
            // Read before clearing, so the subclass sees true only on the first call.
            boolean first = isFirstLoad;
            isFirstLoad = false;
            onFragmentResume(first);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Disposal follows the fragment's ON_DESTROY, not the view's, so streams outlive
        // onDestroyView.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps prepareFetchData from firing until a new view is created.
        isViewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
