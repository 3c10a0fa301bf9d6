/*
 * Shows the launch image. It reads the UMENG_CHANNEL meta-data and gives the market360 channel its
 * own background; every other channel keeps the layout's default.
 */
package cn.sydetia.main.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sydetia.R;
import cn.sydetia.main.ui.search.BaseFragment;
import cn.sydetia.main.utils.AppUtil;

public class LaunchFragment extends BaseFragment {
	private ImageView launchImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.launch_fragment_layout, null);
		launchImage = (ImageView) rootView.findViewById(R.id.image_launch);//启动界面图片ID
		String channel = AppUtil.getMetaData(getActivity(), "UMENG_CHANNEL");
		// Any value other than market360 falls to the default case and leaves the image unchanged.
		switch (channel) {
			case "market360":
				launchImage.setBackgroundResource(R.mipmap.launch_image_market_360);
				break;
			default:
				break;
		}
		return rootView;
	}
}
