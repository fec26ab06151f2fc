/*
 * Builds a dialog from the dlg_alert layout with a title, message, optional image and two buttons.
 * Both constructors call initUI, which inflates the layout and caches its views, so every setter
 * simply writes into those cached views after construction. Clicks on either button reach onClick,
 * which calls the listener stored by the matching setter and then dismisses the dialog.
 */
package net.calrorex.compass.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.calrorex.compass.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

	public CustomAlertDialog(Context context, int theme) {
		super(context, R.style.FullHeightDialog);
		initUI();
	}

	public CustomAlertDialog(Context context) {
		super(context, R.style.FullHeightDialog);
		initUI();
	}

	/**
	 * The content view is set first because the findViewById lookups search this dialog's own
	 * layout; the dialog itself then receives both buttons' clicks.
	 */
	protected void initUI() {
		this.setContentView(R.layout.dlg_alert);
		mTitle = this.findViewById(R.id.tv_title);
		mMessage = this.findViewById(R.id.tv_message);
		mPositiveBtn = this.findViewById(R.id.btn_positive);
		mNegativeBtn = this.findViewById(R.id.btn_negative);
		mImageView=this.findViewById(R.id.image);
		mPositiveBtn.setOnClickListener(this);
		mNegativeBtn.setOnClickListener(this);
	}
	
	
	/**
	 * The label text is resolved from the resource right away, while the listener is only stored
	 * until onClick calls it.
	 */
	public void setNegativeButton(int id, DialogInterface.OnClickListener listener){
		mNegativeBtn.setText(getContext().getString(id));
		mNegativeBtnListener = listener;
	}
	
	public void setPositiveButton(int id, DialogInterface.OnClickListener listener){
		mPositiveBtn.setText(getContext().getString(id));
		mPositiveBtnListener = listener;
	}
	
	public void setMessage(int id){
		mMessage.setText(getContext().getString(id));
	}
	
	public void setMessage(String info){
		mMessage.setText(info);
	}
	
	/**
	 * Besides setting the picture, this also makes the image view visible on every call.
	 */
	public void setImage(int resId){
		mImageView.setImageResource(resId);
		mImageView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setTitle(int id){
		mTitle.setText(getContext().getString(id));
	}
	
	
	@Override
	public void setTitle(CharSequence title){
		mTitle.setText(title);
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setTitleVisible(int visibility){
	mTitle.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// Listeners receive 0 for the positive button and 1 for the negative one
		switch(v.getId()){
		case R.id.btn_positive:
			// The listener runs before dismiss, so it sees the dialog still showing.
			mPositiveBtnListener.onClick(this, 0);
			dismiss();			
			break;
		case R.id.btn_negative:
			mNegativeBtnListener.onClick(this, 1);
			dismiss();		
			break;
		}
		
	}
	
	private TextView mTitle;
	private TextView mMessage;
	private ImageView mImageView;
	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private DialogInterface.OnClickListener mPositiveBtnListener;
	private DialogInterface.OnClickListener mNegativeBtnListener;

}
