/* Stand-in for xUtils 2's BitmapUtils, which no registry here serves: loads and shows one image. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The uri each view was last asked to show, so a late image never lands on a rebound view. */
	private final Map<ImageView, String> shown = new WeakHashMap<ImageView, String>();

	public BitmapUtils(Context context) {
	}

	/**
	 * Shows the loading drawable, downloads and decodes the image off the main thread, then shows
	 * the bitmap, or the load-failed drawable when it can't be had.
	 */
	public void display(final ImageView container, final String uri, final BitmapDisplayConfig config) {
		container.setImageDrawable(config.getLoadingDrawable());
		shown.put(container, uri);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = new URL(uri).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					// shown below as the load-failed drawable
				}
				final Bitmap loaded = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(shown.get(container))) {
							return;
						}
						if (loaded != null) {
							container.setImageBitmap(loaded);
						} else {
							container.setImageDrawable(config.getLoadFailedDrawable());
						}
					}
				});
			}
		}).start();
	}
}
