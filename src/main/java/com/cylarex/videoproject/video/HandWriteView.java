/*
 * Signature pad view that keeps strokes in two bitmaps. The preview is sized to the view's inner
 * area and drawn in onDraw, while a fixed 320x180 record bitmap is uploaded to the meeting as the
 * signature picture resource. Touch events on the UI thread post drawing work to a background
 * HandlerThread, and a read-write lock guards the bitmaps, canvases and last touch point that both
 * threads share. The view re-lays itself out to a 16:9 shape, and the preview bitmap is created
 * only once that shape is reached.
 */
package com.cylarex.videoproject.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cylarex.videoproject.tool.CRLog;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.tool.AndroidTool;

import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint({"ClickableViewAccessibility", "DrawAllocation"})
public class HandWriteView extends View {
	public final static String SIGNATURE_RES_ID = "signature";
    private final static String TAG = "HandWriteView";

    private Paint   mPaint = null;

    private Canvas  mPreviewCanvas = null;
    private Canvas  mRecCanvas = null;
    private Bitmap  mPreviewBitmap = null;
    private Bitmap  mRecBitmap = null;
    private boolean mRecBitmapChanged = false;
    
    // Border width in pixels; the gray background shows through it, and the preview is drawn
    // offset by it.
    private int     PADDING = AndroidTool.dip2px(getContext(), 2);
    private float   mLastX = 0;
    private float   mLastY = 0;
    // Width in view pixels; each draw multiplies it by that bitmap's width-to-view scale.
    private float   mStrokeWidth = AndroidTool.dip2px(getContext(), 3);

    ReentrantReadWriteLock mDrawLock = new ReentrantReadWriteLock();

    private HandlerThread mDrawThread = new HandlerThread(TAG);
    private Handler       mDrawHandler = null;

