/*
 * Holds the animation frames for one kind of maze item and draws that item at tile positions taken
 * from a list. A caller builds it with one of the type codes, which fixes the frame count, then
 * calls makeBitmaps with resources and sizes to decode and store the frames twice: as
 * width-by-width squares in bitmaps and as height-by-height squares in bitmapsScaled. Each
 * runPicture call advances one frame counter that getBitmap and drawExtras both read, so every
 * item of a type shows the same frame at the same moment. recycle and recycleScaledBitmaps free
 * the two frame sets separately.
 */
package com.renretra.maze;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * One instance serves one item type; the type code picks both the frame count and the drawables
 * that makeBitmaps loads.
 */
public class Extras {

    // final types
    public static final int SWITCH = 10;
    /**
     * Type codes are spaced by ten and act only as switch labels in the constructor and
     * makeBitmaps; a code outside this set leaves type and size at 0.
     */
    public static final int CLOCK = 20;
    public static final int GATE = 30;
    public static final int COIN = 40;
    public static final int OIL = 50;
    public static final int FLAG = 60;
    public static final int DIAMOND = 70;

    // private fields
    private int type;
    /**
     * Number of animation frames, which sets the length of both arrays and the point where
     * runPicture wraps; DIAMOND's 100 is larger than its eight distinct images.
     */
    private int size;
    /**
     * Frames scaled to width by width in makeBitmaps, read by getBitmap and by drawExtras when
     * scaled is false.
     */
    private Bitmap[] bitmaps;
    /**
     * Each frame of bitmaps rescaled to height by height; it can only be filled after bitmaps,
     * because it is made from it.
     */
    private Bitmap[] bitmapsScaled;
    /**
     * Index of the frame now shown. A byte is enough because the largest size is 100, below the
     * byte limit of 127.
     */
    private byte currentImage = 0;
    /**
     * One set of decode options, reused for every resource this instance decodes.
     */
    private BitmapFactory.Options bo = new BitmapFactory.Options();

    public Extras(int type) {
        // RGB_565 stores two bytes per pixel and has no alpha channel, so decoded frames take half
        // the memory of ARGB_8888.
        bo.inPreferredConfig = Bitmap.Config.RGB_565;
        switch (type) {
            case SWITCH:
                this.size = 1;
                this.type = SWITCH;
                break;
            case CLOCK:
                this.size = 16;
                this.type = CLOCK;
                break;
            case GATE:
                this.size = 2;
                this.type = GATE;
                break;
            case COIN:
                this.size = 12;
                this.type = COIN;
                break;
            case OIL:
                this.size = 2;
                this.type = OIL;
                break;
            case FLAG:
                this.size = 18;
                this.type = FLAG;
                break;
            case DIAMOND:
                this.size = 100;
                this.type = DIAMOND;
                break;
        }
        // Both arrays get size slots, so an unrecognised type gives two empty arrays.
        bitmaps = new Bitmap[size];
        bitmapsScaled = new Bitmap[size];
        // set all to null before initialising
        for (int i = 0; i < size; i++) {
            bitmaps[i] = null;
            bitmapsScaled[i] = null;
        }

    }

