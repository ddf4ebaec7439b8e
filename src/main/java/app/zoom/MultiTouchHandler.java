package app.zoom;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Multi-touch gesture handler which supports scale, scroll and fling gestures.
 */
public final class MultiTouchHandler {
	public final ScaleGestureDetector scaleDetector;
	public GestureListener listener; //缩放手势监听
	public float lastX, lastY;	//记录当前触控点的坐标
	public final float touchSlop; //移动判定阈值
	public final float minFlingVelocity; //惯性滑动最小速度
	public int activePointerId = INVALID_POINTER_ID;	//手指id
	public int pointerIndex = 0;  //当前touch事件索引
	public boolean isDragging; 	   //跟踪是否触发拖动
	public VelocityTracker velocityTracker;   //计算惯性滑动的速度跟踪器

	private static final int INVALID_POINTER_ID = -1;

	public MultiTouchHandler(Context context, GestureListener listener) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
		this.listener = listener;
		ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// NaN or infinite factors return false, so the detector keeps accumulating instead
				// of treating the step as consumed. Negative factors are ignored but still
				// consumed.
				float scaleFactor = detector.getScaleFactor();
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
					return false;
				if (scaleFactor >= 0) {
					((ZoomController.GestureCallback) MultiTouchHandler.this.listener).onScale(scaleFactor,
							detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		};
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	public void onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index bits, so secondary pointer events reach the POINTER_UP
		// case.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				// A new tracker is obtained for each gesture and recycled on UP or CANCEL.
				velocityTracker = VelocityTracker.obtain();
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
				lastX = getActiveX(event);
				lastY = getActiveY(event);
				isDragging = false;
				break;

			case MotionEvent.ACTION_MOVE: {
				final float x = getActiveX(event);
				final float y = getActiveY(event);
				final float dx = x - lastX, dy = y - lastY;//过程的偏移
				if (!isDragging) {
					// lastX and lastY are unchanged until dragging starts, so slop is measured
					// from the down point. For example, dx 3 and dy 4 give 5 px.
					isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					ZoomController.GestureCallback callback = (ZoomController.GestureCallback) listener;
					ZoomController owner=callback.owner;
					// do/while(false) lets the scaling check skip the translate and parent
					// handling with break.
					do {
						if (owner.touchHandler.isScaling()) {
							break;
						}
						if (owner.dragListener != null) {
							owner.dragListener.onDrag();
						}
						owner.matrix.postTranslate(dx, dy);
						owner.updateMatrix();
						// 拖动边界处理
						// 边界判定：
						ViewParent parent = callback.owner.imageView.getParent();
						if (callback.owner.allowParentInterceptOnEdge && !callback.owner.touchHandler.isScaling() && !callback.owner.blockParentIntercept) {
							// The parent may intercept when horizontalScrollEdge is 2, when it is
							// 0 and dx is at least 1, or when it is 1 and dx is at most -1. The
							// vertical cases follow the same rule with dy.
							if (((callback.owner.horizontalScrollEdge == 2 || (callback.owner.horizontalScrollEdge == 0 && dx >= 1)
									|| (callback.owner.horizontalScrollEdge == 1 && dx <= -1) || (callback.owner.verticalScrollEdge == 0 && dy >= 1) || (callback.owner.verticalScrollEdge == 1 && dy <= -1)))) {
								if (parent != null) {
									parent.requestDisallowInterceptTouchEvent(false);
								}
							}
						} else {
							// In all other cases, including during a scale, the parent is kept
							// from intercepting.
							if (parent != null) {
								parent.requestDisallowInterceptTouchEvent(true);
							}
						}
					}while(false);
					lastX = x;
					lastY = y;
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				activePointerId = INVALID_POINTER_ID;

				if (isDragging) {
					if (null != velocityTracker) {
						lastX = getActiveX(event);
						lastY = getActiveY(event);

						// Velocity 惯性相关
						velocityTracker.addMovement(event);
						// Velocities are in pixels per second, the same unit as minFlingVelocity.
						velocityTracker.computeCurrentVelocity(1000);
						final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

						if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
							ZoomController.GestureCallback callback = (ZoomController.GestureCallback) listener;
							ZoomController owner=callback.owner;
							do {
								owner.flingRunnable = owner.new FlingRunnable(owner.imageView.getContext());
								ZoomController.FlingRunnable flingRunnable = owner.flingRunnable;
								int viewWidth = owner.getViewWidth(owner.imageView);
								int viewHeight = owner.getViewHeight(owner.imageView);
								// Negated because the scroller tracks offsets opposite to finger
								// motion; startX is -rect.left for the same reason.
								int velocityX = (int) -vX;
								int velocityY = (int) -vY;
								final RectF rect = owner.getDisplayRect();
								if (rect != null) {
									final int startX = Math.round(-rect.left);
									final int minX, maxX, minY, maxY;
									// Content no wider than the view gives minX = maxX = startX,
									// so there is no horizontal fling.
									if (viewWidth < rect.width()) {
										minX = 0;
										maxX = Math.round(rect.width() - viewWidth);
									} else {
										minX = maxX = startX;
									}
									final int startY = Math.round(-rect.top);
									if (viewHeight < rect.height()) {
										minY = 0;
										maxY = Math.round(rect.height() - viewHeight);
									} else {
										minY = maxY = startY;
									}
									flingRunnable.currentX = startX;
									flingRunnable.currentY = startY;
									// 起点与终点相同时不滑动
									if (startX != maxX || startY != maxY) {
										flingRunnable.scroller.fling(startX, startY, velocityX, velocityY,
												minX, maxX, minY, maxY, 0, 0);
									}
								}

								// This is posted even when getDisplayRect returns null.
								owner.imageView.post(owner.flingRunnable);
							}while(false);
						}
					}
				}
				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
				activePointerId = INVALID_POINTER_ID;
				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_POINTER_UP: {
				final int pointerIndex =
						(event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex);
				// When the tracked finger lifts, tracking moves to whichever of the first two
				// pointers remains, and lastX/lastY jump to it so no false delta occurs.
				if (pointerId == activePointerId) {
					//此时有两点 取另一个点:
					final int newPointerIndex = (pointerIndex == 0 ? 1 : 0);
					activePointerId = event.getPointerId(newPointerIndex);
					lastX = event.getX(newPointerIndex);
					lastY = event.getY(newPointerIndex);
				}
			}
			break;
		}
		// Recomputed after every event. An absent id gives -1, and getActiveX or getActiveY then
		// falls back to ev.getX() or ev.getY().
		pointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
	}

	public float getActiveX(MotionEvent ev) {
		try {
			return ev.getX(pointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	public float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(pointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}
}
