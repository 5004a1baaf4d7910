/*
 * Builds a coin store dialog entirely in code: a title bar with the coin balance, then two rows of
 * tiles for three coin packs, two sharing rewards and two cross-promotion rewards, plus a Back
 * button. The constructor lays out the fixed header and then calls makeTheStore to fill the frame.
 * Each tile comes from BILD_Smiley, and its click handler goes on the tile's inner layout.
 * Purchases and sharing are not done here: clicks go to the optional listener fields, which the
 * host sets beforehand. Balance, share times and reward flags are read from obscured shared
 * preferences.
 */
package com.renretra.maze;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretra.maze.myutils.MyButton;
import com.renretra.maze.myutils.ObscuredSharedPreferences;

import java.util.Date;

public class MoneyStoreDialog extends Dialog {

	/**
	 * Root layout of the dialog; holds the store frame, the title bar and the coin balance.
	 */
	private RelativeLayout bigLayout;
	/**
	 * Vertical container that makeTheStore empties and refills with the two tile rows.
	 */
	private LinearLayout frameLayout;

	// events
	public OnFacebookRequest onFacebookRequestListener = null;
	/**
	 * Each listener may stay null; then the matching click shows its own dialogs but makes no
	 * callback.
	 */
	public OnTwitterRequest onTwitterRequestListener = null;
	public OnMoneyPurchesRequest onMoneyPurchesListener = null;

	/**
	 * Side in pixels of each square tile, computed in makeTheStore; it also sizes the Back button.
	 */
	private int picWidth = 0;

	/**
	 * All store state (coins, facebook, twitter, like, squares3, squares10) is read through this
	 * wrapper.
	 */
	private ObscuredSharedPreferences sharedPrefs;

	/**
	 * Balance label, set in the constructor and set again at the end of makeTheStore.
	 */
	private TextView coinText;

	/**
	 * True when the stored facebook time is at least 48 hours old; set in makeTheStore and read by
	 * that tile's click handler.
	 */
	private Boolean facebook;

	/**
	 * Same 48-hour rule as facebook, using the twitter time.
	 */
	private Boolean twitter;

	/**
	 * True once the squares3 flag is set; the tile then only reports the award as received.
	 */
	private Boolean squ3;

	/**
	 * Same as squ3, for the squares10 flag.
	 */
	private Boolean squ10;

