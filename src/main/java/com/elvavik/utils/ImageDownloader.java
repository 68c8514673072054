/*
 * Loads pictures into ImageViews on a three-thread pool and hands each result back on the main
 * thread. load shows a cached bitmap at once, or shows the placeholder and queues a task that
 * reads the bytes, decodes them, shapes them and caches them. The view's tag, keyed by form and
 * source, decides whether a finished bitmap still belongs to that view. The cache, client and pool
 * are shared by every caller of getInstance.
 */
package com.elvavik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * Loads an image from an http(s) URL or a file path into an ImageView, off the main thread. The
 * placeholder (a drawable or colour resource) shows at once and stays when the image cannot be
 * had. The view remembers the last source asked for, so a recycled view never gets an older
 * image. Decoded images are kept in memory by source and form.
 */
public class ImageDownloader {
    private static final String TAG = ImageDownloader.class.getSimpleName();
    /**
     * decode halves the sampling until the longer side is at most this many pixels.
     */
    private static final int MAX_SIZE = 1080;
    /**
     * The blur works on a copy shrunk by this factor on each side.
     */
    private static final int BLUR_SCALE = 8;
    /**
     * Each pixel is averaged over a window of up to 2 * 4 + 1 = 9 pixels along a line.
     */
    private static final int BLUR_RADIUS = 4;
    private static ImageDownloader instance;

    private enum Form {PLAIN, CIRCLE, BLUR}

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cache holds an eighth of the heap limit, counted in bytes through sizeOf; a 256 MB limit
     * gives 32 MB.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Being synchronized, two threads making the first call still end up with one shared instance.
     */
    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void load(Context context, ImageView view, String url, int placeholder) {
        load(view, url, placeholder, Form.PLAIN);
    }

    public void loadCirCle(Context context, ImageView view, String url, int placeholder) {
        load(view, url, placeholder, Form.CIRCLE);
    }

    public void loadCirCle(ImageView view, String url, int placeholder) {
        load(view, url, placeholder, Form.CIRCLE);
    }

    public void loadWithBlur(Context context, ImageView view, String url, int placeholder) {
        load(view, url, placeholder, Form.BLUR);
    }

    private void load(final ImageView view, final String url, int placeholder, final Form form) {
        if (view == null) {
            return;
        }
        final String key = form + ":" + url;
        // The tag is set before the cache check, so an older task for this view sees a different
        // key and does not draw.
        view.setTag(key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The placeholder is set before the empty check, so a null or empty url leaves just the
        // placeholder.
        view.setImageResource(placeholder);
        if (url == null || url.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(url);
                // On a failed read or decode nothing is posted, so the placeholder stays.
                if (bitmap == null) {
                    return;
                }
                if (form == Form.CIRCLE) {
                    bitmap = circle(bitmap);
                } else if (form == Form.BLUR) {
                    bitmap = blur(bitmap);
                }
                // The bitmap is cached even if the view has moved on, so a later request for the
                // key hits the cache.
                cache.put(key, bitmap);
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is compared on the main thread, the only thread that sets it.
                        if (key.equals(view.getTag())) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String url) {
        byte[] data = read(url);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass only fills in the size. A width or height of zero
        // or less means the bytes are not an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        // For 4000 x 3000 the sampling goes 1, 2, 4 (4000 / 4 = 1000 ≤ 1080), giving about 1000 x
        // 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The bytes behind an http(s) URL, or of a file given as a path or a file:// URL; null when
     * they cannot be had.
     */
    private byte[] read(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                // The body is read before close, because closing the response releases its body.
                byte[] data = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
                response.close();
                return data;
            }
            File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
            if (!file.isFile()) {
                return null;
            }
            BufferedSource source = Okio.buffer(Okio.source(file));
            byte[] data = source.readByteArray();
            source.close();
            return data;
        } catch (IOException | IllegalArgumentException e) {
            Logger.w(TAG, "load :: " + url + " :: " + e.getMessage());
            return null;
        }
    }

    /**
     * The centre square of the image, cut round.
     */
    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shift centres the square: 400 x 300 gives size 300 and moves the shader 50 px left
        // and 0 px up.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * Shrinks the image by BLUR_SCALE and runs a box blur over it twice, across and down.
     */
    private static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / BLUR_SCALE);
        int h = Math.max(1, source.getHeight() / BLUR_SCALE);
        // For 800 x 600 this gives 100 x 75. Math.max keeps tiny images at least 1 px, and copy
        // makes the bitmap mutable for setPixels.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // Rows run along the pixel array: length w, step 1, next row w further on.
            boxBlur(pixels, w, h, 1, w);
            // Columns: length h, step w, next column 1 further on.
            boxBlur(pixels, h, w, w, 1);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /**
     * Averages each pixel with its BLUR_RADIUS neighbours along one direction: lines of length
     * len, step apart inside a line, lineStep apart from line to line.
     */
    private static void boxBlur(int[] pixels, int len, int lines, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < len; i++) {
                // The line is copied first, so every average uses the values from before this line
                // was changed.
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the ends, so an end pixel averages 5 values, not 9.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++) {
                    int c = line[k];
                    // >>> keeps the alpha byte from being sign-extended when its top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
