package com.chuanglan.shanyan_sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF as a View background by redrawing one Movie frame into a single bitmap about every
 * 16 ms.
 */
public class GifDecoder {

    private static final String TAG = "GifDecoder";

    public static final int backgroundColor = Color.parseColor("#FFFFFF");

    /**
     * Movie
     */
    private Movie movie;

    /**
     * Bitmap object used to draw frame
     */
    private Bitmap frameBitmap;

    /**
     * Canvas object
     */
    private Canvas canvas;

    /**
     * Paint object used to draw canvas
     */
    private Paint paint;

    /**
     * the delay between each frame
     */
    private final long frameDelay = 16L;

    /**
     * View
     */
    private View view;

    /**
     * Binds to the Looper of the thread that creates the decoder, and throws if that thread has
     * none.
     */
    private Handler handler = new Handler();

    /**
     * Job object to draw Movie
     */
    private Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            try {
                drawFrame();
                // The repost happens only while a view is set, so stop() ends the loop. An
                // exception skips the repost and also ends it.
                if(view!=null){
                    handler.postDelayed(this, frameDelay);
                }

            }catch (Exception e){
                e.printStackTrace();
                LogUtil.error("ExceptionFenroNiaTask","GifDecoder  Exception_e=",e);
            }

        }
    };

    /**
     * GIF input stream
     */
    private InputStream inputStream;

    private static volatile GifDecoder instance = null;

    public GifDecoder() {
    }

    public static GifDecoder getInstance() {
        if (instance == null) {
            synchronized (GifDecoder.class) {
                if (instance == null) {
                    instance = new GifDecoder();
                }
            }
        }
        return instance;
    }

    /**
     * Draw frame.
     */
    private void drawFrame() {

        canvas.save();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The white fill comes before the frame, so transparent GIF pixels show white; RGB_565
        // keeps no alpha.
        canvas.drawPaint(paint);
        // Wall-clock time modulo the duration makes playback loop; at 2500 ms with a 1000 ms
        // duration, the 500 ms frame is shown. A static GIF has no duration and stays at 0.
        movie.setTime(movie.duration() > 0 ? (int) (System.currentTimeMillis() % movie.duration()) : 0);
        movie.draw(canvas, 0, 0);
        // The same bitmap is wrapped anew each frame so that resetting the background makes the
        // view redraw.
        BitmapDrawable bitmapDrawable=new BitmapDrawable(frameBitmap);
        if (view!=null){
            view.setBackground(bitmapDrawable);
        }
        canvas.restore();

    }

    public GifDecoder withStream(InputStream value) {
        setInputStream(value);
        return this;
    }

    /**
     * start to decode stream and play animation as the background of the given view
     */
    public void start(View imageView) {
        // Assigned before any check, so a start that returns early still replaces the previous
        // view.
        this.view=imageView;
        if (inputStream == null) {
            return;
        }
        if (view == null) {
            LogUtil.error("ExceptionFenroNiaTask","imagetView can not be null");
            return;
        }
        movie = Movie.decodeStream(inputStream);
        if (movie==null){
            LogUtil.error("ExceptionFenroNiaTask","Illegal movie file");
            return;
        }
        // A movie with zero width or height never starts the draw loop.
        if (movie.width() > 0 && movie.height() > 0) {
            frameBitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.RGB_565);
            canvas = new Canvas(frameBitmap);
            handler.post(drawTask);
        }

    }

    /**
     * Only clears the view; at most one more scheduled frame runs, and it draws without setting a
     * background.
     */
    public void stop() {
        if (view!=null){
            view=null;
        }

    }

    /**
     * set inputStream to decode
     * @param stream inputstream
     */
    public void setInputStream(InputStream stream) {
        // Replacing the stream closes the old one; a close failure is only printed.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        inputStream = stream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }


}
