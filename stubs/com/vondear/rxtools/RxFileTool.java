// Small working replacement for the RxTools library's RxFileTool: file deletion.
package com.vondear.rxtools;

import java.io.File;

public class RxFileTool {

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }
}
