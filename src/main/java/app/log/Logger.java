/*
 * Writes debug messages to logcat and, when logging is enabled and a log directory is available,
 * appends them to a per-day text file under the external cache directory. checkLogDir must run
 * first: through getLogDir it sets logDir and the writable flag, and it purges day folders older
 * than seven days, off the main thread when it is called on that thread. After that, d and
 * writeLog append timestamped lines, and each day's folder starts with a device header. The static
 * flags and formatters are shared, and the synchronized methods guard them with the class lock.
 */
package app.log;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public final class Logger {

    /**
     * Turned on only through setEnabled; both this and writable must be true before d or writeLog
     * touch the disk.
     */
    public static boolean enabled;
    public static boolean writable;
    /**
     * Set only by getLogDir; it stays null until a call finds an external cache directory, and it
     * keeps its earlier value when a later call finds none.
     */
    public static String logDir;
    /**
     * Header holding brand, model, device, Android release and SDK level plus fixed version
     * values; writeLog prepends it to the first entry of each day's folder.
     */
    public static final String deviceInfo = "手机品牌：" + Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE
            + "\r\n系统版本：Android" + Build.VERSION.RELEASE
            + "\r\nSDK版本：" + Build.VERSION.SDK_INT
            + "\r\n交友版本：" + 1.0 + "\r\n交友版本号：" + 1 + "\r\n";
    /**
     * These shared formatters are not thread-safe; writeLog and deleteExpiredLogs use them under
     * the class lock.
     */
    public static final SimpleDateFormat logTimeFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss.SSS]: ", Locale.getDefault());
    public static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * Clears writable so that writeLog returns false until checkLogDir succeeds again; the return
     * value is always true.
     */
    public static synchronized boolean disableWriting() {
        writable = false;
        return true;
    }

    public static String getLogDir() {
        File externalCacheFile = Utils.getApp().getExternalCacheDir();
        if (externalCacheFile != null)
            logDir = externalCacheFile.getAbsolutePath() + File.separator + "Jylog";
        return logDir;
    }

    public static void cleanExpiredLogs() {
        deleteExpiredLogs();
    }

    public static synchronized boolean checkLogDir() {
        // writable is true only when getLogDir yields a non-empty path, so with no external cache
        // directory and no earlier value, writing stays off.
        writable = !TextUtils.isEmpty(getLogDir());
        if (writable) {
            // On the main thread, deletion goes through Completable.fromAction instead of running inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        cleanExpiredLogs();
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
            } else {
                deleteExpiredLogs();
            }
        }
        return writable;
    }

    /**
     * Parses each entry name in logDir with fileDateFormat, the same format writeLog uses to name
     * its day folders, and deletes any entry dated more than 604,800,000 ms (seven days) before
     * now. For example, a folder eight days old is deleted and one six days old is kept.
     */
    public static synchronized void deleteExpiredLogs() {
        if (FileUtils.createOrExistsDir(logDir)) {
            long today = TimeUtils.getNowMills();
            File[] logs = new File(logDir).listFiles();
            if (logs != null && logs.length > 0) {
                for (File file : logs) {
                    long fileDate = TimeUtils.string2Millis(file.getName(), fileDateFormat);
                    if (file.exists() && (today - fileDate > 7 * 24 * 60 * 60 * 1000)) {
                        FileUtils.delete(file);
                    }
                }
            }
        }
    }
    public synchronized static boolean writeLog(String log) {
        // Returns false unless setEnabled(true) and a successful checkLogDir came first; otherwise
        // the line is appended, not overwritten, to logDir/<day>/jy-<day>-log-1.log.
        if (enabled && writable && !TextUtils.isEmpty(logDir)) {
            String date = TimeUtils.getNowString(fileDateFormat);
            String dateDir = logDir + File.separator + date;
            if (FileUtils.createOrExistsDir(dateDir)) {
                File[] list = new File(dateDir).listFiles();

                String logFilePrefix = "jy" + "-" + date + "-log-";
                log = logTimeFormat.format(new Date()) + log + "\r\n";
                String logFile;
                // An empty folder, or one whose listing is null, counts as the day's first entry,
                // so the device header is prepended only then.
                if (list != null && list.length > 0) {
                    logFile = dateDir + File.separator + logFilePrefix + 1 + ".log";
                } else {
                    logFile = dateDir + File.separator + logFilePrefix + 1 + ".log";
                    log = deviceInfo + log;
                }
                if (FileUtils.createOrExistsFile(logFile)) {
                    FileIOUtils.writeFileFromString(logFile, log, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs to logcat, and also into the log file when enabled and writable allow it.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        if (enabled && writable) {
            writeLog(tag + ": " + msg);
        }
    }

    /**
     * Returns the parsed value, or 0 after printing the stack trace when str is null or not a
     * plain integer; for example, "12a" gives 0.
     */
    public static int parseIntSafe(String str){
        try {
            return Integer.parseInt(str);
        }catch (NumberFormatException|NullPointerException e){
            e.printStackTrace();
            return 0;
        }
    }
}
