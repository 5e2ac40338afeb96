// Stand-in for Walle (com.meituan.android.walle),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel written into the installed APK (context.getApplicationInfo().sourceDir).
 * The channel lives in the APK Signing Block (the block of ID-value pairs that sits just before
 * the ZIP central directory, ending with the magic "APK Sig Block 42"), under pair ID 0x71777777,
 * whose value is UTF-8 JSON such as {"channel":"xiaomi"}. Returns null when the file cannot be
 * read, has no signing block or no such pair, or the JSON has no non-empty "channel".
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final byte[] SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        File apk = new File(info.sourceDir);
        if (!apk.isFile()) {
            return null;
        }
        try {
            String json = readChannelJson(apk);
            if (json == null) {
                return null;
            }
            String channel = new JSONObject(json).optString("channel", "");
            return channel.isEmpty() ? null : channel;
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelJson(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            if (length < EOCD_MIN_SIZE) {
                return null;
            }
            long eocd = findEndOfCentralDirectory(file, length);
            if (eocd < 0) {
                return null;
            }
            long centralDirOffset = readUInt32(file, eocd + 16);
            if (centralDirOffset < 32 || centralDirOffset > eocd) {
                return null;
            }
            // Footer: uint64 block size, then the 16-byte magic, right before the central directory.
            byte[] footer = new byte[24];
            file.seek(centralDirOffset - 24);
            file.readFully(footer);
            for (int i = 0; i < 16; i++) {
                if (footer[8 + i] != SIG_BLOCK_MAGIC[i]) {
                    return null;
                }
            }
            long blockSize = ByteBuffer.wrap(footer, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0) {
                return null;
            }
            // The block starts with the same size again, then the pairs, then the footer.
            long pairsStart = blockStart + 8;
            long pairsEnd = centralDirOffset - 24;
            byte[] pairs = new byte[(int) (pairsEnd - pairsStart)];
            file.seek(pairsStart);
            file.readFully(pairs);
            ByteBuffer buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (buf.remaining() >= 12) {
                long pairLength = buf.getLong();
                if (pairLength < 4 || pairLength > buf.remaining()) {
                    return null;
                }
                int id = buf.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    buf.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                buf.position(buf.position() + valueLength);
            }
            return null;
        }
    }

    /** Offset of the End of Central Directory record, or -1. */
    private static long findEndOfCentralDirectory(RandomAccessFile file, long length) throws IOException {
        int window = (int) Math.min(length, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        byte[] tail = new byte[window];
        file.seek(length - window);
        file.readFully(tail);
        ByteBuffer buf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = window - EOCD_MIN_SIZE; i >= 0; i--) {
            if (buf.getInt(i) == EOCD_SIGNATURE) {
                int commentLength = buf.getShort(i + 20) & 0xffff;
                if (i + EOCD_MIN_SIZE + commentLength == window) {
                    return length - window + i;
                }
            }
        }
        return -1;
    }

    private static long readUInt32(RandomAccessFile file, long offset) throws IOException {
        byte[] b = new byte[4];
        file.seek(offset);
        file.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
    }
}
