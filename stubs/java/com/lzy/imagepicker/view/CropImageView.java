/* Stand-in for ImagePicker (com.lzy.imagepicker.view): the crop frame shape setting. */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE }
}
