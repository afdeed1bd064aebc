/*
 * Loads a banner image into an ImageView with Glide, parsing the String path as a URI and applying
 * GlideRoundedCornersTransform(5) to all four corners.
 */
package com.valsarix.zkzntravelapp.bannerImageLoader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A path that is not a String fails this cast with ClassCastException.
        Uri uri=Uri.parse((String) path);
        RequestOptions requestOptions=RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(5,GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }
}
