/*
 * Connects Picasso to the banner library's ImageLoader. displayImage turns the path into a string
 * with toString first, so a null path throws NullPointerException.
 */
package com.quavelor.phamacist.Loaders;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        Picasso.get().load(url.toString()).into(imageView);
    }
}
