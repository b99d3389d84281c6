package com.xt.qxzc.common.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    /**
     * content:// Uri of the file through the app's FileProvider; the path must lie under one of
     * the provider's declared paths.
     */
    public static Uri createFileProviderUri(String path) {
        return FileProvider.getUriForFile(BaseInitData.applicationContext, "com.xt.qxzc.fileprovider", new File(path));
    }
}
