package com.quamenia.ad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class IoUtils {

    public static byte[] resourceToBytes(Class<?> clazz, String res) {
        return isToBytes(ResourceUtils2.openResource(clazz, res));
    }

    public static String isToString(InputStream in) {
        try {
            return new String(isToBytes(in), "utf-8");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static byte[] isToBytes(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bufs = new byte[1024];
            try {
                for (; ; ) {
                    int len = in.read(bufs);
                    if (len == -1) {
                        break;
                    }
                    out.write(bufs, 0, len);
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
