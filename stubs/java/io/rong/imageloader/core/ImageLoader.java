package io.rong.imageloader.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for RongCloud's bundled image loader (io.rong.imageloader.core.ImageLoader): only its disk cache,
 * a folder in the app's cache where downloaded pictures are kept under a hash of their URL.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final DiskCache diskCache = new DiskCache();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public static class DiskCache {
        private File dir() {
            File dir = new File(RongIMClient.getContext().getCacheDir(), "rong_image_cache");
            dir.mkdirs();
            return dir;
        }

        private static String name(String uri) {
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, d));
            } catch (NoSuchAlgorithmException e) {
                return String.valueOf(uri.hashCode());
            }
        }

        /** The cached file of this URL, or null when it has not been downloaded. */
        public File get(String imageUri) {
            File f = new File(dir(), name(imageUri));
            return f.exists() ? f : null;
        }

        public File save(String imageUri, InputStream in) throws IOException {
            File f = new File(dir(), name(imageUri));
            try (OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return f;
        }
    }
}