    @SuppressLint("ClickableViewAccessibility")
    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);

		// 创建服务器手写信息存储的Bitmap
		initRecBitmap(RecBitmapWidth, RecBitmapHeight);
        
        // 创建本地Preview显示的Bitmap
        initPreviewBitmap(this.getWidth()-PADDING*2, this.getHeight()-PADDING*2);

        mDrawThread.start();
        mDrawHandler = new Handler(mDrawThread.getLooper());
    }

    // 手写签名默认分辨率
    final static int RecBitmapWidth = 320;
    final static int RecBitmapHeight = 180;
    // 创建Bitmap存储签名信息，创建期间持有写锁保证线程安全
    public void initRecBitmap(int width, int height) {
        // Non-positive sizes are ignored, and any existing bitmap is kept.
        if (width <= 0 || height <= 0) {
        	return;
        }
        mDrawLock.writeLock().lock();
		mRecBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mRecCanvas = new Canvas(mRecBitmap);
		mRecCanvas.drawColor(Color.WHITE);
		mRecCanvas.save();
		mRecCanvas.restore();
		// Marking it changed makes the next updateSignatureRes upload the blank bitmap.
		mRecBitmapChanged = true;
		mDrawLock.writeLock().unlock();
    }
    
    private void initPreviewBitmap(int width, int height){
        // The constructor calls this before layout, when the width is 0, so the size is negative
        // and nothing is made; the real preview comes from onSizeChanged.
        if (width <= 0 || height <= 0) {
        	return;
        }
        mDrawLock.writeLock().lock();
        mPreviewBitmap= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mPreviewCanvas =new Canvas(mPreviewBitmap);
		mPreviewCanvas.drawColor(Color.WHITE);
		mPreviewCanvas.save();
		mPreviewCanvas.restore();
		mDrawLock.writeLock().unlock();
    }

    public void clear() {
    	mDrawLock.writeLock().lock();
    	if (mPreviewCanvas != null) {
			mPreviewCanvas.drawColor(Color.WHITE);
			mPreviewCanvas.save();
			mPreviewCanvas.restore();
		}
    	if (mRecCanvas != null) {
    		mRecCanvas.drawColor(Color.WHITE);
    		mRecCanvas.save();
    		mRecCanvas.restore();
    		mRecBitmapChanged = true;
		}
		mDrawLock.writeLock().unlock();

        invalidate();
    }

    // 签名有变化时更新签名图片资源到云屋
	public boolean updateSignatureRes() {
		boolean ret = false;
		mDrawLock.readLock().lock();
		// Uploads only when something was drawn or cleared since the last upload; the return value
		// tells the caller whether an upload happened.
		if (mRecBitmap != null && mRecBitmapChanged) {
			CloudroomVideoMeeting.getInstance().setPicResource(SIGNATURE_RES_ID, mRecBitmap);
			mRecBitmapChanged = false;
			ret = true;
		}
		mDrawLock.readLock().unlock();
		return ret;
	}
    
    public void setStrokeWidth(float f) {
    	mStrokeWidth = f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	// Filled gray first so the padding border stays visible around the white preview.
    	canvas.drawColor(Color.GRAY);
        
        mDrawLock.readLock().lock();
        if (mPreviewBitmap != null) {
        	canvas.drawBitmap(mPreviewBitmap, PADDING, PADDING, null);
        }
        mDrawLock.readLock().unlock();
        
        super.onDraw(canvas);
    }

    // 更新手绘Bitmap
    private void updateBitmap(final float x, final float y){
    	mDrawHandler.post(new Runnable() {
			
			@Override
			public void run() {

				mDrawLock.writeLock().lock();
				
				// 按视图宽度比例分别绘制到预览位图和签名位图
				int w = getWidth();
				if (mPreviewCanvas != null) {
					// Example: with a 644-pixel-wide view and 2-pixel padding, the preview is 640
					// wide, so scale is about 0.994. For the 320-wide record bitmap it is about
					// 0.497, so a stroke from x 100 to 200 lands at about 49.7 to 99.4.
					float scale = (float)mPreviewBitmap.getWidth()/(float)w;
		    		mPaint.setStrokeWidth(mStrokeWidth*scale);
		    		mPreviewCanvas.drawLine(mLastX*scale, mLastY*scale, x*scale, y*scale, mPaint);
		    		mPreviewCanvas.save();
		    		mPreviewCanvas.restore();
				}
				if (mRecCanvas != null) {
					float scale = (float)mRecBitmap.getWidth()/(float)w;
		    		mPaint.setStrokeWidth(mStrokeWidth*scale);
		    		mRecCanvas.drawLine(mLastX*scale, mLastY*scale, x*scale, y*scale, mPaint);
		    		mRecCanvas.save();
		    		mRecCanvas.restore();
		    		mRecBitmapChanged = true;
		    		Log.d(TAG, "updateBitmap mRecBitmap:"+mRecBitmap.getWidth()+"x"+mRecBitmap.getHeight() +" LastPos:"+mLastX+"x"+mLastY+" Pos:"+x+"x"+y+" scale:"+scale);
				}
				// Updated under the same lock, so the next segment starts where this one ended.
				mLastX = x;
				mLastY = y;
				
				mDrawLock.writeLock().unlock();
				
	    		// Uses postInvalidate rather than invalidate because this runs on the draw thread.
	    		postInvalidate();	
			}
		});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final float downX = event.getX();
            final float downY = event.getY();
            // The start point is set on the draw thread too, so it is queued ahead of the move
            // segments that follow.
            mDrawHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDrawLock.writeLock().lock();
                    mLastX = downX;
                    mLastY = downY;
                    mDrawLock.writeLock().unlock();
                }
            });

            invalidate();

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move draws one straight segment from the previous point to the latest position;
            // historical points batched into the event are not drawn.
            updateBitmap(event.getX(), event.getY());
        	return true;
        }

        // Other actions, including ACTION_UP, fall through to the default handling.
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// Null only after a detach, since the constructor starts the first thread; this restarts
    	// drawing after a reattach.
    	if (mDrawThread == null) {
    		mDrawThread = new HandlerThread(TAG);
    		mDrawThread.start();
    		mDrawHandler = new Handler(mDrawThread.getLooper());
    	}
    }

    @Override
    protected void onDetachedFromWindow() {
    	if (mDrawThread != null) {
    		mDrawThread.quit();
    		mDrawThread = null;
    	}
    	super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
		float scale = (float)(w-2*PADDING)/(float)(h-2*PADDING);
		// The 0.01 tolerance on the ratio lets sizes produced by the integer layout below count as
		// 16:9.
		float scale169 = 16f/9f;
		
		// 非16:9时按父视图尺寸重新布局为16:9
		if (Math.abs(scale-scale169) > 0.01) {
			CRLog.debug(TAG, "onSizeChanged reset");
			View parent = (View) this.getParent();
			int pw = parent.getWidth();
			int ph = parent.getHeight() - PADDING * 2;
			
			int iw, ih;
			float unit_w, unit_h;
			// Example: a 1000x600 parent with 2-pixel padding gives ph 596, unit_w 62.25 and
			// unit_h about 65.8. Width limits the shape, so iw is 1000 and ih is 564, laid out
			// from top 16 to bottom 580.
			unit_w = (float) (pw - PADDING * 2) / 16.0f;
			unit_h = (float) (ph - PADDING * 2) / 9.0f;
			if (unit_w > unit_h) {
				ih = ph;
				iw = (int) (unit_h * 16.0f) + PADDING * 2;
			}
			else
			{
				iw = pw;
				ih = (int) (unit_w * 9.0f) + PADDING * 2;
			}
			// The new frame triggers another onSizeChanged; its inner area of 996x560 is within
			// tolerance and reaches the else branch.
			this.layout((pw - iw) / 2, (ph - ih) / 2, (pw + iw) / 2, (ph + ih) / 2);
		}
		else
		{
			// Replaces the preview with a blank bitmap, so preview strokes are lost on resize
			// while the record bitmap keeps them.
			initPreviewBitmap(w-2*PADDING, h-2*PADDING);
		}
    }
}
