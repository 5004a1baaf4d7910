/*
 * Shows the game's smiley store as a dialog. It has a grid of seven character tiles with their
 * upgrade ranks and prices, a coin balance, and buttons for More coins and Back. Ownership and
 * selection live in ObscuredSharedPreferences under coins, smiley and per-character names with an
 * optional rank suffix. getRank turns those flags into a rank from 0 to 3, and makeTheStore
 * rebuilds the whole grid from them. Touching a tile first copies that character's data into
 * shared fields, then faceClicked opens a detail dialog that reads those fields to offer buy,
 * upgrade or activate, and every change ends by calling makeTheStore again.
 */
package com.renretra.maze;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;

/**
 * Callers pass the grid's size as width and height and the full screen size as allWidth and
 * allHeight; the tile grid uses the first pair and the detail dialog the second.
 */
public class StoreDialog extends Dialog {
	/**
	 * Per-rank texts for the lower part of the detail dialog; faceClicked picks index 0 to 3 by
	 * level, and only the tile touched last fills them.
	 */
	private String downDescriptionText3;
	private String downDescriptionText2;
	private String downDescriptionText1;
	private String downDescriptionText0;
	/**
	 * Character chosen by the last touched tile; faceClicked compares it with the same string
	 * literals the touch listeners assign, to choose images and prerequisites.
	 */
	private String name;
	/**
	 * Value stored under the smiley preference for this character at its current rank: a base of
	 * 1, 4, 7, 10, 13 or 16 plus level minus 1, while Ran is fixed at 0.
	 */
	private int smileyInt;
	private String descriptionText;
	/**
	 * Scratch flag reused for each tile while the grid is built: true when the saved smiley index
	 * falls in that character's range.
	 */
	Boolean choosen;
	/**
	 * Rotating image shown in the detail dialog; it is released by recycleAllBitmaps or when the
	 * detail dialog is dismissed.
	 */
	private RotateImage def = null;
	public OnMoneyPurchesRequest onMoneyPurchesListener = null;
	public OnFacebookRequest onFacebookRequestListener=null;
	public OnTwitterRequest onTwitterRequestListener=null;
	/**
	 * Becomes false when the touched character's prerequisite is not owned; text then names that
	 * prerequisite for the warning toast.
	 */
	private Boolean buyable=true;
	private String text;
	/**
	 * Price of the touched character; each character has one fixed price, whatever the rank being
	 * bought.
	 */
	private int price;
	/**
	 * Rank 0 to 3 of the touched character as returned by getRank; Ran's touch listener sets it to
	 * 1.
	 */
	private int level;
	/**
	 * Side of each square tile image, computed in makeTheStore and reused for the detail dialog's
	 * face and for the menu buttons.
	 */
	private int picWidth=0;
	private ObscuredSharedPreferences sharedPrefs;
	private int width;
	private int height;
	private int screenHeight;
	private int screenWidth;
	private LinearLayout frameLayout;
	private TextView coinText;
	private RelativeLayout bigLayout;
	
	
	public StoreDialog(Context context,int width,int height, int allWidth, int allHeight) {
		super(context);
		// Every read and write of coins, smiley and ownership in this class goes through this
		// wrapper around the private prefs file.
		sharedPrefs = new ObscuredSharedPreferences(context, context.getSharedPreferences("prefs",Context.MODE_PRIVATE));

		screenWidth=allWidth;
		screenHeight=allHeight;
		
		bigLayout =new RelativeLayout(context);
		bigLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// Both gradient colors are 0, which is transparent, so only the layouts added below are
		// visible over the activity.
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[2]);
		this.getWindow().setBackgroundDrawable(d);

		// requestWindowFeature has to run before setContentView below, otherwise Android throws;
		// the title bar is dropped so the black title text added later takes its place.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.width = width;
		this.height = height;
		
