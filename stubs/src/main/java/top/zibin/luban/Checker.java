// Stand-in for Luban's Checker: tells JPEG input apart and reads its EXIF rotation.
package top.zibin.luban;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public enum Checker {
    SINGLE;

    public boolean isJPG(InputStream input) {
        if (input == null) {
            return false;
        }
        try (InputStream in = input) {
            byte[] head = new byte[3];
            int n = in.read(head);
            return n == 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF;
        } catch (IOException e) {
            return false;
        }
    }

    /** The clockwise rotation in degrees that the EXIF orientation asks for. */
    public int getOrientation(InputStream input) {
        if (input == null) {
            return 0;
        }
        try (InputStream in = input) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
