/*
 * Builds the settings screen in code, seeds stored defaults and reacts to changes.
 * createPreferenceHierarchy assembles three categories: sound toggles, in-game controls, and
 * entries that open pages through ACTION_VIEW intents. The change listeners share the method's
 * SharedPreferences editor and use it to write extra keys such as "gestures" and "continues",
 * beside the values the widgets persist themselves. Music playback goes through MusicManager, from
 * the music checkbox listener and from onResume and onPause, each gated on the stored "music"
 * flag.
 */
package com.renretra.maze;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

public class PreferencesActivity extends PreferenceActivity {

	/**
	 * Cleared by onResume and not set back to true anywhere in this class.
	 */
	private boolean continueMusic = true;

	
 @Override
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
    
     setPreferenceScreen(createPreferenceHierarchy());
 }

 
 private PreferenceScreen createPreferenceHierarchy() {
	    // Root
	    PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);


	    // Inline preferences
	    PreferenceCategory inlinePrefCat = new PreferenceCategory(this);
	    inlinePrefCat.setTitle("Sound");
	    root.addPreference(inlinePrefCat);
	    
	    // The default shared preferences are the store that keyed preference widgets persist into,
	    // so values read and written here match what the checkboxes and lists show.
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = settings.edit();
		
	  // Rewrites each key with its current value, or true if it is missing, so a first launch
	  // stores true. The checkboxes below set no default value of their own, and a missing key
	  // would show them unchecked.
	  editor.putBoolean("sound_effects", settings.getBoolean("sound_effects", true));
	  
      editor.putBoolean("music", settings.getBoolean("music", true));
      editor.commit();
      
	    CheckBoxPreference checkboxPref = new CheckBoxPreference(this);
	    checkboxPref.setKey("sound_effects");
	    checkboxPref.setTitle("Sound effects");
	    inlinePrefCat.addPreference(checkboxPref);
	    


