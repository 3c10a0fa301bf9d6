/*
 * Fragment showing the fragment_mine layout; its view is inflated once and reused across
 * onCreateView calls.
 */
package cn.sydetia.main.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydetia.R;
import cn.sydetia.main.ui.search.BaseFragment;

public class HomeMineFragment extends BaseFragment {

    private void initViews() {


    }

    private void initListeners() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only while rootView is null keeps a single view. The parent check below
        // detaches it from any earlier container, because a view can have only one parent.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.fragment_mine, null);
            initViews();
            initListeners();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


}
