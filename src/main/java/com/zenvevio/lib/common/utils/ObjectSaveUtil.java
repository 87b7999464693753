/*
 * Stores one Java-serialized object per key as a file under the app's private files/objects
 * directory; saveObject writes it, or deletes it when given null, and readObject reads it back.
 * Both methods find the file through the same helper, so a key always maps to the same path.
 */
package com.zenvevio.lib.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象存到应用私有目录（files/objects/key），保存 null 即删除
 */
public class ObjectSaveUtil {

    private static File fileOf(Context context, String key) {
        return new File(new File(context.getFilesDir(), "objects"), key);
    }

    public static boolean saveObject(Context context, Object object, String key) {
        File file = fileOf(context, key);
        if (object == null) {
            return FileUtils.delete(file);
        }
        // Creates the objects directory on the first save; its result is ignored, and a failure
        // shows up as an exception from the stream below.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so a later readObject does not try to read a
            // half-written object.
            file.delete();
            return false;
        }
    }

    /** 没存过或读取失败时返回 null */
    public static Object readObject(Context context, String key) {
        File file = fileOf(context, key);
        // A missing path, or a directory with that name, counts as never saved.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
