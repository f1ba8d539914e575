/*
 * A horizontal swipe row built on FrameLayout, in which a content view slides sideways to reveal a
 * right menu or an optional left menu placed just off its edges. Every touch goes through
 * dispatchTouchEvent into onSwipe, which first feeds a gesture detector that sets fling flags and
 * reports taps and long presses. On a move it calls swipe to re-lay out the three views at an
 * offset, and on up or cancel it picks open or close and starts one of three scrollers.
 * computeScroll then applies the scroller's position through swipe. The state field picks which
 * scroller computeScroll reads, and a static reference to the last layout that opened its right
 * menu lets a touch on another row close it.
 */
package com.elnofen.bosiditai.ui.widget.slideMenu;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.utils.Tools;

public class SwipeMenuLayout extends FrameLayout {
    // the layout whose right menu was opened last
    private static SwipeMenuLayout mViewCache;

    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_LEFT_OPEN = 2;
    private final String TAG = "SwipeMenuLayout";
    /**
     * Every open and close method writes this before starting its scroller, because computeScroll
     * reads it to decide which scroller to follow.
     */
    private int state = STATE_CLOSE;
    private GestureDetectorCompat mGestureDetector;
    private GestureDetector.OnGestureListener mGestureListener;
    /**
     * The close and open scrollers use the interpolators given to the constructor when they are
     * non-null, while the left-open scroller always uses the default interpolator.
     */
    private ScrollerCompat mCloseScroller, mOpenScroller, mLeftOpenScroller;
    /**
     * This is the raw screen X at ACTION_DOWN, so moves are measured against the screen and the
     * content's own shifting does not feed back into the distance.
     */
    private int mDownX;
    /**
     * These flags are cleared on every down and set by onFling; while either one is set, onSwipe
     * stops forwarding events to the child views.
     */
    private boolean isFlingRight, isFlingLeft;
    private OnMenuClickListener onMenuClickListener;
    private int position;

    private Interpolator mCloseInterpolator;
    private Interpolator mOpenInterpolator;

    private OnLayoutTouchListener onLayoutTouchListener;

