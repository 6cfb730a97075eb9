/*
 * Serves the LogoInfo array to a grid view: position i is data[i], its item id is i itself, and
 * each cell is an ImageView showing that entry's drawable.
 */
package com.zenvelix.logosquiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One grid cell per logo, showing its drawable (logo plus status overlay).
 */
public class GridAdapter extends BaseAdapter
{
	private Context context;
	private LogoInfo[] data;
	
	public GridAdapter(Context context, LogoInfo[] data, GameActivity activity)
	{
		this.context = context;
		this.data = data;
	}
	
	public int getCount()
	{
		return data.length;
	}
	
	public Object getItem(int position)
	{
		return data[position];
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Cells are only ever created here as ImageViews, so a recycled view that the grid passes
		// back can be cast and reused.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null)
			imageView = new ImageView(context);
		imageView.setImageDrawable(data[position].getDrawable());
		return imageView;
	}
}
