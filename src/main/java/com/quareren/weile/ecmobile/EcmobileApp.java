/*
 * Extends BeeFrameworkApp, which records the instance, and then initialises the global ImageLoader
 * with its default configuration. The static DisplayImageOptions are built when the class loads
 * and all follow one recipe: the given placeholder while loading, for empty URIs and on failure,
 * with memory and disk caching on.
 */
package com.quareren.weile.ecmobile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quareren.weile.BeeFramework.BeeFrameworkApp;

/** The application: sets up the image loader and the display options that the screens share. */
public class EcmobileApp extends BeeFrameworkApp {

    /** Banners, products and tab icons. */
    public static DisplayImageOptions options_default = options(R.drawable.icon);
    /** Thumbnails. */
    public static DisplayImageOptions options_low = options(R.drawable.icon);
    /** The avatar in the user centre and on the edit screen. */
    public static DisplayImageOptions options_head = options(R.drawable.user_head_icon);
    public static DisplayImageOptions options_head_info = options(R.drawable.user_head_icon);

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ImageLoader must be initialised before any screen displays an image, which is why this
        // happens in the application's onCreate.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
