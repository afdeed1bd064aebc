/* Stand-in for ImagePicker (com.lzy.imagepicker): the shared settings that ui.ImageGridActivity reads
   (select limit; with crop on and a limit of 1, the focus frame's aspect and the output size). */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;
    private boolean crop = true;
    private int selectLimit = 9, focusWidth = 280, focusHeight = 280, outPutX = 800, outPutY = 800;

    public static ImagePicker getInstance() { return INSTANCE; }

    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }
    public ImageLoader getImageLoader() { return imageLoader; }
    /** No effect: the system picker offers its own camera entry. */
    public void setShowCamera(boolean showCamera) { }
    public void setCrop(boolean crop) { this.crop = crop; }
    public boolean isCrop() { return crop; }
    /** No effect: the crop is always saved as a rectangle, the only frame style. */
    public void setSaveRectangle(boolean saveRectangle) { }
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }
    public int getSelectLimit() { return selectLimit; }
    public void setStyle(CropImageView.Style style) { }
    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }
    public int getFocusWidth() { return focusWidth; }
    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }
    public int getFocusHeight() { return focusHeight; }
    public void setOutPutX(int outPutX) { this.outPutX = outPutX; }
    public int getOutPutX() { return outPutX; }
    public void setOutPutY(int outPutY) { this.outPutY = outPutY; }
    public int getOutPutY() { return outPutY; }
}
