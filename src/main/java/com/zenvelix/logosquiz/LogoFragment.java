/*
 * Shows one logo from GameActivity's data array, checks typed guesses against that logo's accepted
 * names, and manages three hints that are unlocked with the shared reward count. The logo index
 * comes from the fragment arguments under "id" and is read in onActivityCreated; onStart then
 * draws the solved or unsolved state and rebuilds the hint tabs. Guesses and unlocks write status
 * and hint flags back into the shared data entry, and the local fields mirror those values.
 */
package com.zenvelix.logosquiz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class LogoFragment extends SherlockFragment
{
	GameActivity activity;
	
	ImageView logoImage;
	ImageView guessStatusImg;
	TextView guessStatusText;
	public EditText guessField;
	Button guessButton;
	
	SlidingDrawer hintDrawer; 
	LinearLayout hintSpace; 
	TextView hintText;
	Button hint1Button;
	Button hint2Button;
	Button hint3Button;
	Button hintHandle;
	Button unlockHintButton;
	
	/**
	 * Index of this logo in activity.data, taken from the "id" argument.
	 */
	int gridId;
	/**
	 * Copied from the data entry in loadParams; makeGuess changes it, and onStart uses it to pick
	 * the solved view.
	 */
	private int status = LogoInfo.STATUS_NOTRY;
	
	/* Hints Availability */
	private int hint1;
	/**
	 * Mirror the entry's hint flags: setUpHints treats 1 as unlocked, and hintTabs treats 0 as
	 * locked.
	 */
	private int hint2;
	private int hint3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.logofragment, container, false);
        
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        
        activity = (GameActivity) getActivity();
        View activityLayout = getView();
                
        // Has to run before onStart, which indexes activity.data with gridId; getArguments must
        // return a bundle, and a missing "id" reads as 0.
        loadParams(getArguments());
        
        guessStatusImg = (ImageView) activityLayout.findViewById(R.id.guessStatusImg);
        guessStatusText = (TextView) activityLayout.findViewById(R.id.guessStatusText);
        guessField = (EditText) activityLayout.findViewById(R.id.guessField);
        guessButton = (Button) activityLayout.findViewById(R.id.guessButton);
        
        hintDrawer = (SlidingDrawer) activityLayout.findViewById(R.id.hintDrawer);
        hintSpace = (LinearLayout) activityLayout.findViewById(R.id.hintSpace);
        
        hintText = (TextView) activityLayout.findViewById(R.id.hintText);
        hintText.setMovementMethod(new ScrollingMovementMethod());
        
        hintHandle = (Button) activityLayout.findViewById(R.id.hintHandle);
        
        hint1Button = (Button) activityLayout.findViewById(R.id.hint1Button);
        hint2Button = (Button) activityLayout.findViewById(R.id.hint2Button);
        hint3Button = (Button) activityLayout.findViewById(R.id.hint3Button);
        unlockHintButton = (Button) activityLayout.findViewById(R.id.unlockHintButton);
        
        logoImage = (ImageView) activityLayout.findViewById(R.id.logoImage);
        
        guessField.setOnEditorActionListener(new TextView.OnEditorActionListener() {        
        	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	        {
	            boolean handled = false;
	            // The keyboard's Send action clicks the guess button and then hides the soft
	            // keyboard; returning true consumes it, while any other action is left to the
	            // default handling.
	            if (actionId == EditorInfo.IME_ACTION_SEND) 
	            {
	            	guessButton.performClick();
	            	InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            	mgr.hideSoftInputFromWindow(guessField.getWindowToken(), 0);
	                handled = true;
	            }
	            return handled;
	        }
        });
        
        hintDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() 
        {
            public void onDrawerOpened() 
            {
            	// Opening the hint drawer dismisses the activity's current toast.
            	activity.toast.cancel();
            }
        });
    }
	
	public void onStart()
	{
		super.onStart();
		
		guessField.clearFocus();
		
		// onStart runs on every return to this screen. A solved logo is redrawn as solved, and only
		// an unsolved one gets a guess listener.
		if (status == LogoInfo.STATUS_SOLVED)
			setSolved();
		else
		{
			// An unsolved logo shows getResource; setSolved shows getSolvedResource instead.
			logoImage.setImageResource(activity.data[gridId].getResource());
			        
			guessButton.setOnClickListener(new View.OnClickListener()
	        {
				public void onClick(View v)
				{
					makeGuess(v);
				}
			});
            
		}
        
		// The hint tabs are rebuilt from the data entry on every start, which also reselects the
		// first tab.
		setUpHints(); 
	}
	
	
	/**
	 * Puts the screen into its solved state: the solved image, the correct badge, the first name
	 * (index 0) in a disabled field, and no guess button.
	 */
	private void setSolved()
	{
		logoImage.setImageResource(activity.data[gridId].getSolvedResource());
        guessStatusImg.setImageResource(R.drawable.btn_correct);
        guessStatusText.setText("Correct!");
        guessField.setText(activity.data[gridId].getName(0));
        guessField.setEnabled(false);
        guessField.setFocusable(false);
        guessButton.setVisibility(View.GONE);
        
	}
	
	private void loadParams(Bundle params)
    {
        gridId = params.getInt("id");
    	status = activity.data[gridId].getStatus();
        hint1 = activity.data[gridId].getHint1();
        hint2 = activity.data[gridId].getHint2();
        hint3 = activity.data[gridId].getHint3();
    }
	
	public void makeGuess(View v)
	{
		// Case and surrounding spaces are ignored on both sides; an empty guess, or a logo with no
		// names, returns before anything changes.
		String guess = guessField.getText().toString().toLowerCase().trim();
		int numNames = activity.data[gridId].getNumNames();
		if (guess.length() == 0 || numNames <= 0)
			return;
		
		status = LogoInfo.STATUS_NOTRY;
		String name;
		
		// numNames is at least 1 here, so the != bound ends the loop after the last name.
		for (int i = 0; i != numNames; i++)
		{
			name = activity.data[gridId].getName(i);
			String nameLow = name.toLowerCase().trim();
			int distance = levDistance(guess.toCharArray(), nameLow.toCharArray());
			
			// Names longer than four characters allow one edit to solve and two edits for close;
			// shorter names need an exact match. Example: for "adidas", "adidaz" (distance 1)
			// solves and "adiads" (two substitutions, distance 2) is close; for "ford", "fort" is
			// distance 1 but the name is only 4 long, so it is wrong. Once any name gives close, a
			// later miss never downgrades it, though a later match still solves.
			if ((distance <= 1 && nameLow.length() > 4) || distance == 0) 
			{
				status = LogoInfo.STATUS_SOLVED;
				break;
			}
			else if (distance <= 2 && nameLow.length() > 4)
				status = LogoInfo.STATUS_CLOSE;
			else
				if (status != LogoInfo.STATUS_CLOSE)
					status = LogoInfo.STATUS_WRONG;
		}
		
		if (status == LogoInfo.STATUS_SOLVED)
		{
			setSolved();
			// getNumHints is read before and after rewardCount is incremented; the unlock toast
			// appears only when that single increment raised it by exactly one.
			int curReward = Utility.getNumHints();
			Utility.rewardCount++;
			if (Utility.getNumHints() == curReward + 1)
				activity.makeUnlockToast();
			
			activity.invalidateOptionsMenu();
			
			// Clicking the first tab again reruns hintTabs, so the unlock button reflects the new
			// reward count at once.
			hint1Button.performClick();
			
			// Update the value in the data structure
			activity.data[gridId].setStatus(LogoInfo.STATUS_SOLVED);
		}
		else if (status == LogoInfo.STATUS_CLOSE)
		{
			// Close and wrong results are also written back to the data entry, not just shown.
			activity.data[gridId].setStatus(LogoInfo.STATUS_CLOSE);
			guessStatusImg.setImageResource(R.drawable.btn_close);
	        guessStatusText.setText("Close...");
		}
		else
		{
			activity.data[gridId].setStatus(LogoInfo.STATUS_WRONG);
			guessStatusImg.setImageResource(R.drawable.btn_incorrect);
	        guessStatusText.setText("Try Again");
		}
	
        // The badge and text are made visible after any guess that got past the early return.
        guessStatusImg.setVisibility(View.VISIBLE);
        guessStatusText.setVisibility(View.VISIBLE);
	}
	
	/** 
	 * Computes the Levenshtein distance between the two given character sequences.
	 * @param guess
	 * @param answer
	 * @return the edit distance
	 */
    public int levDistance(char [] guess, char [] answer)
    {
      // d is a table with m+1 rows and n+1 columns
        int[][] d = new int[guess.length + 1][answer.length + 1];
        int m, n;                // length of guess and answer
        int add, del, sub;     // counts of (additions, deletions, substitutions)
        int min;
        
        m = guess.length;
        n = answer.length;
        
        // The first column and first row hold the cost of turning a prefix into the empty string:
        // i deletions, or j insertions.
        for (int i = 0; i < m + 1; i++) 
        {
            d[i][0] = i;
        }     

        for (int j = 0; j < n + 1; j++) 
        {
            d[0][j] = j;
        }          

        for (int i = 1; i <= m; i++) 
        {
        	for (int j = 1; j <= n; j++) 
        	{ 
        		// d[i][j] is the distance between the first i guess characters and the first j
        		// answer characters. Equal characters carry the diagonal over; otherwise it is the
        		// cheapest of deletion, substitution or insertion, plus one. Example: "cat" and
        		// "cut" differ only at a/u, so d[3][3] is 1.
        		if (guess[i-1] == answer[j-1]) 
        			d[i][j] = d[i-1][j-1];
        		else 
        		{
        			del = d[i-1][j] + 1;
        			sub = d[i-1][j-1] + 1;
        			add = d[i][j-1] + 1;
        	        min = Math.min(del, Math.min(sub, add));
        	        
        	        d[i][j] = min;
        		}
        	}
        }
        
        // When either array is empty, the result is the other array's length.
        return d[m][n];
    }
    
    /**
     * Sets each tab's lock icon from the entry's current hint flags, reattaches the tab listeners
     * and selects the first tab.
     */
    private void setUpHints()
    {
        Resources res = getResources();
        Drawable hint1Img = res.getDrawable(R.drawable.lock);
		// setCompoundDrawables draws each drawable at its own bounds, so every icon gets explicit
		// 15 by 15 bounds; without them it would have zero size.
		hint1Img.setBounds(0, 0, 15, 15);
        // Tabs two and three first share the very same lock Drawable object; each unlocked tab
        // gets a new drawable of its own instead.
        Drawable hint2Img = hint1Img;
        Drawable hint3Img = hint1Img;
        
    	hint1 = activity.data[gridId].getHint1();
        hint2 = activity.data[gridId].getHint2();
        hint3 = activity.data[gridId].getHint3();
        // Rebuilds the activity's options menu after the hint flags are reloaded.
        activity.invalidateOptionsMenu();
        
        if (hint1 == 1)
        {
        	hint1Img = res.getDrawable(R.drawable.lock_unlock);
        	hint1Img.setBounds(0, 0, 15, 15);
        }
        
        if (hint2 == 1)
        {
        	hint2Img = res.getDrawable(R.drawable.lock_unlock);
        	hint2Img.setBounds(0, 0, 15, 15);
        }
        
        if (hint3 == 1)
        {
        	hint3Img = res.getDrawable(R.drawable.lock_unlock);
        	hint3Img.setBounds(0, 0, 15, 15);
        }
        
        hint1Button.setCompoundDrawables(hint1Img, null, null, null);
        hint2Button.setCompoundDrawables(hint2Img, null, null, null);
        hint3Button.setCompoundDrawables(hint3Img, null, null, null);
        
        hint1Button.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				hintTabs(v);
			}
		});
        
        hint2Button.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				hintTabs(v);
			}
		});
        
        hint3Button.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				hintTabs(v);
			}
		});
        
        // Selecting the first tab fills the hint panel straight away through hintTabs.
        hint1Button.performClick();
    }
    
    /**
     * Selects the clicked tab and fills the panel: an unlocked hint shows its text, and a locked
     * one shows either the unlock button or a no-hints message, depending on the reward count. An
     * unrecognised view id keeps the defaults, unlocked 1 and text "Hint".
     */
    public void hintTabs(View v)
    {   
    	Button hintTab = (Button) v;
    	int unlocked = 1;
    	String hintTxt = "Hint";
    	
    	int viewId = v.getId();
    	switch (viewId)
		{
			case R.id.hint1Button:
				unlocked = activity.data[gridId].getHint1();
				hintTxt = activity.data[gridId].getHint1Text();
				break;
			case R.id.hint2Button:
				unlocked = activity.data[gridId].getHint2();
				hintTxt = activity.data[gridId].getHint2Text();
				break;
			case R.id.hint3Button:
				unlocked = activity.data[gridId].getHint3();
				hintTxt = activity.data[gridId].getHint3Text();
				break;
		}
    	
    	// Clear the buttons of the 'selected' view 
        hint1Button.setSelected(false);
        hint2Button.setSelected(false);
        hint3Button.setSelected(false);
        v.setSelected(true);
        
        // hintText scrolls, so each tab switch starts it back at the top.
        hintText.scrollTo(0, 0);
        
        if (unlocked == 0)
        {
            // If the user doesn't have enough reward points, hide the unlock button
            if (Utility.rewardCount < Utility.rewardNeed)
            {
            	// Locked, and rewardCount is below rewardNeed: only the message shows, and the
            	// unlock button is hidden and disabled.
            	hintText.setText(R.string.NoHintsAvailable);
            	hintText.setVisibility(View.VISIBLE);
            	unlockHintButton.setEnabled(false);
            	unlockHintButton.setClickable(false);
            	unlockHintButton.setVisibility(View.GONE);
            }
            else
            {
            	hintText.setVisibility(View.GONE);
            	unlockHintButton.setVisibility(View.VISIBLE);
            	unlockHintButton.setEnabled(true);
            	unlockHintButton.setClickable(true);
            	// The chosen tab's id, button and text are captured as finals for the listener.
            	// Each selection of a locked tab replaces the earlier listener, so the unlock
            	// button always acts on the tab chosen last.
            	final int viewIdTemp = v.getId();
            	final Button hintTabTemp = hintTab;
            	final String hintTextTemp = hintTxt;
            	unlockHintButton.setOnClickListener(new View.OnClickListener()
            	{
					public void onClick(View v)
					{
						switch (viewIdTemp)
						{
							case R.id.hint1Button:
								activity.data[gridId].setHint1(1);
								hint1 = activity.data[gridId].getHint1();
								break;
							case R.id.hint2Button:
								activity.data[gridId].setHint2(1);
								hint2 = activity.data[gridId].getHint2();
								break;
							case R.id.hint3Button:
								activity.data[gridId].setHint3(1);
								hint3 = activity.data[gridId].getHint3();
								break;
						}
						
						// The cost is taken here; the button was only made visible while
						// rewardCount was at least rewardNeed.
						Utility.rewardCount -= Utility.rewardNeed;
						
	                	Drawable resUnlock = getResources().getDrawable(R.drawable.lock_unlock);
	            		resUnlock.setBounds(0, 0, 15, 15);
	            		hintTabTemp.setCompoundDrawables(resUnlock, null, null, null);
	            		// Rebuilds the options menu after the reward count changed.
	            		activity.invalidateOptionsMenu();
	            		
	            		hintText.setText(hintTextTemp);
	            		hintText.setVisibility(View.VISIBLE);
	            		unlockHintButton.setEnabled(false);
	                	unlockHintButton.setClickable(false);
	                	unlockHintButton.setVisibility(View.GONE);
					}
				});
            }
        }
        else // If the hint is already unlocked
        {
        	// An unlocked hint needs no unlock button, so it is hidden and disabled and the stored
        	// text is shown.
        	unlockHintButton.setEnabled(false);
        	unlockHintButton.setClickable(false);
        	unlockHintButton.setVisibility(View.GONE);
        	hintText.setText(hintTxt);
        	hintText.setVisibility(View.VISIBLE);
        }
    }
}
