package com.zenvelix.logosquiz;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A simple substitute for PreferenceActivity that allows buttons inside a settings screen.
 * 
 * Each entry is a section holding an optional title, description and button,
 * which are laid out inside the given LinearLayout.
 */
public class CustomPreferenceActivity {
	private LinearLayout layout;
	private Context mContext;
	private Activity mActivity;
	private LinkedList<Section> sections;
	
	CustomPreferenceActivity(Context cont, LinearLayout layout)
	{
		mContext = cont;
		sections = new LinkedList<Section>();
		// The context must be an Activity, because this cast fails for any other Context while the
		// object is being built.
		mActivity = (Activity) cont;
		this.layout = layout;
	}
	
	/** 
	 * A single entry of the settings screen.
	 */
	protected class Section {
		private String title;
		private String description;
		private LinearLayout layout;
		private Button button;
		private CustomPreferenceActivity custActivity;
		
		/**
		 * Creates the section's own horizontal layout and adds it to the parent layout.
		 */
		Section()
		{
			custActivity = CustomPreferenceActivity.this;
			LinearLayout section = new LinearLayout(custActivity.mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The title, description and button of a section sit side by side.
			section.setOrientation(LinearLayout.HORIZONTAL);
			// The row is attached to the parent as soon as the section exists, so rows keep the
			// order of makeSection calls even before show() runs.
			custActivity.layout.addView(section, params);
			layout = section;
		}
		
		/**
		 * Initialize this section with the given description
		 * @param resid
		 */
		public void setDescription(int resid)
		{
			setDescription(custActivity.mActivity.getString(resid));
		}
		
		/**
		 * Make the given section use description.  For the moment this is used as a detailed description
		 * of this section's option.
		 * @param description
		 */
		public void setDescription(String description)
		{
			this.description = description; 
		}
		
		/**
		 * Return the description that the current section has.
		 */
		public String getDescription()
		{
			return description;
		}

		/**
		 * Set the title of the current section.  The title is akin to the name of this section, but not its
		 * description.
		 * @param resid
		 */
		public void setTitle(int resid)
		{
			setTitle(custActivity.mActivity.getString(resid));
		}
		
		
		public void setTitle(String title)
		{
			this.title = title;
		}
		
		/**
		 * Return the title of this section.
		 */
		public String getTitle()
		{
			return title;
		}
		
		/**
		 * Get the LinearLayout that this section has associated with it.
		 */
		public LinearLayout getLayout()
		{
			return layout;
		}
		
		public void setButton(Button button)
		{
			this.button = button;
		}

		public Button getButton()
		{
			return button;
		}
		
		
		public void show()
		{
			// Clearing the row first lets show() be called again without duplicating views. It
			// also detaches the button, which would otherwise still have a parent when re-added.
			layout.removeAllViews();
			if (title != null)
			{
				TextView title = new TextView(custActivity.mContext);
				title.setText(this.title);
				layout.addView(title);
			}
			
			if (description != null)
			{
				TextView description = new TextView(custActivity.mContext);
				description.setText(this.description);
				layout.addView(description);
			}
			
			if (button != null)
			{
				layout.addView(button);	
			}
		}
	}

	/**
	 * Creates a section, attaches its row and records it. Its content appears only after show().
	 */
	public Section makeSection()
	{
		Section section = new Section();
		sections.add(section);
		return section;
	}
	
	/**
	 * Renders every section in creation order.
	 */
	public void show()
	{
		Iterator<Section> i = sections.iterator();
		while (i.hasNext())
		{
			i.next().show();
		}
	}
}