		this.setContentView(bigLayout);
		
		
		frameLayout=new LinearLayout(context);
		frameLayout.setId(123123);
		frameLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The grid frame is pinned to the bottom so that the title row at the top does not cover
		// it; when it is added, these params decide its size, not the ones set on the view just
		// below.
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		
		frameLayout.setBackgroundResource(R.drawable.store_index_back);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height-40));
		
		bigLayout.addView(frameLayout,lp);
		
		TextView titleText=new TextView(context);
		titleText.setText("Smilies store");
		titleText.setTextSize(25f);
		titleText.setGravity(Gravity.CENTER);
		titleText.setBackgroundColor(Color.BLACK);
		titleText.setTextColor(Color.WHITE);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		
		// getMult is read only after getScreenParams has been given this window's manager; the
		// title row is 45 units tall scaled by that multiplier.
		ScreenUtils.getScreenParams(this.getWindow().getWindowManager());
		bigLayout.addView(titleText, width,(int)(45*ScreenUtils.getMult()));
		
		
		lp=new RelativeLayout.LayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		
		coinText=new TextView(context);
		// The balance shows as " X n", with 0 when the coins key has never been written.
		coinText.setText(" X "+sharedPrefs.getInt("coins", 0)+" ");
		coinText.setTextSize(25f);
		coinText.setGravity(Gravity.RIGHT);
		coinText.setBackgroundColor(Color.BLACK);
		coinText.setTextColor(Color.WHITE);
		coinText.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Id 1 lets the coin image be placed LEFT_OF this text, so the two sit together in the
		// top-right corner.
		coinText.setId(1);
		
		bigLayout.addView(coinText,lp);
		
		
		
		ImageView coinImage=new ImageView(context);
		coinImage.setImageResource(R.drawable.coin);
		coinImage.setScaleType(ScaleType.FIT_XY);
		
		
		
		coinImage.setLayoutParams(new ViewGroup.LayoutParams((int)(45*ScreenUtils.getMult()),(int)(45*ScreenUtils.getMult())));
		
		lp=new RelativeLayout.LayoutParams(new LayoutParams((int)(45*ScreenUtils.getMult()),(int)(45*ScreenUtils.getMult())));
		lp.addRule(RelativeLayout.LEFT_OF,coinText.getId());
		
		bigLayout.addView(coinImage,lp);
		
		// Builds the tile grid; the same method runs again after every purchase, activation or
		// detail Back.
		makeTheStore(context,width,height);
	}

	/**
	 * Rebuilds the store from scratch. It clears the frame, releases the detail image, then lays
	 * out two horizontal rows of four cells, with the last cell holding the More coins and Back
	 * buttons. Each tile's look comes from getRank and from the saved smiley index read once into
	 * thatone.
	 */
	private void makeTheStore(final Context context,int width,int height) {
		frameLayout.removeAllViews();
		
		System.gc();
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[2]);
		this.getWindow().setBackgroundDrawable(d);
		
		recycleAllBitmaps();
		
		LinearLayout faces1=new LinearLayout(context);
		faces1.setOrientation(LinearLayout.HORIZONTAL);
		
		
		frameLayout.addView(faces1);
		
		// With space 80, picWidth below is min((width-80)/4, (height-80)/2); for width 800 and
		// height 480 that is min(180, 200) = 180, while each cell is width/4 by height/2, so 200
		// by 240, which leaves a margin round the image.
		int space=80;
		
		//make the smilies
		
		
		//make all faces
		picWidth=Math.min((width-space)/4,(height-space)/2);
		
		// Saved selection index. Each character owns a range (Ran 0, Bella 1–3, Tin 4–6, Ido 7–9,
		// Neck 10–12, Lucky 13–15, Rafi 16–18), and the tile whose range holds it is drawn
		// highlighted.
		int thatone=sharedPrefs.getInt("smiley", 0);
		
		//def
		choosen=false;
		// ninja is true when the character is not owned (rank 0), which makes Smiley draw the
		// placeholder image instead of the face; Ran's rank is always 1, so his tile never gets
		// it.
		Boolean ninja;
		
		if(getRank(0)>0)
			ninja=false;
		else
			ninja=true;
		
		if(thatone==0)
			choosen=true;
		else
			choosen=false;
		
		// This local def shadows the RotateImage field of the same name, and recycleAllBitmaps
		// works on the field, not on these tiles. Ran is given price 0, so his tile has no price
		// row.
		FaceRelativeLayout def=Smiley(context,picWidth,R.drawable.backsmily,R.drawable.frontsmily,choosen,ninja,getRank(0),0);
		
		
		// The touch event arrives before the click, so this copies Ran's data into the shared
		// fields that faceClicked then reads. Returning false leaves the event unconsumed, so the
		// click listener still runs.
		def.inner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				descriptionText="Ran is a simple player, nothing special about him";
				name="Ran";
				smileyInt=0;
				level=1;
				price=0;
				downDescriptionText1="Ran can't be upgraded";
				
				// The press highlight toggles only on a tile that is not the current selection;
				// the selected tile keeps its light background.
				if (thatone!=0)
				{
					if (event.getAction()==event.ACTION_DOWN)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_light);
					else if (event.getAction()==event.ACTION_UP)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_dark);
				}
				return false;
			}
		});
		
		// All seven tiles share one click handler, and which character it shows depends only on
		// the fields set by the touch just before.
		def.inner.setOnClickListener(faceClicked);
			
		// Each tile takes a quarter of the width and half the height; the first row holds Ran,
		// Bella, Tin and Ido.
		faces1.addView(def, width/4, height/2);
		
		//Bella
		
		if(getRank(1)>0)
			ninja=false;
		else
			ninja=true;
		
		if(thatone==1||thatone==2||thatone==3)
			choosen=true;
		else
			choosen=false;
		
		def=Smiley(context,picWidth, R.drawable.greenback, R.drawable.greenfront, choosen,ninja,getRank(1),100);
		
		faces1.addView(def, width/4, height/2);
		
		def.inner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				descriptionText="Bella uses her smile to get more points";
				name="Bella";
				// Bella's base is 1, so her smileyInt equals her level: level 2 gives index 2,
				// which lies inside her range of 1–3.
				level=getRank(1);
				smileyInt=level+(1)-1;
				price=100;
				downDescriptionText0="Current: 0% more points from coins\nNext: 10% more points from coins";
				downDescriptionText1="Current: 10% more points from coins\nNext: 20% more points from coins";
				downDescriptionText2="Current: 20% more points from coins\nNext: 30% more points from coins";
				downDescriptionText3="Current: 30% more points from coins\nNo more upgrades avilible";
				
				

				if (!(thatone==1||thatone==2||thatone==3))
				{
					if (event.getAction()==event.ACTION_DOWN)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_light);
					else if (event.getAction()==event.ACTION_UP)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_dark);
				}
				return false;
			}
		});

		def.inner.setOnClickListener(faceClicked);
		
		
		
		//next
		
