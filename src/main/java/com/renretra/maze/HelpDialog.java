/*
 * Builds a three-page help dialog. The pages are drawn in a fixed-size, rounded, translucent panel
 * that is centred over a transparent full-window layout. The constructor fills page one, and each
 * page's button clears the panel and builds the next page in nested listeners: play leads to
 * joystick usage, play leads to closing text, and exit dismisses the dialog. Page two runs two
 * looping demos. moveFinger builds a FingerView whose onDone advances dir and rebuilds the demo
 * 350 ms later. pinnedFinger draws a static frame for sdir and reposts itself every 1350 ms while
 * the dialog is showing. Both demos rely on fingerLayout and secondFinger, which page two assigns
 * before either demo starts.
 */
package com.renretra.maze;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretra.maze.myutils.MyButton;

public class HelpDialog extends Dialog {
    private RelativeLayout bigLayout;
    private int mWidth, mHeight;
    private Context mContext;
    /**
     * Decoded once here and passed to every FingerView that moveFinger creates, so no demo cycle
     * decodes the resource again.
     */
    public final Bitmap finbit;
    /**
     * The panel whose children are swapped out with removeAllViews on each page change. The
     * listeners rebuild all page content from scratch.
     */
    private LinearLayout frameLayout;
    /**
     * dir and sdir run 0 to 3 and wrap back to 0. Each value picks the right, left, down or up
     * joystick image for the swiping demo and the pinned demo. They start at 0, so both demos
     * begin with the right image.
     */
    private int dir = 0, sdir = 0;
    /**
     * Both stay null until the first play click builds page two. fingerLayout is rebuilt by
     * moveFinger's onDone, and secondFinger is refilled by each pinnedFinger call.
     */
    private RelativeLayout fingerLayout, secondFinger;

    /**
     * width and height are the panel's size in pixels. Every row below is sized as a fraction of
     * them: a fifth of the height, and half the width for icon cells.
     */
    public HelpDialog(Context context, int width, int height) {
        super(context);
        mContext = context;
        mWidth = width;
        mHeight = height;
        finbit = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.finger);

