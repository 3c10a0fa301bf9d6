/*
 * Static helpers for external storage: they measure free space, check whether storage is mounted
 * and build the per-app download directory, creating directories as needed. getDownloadDir calls
 * getExternalRootDir and appends "/down/" and the app id.
 */
package cn.sydetia.business.order.update;

import android.os.Environment;
import android.os.StatFs;

import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.utils.AppUtil;

import java.io.File;
import java.io.IOException;

public final class FileUtil {


    /**
     * 返回SD卡剩余容量
     */
    public static long getAvailableBytes() {
        long availableBytes = 0;
        // 检测是否存在SD卡
        if (isExternalStorageMounted()) {
            File root = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(root.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // Both values are long, so the product cannot overflow int; for example, 1000 free
            // blocks of 4096 bytes give 4096000. When storage is not mounted the result stays 0,
            // which fails the callers' size checks.
            availableBytes = availCount * blockSize;
        }

        return availableBytes;
    }

    /**
     * 确保目录存在，不存在,创建文件夹,并在目录底下生成.nomedia文件
     */
    public static File ensureDirectory(String dir) {
        File result = new File(dir);
        if (!result.exists()) {
            boolean isDirMade = result.mkdirs();
            // The .nomedia file is created only when mkdirs made the directory in this call; an
            // existing directory is left as it is, and a failure to create the file is ignored.
            if (isDirMade) {
                File nomedia = new File(result, ".nomedia");
                try {
                    nomedia.createNewFile();
                } catch (IOException ioE) {
                }
            }
        }
        return result;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) ? true : false;
    }

    public static String getExternalRootDir() {
        String dir = Environment.getExternalStorageDirectory().toString() + "";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
            FileUtil.ensureDirectory(dir);
        }
        return dir;
    }

    public static String getDownloadDir() {
        String apkDir = getExternalRootDir();
        // The path has the form <root>/down/<app id>; mkdirs also creates any missing parent
        // directories.
        String dir = apkDir + "/down/" + AppUtil.getAppId(MyApplication.getInstance());
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }
}