CheckBoxPreference checkboxPref1 = new CheckBoxPreference(this);
	    checkboxPref1.setKey("music");
	    checkboxPref1.setTitle("Music");
	    inlinePrefCat.addPreference(checkboxPref1);
	    
	    
	    // Runs before the new value is stored, so it acts on newValue instead of reading
	    // preferences. A checkbox passes a Boolean, hence the text comparison with "false":
	    // unchecking pauses and releases the music, and checking starts it again.
	    checkboxPref1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() 
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				
					if (newValue.toString().equals("false"))
					{
						MusicManager.pause();
						MusicManager.release();

					}
					else
					{

					     
							MusicManager.start(getApplicationContext(), 0);
					
						
					}
					
				// Returning true lets the preference persist the new value; false would reject the
				// change.
				return true;
			}
		});


	    
	    // Dialog based preferences
	    PreferenceCategory dialogBasedPrefCat = new PreferenceCategory(this);
	    dialogBasedPrefCat.setTitle("In game preferences");
	    root.addPreference(dialogBasedPrefCat);

		final ListPreference listPref1 = new ListPreference(this);

	    
	    // Seeds "gestures" and "movement_method". The movement listener below later writes
	    // gestures as true for swipe and false otherwise, and the seeded flag decides whether the
	    // joystick controls start enabled.
	    editor.putBoolean("gestures", settings.getBoolean("gestures", true));
	    editor.commit();
		editor.putString("movement_method", settings.getString("movement_method", "swipe"));
		editor.commit();
		
		
		// Entries are the labels shown in the dialog, and entry values are the strings stored
		// under the key, matched by position: "Swipe" stores "swipe".
		listPref1.setEntries(new CharSequence[]{"Swipe", "Joystick"});
		listPref1.setEntryValues(new CharSequence[]{"swipe", "joystick"});
		listPref1.setDialogTitle("Choose joystick position");
		listPref1.setKey("movement_method");
		listPref1.setTitle("Movement method");
		// The one-argument summary helpers read the stored value, which is current while the
		// screen is being built; later changes use the two-argument form with the incoming value.
		setDescription1(listPref1);
		
		dialogBasedPrefCat.addPreference(listPref1);
		

		
	    final ListPreference listPref = new ListPreference(this);

		// Seeds "right" so the list opens with a selection and setDescription finds a known value.
		editor.putString("joystick", settings.getString("joystick", "right"));
		editor.commit();
		listPref.setEntries(new CharSequence[]{"Left", "Right", "Free"});
		listPref.setEntryValues(new CharSequence[]{"left", "right", "free"});
		listPref.setDialogTitle("Choose joystick position");
		listPref.setKey("joystick");
		listPref.setTitle("Joystick position");
		setDescription(listPref);
		// Sets the summary from newValue because the stored "joystick" string still holds the old
		// choice while this listener runs.
		listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() 
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDescription(listPref, newValue.toString());
				return true;
			}
		});
		dialogBasedPrefCat.addPreference(listPref);
		
		
		editor.putBoolean("continues", settings.getBoolean("continues", true));
		editor.commit();	    

	    final CheckBoxPreference checkboxPrefs = new CheckBoxPreference(this);
	    checkboxPrefs.setKey("continues");
	    checkboxPrefs.setTitle("Continuous motion");
	    dialogBasedPrefCat.addPreference(checkboxPrefs);
		
		
		
		// The joystick side and continuous motion can only be edited while gestures is false, so
		// both start disabled when it is stored as true.
		if (settings.getBoolean("gestures", true))
		{
			checkboxPrefs.setEnabled(false);
			listPref.setEnabled(false);
		}
		
		// Registered only after checkboxPrefs and listPref exist, because it toggles them.
		// Choosing swipe stores gestures as true, disables both controls and forces continues to
		// true; choosing joystick stores gestures as false and re-enables them, leaving continues
		// as it was.
		listPref1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() 
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setDescription1(listPref1, newValue.toString());
				if (newValue.toString().equals("swipe"))
				{
					editor.putBoolean("gestures", true);
					editor.commit();
					checkboxPrefs.setEnabled(false);
					listPref.setEnabled(false);
					editor.putBoolean("continues", true);
					editor.commit();
				}
				else
				{
					editor.putBoolean("gestures", false);
					editor.commit();
					checkboxPrefs.setEnabled(true);
					listPref.setEnabled(true);
					
					
				}
				
				return true;
			}
		});

	    
	    
	    // Links
	    PreferenceCategory launchPrefCat = new PreferenceCategory(this);
	    launchPrefCat.setTitle("Examplesoft");
	    root.addPreference(launchPrefCat);
	    
	    // Each link is a nested PreferenceScreen whose only job is its intent: tapping it starts
	    // ACTION_VIEW on the given URI, and the first one is a store page for this app's package.
	    PreferenceScreen intentPref = getPreferenceManager().createPreferenceScreen(this);
	    intentPref.setIntent(new Intent().setAction(Intent.ACTION_VIEW)
	            .setData(Uri.parse("market://details?id="+"com.renretra.maze")));
	    intentPref.setTitle("Rate us!");
	    launchPrefCat.addPreference(intentPref);
	    
	    intentPref = getPreferenceManager().createPreferenceScreen(this);
	    intentPref.setIntent(new Intent().setAction(Intent.ACTION_VIEW)
	            .setData(Uri.parse("http://m.facebook.com/Examplesoft")));
	    intentPref.setTitle("Like us on Facebook");
	    launchPrefCat.addPreference(intentPref);
	    
	    
	    intentPref = getPreferenceManager().createPreferenceScreen(this);
	    intentPref.setIntent(new Intent().setAction(Intent.ACTION_VIEW)
	            .setData(Uri.parse("http://m.facebook.com/examplemusic")));
	    intentPref.setTitle("Example Music - Music and sounds effects");
	    launchPrefCat.addPreference(intentPref);
	    
	    // Preference that launches an intent
	    intentPref = getPreferenceManager().createPreferenceScreen(this);
	    intentPref.setIntent(new Intent().setAction(Intent.ACTION_VIEW)
	            .setData(Uri.parse("https://play.google.com/store/apps/developer?id=Examplesoft")));
	    intentPref.setTitle("More from Examplesoft");
	    launchPrefCat.addPreference(intentPref);

	    
	    return root;
	}

	/**
	 * Maps the stored joystick value, defaulting to "right", to a summary; a value other than
	 * left, right or free leaves the summary unchanged.
	 */
	private void setDescription(ListPreference listPref)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		if (settings.getString("joystick", "right").equals("left"))
		{
			listPref.setSummary("Joystick is on the left side");
		}
		else if (settings.getString("joystick", "right").equals("right"))
		{
			listPref.setSummary("Joystick is on the right side");
		}
		else if (settings.getString("joystick", "right").equals("free"))
		{
			listPref.setSummary("Joystick is free");
		}
	}
	
	/**
	 * Does the same for movement_method: swipe and joystick each get a summary, and any other
	 * value leaves it untouched.
	 */
	private void setDescription1(ListPreference listPref)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		if (settings.getString("movement_method", "swipe").equals("swipe"))
		{
			listPref.setSummary("Swipe to move");
		}
		else if (settings.getString("movement_method", "swipe").equals("joystick"))
		{
			listPref.setSummary("Use joystick");
		}
	}
	
	/**
	 * Maps a value that is about to be stored, passed in by a change listener, to the same
	 * summaries as the one-argument form.
	 */
	private void setDescription(ListPreference listPref, String key)
	{
		if (key.equals("left"))
		{
			listPref.setSummary("Joystick is on the left side");
		}
		else if (key.equals("right"))
		{
			listPref.setSummary("Joystick is on the right side");
		}
		else if (key.equals("free"))
		{
			listPref.setSummary("Joystick is free");
		}
	}
	
	/**
	 * Unlike the one-argument version, any value other than "swipe" shows the joystick summary.
	 */
	private void setDescription1(ListPreference listPref, String key)
	{
		if (key.equals("swipe"))
		{
			listPref.setSummary("Swipe to move");
		}
		else 
		{
			listPref.setSummary("Use joystick");
		}
	}
    /**
     * Pauses music on leaving the screen only while the music setting is on. continueMusic is
     * false after any onResume, so in that case the pause always happens.
     */
    @Override
    protected void onPause()
    {
    	super.onPause();
    	if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("music", true))
    	{
    		if (!continueMusic)
    		{
    			MusicManager.pause();
    		}
    	}
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	// Restarts music on returning to the screen if the setting is on, and clears continueMusic
    	// so the next onPause pauses it.
    	if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("music", true))
    	{
    		continueMusic = false;
    	     
				MusicManager.start(this, 0);
		
    	}
    }
	
}