if(getRank(4)>0)
			ninja=false;
		else
			ninja=true;
		
		if(thatone==4||thatone==5||thatone==6)
			choosen=true;
		else
			choosen=false;
		
		def=Smiley(context,picWidth, R.drawable.birdback, R.drawable.birdfront, choosen,ninja,getRank(4),250);
		
		
		def.inner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				descriptionText="Tin has a better point of view";
				name="Tin";
				level=getRank(4);
				// With base 4, Tin at rank 1 gets index 4 and at rank 3 gets 6.
				smileyInt=level+(4)-1;
				price=250;
				downDescriptionText0="Current: 0% wider vision\nNext: 10% wider vision";
				downDescriptionText1="Current: 10% wider vision\nNext: 20% wider vision";
				downDescriptionText2="Current: 20% wider vision\nNext: 20% wider vision + 50% more maze investigation time";
				downDescriptionText3="Current: 20% wider vision and 50% more maze investigation time\nNo more upgrades avilible";
				
				
				
				if (!(thatone==4||thatone==5||thatone==6))
				{
					if (event.getAction()==event.ACTION_DOWN)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_light);
					else if (event.getAction()==event.ACTION_UP)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_dark);
				}
				return false;
			}
		});
		
		def.inner.setOnClickListener(faceClicked);
		
		faces1.addView(def, width/4, height/2);
		
		//next
		
		if(getRank(7)>0)
			ninja=false;
		else
			ninja=true;
		
		if(thatone==7||thatone==8||thatone==9)
			choosen=true;
		else
			choosen=false;
		
		def=Smiley(context,picWidth, R.drawable.lightblueback, R.drawable.lightbluefront, choosen,ninja,getRank(7),500);
		
		
		def.inner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				descriptionText="Ido is a tired player, time goes slower for him";
				name="Ido";
				level=getRank(7);
				smileyInt=level+(7)-1;
				price=500;
				downDescriptionText0="Current: time goes slower by 0%\nNext: time goes slower by 5%";
				downDescriptionText1="Current: time goes slower by 5%\nNext: time goes slower by 10%";
				downDescriptionText2="Current: time goes slower by 10%\nNext: time goes slower by 15%";
				downDescriptionText3="Current: time goes slower by 15%\nNo more upgrades avilible";
				
				
				
				if (!(thatone==7||thatone==8||thatone==9))
				{
					if (event.getAction()==event.ACTION_DOWN)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_light);
					else if (event.getAction()==event.ACTION_UP)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_dark);
				}
				
				return false;
				
			}
		});
		
		def.inner.setOnClickListener(faceClicked);

		
		faces1.addView(def,width/4,height/2);
		
		// The second row holds Neck, Lucky, Rafi and a final cell with the two menu buttons.
		LinearLayout faces2=new LinearLayout(context);
		

		frameLayout.addView(faces2);
		faces2.setOrientation(LinearLayout.HORIZONTAL);
		
		//next
		
		if(getRank(10)>0)
			ninja=false;
		else
			ninja=true;
		
		if(thatone==10||thatone==11||thatone==12)
			choosen=true;
		else
			choosen=false;
		
		def=Smiley(context,picWidth, R.drawable.redback, R.drawable.redfront, choosen,ninja,getRank(10),1000);
		

		def.inner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				descriptionText="Neck is hyperactive, he is really fast";
				name="Neck";
				level=getRank(10);
				smileyInt=level+(10)-1;
				price=1000;
				downDescriptionText0="Current: 0% more speed\nNext: 25% more speed";
				downDescriptionText1="Current: 25% more speed\nNext: 50% more speed";
				downDescriptionText2="Current: 50% more speed\nNext: 50% more speed + better chance to get more clouds";
				downDescriptionText3="Current: 50% more speed + better chance to get more clouds\nNo more upgrades avilible";
				
				
				
				if (!(thatone==10||thatone==11||thatone==12))
				{
					if (event.getAction()==event.ACTION_DOWN)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_light);
					else if (event.getAction()==event.ACTION_UP)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_dark);
				}
				
				return false;
			}
		});
		
		def.inner.setOnClickListener(faceClicked);
		
		
		
		faces2.addView(def, width/4,height/2);
		
		//next
		
		if(getRank(13)>0)
			ninja=false;
		else
			ninja=true;
		
		if(thatone==13||thatone==14||thatone==15)
			choosen=true;
		else
			choosen=false;
		
		def=Smiley(context,picWidth, R.drawable.blueback, R.drawable.bluefront, choosen,ninja,getRank(13),2000);
		
		def.inner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				descriptionText="Lucky gets more goods than anyone";
				name="Lucky";
				level=getRank(13);
				smileyInt=level+(13)-1;
				price=2000;
				downDescriptionText0="Current: 0% to get extra goods\nNext: 25% to get extra goods";
				downDescriptionText1="Current: 25% to get extra goods\nNext: 50% to get extra goods";
				downDescriptionText2="Current: 50% to get extra goods\nNext: 75% to get extra goods";
				downDescriptionText3="Current: 75% to get extra goods\nNo more upgrades avilible";
				
				
				if (!(thatone==13||thatone==14||thatone==15))
				{
					if (event.getAction()==event.ACTION_DOWN)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_light);
					else if (event.getAction()==event.ACTION_UP)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_dark);
				}
				
				return false;
			}
		});
		
		def.inner.setOnClickListener(faceClicked);

		
		faces2.addView(def, width/4,height/2);
		
		//next
		
		if(getRank(16)>0)
			ninja=false;
		else
			ninja=true;
		
		if(thatone==16||thatone==17||thatone==18)
			choosen=true;
		else
			choosen=false;
		
		def=Smiley(context,picWidth, R.drawable.batman_back, R.drawable.batman_front, choosen,ninja,getRank(16),5000);
		
		
		def.inner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				descriptionText="Rafi is a super player, he's got it all!";
				name="Rafi";
				level=getRank(16);
				smileyInt=level+(16)-1;
				price=5000;
				downDescriptionText0="Current: nothing\nNext: all level 1 benefits";
				downDescriptionText1="Current: all level 1 benefits\nNext: all level 2 benefits";
				downDescriptionText2="Current: all level 2 benefits\nNext: all level 3 benefits";
				downDescriptionText3="Current: all level 3 benefits\nNo more upgrades avilible";
				
				
				
				if (!(thatone==16||thatone==17||thatone==18)){
					if (event.getAction()==event.ACTION_DOWN)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_light);
					else if (event.getAction()==event.ACTION_UP)
						((RelativeLayout)v).setBackgroundResource(R.drawable.store_smileyback_dark);
				}
				
				
				return false;
			}
		});
		def.inner.setOnClickListener(faceClicked);

		faces2.addView(def, width/4,height/2);
		
		
		// A vertical column centered in the fourth cell of the second row; More coins is added
		// above Back.
		LinearLayout buttonsLayout=new LinearLayout(context);
		buttonsLayout.setOrientation(LinearLayout.VERTICAL);
		buttonsLayout.setGravity(Gravity.CENTER);
		
		MyButton backButton=new MyButton(context, R.drawable.buybuttonup, R.drawable.buybuttondown);
		backButton.setScaleType(ScaleType.FIT_XY);
		
		RelativeLayout backButtonLayout=new RelativeLayout(context);
		// Each menu button is picWidth wide and picWidth/2-10 tall, so with picWidth 180 it is 180
		// by 80.
		backButtonLayout.setLayoutParams(new ViewGroup.LayoutParams(picWidth,picWidth/2-10));
		backButtonLayout.setGravity(Gravity.CENTER);
		backButtonLayout.setPadding(0, 6, 0, 0);
		
		TextView backText=new TextView(context);
		backText.setGravity(Gravity.CENTER);
		backText.setTextSize(20f);
		backText.setTextColor(Color.WHITE);
		backText.setTypeface(Typeface.DEFAULT_BOLD);
		backText.setText("Back");
		
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(picWidth,picWidth/2-10));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// The button image and its label share the same centered params, so the text is drawn on
		// top of the button.
		backButtonLayout.addView(backButton,lp);
		backButtonLayout.addView(backText,lp);
		
		
		faces2.addView(buttonsLayout, width/4,height/2);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		MyButton morecoinsButton=new MyButton(context, R.drawable.buybuttonup, R.drawable.buybuttondown);
		morecoinsButton.setScaleType(ScaleType.FIT_XY);
		
		RelativeLayout morecoinsButtonLayout=new RelativeLayout(context);
		morecoinsButtonLayout.setLayoutParams(new ViewGroup.LayoutParams(picWidth,picWidth/2-10));
		morecoinsButtonLayout.setGravity(Gravity.CENTER);
		morecoinsButtonLayout.setPadding(0, 0, 0, 6);
		
		TextView morecoinsText=new TextView(context);
		morecoinsText.setGravity(Gravity.CENTER);
		morecoinsText.setTextSize(20f);
		morecoinsText.setTextColor(Color.WHITE);
		morecoinsText.setTypeface(Typeface.DEFAULT_BOLD);
		morecoinsText.setText("More coins");
		
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(picWidth,picWidth/2-10));
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		morecoinsButtonLayout.addView(morecoinsButton,lp1);
		morecoinsButtonLayout.addView(morecoinsText,lp1);
		
		buttonsLayout.addView(morecoinsButtonLayout);
		buttonsLayout.addView(backButtonLayout);
		
		morecoinsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the coin purchase dialog on top of the store.
				makePayStore();
			}
		});
		
		// Refreshes the balance, which matters when the grid is rebuilt right after a purchase.
		coinText.setText(" X "+sharedPrefs.getInt("coins", 0)+" ");
		
	}

	/**
	 * Opens a near full-screen detail dialog for the character whose fields the last touch set.
	 * The rotating face sits on the left; on the right are the name, rank badge, buy or upgrade
	 * button with price, description, and the Back and Active buttons.
	 */
	private View.OnClickListener faceClicked=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Context context=getContext();
			final Dialog faceDialog=new Dialog(context);
			
			// Dismissing the detail dialog releases the rotating image; any exception from recycle
			// is ignored, and the field is cleared only when recycle returns normally.
			faceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(def!=null)
						{
						
						try
						{
						def.recycle();
						def=null;
						}
						catch (Exception e)
						{
							
						}
						}
				}
			});
			
			faceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			// The bigLayout field now points to this dialog's root; makeTheStore does not read
			// that field, so the grid is not affected.
			bigLayout =new RelativeLayout(context);
			
			bigLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			
			GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[2]);
			faceDialog.getWindow().setBackgroundDrawable(d);
			
			faceDialog.setContentView(bigLayout);
			
			
			RelativeLayout faceLayout=new RelativeLayout(context);
			faceLayout.setLayoutParams(new LayoutParams(picWidth, picWidth));
			// Id 325 lets the info panel be placed RIGHT_OF the face.
			faceLayout.setId(325);

			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			bigLayout.addView(faceLayout,lp);
			
			def=new RotateImage(context);
			
			// Reset before the checks, so only a prerequisite check below can turn it false.
			buyable=true;
			
			// Ran always shows his own images. Any other character at level 0 shows Ran's images
			// with other flags, and an owned character shows its own images.
			if(name=="Ran")
				def.setBitmaps(R.drawable.backsmily, R.drawable.frontsmily,true, false,Math.min(picWidth,picWidth));
			
			else if(level==0)
				{
					def.setBitmaps(R.drawable.backsmily, R.drawable.frontsmily,false, true,Math.min(picWidth,picWidth));
				
				// Unlock chain: Bella has no prerequisite, and each later character (Tin, Ido,
				// Neck, Lucky, Rafi) needs the one before it owned, checked by that character's
				// base key.
				if(name=="Tin")
					{
					if(!sharedPrefs.getBoolean("Bella", false))
					{
						buyable=false;
						text="Bella";
					}
					}
				else if(name=="Ido")
				{
					if(!sharedPrefs.getBoolean("Tin", false))
					{
						buyable=false;
						text="Tin";
					}
				}
				
				else if(name=="Neck")
				{
					if(!sharedPrefs.getBoolean("Ido", false))
					{
						buyable=false;
						text="Ido";
					}
				}
				
				else if(name=="Lucky")
				{
					if(!sharedPrefs.getBoolean("Neck", false))
					{
						buyable=false;
						text="Neck";
					}
				}
				
				else if(name=="Rafi")
				{
					if(!sharedPrefs.getBoolean("Lucky", false))
					{
						buyable=false;
						text="Lucky";
					}
				}
				
				}
			else if(name=="Bella")
				def.setBitmaps(R.drawable.greenback, R.drawable.greenfront,false, false,Math.min(picWidth,picWidth));

			
			else if(name=="Tin")
				{
				// The same prerequisite check runs for owned characters, so an owned Tin cannot be
				// upgraded while Bella is not owned.
				if(!sharedPrefs.getBoolean("Bella", false))
				{
					buyable=false;
					text="Bella";
				}
				
				def.setBitmaps(R.drawable.birdback, R.drawable.birdfront,false, false,Math.min(picWidth,picWidth));
				}
			else if(name=="Ido")
			{
				if(!sharedPrefs.getBoolean("Tin", false))
				{
					buyable=false;
					text="Tin";
				}
				
				def.setBitmaps(R.drawable.lightblueback, R.drawable.lightbluefront,false, false,Math.min(picWidth,picWidth));
			}
			
			else if(name=="Neck")
			{
				if(!sharedPrefs.getBoolean("Ido", false))
				{
					buyable=false;
					text="Ido";
				}
				
				def.setBitmaps(R.drawable.redback, R.drawable.redfront,false, false,Math.min(picWidth,picWidth));
			}
			
			else if(name=="Lucky")
			{
				if(!sharedPrefs.getBoolean("Neck", false))
				{
					buyable=false;
					text="Neck";
				}
				
				def.setBitmaps(R.drawable.blueback, R.drawable.bluefront,false, false,Math.min(picWidth,picWidth));
			}
			
			else if(name=="Rafi")
			{
				if(!sharedPrefs.getBoolean("Lucky", false))
				{
					buyable=false;
					text="Lucky";
				}
				
				def.setBitmaps(R.drawable.batman_back, R.drawable.batman_front,false, false,Math.min(picWidth,picWidth));
			}
			
			
			
			
			faceLayout.addView(def,picWidth,picWidth);
			
			
			LinearLayout storeBackgroundLayout=new LinearLayout(context);
			storeBackgroundLayout.setOrientation(LinearLayout.VERTICAL);
			
			// The info panel spans the screen width left over after the face, and the full screen
			// height.
			lp=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(screenWidth-picWidth,screenHeight));
			lp.addRule(RelativeLayout.RIGHT_OF,faceLayout.getId());
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			storeBackgroundLayout.setBackgroundResource(R.drawable.store_info_back);
			bigLayout.addView(storeBackgroundLayout,lp);
			
			
			LinearLayout firstStoreLine= new LinearLayout(context);
			firstStoreLine.setOrientation(LinearLayout.HORIZONTAL);
			storeBackgroundLayout.addView(firstStoreLine,screenWidth-picWidth,screenHeight/2);
			
			// The division comes first: screenHeight 480 gives 480/4*3 = 360. With screenWidth 800
			// and picWidth 180, the name area below gets 800-180-360 = 260.
			int rightWidth=screenHeight/4*3;
			
			LinearLayout nameLayout=new LinearLayout(context);
			firstStoreLine.addView(nameLayout, screenWidth-picWidth-rightWidth, screenHeight/2);
			
			
			LinearLayout upeerRightLayout=new LinearLayout(context);
			upeerRightLayout.setOrientation(LinearLayout.VERTICAL);
			firstStoreLine.addView(upeerRightLayout, rightWidth, screenHeight/2);
			
			LinearLayout gradeLayout=new LinearLayout(context);
			upeerRightLayout.addView(gradeLayout, rightWidth, screenHeight/4);
			LinearLayout buyLayout=new LinearLayout(context);
			upeerRightLayout.addView(buyLayout, rightWidth,screenHeight/4);

			//name
			TextView tname=new TextView(context);
			
			if(name=="Lucky")
				tname.setText(" "+name);
			else
            tname.setText(name);
            
			tname.setTextSize(40f);
            tname.setTextColor(Color.WHITE);
            tname.setTypeface(Typeface.DEFAULT_BOLD);
            nameLayout.setGravity(Gravity.CENTER);
            nameLayout.addView(tname);
            
            //buy

    		buyLayout.setGravity(Gravity.CENTER_VERTICAL);
    		buyLayout.setOrientation(LinearLayout.HORIZONTAL);
    		
    		MyButton buy=new MyButton(context, R.drawable.buybuttonup, R.drawable.buybuttondown);
    		
    		// Without the prerequisite it only shows a toast. Otherwise, with enough coins, it
    		// subtracts the price, marks the next rank as owned, selects the rank just bought,
    		// closes the detail and rebuilds the grid; with too few coins it opens the coin store.
    		buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!buyable)
						{
						 Toast toast = Toast.makeText(getContext(),"You must own "+text+" in order to buy "+name, Toast.LENGTH_LONG);
						 toast.show();
						}
					else
					{
					if(sharedPrefs.getInt("coins", 0)>=price)
						{
						   sharedPrefs.edit().putInt("coins",(sharedPrefs.getInt("coins", 0)-price));
						   
						   String toput;
						   
						   // Key for the rank being bought: the bare name at level 0, the name
						   // plus level otherwise. Buying Bella at level 1 writes Bella1, which
						   // getRank then reads as rank 2.
						   if(level==0)
							   	toput=name;
						   	else
						   		toput=name+level;
						   
						   sharedPrefs.edit().putBoolean(toput,true);
						   
						   // smileyInt+1 is the index one rank up: Bella at level 1 has smileyInt
						   // 1, so 2 is stored, her rank-2 index; buying her at level 0 gives 0+1
						   // = 1.
						   sharedPrefs.edit().putInt("smiley",smileyInt+1);
						   
						   sharedPrefs.edit().commit();
						   
						   faceDialog.dismiss();
						   makeTheStore(getContext(),width,height);
						}
					else{
						makePayStore();
					}
					
					}
				}
			});
            
            
    		ScreenUtils.getScreenParams(getWindow().getWindowManager());
    		// loc is the width kept for the price text next to the button, 140 units scaled by
    		// getMult; the button gets the rest of rightWidth.
    		int loc=(int)(140*ScreenUtils.getMult());
    		
    		RelativeLayout buyRelativeLayout=new RelativeLayout(context);
    		
    		buyLayout.addView(buyRelativeLayout,rightWidth-loc,screenHeight/4);
    		
    		buyRelativeLayout.addView(buy,rightWidth-loc,screenHeight/4);
    		
    		TextView buyOrUpgrade=new TextView(context);
    		
    		buyOrUpgrade.setGravity(Gravity.CENTER);
    		buyOrUpgrade.setTextSize(25);
    		
    		// Ran and characters at rank 3 have nothing more to buy, so the button is disabled and
    		// its label says so.
    		if(name=="Ran" || level==3)
    			{
    			buyOrUpgrade.setTextSize(15);
    			buyOrUpgrade.setText("Fully upgrade");
    			buy.setClickable(false);
    			buy.setEnabled(false);
    			}
    		else if(level==0)
    			buyOrUpgrade.setText("Buy");
    		else
    			buyOrUpgrade.setText("Upgrade");

    		
		buyOrUpgrade.setTextColor(Color.WHITE);
		buyOrUpgrade.setTypeface(Typeface.DEFAULT_BOLD);
		
		
		buyRelativeLayout.addView(buyOrUpgrade,rightWidth-140,screenHeight/4);
		
		// The price appears only while another rank can still be bought.
		if(name!="Ran"&&level<3)
			{
			
    		TextView tprice=new TextView(context);
    		tprice.setGravity(Gravity.CENTER_VERTICAL);
    		tprice.setText(" X "+price);
    		tprice.setTextSize(22f);
    		tprice.setTextColor(Color.WHITE);
    		tprice.setTypeface(Typeface.DEFAULT_BOLD);
    		
    		buyLayout.addView(tprice,(int)(140*ScreenUtils.getMult()),screenHeight/4);
			}
    		
            // Large rank badge: Ran has his own, the others show 0 to 3, and any level above 2
            // uses the rank-3 badge.
            if(name=="Ran")
            	gradeLayout.setBackgroundResource(R.drawable.level_big_ran);
            else if(level==0)
            	gradeLayout.setBackgroundResource(R.drawable.level_big_0);
            else if(level==1)
            	gradeLayout.setBackgroundResource(R.drawable.level_big_1);
            else if(level==2)
            	gradeLayout.setBackgroundResource(R.drawable.level_big_2);
            else
            	gradeLayout.setBackgroundResource(R.drawable.level_big_3);
           
            
           RelativeLayout descriptionLayout=new RelativeLayout(context);
            descriptionLayout.setBackgroundResource(R.drawable.store_info_textback);
            storeBackgroundLayout.setGravity(Gravity.CENTER_HORIZONTAL);
           // The description box is screenWidth-rightWidth+30 wide; with 800 and 360 that is 470.
           storeBackgroundLayout.addView(descriptionLayout, screenWidth-rightWidth+30, screenHeight/2-80);
            
            
            
            TextView descriptionText1=new TextView(context);
            descriptionText1.setPadding(10, 0, 0, 0);
            descriptionText1.setTextColor(Color.BLACK);
            descriptionText1.setTextSize(18);
            descriptionText1.setText(descriptionText);
            
            descriptionLayout.addView(descriptionText1);
            
            
            
           lp=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
           lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
           
           TextView descriptionText2=new TextView(context);
           descriptionText2.setPadding(10, 0, 0, 0);
           descriptionText2.setTextColor(Color.BLACK);
           descriptionText2.setTextSize(17);
           // The lower text follows the current rank, and level 3 or higher falls through to the
           // last text. Ran's listener sets level 1, so his detail shows downDescriptionText1.
           if(level==0)
           descriptionText2.setText(downDescriptionText0);
           else if(level==1)
           descriptionText2.setText(downDescriptionText1);
           else if(level==2)
               descriptionText2.setText(downDescriptionText2);
           else 
               descriptionText2.setText(downDescriptionText3);
           
           descriptionLayout.addView(descriptionText2,lp);
           
           LinearLayout bottomButtons=new LinearLayout(context);
           bottomButtons.setOrientation(LinearLayout.HORIZONTAL);
           
    		MyButton backButton=new MyButton(context, R.drawable.buybuttonup, R.drawable.buybuttondown);
    		backButton.setScaleType(ScaleType.FIT_XY);
    		
    		TextView back=new TextView(context);
    		back.setGravity(Gravity.CENTER);
    		backButton.setLayoutParams(new LayoutParams(70,20));
    		back.setTextSize(25f);
    		back.setText("Back");
    		back.setTextColor(Color.WHITE);
    		back.setTypeface(Typeface.DEFAULT_BOLD);
    		
    		MyButton activeButton=new MyButton(context, R.drawable.buybuttonup, R.drawable.buybuttondown);
    		activeButton.setScaleType(ScaleType.FIT_XY);
    		
    		TextView active=new TextView(context);
    		active.setGravity(Gravity.CENTER);
    		active.setTextSize(25f);
    		active.setText("Active");
    		active.setTextColor(Color.WHITE);
    		active.setTypeface(Typeface.DEFAULT_BOLD);
    		
    		RelativeLayout backButtonLayout=new RelativeLayout(context);
    		
    		
    		// Back and Active each take half the description width, 235 by 65 when that width is
    		// 470, with the label drawn over the button.
    		backButtonLayout.addView(backButton, (screenWidth-rightWidth+30)/2,65);
    		backButtonLayout.addView(back, (screenWidth-rightWidth+30)/2, 65);
    		
    		RelativeLayout activeButtonLayout=new RelativeLayout(context);
    		
    		// Active appears only for owned characters; its cell is still added, empty, for
    		// unowned ones so Back keeps its half.
    		if(level>0){
    			activeButtonLayout.addView(activeButton, (screenWidth-rightWidth+30)/2,65);
    			activeButtonLayout.addView(active, (screenWidth-rightWidth+30)/2, 65);
    		}
    		bottomButtons.addView(backButtonLayout, (screenWidth-rightWidth+30)/2,LayoutParams.WRAP_CONTENT);
    		bottomButtons.addView(activeButtonLayout, (screenWidth-rightWidth+30)/2,LayoutParams.WRAP_CONTENT);
    		
    		storeBackgroundLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    		storeBackgroundLayout.addView(bottomButtons,(screenWidth-rightWidth+30),LayoutParams.WRAP_CONTENT);
    		
    		// Back closes the detail and rebuilds the grid so the tiles reflect any change made
    		// here.
    		backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					faceDialog.dismiss();
					makeTheStore(getContext(),width,height);
					
				}
			});
    		
    		activeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Selects the current rank's index: Tin at rank 2 stores 2+4-1 = 5, inside his
					// 4–6 range, so his tile is the highlighted one after the rebuild.
					sharedPrefs.edit().putInt("smiley",smileyInt);
					sharedPrefs.edit().commit();
					
					faceDialog.dismiss();
					makeTheStore(getContext(),width,height);
				}
			});
    		
			// The size is set after show, at 99 percent of the screen each way; for 800 by 480
			// that is 792 by 475.
			faceDialog.show();
			WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
			wlp.copyFrom(faceDialog.getWindow().getAttributes());
			wlp.width = (int)(screenWidth*0.99);
			wlp.height = (int)(screenHeight*0.99);
			faceDialog.getWindow().setAttributes(wlp);
		}
	};

	/**
	 * Opens MoneyStoreDialog sized like the grid plus 40 in height, with the attributes applied
	 * after show. Its Facebook, Twitter and purchase callbacks are passed on to the listeners set
	 * on this dialog, and any still null are skipped.
	 */
	private void makePayStore() {
		MoneyStoreDialog store=new MoneyStoreDialog(getContext(), width, height,screenWidth,screenHeight);
		WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
		lp.copyFrom(store.getWindow().getAttributes());
		lp.width=width;
		lp.height=height+40;
		
		store.show();
		store.getWindow().setAttributes(lp);
		
		store.setOnKeyListener(new Dialog.OnKeyListener() {
			

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				 boolean handled = false;
			        // A first press of the search key is consumed; repeats and every other key
			        // return false and get default handling.
			        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) 
			        { 
			            return true; 
			        }
			        return handled; 
			}
		});
		
		store.setOnFacebookRequestListener(new MoneyStoreDialog.OnFacebookRequest() {
			
			@Override
			public void OnFacebookRequestSend() {
				if (onFacebookRequestListener != null)
					onFacebookRequestListener.OnFacebookRequestSend();	
			}
		});
		
		store.setOnTwitterRequestListener(new MoneyStoreDialog.OnTwitterRequest() {
			
			@Override
			public void OnTwitterRequestSend() {
				if (onTwitterRequestListener != null)
					onTwitterRequestListener.OnTwitterRequestSend();	
			}
		});
		
		
		store.setOnMoneyPurchesListener(new MoneyStoreDialog.OnMoneyPurchesRequest() {
			
			@Override
			public void OnMoneyPurchesSend(int ammount) {
				// The amount is passed on unchanged.
				if (onMoneyPurchesListener != null)
					onMoneyPurchesListener.OnMoneyPurchesSend(ammount);
			}
		});
	}
	
	/**
	 * Builds one tile: an inner square holding back and front images (or the unknown placeholder
	 * when ninja), a small rank badge and, for priced characters below rank 3, a coin price row at
	 * the bottom left. The square is wrapped in FaceRelativeLayout so callers can attach listeners
	 * to it through inner.
	 */
	private FaceRelativeLayout Smiley(Context context,int width,int res1,int res2,boolean own,boolean ninja,int level,int price)
	{
		
		RelativeLayout rl=new RelativeLayout(context);


       ImageView levels=new ImageView(context);
       
      // Ran is recognized by his back image resource, not by level; for anyone else a level
      // outside 0–3 leaves the badge empty.
      if(res1==R.drawable.backsmily)
       levels.setImageResource(R.drawable.level_small_ran);
      else if(level==0)
    	  levels.setImageResource(R.drawable.level_small_0);
      else if(level==1)
    	  levels.setImageResource(R.drawable.level_small_1);
      else if(level==2)
    	  levels.setImageResource(R.drawable.level_small_2);
      else if(level==3)
    	  levels.setImageResource(R.drawable.level_small_3);

       levels.setScaleType(ScaleType.FIT_XY);
       
       // The badge is width/1.2 wide and width/3.6 tall, so a 180 tile gets a 150 by 50 badge.
       levels.setLayoutParams(new ViewGroup.LayoutParams((int)(width/1.2),(int)(width/3.6)));
       
       ImageView coinImage=new ImageView(context);
       coinImage.setImageResource(R.drawable.coin);
       coinImage.setLayoutParams(new LayoutParams(40,40));
       coinImage.setScaleType(ScaleType.FIT_XY);

       TextView priceText=new TextView(context);
       priceText.setTextSize(12f);
       priceText.setText(" X "+price);
       priceText.setTextColor(Color.WHITE);
       priceText.setGravity(Gravity.CENTER);
       priceText.setTypeface(Typeface.DEFAULT_BOLD);
       
       LinearLayout priceLayout=new LinearLayout(context);
       priceLayout.setOrientation(LinearLayout.HORIZONTAL);
       // The price row spans the tile width and is 30 tall, with the coin icon before the amount.
       priceLayout.setLayoutParams(new LayoutParams(width,30));
       
       coinImage.setPadding(10, 0, 0, 10);

       
       priceLayout.addView(coinImage);
       priceLayout.addView(priceText);
       
       RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		
		
		rl.setLayoutParams(new LayoutParams(width, width));
		
		rl.setGravity(Gravity.CENTER);

		ImageView front=new ImageView(context);
		
		front.setLayoutParams(new LayoutParams(width, width));
		
		if(!ninja)
		front.setImageResource(res2);
		else
			front.setImageResource(R.drawable.unknown);
        
		front.setScaleType(ScaleType.FIT_XY);
		
        ImageView back=new ImageView(context);
        back.setLayoutParams(new LayoutParams(width, width));
        // The image set here is replaced by the ninja check just below.
        back.setImageResource(res1);
        
        if(!ninja)
        	back.setImageResource(res1);
		else
			back.setImageResource(R.drawable.unknown);
        
        back.setScaleType(ScaleType.FIT_XY);

        // Back is added before front, so the front image is drawn over it.
        rl.addView(back);

       
        rl.addView(front);
        
        // own marks the selected character with the light background; the other tiles start dark
        // and light up only while pressed.
        if(own)
			rl.setBackgroundResource(R.drawable.store_smileyback_light);
		else
			rl.setBackgroundResource(R.drawable.store_smileyback_dark);
        
        
        FaceRelativeLayout face=new FaceRelativeLayout(context,rl);
        face.setGravity(Gravity.CENTER);
        face.addView(rl,width,width);

       rl.addView(levels);
       // The price row appears only for characters with a nonzero price that still have a rank
       // left to buy.
       if(price!=0 && level<3)
       rl.addView(priceLayout,lp);
       
      
		return face;
	}
	
	/**
	 * Releases the detail dialog's rotating image if there is one; clearing the field makes a
	 * second call do nothing.
	 */
	public void recycleAllBitmaps() {
		if (def != null) {
			def.recycle();
			def = null;
		}
	}
	
	/**
	 * Turns ownership flags into a rank. It returns 0 without the base key, 1 with the base key
	 * only, 2 when name1 is also set, and 3 when name2 is set too; type is the character's base
	 * index, Ran (0) always gets 1 and any other type gets 0.
	 */
	private int getRank(int type)
	{
		switch(type)
		{
		case 0:
			return 1;
		case 1:
			if(!sharedPrefs.getBoolean("Bella", false))
			{
				return 0;
			}
			
			// Keys are checked in order, so a later key without an earlier one is ignored: Bella2
			// without Bella still gives 0, and Bella plus Bella2 without Bella1 gives 1.
			if(!sharedPrefs.getBoolean("Bella1", false))
			{
				return 1;
			}
			
			if(!sharedPrefs.getBoolean("Bella2", false))
			{
				return 2;
			}
				
			else
			return 3;
		case 4:
			if(!sharedPrefs.getBoolean("Tin", false))
			{
				return 0;
			}
			
			if(!sharedPrefs.getBoolean("Tin1", false))
			{
				return 1;
			}
			
			if(!sharedPrefs.getBoolean("Tin2", false))
				return 2;
			
			else
			return 3;
			
		case 7:
			if(!sharedPrefs.getBoolean("Ido", false))
			{
				return 0;
			}
			
			if(!sharedPrefs.getBoolean("Ido1", false))
			{
				return 1;
			}
			
			if(!sharedPrefs.getBoolean("Ido2", false))
				return 2;
			
			else
			return 3;
		
		case 10:
	
			if(!sharedPrefs.getBoolean("Neck", false))
			{
				return 0;
			}
			
			if(!sharedPrefs.getBoolean("Neck1", false))
			{
				return 1;
			}
			
			if(!sharedPrefs.getBoolean("Neck2", false))
				return 2;
			
			else
			return 3;
			
		case 13:
			if(!sharedPrefs.getBoolean("Lucky", false))
			{
				return 0;
			}
			
			if(!sharedPrefs.getBoolean("Lucky1", false))
			{
				return 1;
			}
			
			if(!sharedPrefs.getBoolean("Lucky2", false))
				return 2;
			
			else
			return 3;
			
		case 16:
			if(!sharedPrefs.getBoolean("Rafi", false))
			{
				return 0;
			}
			
			if(!sharedPrefs.getBoolean("Rafi1", false))
			{
				return 1;
			}
			
			if(!sharedPrefs.getBoolean("Rafi2", false))
				return 2;
			
			else
			return 3;
			
		}
		
		return 0;
	}
	
	/**
	 * Outer tile holding a reference to the inner square; listeners go on inner so the press
	 * highlight and clicks act on the image area.
	 */
	class FaceRelativeLayout extends RelativeLayout
	{
		
		public RelativeLayout inner;
		public FaceRelativeLayout(Context context,RelativeLayout inner) {
			super(context);
		this.inner=inner;
		}
		
		
	}
	
	

	/**
	 * Callbacks this dialog raises on behalf of MoneyStoreDialog; one that is unset when a request
	 * comes is dropped.
	 */
	public interface OnMoneyPurchesRequest
	{
		void OnMoneyPurchesSend(int ammount);
	}
	
	public interface OnFacebookRequest
	{
		void OnFacebookRequestSend();	
	}
	
	public interface OnTwitterRequest
	{
		void OnTwitterRequestSend();	
	}
	
	/**
	 * Replaces any earlier listener; passing null stops forwarding of that request.
	 */
	public void setOnFacebookRequestListener(OnFacebookRequest l)
	{
		onFacebookRequestListener = l;
	}
	
	public void setOnTwitterRequestListener(OnTwitterRequest l)
	{
		onTwitterRequestListener = l;
	}
	
	public void setOnMoneyPurchesListener(OnMoneyPurchesRequest l)
	{
		onMoneyPurchesListener = l;
	}
	
	
	}
