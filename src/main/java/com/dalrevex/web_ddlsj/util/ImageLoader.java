/*
 * Registers a Glide app module that keeps Glide's disk cache in a "cache_image" folder under the
 * app cache directory, capped at 100 MB, and provides static helpers that load URLs, drawables,
 * resource ids and GIFs into ImageViews. Each public display method wraps the caller's
 * ImageLoadingListener in a Glide RequestListener and passes it to requestDisplay. requestDisplay
 * picks a RequestManager through getRequestManager, turns the URI into a load model, adds shape
 * transforms through wrapTransform and error, fallback, placeholder and cache settings through
 * getRequestOptions, and then starts the load into the view. A radius of -1 stands for the
 * pic_radius dimension, and isCircle takes precedence over any radius. The cache-clearing helpers
 * use the application context when the given activity is null, finishing or destroyed.
 */
package com.dalrevex.web_ddlsj.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.dalrevex.web_ddlsj.ui.base.MyApp;

import java.io.File;

@GlideModule
public class ImageLoader extends AppGlideModule {
    /**
     * Read once, when the class is initialized, so MyApp.AppContext must already be set before
     * this class is first used.
     */
    private final static int PIC_RADIUS = MyApp.AppContext.getResources().getDimensionPixelSize(com.dalrevex.web_ddlsj.R.dimen.pic_radius);

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 * 1024 * 1024 = 104,857,600 bytes, which fits easily in an int.
        int cacheSize = 100 * 1024 * 1024; // 磁盘缓存空间
        // 图片缓存目录
        File cacheFile = new File(context.getCacheDir(), "cache_image");
        // The directory is created up front if it is missing, so the cache factory gets a path
        // that already exists.
        if (!cacheFile.exists()) cacheFile.mkdirs();
        // Once the folder grows past cacheSize, Glide's LRU disk cache evicts the least recently
        // used entries.
        builder.setDiskCache(new DiskLruCacheFactory(cacheFile.getAbsolutePath(), cacheSize));
    }

    /**
     * GIF loads skip the transforms, options and listener that displayPicR applies; asGif makes
     * Glide decode the source as an animated GIF.
     */
    public static void loadGif(final Context context, Integer resid, final ImageView view) {
        Glide.with(context).asGif().load(resid).into(view);
    }

    /**
     * Same as the resource-id overload, but the model is a URL or path string, passed to Glide
     * without the "//" or Keep-Alive handling.
     */
    public static void loadGif(final Context context, String url, final ImageView view) {
        Glide.with(context).asGif().load(url).into(view);
    }

    /**
     * With radius 0 and no transformation, wrapTransform adds no rounding, so the view's own scale
     * type decides how the drawable is fitted.
     */
    public static void loadNormal(Context context, Drawable drawable, final ImageView view) {
        displayPicR(context, drawable, view, false, 0, null);
    }

    // 图片或网址
    public static void loadNormal(final Context context, final String uri, final ImageView iv, int... defaultResId) {
        // Radius 0 means no rounding; defaultResId is forwarded in order as the error, fallback
        // and placeholder images.
        displayPicR(context, uri, iv, false, 0, null, defaultResId);
    }

    // 图片或网址
    public static void loadNormal(final Context context, final String uri, final int width, final int height, final ImageView iv, int... defaultResId) {
        // A width or height of 0 or less becomes Target.SIZE_ORIGINAL in getRequestOptions, so
        // only positive values override the size.
        displayPicR(context, uri, iv, false, 0, width, height, null, defaultResId);
    }

    /**
     * Callback used by the display methods; the failure reason is the GlideException's toString(),
     * or "null异常" when Glide supplies no exception.
     */
    public interface ImageLoadingListener {
        void onLoadingComplete(String uri, View view);

        void onLoadingFailed(String uri, View view, String failReason);
    }

    public static <T> void displayPicR(T context, final String uri, final ImageView iv, boolean isCircle, int radius, final ImageLoadingListener listener,
                                       int... defaultResId) {
        // -1 is the only value replaced by the default; 0 and other negatives get no rounding,
        // because wrapTransform rounds only when radius > 0.
        if (radius == -1) radius = PIC_RADIUS;
        requestDisplay(context, uri, iv, isCircle, false, radius, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null)
                    listener.onLoadingFailed(uri, iv, e == null ? "null异常" : e.toString());
                // Returning false lets Glide pass the failure on to the view, which shows the error
                // image.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) listener.onLoadingComplete(uri, iv);
                // Returning false lets Glide set the drawable on the view itself; returning true
                // would leave the ImageView unchanged.
                return false;
            }
        }, null, defaultResId);
    }

    /**
     * Same as the listener overload above, but width and height go through to override(); for
     * example 300 and 0 load 300 px wide at the original height.
     */
    public static <T> void displayPicR(T context, final String uri, final ImageView iv, boolean isCircle, int radius,
                                       final int width, final int height, final ImageLoadingListener listener, int... defaultResId) {
        if (radius == -1) radius = PIC_RADIUS;
        requestDisplay(context, uri, iv, isCircle, false, radius, width, height, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null)
                    listener.onLoadingFailed(uri, iv, e == null ? "null异常" : e.toString());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) listener.onLoadingComplete(uri, iv);
                return false;
            }
        }, null, defaultResId);
    }

    /**
     * The only listener-based entry point that exposes skipCache; when it is true,
     * getRequestOptions turns off both caches and adds a time-based signature, so every call
     * fetches the image again.
     */
    public static <T> void displayHead(T context, final String uri, final ImageView iv, boolean isCircle, boolean skipCache, int radius,
                                       final ImageLoadingListener listener, int... defaultResId) {
        if (radius == -1) radius = PIC_RADIUS;
        requestDisplay(context, uri, iv, isCircle, skipCache, radius, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null)
                    listener.onLoadingFailed(uri, iv, e == null ? "null异常" : e.toString());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null)
                    listener.onLoadingComplete(uri, iv);
                return false;
            }
        }, null, defaultResId);
    }

    /**
     * A drawable has no uri, so the listener receives "" in place of one.
     */
    public static <T> void displayPicR(T context, Drawable drawable, final ImageView iv, boolean isCircle, int radius, final ImageLoadingListener listener, int... defaultResId) {
        requestDisplay(context, drawable, iv, isCircle, false, radius == -1 ? PIC_RADIUS : radius, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null)
                    listener.onLoadingFailed("", iv, e == null ? "null异常" : e.toString());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) listener.onLoadingComplete("", iv);
                return false;
            }
        }, null, defaultResId);
    }

    /**
     * A non-null defaultTransformation replaces the circle crop or the rounded corners in
     * wrapTransform; the listener receives "" in place of the uri.
     */
    public static <T> void displayPicR(T context, final String uri, final ImageView iv, boolean isCircle, int radius, Transformation defaultTransformation,
                                       final ImageLoadingListener listener, int... defaultResId) {
        if (radius == -1) radius = PIC_RADIUS;
        requestDisplay(context, uri, iv, isCircle, false, radius, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null)
                    listener.onLoadingFailed("", iv, e == null ? "null异常" : e.toString());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) listener.onLoadingComplete("", iv);
                return false;
            }
        }, defaultTransformation, defaultResId);
    }

    /**
     * Drawable counterpart of the transformation overload above; -1 again maps to PIC_RADIUS.
     */
    public static <T> void displayPicR(T context, Drawable drawable, final ImageView iv, boolean isCircle, int radius,
                                       Transformation defaultTransformation, final ImageLoadingListener listener, int... defaultResId) {
        if (radius == -1) radius = PIC_RADIUS;
        requestDisplay(context, drawable, iv, isCircle, false, radius, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null)
                    listener.onLoadingFailed("", iv, e == null ? "null异常" : e.toString());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) listener.onLoadingComplete("", iv);
                return false;
            }
        }, defaultTransformation, defaultResId);
    }

    // 加载本地图片资源，不需要radius、listener
    public static void loadNormal(Context context, int resid, ImageView view) {
        // Plain Glide load with no options, so Glide's default placeholder, caching and crossfade
        // behaviour apply.
        Glide.with(context).load(resid).into(view);
    }

    /**
     * Any string starting with "http" (which includes "https") gets a Keep-Alive header attached
     * to the request; every other scheme is wrapped without headers.
     */
    private static GlideUrl wrapUrl(String url) {
        if (url.startsWith("http"))
            return new GlideUrl(url, new LazyHeaders.Builder().addHeader("Keep-Alive", "timeout=60").build());
        return new GlideUrl(url);    // 1.localhost 2.file:/// 3.content:// 4.android.resource:///
    }

    /**
     * Does nothing when the view is null or no RequestManager can be found, so a call made after
     * teardown is ignored.
     */
    private static <T> void requestDisplay(final T context, final Drawable drawable, final ImageView iv, boolean isCircle, boolean skipCache, int radius,
                                           RequestListener<Drawable> listener, Transformation defaultTransformation, int... defaultResId) {
        final RequestManager rm = getRequestManager(context);
        if (iv == null || rm == null) return;

        RequestBuilder<Drawable> req = rm.load(drawable);
        wrapTransform(req, iv, isCircle, defaultTransformation, radius).apply(getRequestOptions(skipCache, 0, 0, defaultResId)).listener(listener).into(iv);
    }

    /**
     * Ties the request to the activity's or fragment's lifecycle so that it stops with that host;
     * a finishing or destroyed host falls back to the application context, because Glide rejects
     * loads for a destroyed activity.
     */
    private static <T> RequestManager getRequestManager(T context) {
        RequestManager rm = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isDestroy(activity)) {
                if (MyApp.AppContext == null) return null;
                rm = Glide.with(MyApp.AppContext);
            } else rm = Glide.with(activity);
        } else if (context instanceof Fragment) {
            Fragment fmt = (Fragment) context;
            // A detached fragment, whose getActivity() is null, counts as destroyed.
            if (isDestroy(fmt.getActivity())) {
                if (MyApp.AppContext == null) return null;
                rm = Glide.with(MyApp.AppContext);
            } else rm = Glide.with(fmt);
        } else if (context instanceof Context) {
            if (context == null) {
                if (MyApp.AppContext == null) return null;
                rm = Glide.with(MyApp.AppContext);
            } else rm = Glide.with((Context) context);
        } else {
            // Any other type, null included, returns null, and requestDisplay then skips the load.
            return null;
        }
        return rm;
    }

    private static <T> void requestDisplay(final T context, final String uri, final ImageView iv, boolean isCircle, boolean skipCache, int radius,
                                           RequestListener<Drawable> listener, Transformation defaultTransformation, int... defaultResId) {
        final RequestManager rm = getRequestManager(context);
        if (iv == null || rm == null) return;

        // 协议相对地址补全为https
        String unwrapUri = uri;
        // For example, a value that starts with "//" becomes "https:" followed by that value, and
        // is then routed through wrapUrl below.
        if (!TextUtils.isEmpty(unwrapUri) && unwrapUri.startsWith("//")) unwrapUri = "https:" + uri;
        RequestBuilder<Drawable> req;
        if (!TextUtils.isEmpty(unwrapUri) && unwrapUri.startsWith("http")) req = rm.load(wrapUrl(unwrapUri));
        else req = rm.load(unwrapUri);
        // The shape transform is applied before the options, and the listener is attached just
        // before into(), which starts the request.
        wrapTransform(req, iv, isCircle, defaultTransformation, radius).apply(getRequestOptions(skipCache, 0, 0, defaultResId)).listener(listener).into(iv);
    }

    /**
     * Same as the previous requestDisplay, except that width and height are passed on to
     * getRequestOptions.
     */
    private static <T> void requestDisplay(final T context, final String uri, final ImageView iv, boolean isCircle, boolean skipCache, int radius,
                                           final int width, final int height, RequestListener<Drawable> listener, Transformation defaultTransformation, int... defaultResId) {
        final RequestManager rm = getRequestManager(context);
        if (iv == null || rm == null) return;

        String unwrapUri = uri;
        if (!TextUtils.isEmpty(unwrapUri) && unwrapUri.startsWith("//")) unwrapUri = "https:" + uri;

        RequestBuilder<Drawable> req;
        if (!TextUtils.isEmpty(unwrapUri) && unwrapUri.startsWith("http")) req = rm.load(wrapUrl(unwrapUri));
        else req = rm.load(unwrapUri);
        wrapTransform(req, iv, isCircle, defaultTransformation, radius).apply(getRequestOptions(skipCache, width, height, defaultResId)).listener(listener).into(iv);
    }

    // defaultResId: [0]错误图, [1]fallback图, [2]占位图
    private static RequestOptions getRequestOptions(boolean skipCache, int width, int height, int... defaultResId) {
        // Any slot left at 0 gets no image, because Glide only uses resource ids above 0.
        int errDefaultResId = 0, fallbackDefaultResId = 0, placeDefaultResId = 0;
        if (!ListUtils.isIntArrEmpty(defaultResId)) {
            // Elements past index 2 are ignored; for example {a} sets only the error image, and
            // {a, b} sets the error and fallback images.
            for (int i = 0; i < defaultResId.length; i++) {
                switch (i) {
                    case 0:
                        errDefaultResId = defaultResId[i];
                        break;

                    case 1:
                        fallbackDefaultResId = defaultResId[i];
                        break;

                    case 2:
                        placeDefaultResId = defaultResId[i];
                        break;
                }
            }
        }

        // SIZE_ORIGINAL loads the source at full size on that axis instead of sizing it to the
        // view.
        if (width <= 0) width = Target.SIZE_ORIGINAL;
        if (height <= 0) height = Target.SIZE_ORIGINAL;

        // The current-millis signature gives every call a new cache key, so even an entry cached
        // earlier is never matched.
        if (skipCache) {
            return new RequestOptions().override(width, height).error(errDefaultResId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                    .dontAnimate().fallback(fallbackDefaultResId).placeholder(placeDefaultResId);
        }
        // dontAnimate, used on both paths, turns off the crossfade, so the image or placeholder
        // appears at once.
        return new RequestOptions().override(width, height).error(errDefaultResId).dontAnimate().fallback(fallbackDefaultResId).placeholder(placeDefaultResId);
    }

    private static <TranscodeType> RequestBuilder<TranscodeType> wrapTransform(RequestBuilder<TranscodeType> req, final ImageView iv, boolean isCircle,
                                                                               final Transformation defaultTransformation, final int radius) {
        if (isCircle) {
            // With a custom transformation, that transformation takes the place of the circle crop
            // entirely.
            if (defaultTransformation == null) return req.apply(RequestOptions.circleCropTransform());
            return req.apply(new RequestOptions().transforms(defaultTransformation));
        }

        // transforms() replaces the scaling Glide would otherwise take from the view, so it is
        // added again here: FIT_CENTER is kept and every other scale type is cropped; for example
        // radius 12 on a CENTER_INSIDE view gives CenterCrop, then RoundedCorners(12).
        if (radius > 0) {
            BitmapTransformation scale;
            if (iv.getScaleType() == ImageView.ScaleType.FIT_CENTER) scale = new FitCenter();
            else scale = new CenterCrop();

            if (defaultTransformation == null)
                return req.apply(new RequestOptions().transforms(scale, new RoundedCorners(radius)));
            // The custom transformation takes the place of RoundedCorners but still runs after the
            // scale step.
            return req.apply(new RequestOptions().transforms(scale, defaultTransformation));
        }
        // When the image is not circular and the radius is 0 or less, the request is returned
        // unchanged.
        return req;
    }

    /*** 判断当前activity是否可用 */
    public static boolean isDestroy(Activity mActivity) {
        // A null activity counts as unusable; isDestroyed() is checked only from API 17, the level
        // where it exists.
        return mActivity == null || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
    }

    /*** 1.清除内存缓存(主线程, Glide只能在主线程调用) */
    public static void clearMemoryCache(Activity activity) {
        Context context = getContext(activity);
        if (context == null) return;
        // Clears only the in-memory cache; the disk cache is handled by clearFileCache.
        Glide.get(context).clearMemory();
    }

    /*** 2.清理所有缓存,内存和磁盘 */
    public static void clearAllCache(Activity activity) {
        // The memory cache is cleared at once on the calling thread, while the disk cache is
        // cleared on another thread, so this method returns before the disk cache is empty.
        clearMemoryCache(activity);
        clearFileCache(activity);
    }

    /*** 清除指定单个ImageView的缓存 */
    public static void clearViewCache(Activity activity, View itemView) {
        Context context = getContext(activity);
        if (context == null) return;
        // clear() cancels any pending load for the view and releases its resource; a null view or
        // one that is not an ImageView is ignored.
        if (itemView != null && itemView instanceof ImageView) Glide.with(context).clear(itemView);
    }

    /*** 3.清除磁盘缓存(耗时, 在子线程中执行) */
    public static void clearFileCache(Activity activity) {
        final Context context = getContext(activity);
        if (context == null) return;
        // Glide throws if clearDiskCache is called on the main thread, so each call starts a new
        // worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Returns the activity while it is usable, otherwise the application context, or null when
     * neither is available.
     */
    public static Context getContext(Activity activity) {
        Context context;
        if (isDestroy(activity)) {
            if (MyApp.AppContext == null) return null;
            context = MyApp.AppContext;
        } else context = activity;
        return context;
    }
}
