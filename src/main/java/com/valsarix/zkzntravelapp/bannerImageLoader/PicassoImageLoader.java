/*
 * Loads a banner image into an ImageView with Picasso: the String path is parsed as a URI,
 * transformed with CircleCornerForm(15), fitted to the view, and home_banner_default is shown
 * while loading and on failure.
 */
package com.valsarix.zkzntravelapp.bannerImageLoader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;
import com.valsarix.zkzntravelapp.R;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Uri uri=Uri.parse((String) path);
        Picasso.get().load(uri).transform(new CircleCornerForm(15)).fit().placeholder(R.mipmap.home_banner_default).error(R.mipmap.home_banner_default).into(imageView);
    }
}
