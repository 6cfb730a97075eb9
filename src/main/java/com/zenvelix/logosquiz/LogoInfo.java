/*
 * Holds one quiz logo's state: its accepted names, database id, category and image index, solve
 * status, and three hint levels with their texts, plus a layered image built from the status.
 * Setters without the WithoutUpdate suffix compare the new value with the stored one. When it
 * differs and a GameActivity is attached, they push the change through updateStatus or updateHint.
 * The WithoutUpdate variants only assign, which suits loading stored values. Setting a status also
 * rebuilds the drawable, and each Runnable here is invoked through Thread.run, so its body
 * executes synchronously on the calling thread.
 */
package com.zenvelix.logosquiz;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

/**
 * Information is needed by each logo includes database ID and category hints
 * status and names.
 * 
 */

public class LogoInfo {
	/**
	 * Accepted answers. numNames caches the length of the array passed to setNames, which throws
	 * if that array is null.
	 */
	private String[] names;
	private int numNames;

	private int id;
	private int status;
	/**
	 * Status codes as stored for each logo; any other value gets the blank overlay in
	 * updateDrawable.
	 */
	public static final int STATUS_NOTRY = 0;
	public static final int STATUS_SOLVED = 1;
	public static final int STATUS_CLOSE = 2;
	public static final int STATUS_WRONG = 3;

	private int hint1;
	private String hint1Text;
	private int hint2;
	private String hint2Text;
	private int hint3;
	private String hint3Text;

	private GameActivity activity;

	private int catId;
	private int resId;

	private Drawable drawable;

	/**
	 * Starts with id, category and image index all set to 1, so getResource reads
	 * Utility.resources[1][1] until the real values are set.
	 */
	public LogoInfo() {
		this.id = 1;
		this.catId = 1;
		this.resId = 1;
	}

	public String[] getNames() {
		return names;
	}

	public void setNames(String[] names) {
		this.names = names;
		this.numNames = names.length;
	}

	public String getName(int i) {
		return this.names[i];
	}

