/*
 * Shows one image full screen, loaded from the URL in the launching intent, and adds pinch-zoom
 * once it has loaded. onCreate sets up the window, binds the views, then starts the asynchronous
 * load. The completion callback attaches a PhotoViewAttacher with three listeners, and onDestroy
 * releases that attacher if one was made.
 */
package com.solvito.tiku.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPictureActivity extends Activity{
	static final String PHOTO_TAP_TOAST_STRING = "Photo Tap! X: %.2f %% Y:%.2f %%";
	private ImageView mImageView;
	private TextView mCurrMatrixTv;
	private TextView mBack;
	
	private PhotoViewAttacher mAttacher;
	private Toast mCurrentToast;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, which is why this and the
		// format change come first.
		requestWindowFeature(Window. FEATURE_NO_TITLE);
		
	    getWindow().setFormat(PixelFormat.TRANSPARENT);
	       
	    super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview_picture);
		
		findViewById();
		
		initData();
	}
	
	/**
	 * Takes no arguments, so it does not override the framework's findViewById(int); it calls that
	 * method for the two views.
	 */
	private void findViewById(){
		mImageView = findViewById(R.id.iv_photo);
		
		mCurrMatrixTv = findViewById(R.id.tv_current_matrix);
	}
	
	private void initData(){
		// Requires the intent to carry extras; without them getExtras returns null and the next
		// line throws.
		Bundle bundle=getIntent().getExtras();
		String previewURL=bundle.getString("previewURL");
		ExamApplication.imageLoader.displayImage(previewURL, mImageView, Utils.options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The attacher is created only after the bitmap is in place, so zoom and taps work
				// only from then on. A failed or cancelled load leaves mAttacher null.
				mAttacher = new PhotoViewAttacher(mImageView);
				
		        mAttacher.setOnViewTapListener(new ViewTapListener());
		        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Null when the image never finished loading.
		if (mAttacher != null) {
			mAttacher.cleanup();
		}
	}
	

	private class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {

		@Override
		public void onViewTap(View view, float x, float y) {
			// Any tap on the view closes the preview with a slide-out transition.
			finish();
			overridePendingTransition(R.anim.animation, R.anim.animation_right_out);
		}
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}
		}
	}

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
			// Shows the current displayed rectangle as text, updated on every zoom or pan.
			mCurrMatrixTv.setText(rect.toString());
		}
	}
}
