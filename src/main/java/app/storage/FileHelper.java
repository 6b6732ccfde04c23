/*
 * Writes streams to files under the external storage root and deletes file trees. writeStream
 * creates the directory and file relative to rootPath and copies the stream in 4 KB chunks. It
 * returns the file, or null after deleting any partial file when a step fails. deleteRecursive
 * removes a file, or a directory tree from the bottom up.
 */
package app.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {


    /**
     * Ends in a separator, so path arguments are appended directly, e.g. "a/b" gives the root plus
     * "a/b".
     */
    public String rootPath = Environment.getExternalStorageDirectory() + File.separator;

    /**
     * 在SD卡上创建文件
     */
    public File createFile(String fileName, String path) throws IOException {
        File file = new File(rootPath+path+File.separator+fileName);
        // The result of createNewFile is not checked, so an existing file is returned as is and
        // later overwritten by the output stream.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createDirectory(String path) {
        File dir = new File(rootPath+ path);
        // mkdir creates only the last level and its result is ignored; with a missing parent, the
        // later createFile throws IOException.
        dir.mkdir();
        return dir;
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File writeStream(String fileName, String dict, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createDirectory(dict);
            file = createFile(fileName, dict);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int temp = 0;
            // read returns -1 at end of stream; only the bytes actually read are written, so a
            // short last chunk adds no padding.
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            System.out.println("写数据异常：" + e);
            if (file != null) {
                file.delete();
            }
            file = null;
        } finally {
            try {
                // Only the output stream is closed; the input stream stays open for the caller to
                // close.
                output.close();
            } catch (Exception e) {
                System.out.println(e);
            }

        }
        return file;
    }

    public static void deleteRecursive(File fileOrDirectory) {
        if (!fileOrDirectory.exists()){
            return;
        }
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }

        // Children are deleted first because File.delete does not remove a non-empty directory.
        if (fileOrDirectory.isDirectory()) {
            // 取出子目录的内容,然后递归调用本方法
            File[] files = fileOrDirectory.listFiles();
            // 如果目录为空,直接删除,结束递归
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
                return;
            }

            for (File child : files) {
                deleteRecursive(child);
            }
            fileOrDirectory.delete();
        }
    }
}
