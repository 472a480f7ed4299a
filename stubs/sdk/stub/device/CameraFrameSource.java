/*
 * Stand-in for the phone's camera (a device; the host has none). It plays what is in front of the
 * lens: a run puts an image there with show(bitmap), e.g. a QR code it drew with zxing's encoder,
 * and the screen that holds the camera gets it as a preview frame on the main looper, as a real
 * camera hands each preview frame to its callback. Opening needs the CAMERA permission, as with
 * the real camera; one screen holds the camera at a time. This class is the stand-in's own API,
 * not an SDK's.
 */
package stub.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public final class CameraFrameSource {

    /** Gets the preview frames while the camera is open. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static Bitmap scene;
    private static FrameListener holder;

    private CameraFrameSource() {
    }

    /**
     * Opens the camera for listener, which then gets the current scene (if any) and every later
     * one. Returns false, and opens nothing, without the CAMERA permission.
     */
    public static synchronized boolean open(Context context, FrameListener listener) {
        if (context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        holder = listener;
        deliver();
        return true;
    }

    /** Releases the camera if listener holds it. */
    public static synchronized void close(FrameListener listener) {
        if (holder == listener) {
            holder = null;
        }
    }

    public static synchronized boolean isOpen() {
        return holder != null;
    }

    /** Puts image in front of the lens; the open camera sends it as a frame. */
    public static synchronized void show(Bitmap image) {
        scene = image;
        deliver();
    }

    /** Nothing in front of the lens any more. */
    public static synchronized void clear() {
        scene = null;
    }

    private static void deliver() {
        final FrameListener target = holder;
        final Bitmap frame = scene;
        if (target == null || frame == null) {
            return;
        }
        // Each open or show sends only one frame. A real camera preview keeps calling its callback
        // with a new frame at the frame rate.
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (CameraFrameSource.class) {
                if (holder != target) {
                    return;
                }
            }
            target.onFrame(frame);
        });
    }
}
