/*
 * Static helper that puts a drawable into an ImageView; passing null clears the image.
 */
package com.renbetra.di;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageBinding
{
	public static void setImage(ImageView view, Drawable drawable)
	{
		view.setImageDrawable(drawable);
	}
}
