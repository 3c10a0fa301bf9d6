/*
 * Base fragment that creates one loading dialog on first use and reuses it, logs its class name
 * whenever its view is created, and turns failed HTTP results into an error toast. When its view
 * is destroyed, it clears Fresco's in-memory image cache, dismisses the dialog and cancels
 * requests tagged with this fragment, then lets the superclass run.
 */
package cn.sydetia.main.ui.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.RequestManager;

import com.app.util.DialogFactory;
import cn.sydetia.main.utils.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

public class BaseFragment extends Fragment{
	private Dialog loadingDialog;
	
	protected View rootView;


	protected void showLoadingDialog(){
		// The dialog is built on the first call and kept afterwards, so getActivity() must be
		// non-null at that first call.
		if(loadingDialog==null){
			loadingDialog = DialogFactory.createLoadingDialog(getActivity(), "", null);
		}
		loadingDialog.show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.log("Current Fragment", getClass().getSimpleName());
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void handleHttpData(int requestCode, HttpData data) {
		RequestManager.showErrorToast(getActivity(), false, requestCode, data);
	}

	public void dismissLoadingDialog(){
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	
	public Object getSelf(){
		return this;
	}
	

	@Override
	public void onDestroyView() {
		Fresco.getImagePipeline().clearMemoryCaches();
		dismissLoadingDialog();
		RequestManager.cancelRequests(this);
		super.onDestroyView();
	}

	

}
