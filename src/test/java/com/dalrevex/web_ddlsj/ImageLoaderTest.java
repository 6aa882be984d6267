/*
 * Starts the main screen and waits until the first grid cell shows a picture other than the
 * pic_default placeholder. It then checks that Glide has written files into cache_image under the
 * activity's cache directory.
 */
package com.dalrevex.web_ddlsj;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.Test;

import java.io.File;

/** The grid's pictures load through Glide with ImageLoader's module (its disk cache). */
public class ImageLoaderTest extends AppTestBase {

    @Test
    public void gridPicturesLoadIntoTheModulesDiskCache() throws Exception {
        Glide.tearDown(); // an earlier test's Glide keeps that test's cache directory
        startMain();
        waitFor("page 1", () -> shown(0).size() == 10 && grid(0).findViewHolderForAdapterPosition(0) != null);
        ImageView first = (ImageView) grid(0).findViewHolderForAdapterPosition(0).itemView;
        waitFor("picture", () -> first.getDrawable() != null
                && shadowOf(first.getDrawable()).getCreatedFromResId() != R.mipmap.pic_default);
        assertNotEquals(R.mipmap.pic_default, shadowOf(first.getDrawable()).getCreatedFromResId());
        File cache = new File(activity.getCacheDir(), "cache_image");
        // File.list returns null while the directory does not exist, and at least two entries are
        // required, so an empty or newly made directory does not end the wait.
        waitFor("disk cache", () -> cache.list() != null && cache.list().length > 1);
        assertTrue(cache.isDirectory());
    }
}