    /**
     * For each drawable of this type, decodes it, scales it to a width-by-width square in bitmaps,
     * then recycles the full-size decode so only scaled pixels stay in memory. The slot order is
     * the playback order for runPicture; for example clock1 to clock16 land in slots 0 to 15.
     * After the switch, each of the size slots is scaled again to height by height into
     * bitmapsScaled.
     */
    public void makeBitmaps(Resources res, int width, int height) {
        switch (type) {
            case SWITCH:

                // Both target dimensions are width, so the frame comes out square whatever the
                // source's aspect ratio.
                Bitmap switch1 = BitmapFactory.decodeResource(res,
                        R.drawable.light, bo);
                this.bitmaps[0] = Bitmap.createScaledBitmap(switch1, width,
                        width, true);
                // Recycling has to come after createScaledBitmap, which reads the source pixels.
                switch1.recycle();

                break;
            case CLOCK:

                // All sixteen clock frames are decoded first and all scaled before any is
                // recycled, so each source is still live when it is read.
                Bitmap clock0 = BitmapFactory.decodeResource(res,
                        R.drawable.clock1, bo);
                Bitmap clock1 = BitmapFactory.decodeResource(res,
                        R.drawable.clock2, bo);
                Bitmap clock2 = BitmapFactory.decodeResource(res,
                        R.drawable.clock3, bo);
                Bitmap clock3 = BitmapFactory.decodeResource(res,
                        R.drawable.clock4, bo);
                Bitmap clock4 = BitmapFactory.decodeResource(res,
                        R.drawable.clock5, bo);
                Bitmap clock5 = BitmapFactory.decodeResource(res,
                        R.drawable.clock6, bo);
                Bitmap clock6 = BitmapFactory.decodeResource(res,
                        R.drawable.clock7, bo);
                Bitmap clock7 = BitmapFactory.decodeResource(res,
                        R.drawable.clock8, bo);
                Bitmap clock8 = BitmapFactory.decodeResource(res,
                        R.drawable.clock9, bo);
                Bitmap clock9 = BitmapFactory.decodeResource(res,
                        R.drawable.clock10, bo);
                Bitmap clock10 = BitmapFactory.decodeResource(res,
                        R.drawable.clock11, bo);
                Bitmap clock11 = BitmapFactory.decodeResource(res,
                        R.drawable.clock12, bo);
                Bitmap clock12 = BitmapFactory.decodeResource(res,
                        R.drawable.clock13, bo);
                Bitmap clock13 = BitmapFactory.decodeResource(res,
                        R.drawable.clock14, bo);
                Bitmap clock14 = BitmapFactory.decodeResource(res,
                        R.drawable.clock15, bo);
                Bitmap clock15 = BitmapFactory.decodeResource(res,
                        R.drawable.clock16, bo);

                this.bitmaps[0] = Bitmap.createScaledBitmap(clock0, width,
                        width, true);
                this.bitmaps[1] = Bitmap.createScaledBitmap(clock1, width,
                        width, true);
                this.bitmaps[2] = Bitmap.createScaledBitmap(clock2, width,
                        width, true);
                this.bitmaps[3] = Bitmap.createScaledBitmap(clock3, width,
                        width, true);
                this.bitmaps[4] = Bitmap.createScaledBitmap(clock4, width,
                        width, true);
                this.bitmaps[5] = Bitmap.createScaledBitmap(clock5, width,
                        width, true);
                this.bitmaps[6] = Bitmap.createScaledBitmap(clock6, width,
                        width, true);
                this.bitmaps[7] = Bitmap.createScaledBitmap(clock7, width,
                        width, true);
                this.bitmaps[8] = Bitmap.createScaledBitmap(clock8, width,
                        width, true);
                this.bitmaps[9] = Bitmap.createScaledBitmap(clock9, width,
                        width, true);
                this.bitmaps[10] = Bitmap.createScaledBitmap(clock10, width,
                        width, true);
                this.bitmaps[11] = Bitmap.createScaledBitmap(clock11, width,
                        width, true);
                this.bitmaps[12] = Bitmap.createScaledBitmap(clock12, width,
                        width, true);
                this.bitmaps[13] = Bitmap.createScaledBitmap(clock13, width,
                        width, true);
                this.bitmaps[14] = Bitmap.createScaledBitmap(clock14, width,
                        width, true);
                this.bitmaps[15] = Bitmap.createScaledBitmap(clock15, width,
                        width, true);

                // Only the full-size decodes are released here; the scaled frames in bitmaps are
                // kept.
                clock0.recycle();
                clock1.recycle();
                clock2.recycle();
                clock3.recycle();
                clock4.recycle();
                clock5.recycle();
                clock6.recycle();
                clock7.recycle();
                clock8.recycle();
                clock9.recycle();
                clock10.recycle();
                clock11.recycle();
                clock12.recycle();
                clock13.recycle();
                clock14.recycle();
                clock15.recycle();

                break;
            case GATE:

                // Slot 0 gets the closed door and slot 1 the open one; with size 2, runPicture
                // switches between them on every call.
                Bitmap gate0 = BitmapFactory.decodeResource(res,
                        R.drawable.door_close, bo);
                Bitmap gate1 = BitmapFactory.decodeResource(res,
                        R.drawable.door_open, bo);

                this.bitmaps[0] = Bitmap.createScaledBitmap(gate0, width,
                        width, true);
                this.bitmaps[1] = Bitmap.createScaledBitmap(gate1, width,
                        width, true);

                gate0.recycle();
                gate1.recycle();

                break;

            case COIN:

                // Twelve coin frames fill exactly the 12 slots the constructor set for COIN.
                Bitmap coin0 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_0, bo);
                Bitmap coin1 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_1, bo);
                Bitmap coin2 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_2, bo);
                Bitmap coin3 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_3, bo);
                Bitmap coin4 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_4, bo);
                Bitmap coin5 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_5, bo);
                Bitmap coin6 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_6, bo);
                Bitmap coin7 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_7, bo);
                Bitmap coin8 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_8, bo);
                Bitmap coin9 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_9, bo);
                Bitmap coin10 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_10, bo);
                Bitmap coin11 = BitmapFactory.decodeResource(res,
                        R.drawable.coin_11, bo);

                this.bitmaps[0] = Bitmap.createScaledBitmap(coin0, width,
                        width, true);
                this.bitmaps[1] = Bitmap.createScaledBitmap(coin1, width,
                        width, true);
                this.bitmaps[2] = Bitmap.createScaledBitmap(coin2, width,
                        width, true);
                this.bitmaps[3] = Bitmap.createScaledBitmap(coin3, width,
                        width, true);
                this.bitmaps[4] = Bitmap.createScaledBitmap(coin4, width,
                        width, true);
                this.bitmaps[5] = Bitmap.createScaledBitmap(coin5, width,
                        width, true);
                this.bitmaps[6] = Bitmap.createScaledBitmap(coin6, width,
                        width, true);
                this.bitmaps[7] = Bitmap.createScaledBitmap(coin7, width,
                        width, true);
                this.bitmaps[8] = Bitmap.createScaledBitmap(coin8, width,
                        width, true);
                this.bitmaps[9] = Bitmap.createScaledBitmap(coin9, width,
                        width, true);
                this.bitmaps[10] = Bitmap.createScaledBitmap(coin10, width,
                        width, true);
                this.bitmaps[11] = Bitmap.createScaledBitmap(coin11, width,
                        width, true);

                coin0.recycle();
                coin1.recycle();
                coin2.recycle();
                coin3.recycle();
                coin4.recycle();
                coin5.recycle();
                coin6.recycle();
                coin7.recycle();
                coin8.recycle();
                coin9.recycle();
                coin10.recycle();
                coin11.recycle();

                break;
            case OIL:

                // The lower cloud goes to slot 0 and the upper cloud to slot 1, so with size 2
                // they alternate like the gate.
                Bitmap oil = BitmapFactory.decodeResource(res,
                        R.drawable.lowercloud, bo);
                Bitmap oil1 = BitmapFactory.decodeResource(res,
                        R.drawable.uppercloud, bo);

                this.bitmaps[0] = Bitmap
                        .createScaledBitmap(oil, width, width, true);
                this.bitmaps[1] = Bitmap.createScaledBitmap(oil1, width, width,
                        true);

                oil.recycle();
                oil1.recycle();

                break;
            case FLAG:
                // FLAG fills its 18 slots from the key1 to key18 drawables, in that order.
                Bitmap flag0 = BitmapFactory.decodeResource(res,
                        R.drawable.key1, bo);
                Bitmap flag1 = BitmapFactory.decodeResource(res,
                        R.drawable.key2, bo);
                Bitmap flag2 = BitmapFactory.decodeResource(res,
                        R.drawable.key3, bo);
                Bitmap flag3 = BitmapFactory.decodeResource(res,
                        R.drawable.key4, bo);
                Bitmap flag4 = BitmapFactory.decodeResource(res,
                        R.drawable.key5, bo);
                Bitmap flag5 = BitmapFactory.decodeResource(res,
                        R.drawable.key6, bo);
                Bitmap flag6 = BitmapFactory.decodeResource(res,
                        R.drawable.key7, bo);
                Bitmap flag7 = BitmapFactory.decodeResource(res,
                        R.drawable.key8, bo);
                Bitmap flag8 = BitmapFactory.decodeResource(res,
                        R.drawable.key9, bo);
                Bitmap flag9 = BitmapFactory.decodeResource(res,
                        R.drawable.key10, bo);
                Bitmap flag10 = BitmapFactory.decodeResource(res,
                        R.drawable.key11, bo);
                Bitmap flag11 = BitmapFactory.decodeResource(res,
                        R.drawable.key12, bo);
                Bitmap flag12 = BitmapFactory.decodeResource(res,
                        R.drawable.key13, bo);
                Bitmap flag13 = BitmapFactory.decodeResource(res,
                        R.drawable.key14, bo);
                Bitmap flag14 = BitmapFactory.decodeResource(res,
                        R.drawable.key15, bo);
                Bitmap flag15 = BitmapFactory.decodeResource(res,
                        R.drawable.key16, bo);
                Bitmap flag16 = BitmapFactory.decodeResource(res,
                        R.drawable.key17, bo);
                Bitmap flag17 = BitmapFactory.decodeResource(res,
                        R.drawable.key18, bo);

                this.bitmaps[0] = Bitmap.createScaledBitmap(flag0, width,
                        width, true);
                this.bitmaps[1] = Bitmap.createScaledBitmap(flag1, width,
                        width, true);
                this.bitmaps[2] = Bitmap.createScaledBitmap(flag2, width,
                        width, true);
                this.bitmaps[3] = Bitmap.createScaledBitmap(flag3, width,
                        width, true);
                this.bitmaps[4] = Bitmap.createScaledBitmap(flag4, width,
                        width, true);
                this.bitmaps[5] = Bitmap.createScaledBitmap(flag5, width,
                        width, true);
                this.bitmaps[6] = Bitmap.createScaledBitmap(flag6, width,
                        width, true);
                this.bitmaps[7] = Bitmap.createScaledBitmap(flag7, width,
                        width, true);
                this.bitmaps[8] = Bitmap.createScaledBitmap(flag8, width,
                        width, true);
                this.bitmaps[9] = Bitmap.createScaledBitmap(flag9, width,
                        width, true);
                this.bitmaps[10] = Bitmap.createScaledBitmap(flag10, width,
                        width, true);
                this.bitmaps[11] = Bitmap.createScaledBitmap(flag11, width,
                        width, true);
                this.bitmaps[12] = Bitmap.createScaledBitmap(flag12, width,
                        width, true);
                this.bitmaps[13] = Bitmap.createScaledBitmap(flag13, width,
                        width, true);
                this.bitmaps[14] = Bitmap.createScaledBitmap(flag14, width,
                        width, true);
                this.bitmaps[15] = Bitmap.createScaledBitmap(flag15, width,
                        width, true);
                this.bitmaps[16] = Bitmap.createScaledBitmap(flag16, width,
                        width, true);
                this.bitmaps[17] = Bitmap.createScaledBitmap(flag17, width,
                        width, true);

                flag0.recycle();
                flag1.recycle();
                flag2.recycle();
                flag3.recycle();
                flag4.recycle();
                flag5.recycle();
                flag6.recycle();
                flag7.recycle();
                flag8.recycle();
                flag9.recycle();
                flag10.recycle();
                flag11.recycle();
                flag12.recycle();
                flag13.recycle();
                flag14.recycle();
                flag15.recycle();
                flag16.recycle();
                flag17.recycle();
                break;
            case DIAMOND:
                // Eight images fill slots 0 to 7, and slots 8 to 99 point at slot 0's bitmap. At
                // one runPicture call per frame, the animation runs for 8 calls and then holds
                // frame 0 for the next 92.
                Bitmap daimond0 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond1, bo);
                Bitmap daimond1 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond2, bo);
                Bitmap daimond2 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond3, bo);
                Bitmap daimond3 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond4, bo);
                Bitmap daimond4 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond5, bo);
                Bitmap daimond5 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond6, bo);
                Bitmap daimond6 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond7, bo);
                Bitmap daimond7 = BitmapFactory.decodeResource(res,
                        R.drawable.dimond8, bo);

                this.bitmaps[0] = Bitmap.createScaledBitmap(daimond0, width,
                        width, true);
                this.bitmaps[1] = Bitmap.createScaledBitmap(daimond1, width,
                        width, true);
                this.bitmaps[2] = Bitmap.createScaledBitmap(daimond2, width,
                        width, true);
                this.bitmaps[3] = Bitmap.createScaledBitmap(daimond3, width,
                        width, true);
                this.bitmaps[4] = Bitmap.createScaledBitmap(daimond4, width,
                        width, true);
                this.bitmaps[5] = Bitmap.createScaledBitmap(daimond5, width,
                        width, true);
                this.bitmaps[6] = Bitmap.createScaledBitmap(daimond6, width,
                        width, true);
                this.bitmaps[7] = Bitmap.createScaledBitmap(daimond7, width,
                        width, true);
                // the remaining frames hold the first image as a pause
                for (int i = 8; i < 100; i++)
                    this.bitmaps[i] = this.bitmaps[0];
                // The eight sources are freed after the padding loop; the padded slots share slot
                // 0's scaled bitmap, not a source, so they are unaffected.
                daimond0.recycle();
                daimond1.recycle();
                daimond2.recycle();
                daimond3.recycle();
                daimond4.recycle();
                daimond5.recycle();
                daimond6.recycle();
                daimond7.recycle();
                break;

        }

        // Needs bitmaps[i] filled for every i below size, which each case above provides. It runs
        // over all slots, including DIAMOND's padded ones, so each slot gets the result of its own
        // createScaledBitmap call. An unknown type has size 0, so nothing is scaled.
        for (int i = 0, length = this.size; i < length; i++) {
            this.bitmapsScaled[i] = Bitmap.createScaledBitmap(bitmaps[i],
                    height, height, true);
        }

    }

    /**
     * Frees only the width-sized frames in bitmaps; bitmapsScaled has to be released through
     * recycleScaledBitmaps.
     */
    public void recycle() {
        for (int i = 0; i < size; i++) {
            // The isRecycled test skips DIAMOND's slots 8 to 99 once slot 0 is freed, since they
            // hold the same bitmap. Any exception from recycle is swallowed, so the loop still
            // reaches later slots.
            if (bitmaps[i] != null && !bitmaps[i].isRecycled())
                try {
                    bitmaps[i].recycle();
                } catch (Exception e) {

                }
        }
    }

    /**
     * Moves the shared frame counter forward by one; with DIAMOND's size of 100, a full cycle
     * takes 100 calls.
     */
    public void runPicture() {
        currentImage++;
        // The counter starts at 0 and steps by one, so it hits size exactly: for COIN it goes from
        // 0 to 11, and the twelfth call sets it back to 0.
        if (currentImage == size)
            currentImage = 0;
    }

    /**
     * Returns the current frame from the width-sized set; that slot is null until makeBitmaps
     * fills it.
     */
    public Bitmap getBitmap() {
        return bitmaps[currentImage];
    }

    /*
     * draw the extras on the screen parameter 1, int[i][0] will be at x
     * direction, while int[i][1] will be at y direction. parameter 2, height of
     * the tile. parameter 3, width of the tile. parameter 4, y position of the
     * screen top. parameter 5, x position of the screen left. parameter 6, the
     * canvas to draw. parameter 7, whether to draw the scaled bitmaps.
     */
    public void drawExtras(ArrayList<int[]> extras_list, int height, int width,
            float y, float x, Canvas canvas, Boolean scaled) {
        // One frame is chosen for the whole call, so every position in the list is drawn with the
        // same image.
        Bitmap image;
        if (scaled)
            image = this.bitmapsScaled[currentImage];
        else
            image = this.bitmaps[currentImage];
        // Index 2 of each entry is a vertical pixel offset. The method changes that offset in
        // place and may remove entries from the caller's list; j caches the size and is kept in
        // step with removals.
        for (int i = 0, j = extras_list.size(); i < j; i++) {
            int[] position = extras_list.get(i);
            // Computes the entry's top edge on screen as row times tile height, plus offset, plus
            // y. A value above minus height means part of the tile is below the top edge. Example:
            // height 40, y -100 and entry {2, 3, 14} give 120 + 14 - 100 = 34, which passes.
            if (position[1] * height + position[2] + y > -height) {
                // A nonzero offset shrinks by 7 pixels per call, so the item moves up the screen;
                // the test above used the value from before this step. In the example, 14 becomes
                // 7 and the image is drawn at 7 + 120 - 100 = 27. An offset that is not a multiple
                // of 7 steps past zero and keeps falling until the item leaves the top.
                if (position[2] != 0)
                    position[2] -= 7;
                // Drawing is skipped while the chosen slot is null, as before makeBitmaps has run;
                // the x position is the screen left plus column times tile width.
                if (image != null)
                    canvas.drawBitmap(image, x + width * position[0],
                            position[2] + position[1] * height + y, null);
            } else if (position[2] != 0) {
                // An entry with a nonzero offset that is fully above the top is dropped. For
                // example, {2, 1, 14} with height 40 and y -100 gives 40 + 14 - 100 = -46, which
                // is not above -40. Decrementing i and j makes the loop read the element that
                // shifted into slot i. Entries with offset 0 stay in the list even while off
                // screen.
                extras_list.remove(i);
                i--;
                j--;
            }
        }
    }

    /**
     * Frees the height-sized frames and leaves bitmaps untouched. Null and already recycled slots
     * are skipped, and since there is no try here, an exception from recycle reaches the caller.
     */
    public void recycleScaledBitmaps() {
        for (int i = 0, length = size; i < length; i++)
            if (bitmapsScaled[i] != null && !bitmapsScaled[i].isRecycled())
                bitmapsScaled[i].recycle();
    }

}
