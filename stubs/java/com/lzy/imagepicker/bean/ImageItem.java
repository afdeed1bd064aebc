/* Stand-in for ImagePicker (com.lzy.imagepicker.bean): one picked image, a local file path. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;

    @Override
    public String toString() { return "ImageItem{path=" + path + "}"; }
}