        bigLayout = new RelativeLayout(context);
        bigLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // new int[2] holds two zero colours, which is fully transparent ARGB, so only the rounded
        // panel is visible.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR, new int[2]);
        getWindow().setBackgroundDrawable(gd);
        // Must run before setContentView below, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        frameLayout = new LinearLayout(context);
        frameLayout.setId(123123);
        frameLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Both gradient stops are the same colour, so the panel is a flat, partly transparent fill
        // with 15 px rounded corners.
        gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xd1ededed, 0xd1ededed});
        gd.setCornerRadius(15);
        frameLayout.setBackgroundDrawable(gd);

        bigLayout.addView(frameLayout, params);

        this.setContentView(bigLayout);

        LinearLayout titleLayout = new LinearLayout(context);
        // Page one stacks five rows of height/5 each, which fill the panel exactly. For example,
        // height 500 gives five rows of 100 px.
        titleLayout.addView(getTitleText(context, "Help - Extras"), width,
                height / 5);

        LinearLayout secondLayout = new LinearLayout(context);

        LinearLayout coinLayout = getHelpLayout(context, R.drawable.coin_0,
                "Money");
        secondLayout.addView(coinLayout, width / 2, height / 5);
        secondLayout.addView(getHelpLayout(context, R.drawable.clock,
                "Extra time"), width / 2, height / 5);

        LinearLayout thirdLayout = new LinearLayout(context);
        thirdLayout.addView(getHelpLayout(context, R.drawable.cloud,
                "Extra speed"), width / 2, height / 5);
        thirdLayout.addView(getHelpLayout(context, R.drawable.light,
                "Lights off"), width / 2, height / 5);

        LinearLayout forthLayout = new LinearLayout(context);
        forthLayout.addView(getHelpLayout(context, R.drawable.key,
                "Doors unlocking"), width / 2, height / 5);
        forthLayout.addView(getHelpLayout(context, R.drawable.door_open,
                "Your goal"), width / 2, height / 5);

        // This row is a RelativeLayout so it can hold three things at once: the caption centred,
        // the play button on the right and the "1/3" counter at the bottom left.
        RelativeLayout fifthLayout = new RelativeLayout(context);
        fifthLayout.setLayoutParams(new LayoutParams(width, height / 5));
        TextView tv = getTitleText(context, "And more surprises!");
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        fifthLayout.addView(tv, params2);

        MyButton play = new MyButton(context, R.drawable.play_up,
                R.drawable.play_down);
        play.setPadding(0, 0, 10, 10);
        params2 = new RelativeLayout.LayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fifthLayout.addView(play, params2);
        params2 = new RelativeLayout.LayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fifthLayout.addView(getText(context, "  1/3"), params2);

        // The order of these calls sets the top-to-bottom order in the vertical panel.
        frameLayout.addView(titleLayout);
        frameLayout.addView(secondLayout);
        frameLayout.addView(thirdLayout);
        frameLayout.addView(forthLayout);
        frameLayout.addView(fifthLayout);

        // Page two: the joystick demos, with the swiping demo on the left half and the pinned demo
        // to its right.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes page one entirely. The local names below shadow the constructor's locals
                // and refer to fresh views.
                frameLayout.removeAllViews();
                LinearLayout titleLayout = new LinearLayout(mContext);

                titleLayout.addView(getTitleText(mContext,
                        "Help - Joystick usage"), mWidth, mHeight / 5);

                RelativeLayout secondLayout = new RelativeLayout(mContext);
                secondLayout.setId(2);

                // Kept in a field so moveFinger's onDone callback can clear and refill this same
                // container on every cycle.
                fingerLayout = new RelativeLayout(mContext);

                LinearLayout fingerText = new LinearLayout(mContext);
                TextView joytext = getText(mContext, "Swiping");
                joytext.setGravity(Gravity.CENTER_HORIZONTAL);
                fingerText.setGravity(Gravity.CENTER_HORIZONTAL);
                // The caption and the demo cell are both sized mWidth/2 by 4*mHeight/5. With no
                // layout rules in this RelativeLayout, the demo cell is drawn over the caption
                // area.
                fingerText.addView(joytext, mWidth / 2, 4 * mHeight / 5);
                fingerLayout.addView(fingerText, mWidth / 2, 4 * mHeight / 5);

                fingerLayout.addView(moveFinger(mContext, mWidth, mHeight),
                        mWidth / 2, 4 * mHeight / 5);

                secondLayout.addView(fingerLayout);

                secondFinger = new RelativeLayout(mContext);
                // secondFinger must be assigned first because pinnedFinger clears it. This call
                // also starts the pinned demo's repeating loop.
                pinnedFinger();
                // A non-zero id is needed for the RIGHT_OF rule below to place secondFinger beside
                // fingerLayout.
                fingerLayout.setId(123);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
                params.addRule(RelativeLayout.RIGHT_OF, fingerLayout.getId());

                secondLayout.addView(secondFinger, params);

                RelativeLayout bottomLayout = new RelativeLayout(mContext);
                bottomLayout.setLayoutParams(new LayoutParams(mWidth,
                        mHeight / 5));
                MyButton play = new MyButton(mContext, R.drawable.play_up,
                        R.drawable.play_down);
                play.setPadding(0, 0, 10, 10);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                bottomLayout.addView(play, params2);

                params2 = new RelativeLayout.LayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLayout.addView(getText(mContext, "  2/3"), params2);

                // The footer bar is one fifth of the height tall and pinned to the bottom of
                // secondLayout.
                params = new RelativeLayout.LayoutParams(new LayoutParams(
                        mWidth, mHeight / 5));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                frameLayout.addView(titleLayout);
                frameLayout.addView(secondLayout);
                secondLayout.addView(bottomLayout, params);

                // Page three replaces the demos with closing text. The Handler posts already
                // queued by pinnedFinger still fire, but they stop once the dialog is dismissed.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameLayout.removeAllViews();
                        LinearLayout titleLayout = new LinearLayout(mContext);

                        titleLayout.addView(getTitleText(mContext, "Help"),
                                mWidth, mHeight / 5);

                        LinearLayout secondLayout = new LinearLayout(mContext);
                        TextView tx = getText(mContext, "Use your money to buy better quality players in the store.\n" +
                                        "Check out the settings and modify the game experience to suit you up the best!" +
                                        "\n\nDon't forget to rate us and help us to develop more great free games!"
                        );
                        tx.setPadding(10, 0, 0, 0);
                        // The text gets three fifths of the height, between a title row and a
                        // footer of one fifth each.
                        secondLayout.addView(tx, mWidth, mHeight * 3 / 5);

                        RelativeLayout thirdLayout = new RelativeLayout(mContext);
                        thirdLayout.setLayoutParams(new LayoutParams(mWidth,
                                mHeight / 5));

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                new LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT));
                        params = new RelativeLayout.LayoutParams(new LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        thirdLayout.addView(getText(mContext, "  3/3"), params);

                        TextView tv = getTitleText(mContext, "Enjoy!");
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                new LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT));
                        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        thirdLayout.addView(tv, params2);

                        MyButton exit = new MyButton(mContext, R.drawable.exit_up,
                                R.drawable.exit_down);
                        params2 = new RelativeLayout.LayoutParams(new LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        thirdLayout.addView(exit, params2);
                        exit.setPadding(0, 0, 10, 10);

                        frameLayout.addView(titleLayout);
                        frameLayout.addView(secondLayout);
                        frameLayout.addView(thirdLayout);

                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing the dialog makes isShowing false, which ends
                                // pinnedFinger's repost loop at its next tick.
                                dismiss();
                            }

                        });
                    }
                });

            }
        });
    }

    /**
     * Body text at 20 sp, black and left aligned. It is used for the item labels, the demo
     * captions and the page counters.
     */
    private TextView getText(Context context, String text) {
        TextView title = new TextView(context);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setText(text);
        title.setGravity(Gravity.LEFT);
        return title;
    }

    /**
     * Builds one horizontal row with the icon first, then the label prefixed with " - ", inset 20
     * px from the left edge.
     */
    private LinearLayout getHelpLayout(Context context, int res, String text) {
        ImageView coin = new ImageView(context);
        coin.setImageResource(res);
        LinearLayout left = new LinearLayout(context);
        left.setPadding(20, 0, 0, 0);
        left.addView(coin);
        left.addView(getText(context, " - " + text));
        return left;
    }

    /**
     * Heading text at 30 sp, bold and centred, in a fixed opaque colour. It is used for each page
     * title and each footer caption.
     */
    private TextView getTitleText(Context context, String text) {
        TextView title = new TextView(context);
        title.setTextSize(30);
        title.setTextColor(0xff220063);
        title.setText(text);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        return title;
    }

    /**
     * Returns a cell of width/2 by 4*height/5 holding one FingerView. The FingerView gets the cell
     * centre (width/4, 4*height/10) plus an offset chosen by dir. For width 600 and height 500,
     * the centre is (150, 200). dir 0 passes (100, 0), dir 1 passes (-100, 0), dir 2 passes (0,
     * 133) and dir 3 passes (0, -133).
     */
    private RelativeLayout moveFinger(Context context, int width, int height) {
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new LayoutParams(width / 2, 4 * height / 5));

        // Stays null only if dir is outside 0 to 3. The wrap in onDone keeps dir inside that
        // range.
        FingerView finger = null;
        if (dir == 0)
            finger = new FingerView(context, width / 4, 4 * height / 10,
                    width / 6, 0, 0xffffffff, finbit);
        else if (dir == 1)
            finger = new FingerView(context, width / 4, 4 * height / 10,
                    -width / 6, 0, 0xffffffff, finbit);
        else if (dir == 2)
            finger = new FingerView(context, width / 4, 4 * height / 10, 0,
                    4 * height / 15, 0xffffffff, finbit);
        else if (dir == 3)
            finger = new FingerView(context, width / 4, 4 * height / 10, 0,
                    -4 * height / 15, 0xffffffff, finbit);

        final ImageView joystick = new ImageView(context);
        joystick.setImageResource(R.drawable.joysticks);
        // Shifts the joystick image 62 px left and up from the same cell centre the finger uses.
        joystick.setPadding(width / 4 - 62, 4 * height / 10 - 62, 0, 0);

        // Reads dir when the callback fires. That is still the value used to build this finger,
        // because dir only changes in onDone.
        finger.setOnJoystickNeedToChange(new FingerView.OnJoystickNeedToChange() {

            @Override
            public void onJoystickNeedToChange() {
                if (dir == 0)
                    joystick.setImageResource(R.drawable.joystickrights);
                else if (dir == 1)
                    joystick.setImageResource(R.drawable.joysticklefts);
                else if (dir == 2)
                    joystick.setImageResource(R.drawable.joystickdowns);
                else if (dir == 3)
                    joystick.setImageResource(R.drawable.joystickups);
            }
        });

        // Each completed sweep advances dir, so successive sweeps cycle right, left, down, up and
        // then repeat.
        finger.setOnDone(new FingerView.OnDone() {

            @Override
            public void onDone() {
                dir++;
                if (dir == 4)
                    dir = 0;
                // Clears the finished demo but re-adds the caption at once, so only the finger
                // cell is missing during the 350 ms pause.
                fingerLayout.removeAllViews();
                LinearLayout fingerText = new LinearLayout(mContext);
                TextView joytext = getText(mContext, "Swiping");
                joytext.setGravity(Gravity.CENTER_HORIZONTAL);
                fingerText.setGravity(Gravity.CENTER_HORIZONTAL);
                fingerText.addView(joytext, mWidth / 2, 4 * mHeight / 5);
                fingerLayout.addView(fingerText, mWidth / 2, 4 * mHeight / 5);

                // The new cell is built after the delay with the already advanced dir, so it shows
                // the next direction.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fingerLayout.addView(moveFinger(mContext, mWidth,
                                mHeight), mWidth / 2, 4 * mHeight / 5);
                    }
                }, 350);

            }
        });

        rl.addView(finger);

        return rl;
    }

    /**
     * Draws one frame of the pinned demo for the current sdir, advances sdir, and schedules the
     * next frame.
     */
    private void pinnedFinger() {
        ImageView finger = new ImageView(mContext);
        finger.setImageResource(R.drawable.finger);

        final ImageView joystick = new ImageView(mContext);
        // The finger is offset from the joystick centre by mWidth/6 sideways or by mHeight*4/20
        // (one fifth of the height) vertically. For mWidth 600 and mHeight 500, sdir 0 pads the
        // finger to (250, 200) and sdir 2 pads it to (150, 300).
        if (sdir == 0)
            finger.setPadding(mWidth / 4 + mWidth / 6, 4 * mHeight / 10, 0, 0);
        else if (sdir == 1)
            finger.setPadding(mWidth / 4 - mWidth / 6, 4 * mHeight / 10, 0, 0);
        else if (sdir == 2)
            finger.setPadding(mWidth / 4, 4 * mHeight / 10 + mHeight * 4 / 20,
                    0, 0);
        else if (sdir == 3)
            finger.setPadding(mWidth / 4, 4 * mHeight / 10 - mHeight * 4 / 20,
                    0, 0);

        // This neutral image is replaced immediately below for any sdir from 0 to 3.
        joystick.setImageResource(R.drawable.joysticks);
        joystick.setPadding(mWidth / 4 - 62, 4 * mHeight / 10 - 62, 0, 0);

        if (sdir == 0)
            joystick.setImageResource(R.drawable.joystickrights);
        else if (sdir == 1)
            joystick.setImageResource(R.drawable.joysticklefts);
        else if (sdir == 2)
            joystick.setImageResource(R.drawable.joystickdowns);
        else if (sdir == 3)
            joystick.setImageResource(R.drawable.joystickups);

        // sdir advances only after the frame is drawn, so the next call shows the next direction.
        sdir++;
        if (sdir == 4)
            sdir = 0;
        // Clearing first keeps the previous frame's views from piling up, since each call adds
        // three new children.
        secondFinger.removeAllViews();
        LinearLayout fingerText = new LinearLayout(mContext);
        TextView joytext = getText(mContext, "Pinned joystick");
        joytext.setGravity(Gravity.CENTER_HORIZONTAL);
        fingerText.setGravity(Gravity.CENTER_HORIZONTAL);
        fingerText.addView(joytext, mWidth / 2, 4 * mHeight / 5);
        secondFinger.addView(fingerText, mWidth / 2, 4 * mHeight / 5);

        // The finger is added after the joystick so it draws on top of it.
        secondFinger.addView(joystick);
        secondFinger.addView(finger);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without this check, the loop would keep rebuilding views every 1350 ms after the
                // dialog closes.
                if (isShowing())
                    pinnedFinger();
            }
        }, 1350);
    }
}
