/*
 * Search header that inflates its layout into itself and gives callers access to its child views
 * through getters. Typing toggles a clear button and passes the full text to an optional change
 * listener. The keyboard search action shows a toast when the field is empty and is otherwise
 * passed to a SearchBarListener. Back, right-text and clear clicks go to the same listener, which
 * is set through setOptions.
 */
package cn.sydetia.main.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.sydetia.R;
import cn.sydetia.main.utils.ToastUtils;

import com.app.listener.SearchBarListener;

public class SearchBarView extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private TextView backView;
	private TextView rightText;
	private RelativeLayout contentLayout;
	private RelativeLayout searchLayout;
	EditText etCenter;
	ImageView deleteImage;
	private View bottomLine;
	/**
	 * While this is null, clicks do nothing, including the clear button, which then leaves the
	 * field as it is.
	 */
	SearchBarListener listener;
	OnEditTextChangeListener editTextChangeListener;
	public interface OnEditTextChangeListener {
		void onTextChanged(String text);
	}

	public SearchBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public SearchBarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
		this.context = context;
		View view = FrameLayout.inflate(context, R.layout.layout_search_header, this);
		contentLayout = (RelativeLayout)view.findViewById(R.id.layout_content);
		searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
		backView = (TextView)view.findViewById(R.id.tv_back);
		rightText = (TextView)view.findViewById(R.id.tv_title_right);
		etCenter = (EditText)view.findViewById(R.id.et_title_center);
		deleteImage = (ImageView)view.findViewById(R.id.iv_delete);
		backView.setOnClickListener(this);
		rightText.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		// Starts hidden; the text watcher shows it once the field has text.
		deleteImage.setVisibility(GONE);
		// editorActionListener and textWatcher are field initializers, which run before this
		// constructor body, so both are non-null here.
		etCenter.setOnEditorActionListener(editorActionListener);
		etCenter.addTextChangedListener(textWatcher);
		bottomLine = view.findViewById(R.id.line_bottom);
	}

	public EditText getEtCenter() {
		return etCenter;
	}

	public RelativeLayout getLayoutContent() {
		return contentLayout;
	}

	public View getLineBottom() {
		return bottomLine;
	}

	public RelativeLayout getRlSearchCenter() {
		return searchLayout;
	}

	public TextView getTvLeft() {
		return backView;
	}

	public TextView getTvRight() {
		return rightText;
	}

	public void onClick(View view) {
		if (listener != null)
			switch (view.getId()) {
			default:
				break;
			case R.id.tv_title_right:
				listener.onRightClick();
				break;
			case R.id.tv_back:
				listener.onBackClick();
				break;
			case R.id.iv_delete:
				// setText("") fires the text watcher at once, which hides this button and reports
				// an empty string to the change listener before onClearText runs.
				etCenter.setText("");
				listener.onClearText();
				break;
			}
	}

	OnEditorActionListener editorActionListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			// An empty field shows a toast and returns true, marking the action handled. Other
			// actions and a forwarded search return false.
			if(actionId == EditorInfo.IME_ACTION_SEARCH){
				if(TextUtils.isEmpty(etCenter.getText().toString())){
					ToastUtils.showToast(context, "请先输入搜索内容");
					return true;
				}
				if(listener!=null){
					listener.onSearch();
				}
			}
			return false;
		}
	};
	
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, including programmatic ones such as the clear click, so the
			// button always matches whether the field is empty.
			if(TextUtils.isEmpty(etCenter.getText().toString())){
				deleteImage.setVisibility(GONE);
			}else{
				deleteImage.setVisibility(VISIBLE);
			}
			if(editTextChangeListener!=null){
				editTextChangeListener.onTextChanged(etCenter.getText().toString());
			}
		}
	};

	public void setEditTextChangeListener(
			OnEditTextChangeListener editTextChangeListener) {
		this.editTextChangeListener = editTextChangeListener;
	}

	public void setOptions(SearchBarListener listener) {
		this.listener = listener;
	}
}