	public int getNumNames() {
		return numNames;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * If the status equals the stored one, or no activity is attached, nothing is stored or sent.
	 * The comparison must run before setStatusWithoutUpdate, because after that assignment the
	 * values would always match and the activity would never be told.
	 */
	public void setStatus(int status) {
		if (status == this.status || activity == null)
			return;
		final int statusFinal = status;
		final GameActivity activity = this.activity;
		final int id = this.id;

		Runnable r = new Runnable() {

			public void run() {
				activity.updateStatus(id, statusFinal);
			}
		};
		Thread t = new Thread(r);
		t.run();
		setStatusWithoutUpdate(status);
	}

	public void updateHint(int id, int val) {
		// 4 serves as the current value for a hint id other than 1 to 3, so such an id with val 4
		// is treated as unchanged and skipped.
		int i = 4;
		switch (id) {
		case 1:
			i = this.hint1;
			break;
		case 2:
			i = this.hint2;
			break;
		case 3:
			i = this.hint3;
			break;
		}
		if (i == val || activity == null)
			return;
		final int logoIdFinal = this.id;
		final int hintIdFinal = id;
		final int hintVal = val;
		final GameActivity activityFinal = activity;
		Runnable r = new Runnable() {
			public void run() {
				activityFinal.updateHint(logoIdFinal, hintIdFinal, hintVal);
			}
		};
		Thread t = new Thread(r);
		t.run();
	}

	public void setStatusWithoutUpdate(int status) {
		this.status = status;
		updateDrawable(status);
	}

	public int getHint1() {
		return hint1;
	}

	public void setHint1(int hint1) {
		if (activity == null)
			return;
		// updateHint reads hint1 to detect a change, so it must run before the field is assigned.
		// With no activity attached, the new value is not stored at all; setHint2 and setHint3
		// follow the same order.
		updateHint(1, hint1);
		this.hint1 = hint1;
	}

	public void setHint1WithoutUpdate(int hint1) {
		this.hint1 = hint1;
	}

	public int getHint2() {
		return hint2;
	}

	public void setHint2(int hint2) {
		if (activity == null)
			return;
		updateHint(2, hint2);
		this.hint2 = hint2;
	}

	public void setHint2WithoutUpdate(int hint2) {
		this.hint2 = hint2;
	}

	public int getHint3() {
		return hint3;
	}

	public void setHint3(int hint3) {
		if (activity == null)
			return;
		updateHint(3, hint3);
		this.hint3 = hint3;
	}

	public void setHint3WithoutUpdate(int hint3) {
		this.hint3 = hint3;
	}

	public String getHint1Text() {
		return hint1Text;
	}

	public void setHint1Text(String hint1Text) {
		this.hint1Text = hint1Text;
	}

	public String getHint2Text() {
		return hint2Text;
	}

	public void setHint2Text(String hint2Text) {
		this.hint2Text = hint2Text;
	}

	public String getHint3Text() {
		return hint3Text;
	}

	public void setHint3Text(String hint3Text) {
		this.hint3Text = hint3Text;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public GameActivity getActivity() {
		return activity;
	}

	public void setActivity(GameActivity activity) {
		this.activity = activity;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	/**
	 * Both lookups index the Utility tables by category, then by image index; an index out of
	 * range throws.
	 */
	public int getResource() {
		return Utility.resources[catId][resId];
	}

	public int getSolvedResource() {
		return Utility.solvedResources[catId][resId];
	}

	public Drawable getDrawable() {
		return drawable;
	}

	// Build the layered drawable (logo plus status overlay) for the given status.
	private void updateDrawable(int status) {
		// Without an activity or its resources, only an error is logged and the previous drawable
		// is kept.
		if (activity == null || activity.res == null)
			Log.e("UpdateResource", "Activity Null or Res Null");
		else {
			final int statusFinal = status;
			final LogoInfo info = this;
			Runnable r = new Runnable() {

				public void run() {
					// Layer 0 is the logo and layer 1 the overlay. LayerDrawable draws in array
					// order, so the overlay sits on top. A solved logo also swaps to its solved
					// image.
					Drawable d[] = new Drawable[2];
					int id = getResource();
					switch (statusFinal) {
					case STATUS_SOLVED:
						d[1] = activity.res
								.getDrawable(R.drawable.overlay_correct);
						id = getSolvedResource();
						break;
					case STATUS_CLOSE:
						d[1] = activity.res
								.getDrawable(R.drawable.overlay_close);
						break;
					case STATUS_WRONG:
						d[1] = activity.res
								.getDrawable(R.drawable.overlay_incorrect);
						break;
					default:
						d[1] = activity.res
								.getDrawable(R.drawable.overlay_blank);
						break;
					}
					Bitmap bp = decodeFile(activity.res, id);
					d[0] = new BitmapDrawable(bp);
					info.drawable = new LayerDrawable(d);
				}

				private Bitmap decodeFile(Resources res, int id) {
					BitmapFactory.Options o = new BitmapFactory.Options();
					// This first pass reads only the bounds, filling outWidth and outHeight
					// without allocating pixels.
					o.inJustDecodeBounds = true;
					BitmapFactory.decodeResource(res, id, o);

					// The new size we want to scale to
					final int REQUIRED_SIZE = 85;

					// Find the correct scale value. It should be the power of
					// 2.
					int width_tmp = o.outWidth, height_tmp = o.outHeight;
					int scale = 1;
					if (width_tmp > REQUIRED_SIZE || height_tmp > REQUIRED_SIZE) {
						// The exponent is log base 0.5 of 85 over the larger side, rounded, so the
						// sample size is the nearest power of two. A 340x200 image gives 85/340 =
						// 0.25, exponent 2, scale 4. A 100x100 image gives an exponent of about
						// 0.23, which rounds to 0, so the scale is 1.
						scale = (int) Math
								.pow(2,
										(int) Math.round(Math.log(REQUIRED_SIZE
												/ (double) Math.max(height_tmp,
														width_tmp))
												/ Math.log(0.5)));
					}

					BitmapFactory.Options o2 = new BitmapFactory.Options();
					o2.inSampleSize = scale;

					o.inPurgeable = true;

					// The sampled bitmap is then stretched to exactly 85x85 without filtering, so
					// the aspect ratio is not kept. For example, 340x200 sampled by 4 becomes
					// 85x50 before stretching.
					return Bitmap.createScaledBitmap(
							BitmapFactory.decodeResource(res, id, o2),
							REQUIRED_SIZE, REQUIRED_SIZE, false);
				}
			};
			Thread t = new Thread(r);
			t.run();
		}
	}

}
