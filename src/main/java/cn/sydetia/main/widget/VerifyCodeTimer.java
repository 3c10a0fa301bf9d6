/*
 * Sixty-second countdown, ticking each second, that keeps a text view disabled and shows the
 * seconds left. When it finishes, it re-enables the view with a fixed prompt and color.
 */
package cn.sydetia.main.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.sydetia.R;

public class VerifyCodeTimer extends CountDownTimer{
	private TextView textView;
	private Context context;
	public VerifyCodeTimer(TextView textView, Context context) {
		super(60000, 1000);
		this.textView = textView;
		this.context = context;
	}

	@Override
	public void onFinish() {
		textView.setText("获取验证码");
		textView.setTextColor(context.getResources().getColor(R.color.tv_color_d));
		textView.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division rounds down, so 59,999 ms left shows as 59.
		textView.setText("("+millisUntilFinished/1000+")重新获取");
		textView.setEnabled(false);
		textView.setTextColor(context.getResources().getColor(R.color.tv_color_c));
	}

}
