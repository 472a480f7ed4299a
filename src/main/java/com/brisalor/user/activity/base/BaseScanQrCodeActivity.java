/*
 * Runs a camera scan screen that returns a QR code's text to its caller. onResume starts frame
 * delivery from CameraFrameSource and onPause stops it. When opening fails on Android 6 or later,
 * the camera permission is requested: a grant reopens the source, and a denial shows a toast and
 * closes the screen. Each frame reaches onFrame, is shown in scan_preview and is decoded with the
 * one reader configured in onCreate. The first decoded text stops the camera and finishes the
 * screen with RESULT_OK.
 */
package com.brisalor.user.activity.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brisalor.user.R;
import com.brisalor.user.util.ToastHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import stub.device.CameraFrameSource;

/**
 * Scans a QR code with the camera. Each preview frame is decoded; the first code found closes
 * the screen with its text as the extra "scanQrCodeResult". Back closes it with no data.
 */
public class BaseScanQrCodeActivity extends BaseActivity implements CameraFrameSource.FrameListener {

    public static final String EXTRA_SCAN_RESULT = "scanQrCodeResult";
    /**
     * Request code of the camera permission prompt; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int REQUEST_CAMERA = 1201;

    private ImageView scanPreview;
    /**
     * One reader serves every frame. decodeWithState keeps the hints set in onCreate, whereas
     * ZXing's plain decode(BinaryBitmap) would clear them first.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("扫一扫");
        scanPreview = findViewById(R.id.scan_preview);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, which spares the reader from testing other formats; TRY_HARDER
        // spends more time per frame to find codes more reliably.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!CameraFrameSource.open(this, this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraFrameSource.close(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults, as when the prompt is cancelled, falls into the denial branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CameraFrameSource.open(this, this);
        } else {
            ToastHelper.showToast("扫码需要相机权限");
            finish();
        }
    }

    @Override
    public void onFrame(Bitmap frame) {
        // A frame that arrives once finishing has begun is dropped, so a second code cannot
        // replace the result already set.
        if (isFinishing()) {
            return;
        }
        scanPreview.setImageBitmap(frame);
        String text = decode(frame);
        // No code in this frame: keep waiting for the next one.
        if (text == null) {
            return;
        }
        // Stopping the source before finish keeps further frames from being decoded while the
        // screen closes.
        CameraFrameSource.close(this);
        Intent data = new Intent();
        data.putExtra(EXTRA_SCAN_RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel, allocated for every frame: a 1280×720 frame needs 921,600 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return reader.decodeWithState(bitmap).getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Runs after both a hit and a miss, clearing the reader's state so the next frame
            // starts fresh.
            reader.reset();
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title button is handled. Closing without setResult leaves the caller with
        // RESULT_CANCELED and no data.
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
