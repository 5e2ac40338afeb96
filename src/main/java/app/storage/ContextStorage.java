package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cache.CacheEntry;

/**
 * Keeps each entry as a file in a folder of the Context's cache dir, so entries outlive the
 * process until the system clears the cache or release is called. File names are the MD5 of the
 * entry names, so any name is safe to use.
 */
public class ContextStorage implements Storage {

    private static final String FOLDER_NAME = "storage";

    public final File dir;

    public ContextStorage(Context context) {
        this.dir = new File(context.getCacheDir(), FOLDER_NAME);
    }

    /**
     * Replaces any entry stored under name. A null entry removes it. The bytes go to a temporary
     * file first, so a failed write leaves the previous entry in place.
     */
    @Override
    public synchronized void put(String name, CacheEntry entry) {
        File file = fileFor(name);
        if (entry == null) {
            file.delete();
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(entry.getData());
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    /**
     * The entry stored under name, or null when there is none or it cannot be read.
     */
    @Override
    public synchronized CacheEntry get(String name) {
        File file = fileFor(name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    return null;
                }
                offset += read;
            }
            return new CacheEntry(data);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes every stored entry together with the folder.
     */
    @Override
    public synchronized void release() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    private File fileFor(String name) {
        return new File(dir, md5(name == null ? "" : name));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5; fall back to the hash code all the same.
            return Integer.toHexString(text.hashCode());
        }
    }
}
