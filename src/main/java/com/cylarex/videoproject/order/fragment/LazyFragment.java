/*
 * Base for tab fragments that fetch data only once shown: setUserVisibleHint records visibility in
 * isVisible and calls onVisible, which runs the subclass's lazyLoad, or calls onInvisible. It also
 * holds one progress dialog and declares the two reLoad entry points a host calls to refresh with
 * new search text.
 */
package com.cylarex.videoproject.order.fragment;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {

    protected boolean isVisible;
    private ProgressDialog progressDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so lazyLoad implementations check for
        // themselves that their views exist.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    /**
     * The dialog is made on the first call and reused afterwards; dismissLoading does nothing if
     * showLoading never ran.
     */
    public void showLoading() {
        if (progressDialog == null){
            progressDialog = ProgressDialog.show(getContext(), null, "请稍后……");
        }
        progressDialog.show();

    }

    public void dismissLoading(){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }


    public abstract void reLoad(String searchText);
    public abstract void reLoad(String searchText, boolean uploadVideo);

}
