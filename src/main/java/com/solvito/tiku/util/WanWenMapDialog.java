/*
 * Shows a bottom-anchored comment input dialog and reports its text through SendBackListener.
 * onCreateDialog builds the window, fills in the hint and any draft text, and keeps the send
 * button's background in step with whether the field is empty. A send click that passes validation
 * sets sendFlag and calls sendBack, but does not close the dialog. onDismiss then uses sendFlag to
 * decide whether unsent text goes to setInput as a draft, and hides the keyboard 200 ms later.
 */
package com.solvito.tiku.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

/**
* @Description 评论Dialog
*/
public class WanWenMapDialog extends DialogFragment {

	
	private Dialog dialog;
	private EditText inputDlg;
	private MyDialog mMyDialog;
	/**
	 * Set by a successful send and cleared by the next onDismiss, so a sent comment is not also
	 * reported as a draft.
	 */
	private boolean sendFlag = false;
	private int numconut = 300;
	private String tag = null;
	Handler hanler = new Handler();
	public WanWenMapDialog(){}
	private String texthint;
	public SendBackListener sendBackListener;
	/**
	 * Draft text to prefill; when it is null or empty, the field starts blank and the send button
	 * shows its inactive background.
	 */
	private String mTextStr;
	/**
	 * Only this constructor sets the listener. With the no-argument one, used when the system
	 * recreates the dialog, sendBackListener stays null, and neither send nor onDismiss reports.
	 */
	public WanWenMapDialog(String texthint, String mTextStr, SendBackListener sendBackListener) {
		super();
		this.texthint = texthint;
		this.mTextStr = mTextStr;
		this.sendBackListener = sendBackListener;

	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		//设置内容
		dialog = new Dialog(getActivity(),R.style.wanwen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = View.inflate(getActivity(), R.layout.wanwen_keymap_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha=1.0f;/* 背景透明度 */
        params.dimAmount=0.5f;//黑暗度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
		inputDlg = view.findViewById(R.id.dialog_comment_content);
		final RelativeLayout tv_send = view.findViewById(R.id.dialog_comment_send);

		inputDlg.setHint(texthint);
		if(TextUtils.isEmpty(mTextStr)){
			tv_send.setBackgroundResource(R.drawable.wanwen_send_bg1);
		}else{
			tv_send.setBackgroundResource(R.drawable.wanwen_send_bg);
			inputDlg.setText(mTextStr);
		}

		inputDlg.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// Any character, even a space, makes the button look active, although the click
				// still rejects text that is blank after trimming.
				if(editable.length() > 0){
					tv_send.setBackgroundResource(R.drawable.wanwen_send_bg);
				}else{
					tv_send.setBackgroundResource(R.drawable.wanwen_send_bg1);
				}


			}
		});
		
		
		tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank input, such as only spaces, is rejected after trimming and nothing is
				// reported.
				if(TextUtils.isEmpty(inputDlg.getText().toString().trim())){
					ToastUtils.showToast(getActivity(), "输入内容不能为空", Toast.LENGTH_LONG);
					return;
				}else if(inputDlg.getText().length()>200){
					ToastUtils.showToast(getActivity(), "评论内容不能超过200字", Toast.LENGTH_LONG);
				}else{
					// The dialog stays open here, and the text handed to sendBack is not trimmed.
					sendFlag = true;
					if (sendBackListener != null) {
						sendBackListener.sendBack(inputDlg.getText().toString());
					}
				}
				
				
			}
		});
         
        inputDlg.setFocusable(true);
        inputDlg.setFocusableInTouchMode(true);
        inputDlg.requestFocus();

		return dialog;
    }
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if(sendBackListener != null){
			if(sendFlag){
				sendFlag = false;
			}else{
				// Any other dismissal, such as a tap outside, passes the trimmed text to setInput;
				// an empty field gives an empty string.
				sendBackListener.setInput(inputDlg.getText().toString().trim());
			}
		}
		
		hanler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				hideSoftkeyboard();
				
			}
		}, 200);

	}
	
	/**
	 * 隐藏键盘 Description
	 */
	public void hideSoftkeyboard() {
		// Once the fragment is detached, getActivity() can return null, and getCurrentFocus() can
		// also be null. The resulting NullPointerException is caught, so the delayed call then
		// does nothing.
		try {

			InputMethodManager imm = (InputMethodManager) this.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (NullPointerException e) {

		}

	}
	

	/**
	 * 隐藏loading对话框
	 */
	public void hideProgressdialog() {

	}


	
	/**
	 * sendBack receives validated, untrimmed text from a send click; setInput receives trimmed
	 * text on a dismissal that did not follow a send.
	 */
	public interface SendBackListener {

		public void sendBack(String text);

		public void setInput(String text);

	}
	

}
