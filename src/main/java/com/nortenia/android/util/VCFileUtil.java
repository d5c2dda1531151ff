package com.nortenia.android.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage where the app keeps its files.
 */
public class VCFileUtil {

    public static final String IMAGE_DIRECTORY = Environment.getExternalStorageDirectory()
            + File.separator + "nortenia" + File.separator + "image";
}
