/*
 * Shows the game's logos in a grid and passes a tapped cell's position to the hosting GameActivity
 * together with a new LogoFragment. The layout is inflated in onCreateView; the grid is wired only
 * in onActivityCreated, once the host activity and its data array can be reached.
 */
package com.zenvelix.logosquiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;

public class GridFragment extends SherlockFragment
{
	GameActivity activity;
	GridView logoGrid;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		View v = inflater.inflate(R.layout.gridfragment, container, false);
		
		return v;
	}
	
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// The cast requires the host to be a GameActivity; any other activity throws
		// ClassCastException here.
		activity = (GameActivity) getActivity();
		
		logoGrid = (GridView) getView().findViewById(R.id.gridView1);
		logoGrid.setAdapter(new GridAdapter(getView().getContext(), activity.data, activity));
		logoGrid.setGravity(Gravity.CENTER_HORIZONTAL);
		logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// The grid position is passed on unchanged as the index into activity.data.
				Fragment nextFragment = new LogoFragment();
			    activity.navigateTo(nextFragment, position);
			}
		});
	}
	
	public GridView getGridView()
	{
		return logoGrid;
	}
}
