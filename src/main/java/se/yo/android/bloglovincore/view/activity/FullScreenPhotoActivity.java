/*
 * Shows one image full screen on black, with zoom from PhotoViewAttacher; any tap closes the
 * screen. newInstance puts the URL under INTENT_ID, and onCreate reads it back and starts the load
 * with FullScreenPhotoCallback. On success the callback enables long-click sharing and refreshes
 * the attacher. On failure it logs an analytics event and shows a toast.
 */
package se.yo.android.bloglovincore.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.view.uiComponents.listener.imageListener.ImageShareLongClickListener;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FullScreenPhotoActivity extends BaseActivity
{
	/**
	 * Returns null when url is null or empty or context is null, so callers must check before
	 * starting it; referral data from splunkMeta is added to the intent.
	 */
	public static Intent newInstance(String url, Context context, Map<String, String> splunkMeta)
	{
		Intent intent = null;
		if (url != null && !url.equalsIgnoreCase("") && context != null)
		{
			intent = new Intent(context, FullScreenPhotoActivity.class);
			intent.putExtra("INTENT_ID", url);
			SplunkUtil.injectReferral(splunkMeta, intent);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String url = getIntent().getStringExtra("INTENT_ID");
		setContentView(R.layout.activity_full_image_view);
		final PhotoView photoView = ((PhotoView) findViewById(R.id.iv_photo));
		photoView.getRootView().setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
		final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);

		attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener()
		{
			@Override
			public void onViewTap(View view, float x, float y)
			{
				// A tap anywhere on the image closes the screen.
				finish();
			}
		});

		// splunkMeta is handed to the callback so a failed load can be logged with this screen's
		// analytics data.
		ImageLoaderHelper.loadImageUrl(url, photoView, null, new FullScreenPhotoCallback(this, photoView, attacher, url, splunkMeta));
	}

	/**
	 * Holds the activity and views weakly, so a load that ends after the screen closed does not
	 * keep them alive; if they are gone, success does nothing.
	 */
	public static class FullScreenPhotoCallback implements Callback
	{

		private final WeakReference<Activity> activityWeakReference;
		private final WeakReference<PhotoViewAttacher> photoViewAttacherWeakReference;
		private final WeakReference<PhotoView> photoViewWeakReference;
		private final String url;
		private final Map<String, String> splunkMeta;

		FullScreenPhotoCallback(Activity activity, PhotoView photoView, PhotoViewAttacher photoViewAttacher, String url, Map<String, String> splunkMeta)
		{
			this.activityWeakReference = new WeakReference<>(activity);
			this.photoViewAttacherWeakReference = new WeakReference<>(photoViewAttacher);
			this.photoViewWeakReference = new WeakReference<>(photoView);
			this.url = url;
			this.splunkMeta = splunkMeta;
		}

		@Override
		public void onSuccess()
		{
			PhotoView photoView = photoViewWeakReference.get();
			PhotoViewAttacher photoViewAttacher = photoViewAttacherWeakReference.get();
			if (photoView != null && photoViewAttacher != null)
			{
				// Sharing is wired only after a successful load, so a failed image offers no
				// long-press share.
				photoView.setTag(R.id.adapter_object, url);
				photoViewAttacher.setOnLongClickListener(new ImageShareLongClickListener());
				// The attacher is updated because its zoom and scale state must be recomputed once
				// the loaded drawable is in place.
				photoViewAttacher.update();
			}
		}

		@Override
		public void onError()
		{
			// The failure event is logged even if the activity is gone; the toast needs a live
			// activity.
			SplunkBackgroundAPIWrapper.eventLog("tapped_an_image_failed", splunkMeta);
			Activity activity = activityWeakReference.get();
			if (activity != null)
			{
				Toast.makeText(activity, R.string.image_loading_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
