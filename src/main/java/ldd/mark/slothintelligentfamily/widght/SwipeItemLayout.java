/*
 * Lays out a row whose first child fills the row's width and whose other children sit one after
 * another to its right, off screen, and reveals them by scrolling the layout itself horizontally
 * between 0 and the summed menu width. The nested listener, attached to a RecyclerView, finds the
 * swipe layout under the finger, moves it with dragTo while a horizontal drag lasts, then animates
 * it open or closed through the OverScroller, which computeScroll advances frame by frame. The
 * listener remembers one open row and closes it when a new gesture starts on another row or
 * outside any row. The layout-params overrides give every child MarginLayoutParams, which
 * measuring and layout cast to.
 */
package ldd.mark.slothintelligentfamily.widght;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * 侧滑菜单条目：第一个子View是内容，占满宽度；其余子View是菜单，排在内容右边。
 * 左滑露出菜单，右滑收起。手势由 RecyclerView 上的 OnSwipeItemTouchListener 处理。
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Shared by smoothScrollTo, computeScroll, dragTo and the listener; each of them
     * force-finishes it first, so a running animation cannot overwrite a newer position.
     */
    private final OverScroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row's width is the spec size whatever the mode, while its height comes from the
        // children.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec;
            // The content child is measured against the row's width less padding and its margins,
            // so MATCH_PARENT fills the row. A menu child gets exactly its declared width, or, for
            // MATCH_PARENT or WRAP_CONTENT (negative constants), an unspecified spec so it takes
            // its natural width.
            if (i == 0) {
                childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            } else {
                childWidthSpec = lp.width >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Height is the tallest visible child plus its vertical margins; padding is added once
            // after the loop.
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        height += getPaddingTop() + getPaddingBottom();
        // 菜单与内容同高
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Menus are stretched to the tallest child, which is the content unless a menu is
            // taller. Example: row height 120 with 10 padding top and bottom and no menu margins
            // gives each menu an exact height of 100, keeping the width from the first pass.
            int childHeight = height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
            if (child.getMeasuredHeight() != childHeight) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
        // resolveSize lets an EXACTLY spec force the height and an AT_MOST spec cap it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from the left padding, so with a 1080-wide row and no
        // padding or margins the content takes 0 to 1080 and a 200-wide menu 1080 to 1280, visible
        // only once the row is scrolled.
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            left += lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.rightMargin;
        }
        // If menus shrank or were hidden, an old scroll past the new menu width would show empty
        // space, so it is clamped back.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * 菜单总宽度，没有菜单时为0
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Horizontal margins count because onLayout advances by them, so scrolling by this
            // total brings the last menu's right margin to the row's right edge.
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        return width;
    }

    /**
     * 屏幕横坐标是否落在露出的菜单上
     */
    boolean isOnMenu(float rawX) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The revealed menu fills the rightmost scrollX pixels of the row: with width 1080 and
        // scrollX 200, a touch is on the menu when it is at least 880 pixels right of the row's
        // screen left edge.
        return rawX - location[0] >= getWidth() - getScrollX();
    }

    boolean isOpen() {
        // Any positive scroll counts as open, including a row part-way through a drag or an
        // animation.
        return getScrollX() > 0;
    }

    /**
     * 跟随手指移动
     */
    void dragTo(int x) {
        scroller.forceFinished(true);
        // Clamped to 0 through the menu width: with a 200-wide menu, 250 becomes 200 and -30
        // becomes 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    void smoothOpen() {
        smoothScrollTo(getMenuWidth());
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // Runs 200 ms from the current offset; the distance is negative when closing. The
        // requested frame leads to computeScroll, which carries the animation on.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current x and asks for another frame until the
        // scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 回收复用时恢复关闭状态
        scroller.forceFinished(true);
        // The animation is force-finished first so it cannot resume and reopen the row once it is
        // attached again.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the width, wrap their height and have zero margins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are kept when the given params already carry them; otherwise only width and
        // height are copied.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 在条目里找侧滑布局（条目本身或其子View）
     */
    static SwipeItemLayout find(View view) {
        // Depth-first search that returns the first match in child order, or null when the subtree
        // holds no swipe layout.
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * RecyclerView 的触摸监听：横向滑动时拖动条目，松手后展开或收起；
     * 有条目展开时，按下其它位置先把它收起。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Horizontal movement must exceed this many pixels before a drag starts; a release within
         * it counts as a tap.
         */
        private final int touchSlop;
        // 当前展开的条目
        private SwipeItemLayout openItem;
        // 本次手势按下的条目
        private SwipeItemLayout touchItem;
        /**
         * Finger position at ACTION_DOWN in RecyclerView coordinates; moves are measured from it.
         */
        private float downX, downY;
        /**
         * The row's scroll at ACTION_DOWN, so a drag continues from where the row already was,
         * letting an open row be dragged shut.
         */
        private int downScrollX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touchItem = child == null ? null : find(child);
                    // Returning true at ACTION_DOWN sends the rest of this gesture to
                    // onTouchEvent, which does nothing because touchItem is null, so the whole
                    // gesture only closes the open row.
                    if (openItem != null && openItem != touchItem && openItem.isOpen()) {
                        // 按在别处：收起已展开的条目，并吃掉这次手势
                        openItem.smoothClose();
                        openItem = null;
                        touchItem = null;
                        return true;
                    }
                    if (touchItem != null) {
                        // Stops any running animation and captures the real offset so the finger
                        // takes over from there.
                        touchItem.scroller.forceFinished(true);
                        downScrollX = touchItem.getScrollX();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // No drag when the touch is not on a swipe row, the row has no visible menu,
                    // or the RecyclerView is already scrolling.
                    if (touchItem == null || touchItem.getMenuWidth() == 0
                            || rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Horizontal travel must exceed both the slop and the vertical travel: with
                    // slop 16, dx -20 and dy 5 start a drag, while dx -20 and dy 30 do not.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Asks the ancestors above the RecyclerView to stop intercepting this
                        // gesture; returning true routes the following events to onTouchEvent.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // 点在已展开条目的内容上：收起，不触发点击
                    if (touchItem != null && touchItem.isOpen() && !touchItem.isOnMenu(e.getRawX())
                            && Math.abs(e.getX() - downX) <= touchSlop) {
                        touchItem.smoothClose();
                        openItem = null;
                        touchItem = null;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Acts only on gestures this listener claimed by starting a drag; the close-on-down
            // and close-on-tap paths leave touchItem null.
            if (touchItem == null || !dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises the scroll: from downScrollX 0, 60 pixels left
                    // gives 60; from an open 200, 50 pixels right gives 150; dragTo clamps the
                    // result.
                    touchItem.dragTo((int) (downScrollX - (e.getX() - downX)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel is handled like up so an interrupted drag still settles. With a
                    // 200-wide menu, a release at 101 opens and at 100 closes.
                    if (touchItem.getScrollX() > touchItem.getMenuWidth() / 2) {
                        touchItem.smoothOpen();
                        openItem = touchItem;
                    } else {
                        touchItem.smoothClose();
                        // openItem is cleared only when it is this row, so another row it names is
                        // left untouched.
                        if (openItem == touchItem) {
                            openItem = null;
                        }
                    }
                    dragging = false;
                    touchItem = null;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