	/**
	 * screenWidth and screenHeight size the frame and tiles; realWidth and realHeight are not read
	 * here.
	 */
	public MoneyStoreDialog(Context context, int screenWidth,
			int screenHeight, int realWidth, int realHeight) {
		super(context);

		sharedPrefs = new ObscuredSharedPreferences(context,
				context.getSharedPreferences("prefs", Context.MODE_PRIVATE));

		// big relative layout
		bigLayout = new RelativeLayout(context);
		bigLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Window background is a gradient built from a two-element color array; makeTheStore sets
		// the same kind of drawable again.
		GradientDrawable d = new GradientDrawable(Orientation.BL_TR, new int[2]);
		getWindow().setBackgroundDrawable(d);

		// set contentview
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Content is set only after the no-title request above, because window features cannot be
		// requested once content is set.
		setContentView(bigLayout);

		// frame layout
		frameLayout = new LinearLayout(context);
		frameLayout.setId(123123);
		frameLayout.setOrientation(LinearLayout.VERTICAL);
		// Frame is as large as the given screen size and aligned to the parent bottom; the
		// 40-pixel title bar is drawn over its top.
		RelativeLayout.LayoutParams frameLp = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		frameLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		frameLayout.setBackgroundResource(R.drawable.store_index_back);
		frameLayout.setLayoutParams(new LayoutParams(screenWidth,
				screenHeight - 40));

		bigLayout.addView(frameLayout, frameLp);

		TextView titleText = new TextView(context);
		titleText.setText("Coins store");

		titleText.setTextSize(25);
		titleText.setGravity(Gravity.CENTER);
		titleText.setBackgroundColor(Color.BLACK);
		titleText.setTextColor(Color.WHITE);

		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		// Added after the frame, so the title sits above it at the top-left, 40 pixels tall.
		bigLayout.addView(titleText, screenWidth, 40);

		RelativeLayout.LayoutParams lpNo = new RelativeLayout.LayoutParams(
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		lpNo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpNo.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		coinText = new TextView(context);
		// Shows " X n" with the stored coin count, or 0 when none is stored.
		coinText.setText(" X " + sharedPrefs.getInt("coins", 0) + " ");
		coinText.setTextSize(25);
		coinText.setGravity(Gravity.RIGHT);
		coinText.setBackgroundColor(Color.BLACK);
		coinText.setTextColor(Color.WHITE);
		coinText.setTypeface(Typeface.DEFAULT_BOLD);
		// Id 1 lets the coin icon below be placed left of this label by rule.
		coinText.setId(1);

		bigLayout.addView(coinText, lpNo);

		ImageView coinImage = new ImageView(context);
		coinImage.setImageResource(R.drawable.coin);
		coinImage.setScaleType(ScaleType.FIT_XY);
		coinImage.setLayoutParams(new LayoutParams(50, 50));
		RelativeLayout.LayoutParams lpNo1 = new RelativeLayout.LayoutParams(
				new LayoutParams(50, 50));
		lpNo1.addRule(RelativeLayout.LEFT_OF, coinText.getId());

		bigLayout.addView(coinImage, lpNo1);

		// Needs frameLayout and coinText to exist already, since it fills the one and updates the
		// other.
		makeTheStore(context, screenWidth, screenHeight);
	}

	/**
	 * Confirms a wall share: on OK it closes the store first and then calls the share listener if
	 * one is set; the negative button only closes this prompt.
	 */
	private void restFacebook() {
		AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
		ad.setTitle("Facebook sharing");
		ad
				.setMessage("Click \"OK\" to Share Brain Maze on your Facebook wall.\nNote: You will be able to share on Facebook wall only once every 48 hours");
		ad.setPositiveButton("OK", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
				if (onFacebookRequestListener != null)
					onFacebookRequestListener.OnFacebookRequestSend();
			}
		});
		ad.setNegativeButton("Cacnel", null);
		ad.show();
	}

	/**
	 * Empties the frame, adds row one (three coin packs and the share tile), row two (tweet tile,
	 * two reward tiles, Back), then sets the balance label again. Lock states are read once here,
	 * so a tile does not change while the dialog stays open.
	 */
	private void makeTheStore(Context context, int screenWidth,
			int screenHeight) {
		GradientDrawable d = new GradientDrawable(Orientation.BL_TR, new int[2]);
		getWindow().setBackgroundDrawable(d);
		// Clearing first keeps a repeated call from stacking duplicate rows.
		frameLayout.removeAllViews();

		FaceRelativeLayout def;
		// faces 1 li
		LinearLayout faces1 = new LinearLayout(context);
		faces1.setOrientation(LinearLayout.HORIZONTAL);
		frameLayout.addView(faces1);

		int space = 80;
		// Fits four tiles across and two down after an 80-pixel margin; e.g. 800x480 gives
		// min(720/4, 400/2) = min(180, 200) = 180.
		picWidth = Math.min((screenWidth - space) / 4, (screenHeight - space) / 2);

		// money 1
		def = BILD_Smiley(context, picWidth, R.drawable.money_lite, false, 1000);
		// Coin packs are never drawn as owned; a click only passes the pack size, here 1000, to
		// the purchase listener.
		def.inner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onMoneyPurchesListener != null)
					onMoneyPurchesListener.OnMoneyPurchesSend(1000);
			}
		});
		// Each slot is a quarter of the width and half the height, larger than the picWidth
		// square, which the outer layout centers.
		faces1.addView(def, screenWidth / 4, screenHeight / 2);

		// money 2
		def = BILD_Smiley(context, picWidth, R.drawable.money_middle, false,
				3000);
		// Adding the tile before its listener makes no difference, since the listener goes on the
		// inner layout.
		faces1.addView(def, screenWidth / 4, screenHeight / 2);
		def.inner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onMoneyPurchesListener != null)
					onMoneyPurchesListener.OnMoneyPurchesSend(3000);
			}
		});

		// money 3
		def = BILD_Smiley(context, picWidth, R.drawable.money_full, false, 6000);
		def.inner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onMoneyPurchesListener != null)
					onMoneyPurchesListener.OnMoneyPurchesSend(6000);
			}
		});
		faces1.addView(def, screenWidth / 4, screenHeight / 2);

		// facebook
		Date date = new Date();

		// Locked for 172800000 ms (48 hours) after the stored facebook time; with none stored the
		// default 0 leaves it open. A locked tile passes own=true: light background, no press
		// highlight.
		if (date.getTime() - sharedPrefs.getLong("facebook", 0) < 172800000) {
			facebook = false;
			def = BILD_Smiley(context, picWidth, R.drawable.facebook, true, 200);
		} else {
			def = BILD_Smiley(context, picWidth, R.drawable.facebook, false,
					200);
			facebook = true;
		}
		def.inner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Locked: only explains the wait. Open and not yet liked: offers Like or Share.
				// Open and liked: goes straight to the share prompt.
				if (!facebook) {

					// Message
					AlertDialog.Builder ad = new AlertDialog.Builder(
							getContext());
					ad.setTitle("Unable to complete the action");
					ad
							.setMessage("You can share on Facebook only once every 48 hours");
					ad.setNegativeButton("Back", null);
					ad.show();
				} else {
					if (!sharedPrefs.getBoolean("like", false)) {
						// Message
						AlertDialog.Builder ad = new AlertDialog.Builder(
								getContext());
						ad.setTitle("Facebook");
						ad
								.setMessage("You can gain coins by sharing us on Facebook or by clicking \"Like\" on our Facebook page");
						ad.setPositiveButton("Like",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Opens the page and writes the like flag and the balance
										// plus 200 coins; the balance label is not updated here.
										getContext().startActivity(
												new Intent(
														Intent.ACTION_VIEW,
														Uri
																.parse("https://m.facebook.com/RenreTra")));
										sharedPrefs.edit().putBoolean("like",
												true);
										sharedPrefs.edit().putInt(
												"coins",
												sharedPrefs.getInt("coins", 0)
														+ 200);
										sharedPrefs.edit().commit();

									}
								});
						ad.setNegativeButton("Back", null);
						ad.setNeutralButton("Share",
								new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										restFacebook();

									}
								});
						ad.show();
					} else {
						restFacebook();
					}
				}
			}
		});
		faces1.addView(def, screenWidth / 4, screenHeight / 2);

		LinearLayout faces2 = new LinearLayout(context);
		frameLayout.addView(faces2);
		faces2.setOrientation(LinearLayout.HORIZONTAL);

		// twitter
		if (date.getTime() - sharedPrefs.getLong("twitter", 0) < 172800000) {
			// Same 48-hour lock as the share tile, using the twitter time.
			twitter = false;
			def = BILD_Smiley(context, picWidth, R.drawable.twitter, true, 200);
		} else {
			def = BILD_Smiley(context, picWidth, R.drawable.twitter, false, 200);
			twitter = true;
		}
		def.inner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!twitter) {

					// Message
					AlertDialog.Builder ad = new AlertDialog.Builder(
							getContext());
					ad.setTitle("Unable to complete the action");
					ad.setMessage("You can Tweet on Twitter only once every 48 hours");
					ad.setNegativeButton("Back", null);
					ad.show();
				} else {
					// Message
					AlertDialog.Builder ad = new AlertDialog.Builder(
							getContext());
					ad.setTitle("Twitter");
					ad
							.setMessage("By clicking OK, you will tweet \"Check out Brain Maze - A great game for android devices!\nhttps://play.google.com/store/apps/details?id=com.nir.maze\" on your Twitter\nNote: You will be able to Tweet on Twitter once every 48 hours");
					ad.setPositiveButton("OK", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Unlike the share prompt, here the listener is called before the
							// store dismisses.
							if (onTwitterRequestListener != null)
								onTwitterRequestListener.OnTwitterRequestSend();
							dismiss();
						}
					});
					ad.setNegativeButton("Cacnel", null);
					ad.show();
				}
			}
		});
		faces2.addView(def, screenWidth / 4, screenHeight / 2);

		// squicon 3
		if (sharedPrefs.getBoolean("squares3", false)) {
			// The squares3 flag is only read here; nothing in this dialog sets it.
			squ3 = true;
			def = BILD_Smiley(context, picWidth, R.drawable.squicon, true, 200);
		} else {
			squ3 = false;
			def = BILD_Smiley(context, picWidth, R.drawable.squicon, false, 200);
		}
		def.inner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (squ3) {

					// Message
					AlertDialog.Builder ad = new AlertDialog.Builder(
							getContext());
					ad.setTitle("Brain Squares");
					ad.setMessage("The award was already received");
					ad.setPositiveButton("Ok", null);
					ad.show();
				} else {
					// Message
					AlertDialog.Builder ad = new AlertDialog.Builder(
							getContext());
					ad.setTitle("Brain Squares");
					ad
							.setMessage("Download and pass level 3 in Brain Squares - 200 coins");
					ad.setPositiveButton("Ok", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Opens the store page for the other game and closes this store; no
							// coins are added here.
							getContext()
									.startActivity(
											new Intent(
													Intent.ACTION_VIEW,
													Uri
															.parse("https://play.google.com/store/apps/details?id=com.nir.squares")));
							dismiss();

						}

					});
					ad.setNegativeButton("Back", null);
					ad.show();
				}
			}

		});
		faces2.addView(def, screenWidth / 4, screenHeight / 2);

		if (sharedPrefs.getBoolean("squares10", false)) {
			// Same flow as the tile above, with the squares10 flag and a price of 400.
			squ10 = true;
			def = BILD_Smiley(context, picWidth, R.drawable.squicon, true, 400);
		} else {
			squ10 = false;
			def = BILD_Smiley(context, picWidth, R.drawable.squicon, false, 400);
		}
		def.inner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (squ10) {

					// Message
					AlertDialog.Builder ad = new AlertDialog.Builder(
							getContext());
					ad.setTitle("Brain Squares");
					ad.setMessage("The award was already received");
					ad.setPositiveButton("Ok", null);
					ad.show();
				} else {
					// Message
					AlertDialog.Builder ad = new AlertDialog.Builder(
							getContext());
					ad.setTitle("Brain Squares");
					ad
							.setMessage("Download and pass level 10 in Brain Squares - 400 coins");
					ad.setPositiveButton("Ok", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							getContext()
									.startActivity(
											new Intent(
													Intent.ACTION_VIEW,
													Uri
															.parse("https://play.google.com/store/apps/details?id=com.nir.squares")));
							dismiss();

						}

					});
					ad.setNegativeButton("Back", null);
					ad.show();
				}
			}

		});
		faces2.addView(def, screenWidth / 4, screenHeight / 2);

		// the buttons
		LinearLayout buttonsLayout = new LinearLayout(context);
		buttonsLayout.setOrientation(LinearLayout.VERTICAL);
		buttonsLayout.setGravity(Gravity.CENTER);

		// Button image and label share one RelativeLayout and the same centered params, so the
		// label sits over the image.
		MyButton backButton = new MyButton(context, R.drawable.buybuttonup,
				R.drawable.buybuttondown);
		backButton.setScaleType(ScaleType.FIT_XY);

		// back button
		RelativeLayout backButtonLayout = new RelativeLayout(context);
		// Height is picWidth / 2 - 10; with picWidth 180 that gives 80 pixels.
		backButtonLayout.setLayoutParams(new LayoutParams(picWidth,
				picWidth / 2 - 10));
		backButtonLayout.setGravity(Gravity.CENTER);
		backButtonLayout.setPadding(0, 6, 0, 0);

		TextView backText = new TextView(context);
		backText.setGravity(Gravity.CENTER);
		backText.setTextSize(20);
		backText.setTextColor(Color.WHITE);
		backText.setTypeface(Typeface.DEFAULT_BOLD);
		backText.setText("Back");

		RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(
				new LayoutParams(picWidth, picWidth / 2 - 10));
		buttonLP.addRule(RelativeLayout.CENTER_IN_PARENT);

		backButtonLayout.addView(backButton, buttonLP);
		backButtonLayout.addView(backText, buttonLP);

		// Back column fills the fourth slot of row two.
		faces2.addView(buttonsLayout, screenWidth / 4, screenHeight / 2);
		// listeners

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				dismiss();				
			}
		});

		buttonsLayout.addView(backButtonLayout);

		// Set the label again so it shows the stored balance after the rebuild.
		coinText.setText(" X " + sharedPrefs.getInt("coins", 0) + " ");
	}

	/**
	 * Builds one tile: the picture centered on a square picWidth wide, with a coin icon and " X
	 * price" at bottom-left, wrapped in a FaceRelativeLayout whose inner field is that square.
	 * own=true picks the light background with no press effect; otherwise the square turns light
	 * on press and dark on release.
	 */
	private FaceRelativeLayout BILD_Smiley(Context context, int picWidth,
			int res, boolean own, int price) {
		RelativeLayout rl = new RelativeLayout(context);
		ImageView levels = new ImageView(context);
		
		ImageView coinImage = new ImageView(context);
		coinImage.setImageResource(R.drawable.coin);
		coinImage.setLayoutParams(new LayoutParams(40, 40));
		coinImage.setScaleType(ScaleType.FIT_XY);

		TextView priceText = new TextView(context);
		priceText.setTextSize(12);
		priceText.setText(" X " + price);
		priceText.setTextColor(Color.WHITE);
		priceText.setGravity(Gravity.CENTER);

		priceText.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout priceLayout = new LinearLayout(context);
		priceLayout.setOrientation(LinearLayout.HORIZONTAL);
		priceLayout.setLayoutParams(new LayoutParams(picWidth, 30));
		coinImage.setPadding(10, 0, 0, 10);
		priceLayout.addView(coinImage);
		priceLayout.addView(priceText);

		rl.setLayoutParams(new LayoutParams(picWidth, picWidth));
		ImageView def = new ImageView(context);
		def.setImageResource(res);
		RelativeLayout.LayoutParams lpIm = new RelativeLayout.LayoutParams(
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		lpIm.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(def, lpIm);

		if (own)
			rl.setBackgroundResource(R.drawable.store_smileyback_light);
		else
			rl.setBackgroundResource(R.drawable.store_smileyback_dark);

		if (!own)
			rl.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						rl.setBackgroundResource(R.drawable.store_smileyback_light);
					}
					// Remove highlight
					else if (event.getAction() == MotionEvent.ACTION_UP)
						rl.setBackgroundResource(R.drawable.store_smileyback_dark);
					// Returning false leaves the event unconsumed, so the click listener the
					// caller sets on the square still fires.
					return false;
				}
			});

		FaceRelativeLayout face = new FaceRelativeLayout(context, rl);
		face.setGravity(Gravity.CENTER);

		// Square is added at picWidth by picWidth and centered in the larger slot by the gravity
		// above.
		face.addView(rl, picWidth, picWidth);
		rl.addView(levels);
		RelativeLayout.LayoutParams lpNo1 = new RelativeLayout.LayoutParams(
				new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		lpNo1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpNo1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView(priceLayout,lpNo1);
		return face;
	}

	/**
	 * events
	 * 
	 */

	public void setOnFacebookRequestListener(OnFacebookRequest listener) {
		onFacebookRequestListener = listener;
	}

	public void setOnTwitterRequestListener(OnTwitterRequest listener) {
		onTwitterRequestListener = listener;
	}

	public void setOnMoneyPurchesListener(OnMoneyPurchesRequest listener) {
		onMoneyPurchesListener = listener;
	}

	/**
	 * listeners
	 * 
	 */

	public interface OnFacebookRequest {
		public void OnFacebookRequestSend();
	}

	public interface OnTwitterRequest {
		public void OnTwitterRequestSend();
	}

	public interface OnMoneyPurchesRequest {
		/**
		 * amount is the pack size: 1000, 3000 or 6000.
		 */
		public void OnMoneyPurchesSend(int amount);
	}

	/**
	 * 
	 * Overriding relative layout with smiley image field
	 * 
	 */
	class FaceRelativeLayout extends RelativeLayout {
		/**
		 * Square tile that callers give the click listener; the outer layout only centers it.
		 */
		public RelativeLayout inner;

		public FaceRelativeLayout(Context context, RelativeLayout in) {
			super(context);
			inner = in;
		}
	}

}