    /**
     * width of the left part of the item where taps trigger click / double click
     */
    private int leftPartWidth;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // mMenuView is dereferenced without a check, and both construction paths set it.
        this.position = position;
        mMenuView.setPosition(position);
        if (null != mLeftMenuView) {
            mLeftMenuView.setPosition(position);
        }
    }

    /**
     * drag distance beyond which onSwipeOver is fired
     */
    private int OVER_TRIGGLER;

    /**
     * Half the screen width, used as the upper bound of a leftward content offset in swipe, so a
     * drag can carry the content past the right menu's own width.
     */
    private int MAX_DIS;

    /**
     * one trigger position value when users fling, close/open according to direction
     */
    private int MIN_FLING = dp2px(15);

    public boolean isOpen() {
        // True for either side, so closeViewCache and callers of isOpen cannot tell a left-open
        // row from a right-open one.
        return state == STATE_OPEN || state == STATE_LEFT_OPEN;
    }

    private int getScreenWidth() {
        // This is the display width, not this view's width, so every threshold derived from it is
        // the same for all rows.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children receive events only through onSwipe, which can hold them back during a fling.
        return onSwipe(ev);
    }

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, SwipeMenuView leftMenuView, Interpolator closeInterpolator,
                           Interpolator openInterpolator) {
        // The layout takes its context from the content view, which must therefore be non-null.
        super(contentView.getContext());
        mCloseInterpolator = closeInterpolator;
        mOpenInterpolator = openInterpolator;
        this.mContentView = contentView;
        mMenuView = menuView;
        mMenuView.setLayout(this);
        if (leftMenuView != null) {
            mLeftMenuView = leftMenuView;
            mLeftMenuView.setLayout(this);
        }
        // init adds the left menu before initContentView adds the content and the right menu, so
        // the content is drawn above the left menu.
        init();
        initContentView();
    }

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, SwipeMenuView leftMenuView) {
        this(contentView, menuView, leftMenuView, null, null);
    }

    public SwipeMenuLayout(Context context) {
        // The context and XML constructors leave mContentView null; onLayout later takes the first
        // child as the content.
        super(context);
        MIN_FLING = dp2px(15);
        initAttrs(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MIN_FLING = dp2px(15);
        initAttrs(context, attrs);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MIN_FLING = dp2px(15);
        initAttrs(context, attrs);
    }

    public static void closeViewCache() {
        // closeMenu snaps without animation and acts only when the right menu is open.
        if (mViewCache != null && mViewCache.isOpen()) {
            mViewCache.closeMenu();
        }
    }

    /**
     * The XML and context paths build a fixed right menu of two 60 dp items and no left menu. Item
     * clicks are reported with isSwipe = true.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        SwipeMenuItem openItem = new SwipeMenuItem(context);
        openItem.setIcon(R.mipmap.ic_inner_setting_empty);
        openItem.setIconWidth(Tools.dp2px(26, context));
        openItem.setIconHeight(Tools.dp2px(27, context));
        openItem.setWidth(Tools.dp2px(60, context));
        openItem.setBackground(R.drawable.bg_menu);
        SwipeMenuItem deleteItem = new SwipeMenuItem(context);
        deleteItem.setIcon(R.mipmap.ic_delete);
        deleteItem.setIconWidth(Tools.dp2px(24, context));
        deleteItem.setIconHeight(Tools.dp2px(26, context));
        deleteItem.setWidth(Tools.dp2px(60, context));
        deleteItem.setBackground(R.drawable.bg_menu);
        SwipeMenu menu = new SwipeMenu(context);
        menu.addMenuItem(openItem);
        menu.addMenuItem(deleteItem);

        // This path creates no left menu, so leftward swipes reveal nothing and left-menu gestures
        // never fire.
        mMenuView = new SwipeMenuView(menu);
        mMenuView.setLayout(this);
        mMenuView
                .setOnSwipeItemClickListener(new SwipeMenuView.OnSwipeItemClickListener() {

                    @Override
                    public void onItemClick(SwipeMenuView view, SwipeMenu menu,
                                            int index) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onMenuClick(true, index);
                        }
                    }
                });
        init();
    }

    private void init() {
        // The row fills the width of its list and wraps its content's height.
        setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                isFlingLeft = false;
                isFlingRight = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // A positive difference means the finger moved left. At a density of 3, MIN_FLING
                // is 45 px, so a 60 px leftward fling sets isFlingLeft.
                if ((e1.getX() - e2.getX()) > MIN_FLING) {
                    isFlingLeft = true;
                    isFlingRight = false;
                    // Stops the parent, for example a list, from taking over the rest of this
                    // horizontal gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if ((e1.getX() - e2.getX()) < -MIN_FLING) {
                    isFlingRight = true;
                    isFlingLeft = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    isFlingRight = isFlingLeft = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is reported only while the row is closed, with no fling in
                // progress, and when x lies within [0, leftPartWidth).
                if (state == STATE_CLOSE && !isFlingLeft && !isFlingRight
                        &&
                        // if the touch position is not on the item right side does not trigger
                        e.getX() < leftPartWidth
                        && e.getX() >= 0
                        && null != onLayoutTouchListener) {
                    onLayoutTouchListener.onMacClick();
                    return true;
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Unlike the single-tap check, there is no lower bound on x here.
                if (state == STATE_CLOSE && !isFlingLeft && !isFlingRight
                        &&
                        // if the touch position is not on the item right side does not trigger
                        e.getX() < leftPartWidth
                        && null != onLayoutTouchListener) {
                    onLayoutTouchListener.onMacDoubleClick();
                    return true;
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press is reported only while the left menu is open, has exactly four
                // items, and the press falls in its second quarter. For a 400 px menu that is x
                // from 100 to 200 inclusive.
                if (
                    //open the left part
                        state == STATE_LEFT_OPEN
                                && null != mLeftMenuView
                                && mLeftMenuView.getItemSize() == 4
                                &&
                                //if there are 4 items and touch position is on the second item of the left part.
                                e.getX() >= mLeftMenuView.getWidth() / 4
                                && e.getX() <= mLeftMenuView.getWidth() * 2 / 4
                        ) {
                    if (null != onLayoutTouchListener) {
                        onLayoutTouchListener.onPowLongPress();
                    }
                } else {
                    super.onLongPress(e);
                }
            }
        };

        mGestureDetector = new GestureDetectorCompat(getContext(),
                mGestureListener);

        if (mCloseInterpolator != null) {
            mCloseScroller = ScrollerCompat.create(getContext(),
                    mCloseInterpolator);
        } else {
            mCloseScroller = ScrollerCompat.create(getContext());
        }
        if (mOpenInterpolator != null) {
            mOpenScroller = ScrollerCompat.create(getContext(),
                    mOpenInterpolator);
        } else {
            mOpenScroller = ScrollerCompat.create(getContext());
        }
        mLeftOpenScroller = ScrollerCompat.create(getContext());

        // Fixed ids for the menus, while the content keeps any positive id it already has.
        mMenuView.setId(MENU_VIEW_ID);
        mMenuView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (mLeftMenuView != null) {
            mLeftMenuView.setId(LEFT_MENU_VIEW_ID);
            mLeftMenuView.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            //add a hide state menu
            addView(mLeftMenuView);
        }

        /**
         * set the trigger when open left/right menu
         */
        OVER_TRIGGLER = getScreenWidth() / 4;
        MAX_DIS = getScreenWidth() / 2;

        // Taps count only to the left of the last 110 dp. At a density of 3 on a 1080 px screen,
        // that is x below 750.
        leftPartWidth = getScreenWidth() - dp2px(110);

    }

    private void initContentView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(params);
        // An id below 1 is treated as unset and replaced.
        if (mContentView.getId() < 1) {
            mContentView.setId(CONTENT_VIEW_ID);
        }

        // The content is added before the right menu, so the right menu draws above it where the
        // two overlap.
        addView(mContentView);
        addView(mMenuView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public boolean onSwipe(MotionEvent event) {

        // The detector runs before the switch, so onDown and onFling have already updated the
        // fling flags that the up branch reads.
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching any other row starts an animated close of the last row whose right menu
                // opened.
                if (mViewCache != null) {
                    if (mViewCache != this) {
                        mViewCache.smoothCloseMenu();
                    }
                }
                mDownX = (int) event.getRawX();
                isFlingLeft = isFlingRight = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // dis is positive when the finger moves left. When the right menu is open, its
                // width is added so the drag continues from the open offset. With a 240 px menu
                // and the finger 100 px to the right, dis is 140 and the content slides back 100
                // px.
                int dis = (int) (mDownX - event.getRawX());
                if (state == STATE_OPEN) {
                    dis += mMenuView.getWidth();
                } else if (state == STATE_LEFT_OPEN && mLeftMenuView != null) {
                    // When the left menu is open, its width is subtracted so the negative offset
                    // continues from the left-open position.
                    dis -= mLeftMenuView.getWidth();
                }
                swipe(dis);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (state == STATE_CLOSE) {
                    // From closed, a leftward fling, or a drag past MIN_FLING, opens the right
                    // menu.
                    if (isFlingLeft || (mDownX - event.getRawX()) > MIN_FLING) {
                        smoothOpenMenu();

                        /**
                         * if users drag over the trigger position, do the action
                         */
                        if (mDownX - event.getRawX() > OVER_TRIGGLER
                                && null != onLayoutTouchListener
                                &&
                                //if the menu contains items
                                mMenuView.getItemSize() > 0
                                ) {


                            onLayoutTouchListener.onSwipeOver();
                        }

                    } else if (null != mLeftMenuView && (isFlingRight || (mDownX - event.getRawX()) < -MIN_FLING)) {
                        smoothOpenLeftMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (state == STATE_OPEN) {
                    // From right-open, a rightward fling or drag closes the row, and anything else
                    // snaps it back open.
                    if (isFlingRight || (mDownX - event.getRawX()) < -MIN_FLING) {
                        smoothCloseMenu();
                    } else {
                        smoothOpenMenu();
                        /**
                         * if users drag over the trigger position, do the action
                         */
                        if (mDownX - event.getRawX() > OVER_TRIGGLER
                                && null != onLayoutTouchListener
                                &&
                                //if the menu contains items
                                mMenuView.getItemSize() > 0
                                ) {


                            onLayoutTouchListener.onSwipeOver();
                        }
                    }
                } else if (state == STATE_LEFT_OPEN) {
                    // From left-open, a leftward fling or drag closes the row, and anything else
                    // snaps it back to left-open.
                    if (null != mLeftMenuView && (isFlingLeft || (mDownX - event.getRawX()) > MIN_FLING)) {
                        smoothCloseMenu();
                    } else {
                        smoothOpenLeftMenu();
                    }
                }
                break;
        }
        // Holding events back during a fling stops a swipe from also clicking the content. The
        // method always returns true, so this layout consumes every gesture it sees.
        if (!isFlingLeft && !isFlingRight) {
            super.dispatchTouchEvent(event);
        }
        return true;
    }

    /**
     * dis above zero shifts the content left toward the right menu, and dis below zero shifts it
     * right toward the left menu. Zero, or a missing or empty menu on that side, leaves the offset
     * at 0.
     */
    private void swipe(int dis) {
        /**
         * clamp the offset to the menu bounds; no movement towards a missing or empty menu
         */
        int contentLeftDis = 0;

        if (dis < 0) {
            if (null != mLeftMenuView && mLeftMenuView.getItemSize() != 0) {
                // Rightward movement is capped at the left menu's width, so the content never
                // passes that menu's edge.
                contentLeftDis = dis < -mLeftMenuView.getWidth() ? -mLeftMenuView.getWidth() : dis;
            }
        } else if (dis > 0) {
            if (null != mMenuView && mMenuView.getItemSize() != 0) {
                contentLeftDis = dis > MAX_DIS ? MAX_DIS : dis;
            }
        } else {
            contentLeftDis = dis;
        }

        //set the layout
        mContentView.layout(-contentLeftDis, mContentView.getTop(), mContentView.getWidth() - contentLeftDis, mContentView.getBottom());
        mMenuView.layout(mContentView.getWidth() - contentLeftDis, mMenuView.getTop(), mContentView.getWidth() - contentLeftDis + mMenuView.getWidth(), mMenuView.getBottom());
        if (null != mLeftMenuView) {
            mLeftMenuView.layout(-mLeftMenuView.getWidth() - contentLeftDis, mLeftMenuView.getTop(), -contentLeftDis, mLeftMenuView.getBottom());
        }
    }

    @Override
    public void computeScroll() {
        // On each frame, the scroller that matches the current state supplies the offset, and a
        // new frame is requested until that scroller finishes.
        if (state == STATE_OPEN) {
            if (mOpenScroller.computeScrollOffset()) {
                swipe(mOpenScroller.getCurrX());
                postInvalidate();
            }
        } else if (state == STATE_LEFT_OPEN) {
            if (mLeftOpenScroller.computeScrollOffset()) {
                swipe(mLeftOpenScroller.getCurrX());
                postInvalidate();
            }
        } else {
            if (mCloseScroller.computeScrollOffset()) {
                swipe(mCloseScroller.getCurrX());
                postInvalidate();
            }
        }
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        // The scroll starts at the current offset (-left) and ends at 0. If the content's left is
        // -240, it starts at 240 with dx -240, running for 350 ms.
        mCloseScroller.startScroll(-mContentView.getLeft(), 0,
                mContentView.getLeft(), 0, 350);
        postInvalidate();
    }

    public void smoothOpenMenu() {
        // Recorded here so that a later touch on another row, or closeViewCache, can close this
        // one.
        mViewCache = SwipeMenuLayout.this;
        state = STATE_OPEN;
        // The scroll ends at the menu width. From a left of -100 with a 240 px menu, it starts at
        // 100 with dx 140.
        mOpenScroller.startScroll(-mContentView.getLeft(), 0,
                mMenuView.getWidth() + mContentView.getLeft(), 0, 350);
        postInvalidate();
    }

    public void smoothOpenLeftMenu() {
        state = STATE_LEFT_OPEN;
        // The scroll ends at minus the left menu width. mLeftMenuView is dereferenced, so a left
        // menu must exist.
        mLeftOpenScroller.startScroll(-mContentView.getLeft(), 0, -mLeftMenuView.getWidth() + mContentView.getLeft(), 0, 350);
        postInvalidate();
    }

    public void closeMenu() {
        // This stops any running close animation. Only the right-open state is snapped shut; a
        // left-open row keeps its state and offset.
        if (mCloseScroller.computeScrollOffset()) {
            mCloseScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSE;
            swipe(0);
        }
    }

    public void openRightMenu() {
        // Jumps straight to the open offset without animation and without recording this row in
        // mViewCache.
        state = STATE_OPEN;
        swipe(mMenuView.getWidth());
    }

    public void openLeftMenu() {
        // Like smoothOpenLeftMenu, this needs a non-null left menu.
        state = STATE_LEFT_OPEN;
        swipe(-mLeftMenuView.getWidth());
    }

    public int getState() {
        return state;
    }

    private View mContentView;
    private SwipeMenuView mMenuView;
    private SwipeMenuView mLeftMenuView;

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    private int dp2px(int dp) {
        // The cast truncates any fractional pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menus are measured at their natural width, with the height forced to this row's
        // measured height so each menu matches the row.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED),
                MeasureSpec
                        .makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (mLeftMenuView != null) {
            mLeftMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In the XML and context paths the content is the first child, and the right menu is added
        // on the first layout pass.
        if (mContentView == null) {
            mContentView = getChildAt(0);
            addView(mMenuView);
        }
        // These are the closed positions: the content fills the width, the right menu sits just
        // past the right edge, and the left menu just before the left edge.
        mContentView.layout(0, 0, getMeasuredWidth(),
                mContentView.getMeasuredHeight());
        mMenuView.layout(getMeasuredWidth(), 0, getMeasuredWidth()
                + mMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        if (mLeftMenuView != null) {
            mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, mContentView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching the recorded row starts a close and drops the static reference to it.
        if (this == mViewCache) {
            mViewCache.smoothCloseMenu();
            mViewCache = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets the height of the right menu
     *
     * @param height the new menu height
     */
    public void setMenuHeight(int height) {
        // The cast assumes FrameLayout params, which both construction paths set. Reassigning the
        // same params object is what requests a new layout.
        LayoutParams params = (LayoutParams) mMenuView.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            mMenuView.setLayoutParams(mMenuView.getLayoutParams());
        }
    }

    public void setOnLayoutTouchListener(OnLayoutTouchListener onLayoutTouchListener) {
        this.onLayoutTouchListener = onLayoutTouchListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnLayoutTouchListener {
        /**
         * Fired on release when a leftward drag passed a quarter of the screen and the right menu
         * has items.
         */
        void onSwipeOver();

        /**
         * Fired on a confirmed single tap in the left part of a closed row.
         */
        void onMacClick();

        /**
         * Fired on a double tap left of leftPartWidth in a closed row.
         */
        void onMacDoubleClick();

        /**
         * Fired on a long press over the second quarter of an open four-item left menu.
         */
        void onPowLongPress();
    }

    public interface OnMenuClickListener {
        /**
         * The menu listener set in initAttrs always passes true for isSwipe, together with the
         * tapped item's index.
         */
        void onMenuClick(boolean isSwipe, int index);
    }

    private static final int CONTENT_VIEW_ID = 1;
    private static final int MENU_VIEW_ID = 2;
    private static final int LEFT_MENU_VIEW_ID = 3;

}
