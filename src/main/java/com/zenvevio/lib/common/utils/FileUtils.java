/*
 * File helpers for recursive delete, stream copy and a plain-file existence check. The public
 * methods take path strings; the package-level delete takes a File and is also used by
 * CleanCacheData.
 */
package com.zenvevio.lib.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件或整个目录。路径不存在也算删除成功。
     */
    public static boolean deleteFile(String path) {
        if (StringUtils.isBlank(path)) {
            return true;
        }
        return delete(new File(path));
    }

    static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        // Children are removed first, because File.delete fails on a non-empty directory. Their
        // results are ignored, so a child that cannot be removed makes the final delete return
        // false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** 复制文件，目标所在目录不存在时先建目录 */
    public static boolean copyFile(String sourcePath, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // Both streams close automatically, and an existing destination file is overwritten. Any
        // IOException, including a missing source, returns false.
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 是否存在且是文件 */
    public static boolean isFileExist(String path) {
        // Directories return false.
        return !StringUtils.isBlank(path) && new File(path).isFile();
    }
}
