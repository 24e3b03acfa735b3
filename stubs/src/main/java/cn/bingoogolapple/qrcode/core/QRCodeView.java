// Stand-in for bga-qrcode-core (not served by any registry): only the members this app calls.
// There is no camera: its "frame" is the image file named by the system property "sloth.qrImage".
// Opening the camera loads that image as the preview (no file: onScanQRCodeOpenCameraError); while
// spotting, each frame is decoded and the first text found goes to the delegate, on the main looper.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 扫码控件：相机预览 + 扫描框
 */
public abstract class QRCodeView extends RelativeLayout {

    /**
     * 扫码结果回调
     */
    public interface Delegate {
        /**
         * 识别成功；识别图片失败时 result 为 null
         */
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * 相机两帧之间的间隔
     */
    private static final int FRAME_INTERVAL = 500;

    protected Delegate mDelegate;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ImageView mPreview;
    private final View mScanBox;
    private boolean mCameraOpened = false;
    private boolean mSpotAble = false;
    private boolean mFlashlightOpened = false;

    private final Runnable mSpotTask = new Runnable() {
        @Override
        public void run() {
            if (!mSpotAble || !mCameraOpened) {
                return;
            }
            Bitmap frame = readFrame();
            String result = null;
            if (frame != null) {
                mPreview.setImageBitmap(frame);
                result = processBitmapData(frame);
            }
            if (result == null) {
                // 这一帧没有二维码，继续识别下一帧
                mHandler.postDelayed(this, FRAME_INTERVAL);
                return;
            }
            mSpotAble = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int boxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                context.getResources().getDisplayMetrics());
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.TRANSPARENT);
        box.setStroke(Math.max(1, boxSize / 100), Color.WHITE);
        mScanBox = new View(context);
        mScanBox.setBackground(box);
        mScanBox.setVisibility(View.GONE);
        LayoutParams boxParams = new LayoutParams(boxSize, boxSize);
        boxParams.addRule(CENTER_IN_PARENT);
        addView(mScanBox, boxParams);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 打开相机开始预览，但不识别
     */
    public void startCamera() {
        if (mCameraOpened) {
            return;
        }
        Bitmap frame = readFrame();
        if (frame == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeOpenCameraError();
                    }
                }
            });
            return;
        }
        mCameraOpened = true;
        mPreview.setImageBitmap(frame);
    }

    /**
     * 关闭相机预览，并隐藏扫描框
     */
    public void stopCamera() {
        mSpotAble = false;
        mHandler.removeCallbacks(mSpotTask);
        mScanBox.setVisibility(View.GONE);
        mCameraOpened = false;
        mFlashlightOpened = false;
        mPreview.setImageDrawable(null);
    }

    public void showScanRect() {
        mScanBox.setVisibility(View.VISIBLE);
    }

    /**
     * 打开相机并从下一帧开始识别
     */
    public void startSpot() {
        startSpotDelay(FRAME_INTERVAL);
    }

    /**
     * 打开相机，delay 毫秒后开始识别
     */
    public void startSpotDelay(int delay) {
        mSpotAble = true;
        startCamera();
        mHandler.removeCallbacks(mSpotTask);
        mHandler.postDelayed(mSpotTask, delay);
    }

    public void openFlashlight() {
        // This only sets a flag, which can be true only while a preview image is loaded, and
        // nothing reads it, so no light is switched on; the library turns on the camera's torch
        // here.
        mFlashlightOpened = mCameraOpened;
    }

    public void closeFlashlight() {
        mFlashlightOpened = false;
    }

    /**
     * 识别图片文件中的二维码，结果（失败为 null）在主线程回调
     */
    public void decodeQRCode(String picturePath) {
        // Decoding runs on the calling thread before this method returns, and only the callback is
        // posted to the main looper; the library decodes in a background task.
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        final String result = bitmap == null ? null : processBitmapData(bitmap);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    /**
     * 销毁控件：关闭相机，不再回调
     */
    public void onDestroy() {
        stopCamera();
        mHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    /**
     * 识别一张图片，没有识别到时返回 null
     */
    protected abstract String processBitmapData(Bitmap bitmap);

    private static Bitmap readFrame() {
        String path = System.getProperty("sloth.qrImage");
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
