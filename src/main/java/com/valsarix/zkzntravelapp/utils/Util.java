package com.valsarix.zkzntravelapp.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {

    /** Writes the bitmap as a JPEG to filePath (creating its folder); false if that fails. */
    public static boolean saveBitmap(String filePath, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
