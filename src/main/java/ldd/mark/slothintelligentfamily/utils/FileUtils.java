/*
 * File helpers rooted at external storage. Instance methods resolve each name against a root path
 * captured once at construction. write2SDFromInput builds on createSDFile to copy a stream into a
 * new file, and removes that file if the copy fails. The static saveShotPic copies an ImageView's
 * drawing into a JPEG under a sloth folder, reports the outcome in a top snack bar, and asks the
 * media scanner to index the file.
 */
package ldd.mark.slothintelligentfamily.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

public class FileUtils {
    private String SDPATH;

    public String getSDPATH() {
        return SDPATH;
    }

    public FileUtils() {
        //得到当前外部存储设备的目录
        // /SDCARD
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 在SD卡上创建文件
     */
    public File createSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        // The boolean result is ignored, so an existing file is returned unchanged. A missing
        // parent directory makes this throw IOException.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // mkdir creates only the last segment, so nothing is made if a parent is missing. The File
        // is returned either way, and callers must check exists themselves.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断SD卡上的文件夹是否存在
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String path, InputStream inputstream) {
        File file = null;
        OutputStream output = null;
        try {
            file = createSDFile(path);
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1. A 10,000-byte stream takes reads of
            // 4096, 4096 and 1808 bytes.
            byte buffer[] = new byte[4 * 1024];

            int temp;
            while ((temp = inputstream.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is deleted and null returned, so a null result means the copy did
            // not complete.
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            try {
                // Closed in finally so the file handle is released on both success and failure.
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 删除SD卡上的文件
     */
    public void deleteFile(String fileName) {
        File file = new File(SDPATH + fileName);
        file.delete();
    }


    /**
     * 保存截图
     */
    public static void saveShotPic(Context context, ImageView iv) {
        String path;
        //获取SD卡的状态
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断SD卡是否存在
        if (sdCardExist) {
            //获取跟目录
            path = Environment.getExternalStorageDirectory() + "/sloth/";
            File f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
            // Names each image by the current epoch milliseconds plus ".jpg".
            String fileName = System.currentTimeMillis() + ".jpg";
            String filePath = path + fileName;
            XLog.d("视频截图 路径：" + filePath);
            // Caching is switched on only around the capture and switched off again right after
            // the copy.
            iv.setDrawingCacheEnabled(true);
            Bitmap obmp = Bitmap.createBitmap(iv.getDrawingCache());
            iv.setDrawingCacheEnabled(false);
            File captureFile = new File(path, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(captureFile);
                // Quality 100 is the highest JPEG quality setting.
                obmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                TopSnackBar.make(iv, "图片保存失败！", -1).show();
                // Returns early so the success message and media scan are skipped when writing
                // fails.
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TopSnackBar.make(iv, "图片保存成功！", -1).show();
            // Asks the media scanner to index the new file so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(captureFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else {
            TopSnackBar.make(iv, "sd卡不存在！", -1).show();
        }

    }

}
