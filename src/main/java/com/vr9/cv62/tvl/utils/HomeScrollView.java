/*
 * Turns a vertical drag into a two-stage collapsing header: the first child of the LinearLayout
 * inside this view is resized between an expanded height (firstStatusHeight) and a collapsed one
 * (secondStatusHeight), and the second child fills the space below. onInterceptTouchEvent takes a
 * drag only when the RecyclerView is at its top and the finger is outside the current horizontal
 * scroller; onTouchEvent then resizes the header, and on release progress_animation settles on a
 * stage. Progress goes to IScrollChanged as a fraction, 1 at expanded and 0 at collapsed.
 * setRecyclerView and setScrollView must be called before touches arrive, and the header is found
 * only after attach.
 */
package com.vr9.cv62.tvl.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import lib.notch.core.NotchUtil;

public class HomeScrollView extends ConstraintLayout {

    /**
     * 第一阶段高度
     */
    public int firstStatusHeight = SizeUtils.dp2px(312f);
    /**
     * 第二阶段高度
     */
    public int secondStatusHeight = SizeUtils.dp2px(120f);
    /**
     * Y at ACTION_DOWN in this view's coordinates; move deltas in both touch methods are measured
     * from it.
     */
    public float startY;
    public ConstraintLayout constraintLayout;
    /**
     * 0 when the gesture began with the header exactly at firstStatusHeight, otherwise 1; set on
     * ACTION_DOWN and read for the rest of the gesture.
     */
    public int status;
    public RecyclerView recyclerView;
    /**
     * Touches inside showHorScrollView (status 0) or hideHorScrollView (status 1) are not
     * intercepted, so horizontal swipes stay with them.
     */
    public HorizontalScrollView showHorScrollView,hideHorScrollView;
    /**
     * Set once the notch offset is in both stage heights, so a later attach doesn't add it again.
     */
    private boolean notchOffsetAdded;

    public void setScrollView(HorizontalScrollView showHorScrollView, HorizontalScrollView hideHorScrollView){
        this.showHorScrollView=showHorScrollView;
        this.hideHorScrollView=hideHorScrollView;
    }
    public HomeScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public HomeScrollView(Context context) {
        this(context, null);
        setNestedScrollingEnabled(false);
    }

    /**
     * 将第一阶段布局的高度从 start 动画过渡到 end
     */
    private void progress_animation(final int start, int end) {


        //start 初始值  end 结束值
        ValueAnimator animator = ValueAnimator
                .ofInt(start, end, end);
        // With the values start, end, end, the first half of the 500 ms runs from start to end and
        // the second half holds at end, so the visible move takes about 250 ms. Each frame reports
        // (cur - second) / (first - second); e.g. first 312dp, second 120dp, cur 216dp gives 0.5.
        animator.addUpdateListener(valueAnimator -> {

            int curValue = (int) valueAnimator.getAnimatedValue();

            ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
            params.height = curValue;
            constraintLayout.setLayoutParams(params);
            if (iScrollChanged!=null)
                iScrollChanged.onHeightChanged((float) (curValue-secondStatusHeight)/(firstStatusHeight-secondStatusHeight));
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (iScrollChanged!=null)
                    iScrollChanged.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The end fraction is read back from the layout params, which hold the last
                // animated value.
                if (iScrollChanged!=null)
                    iScrollChanged.onAnimationEnd((float) (constraintLayout.getLayoutParams().height-secondStatusHeight)/(firstStatusHeight-secondStatusHeight));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();


        // Waits until the root view has a size, then expects child 0 to be a LinearLayout whose
        // children are the header ConstraintLayout and a LinearLayout; any other layout fails the
        // casts.
        SizeUtils.forceGetViewSize(getRootView(), decorView -> {
            LinearLayout rootLayout = (LinearLayout) getChildAt(0);

            // 第一阶段的布局
            constraintLayout = (ConstraintLayout) rootLayout.getChildAt(0);
            // 第二阶段的布局
            LinearLayout scrollableViewLayout = (LinearLayout) rootLayout.getChildAt(1);

            ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();

            // 默认滚动到第一阶段
            params.height = firstStatusHeight;
            constraintLayout.setLayoutParams(params);
            scrollTo(0, 0);

            // 确定第二阶段的高度
            ViewGroup.LayoutParams childParams = scrollableViewLayout.getLayoutParams();
            // Until the notch result arrives the lower section gets the full root height; the
            // callback then shrinks it by secondStatusHeight so it fills the space under the
            // collapsed header.
            childParams.height = decorView.getHeight();
            scrollableViewLayout.setLayoutParams(childParams);
            // Both stage heights get the same offset, once, so the distance between the stages stays
            // the same.
            NotchUtil.getInstance().getNotchInfo(((Activity) getContext()), notchResult -> {
                if (!notchOffsetAdded) {
                    notchOffsetAdded = true;
                    // The offset is the bottom edge of the first cutout rectangle, or 10dp when
                    // none is reported; e.g. a cutout ending at 80px raises both stages by 80px.
                    if (notchResult.hasNotch && notchResult.rects.size() > 0) {
                        firstStatusHeight+=notchResult.rects.get(0).bottom;
                        secondStatusHeight+=notchResult.rects.get(0).bottom;
                    } else{
                        firstStatusHeight+=SizeUtils.dp2px(10f);
                        secondStatusHeight+=SizeUtils.dp2px(10f);
                    }
                }
                // 默认滚动到第一阶段
                params.height = firstStatusHeight;
                constraintLayout.setLayoutParams(params);
                scrollTo(0, 0);

                // 确定第二阶段的高度
                childParams.height = decorView.getHeight()- secondStatusHeight;
                scrollableViewLayout.setLayoutParams(childParams);
            });
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (constraintLayout==null)
            return super.onInterceptTouchEvent(event);
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            // Any other height, including one mid-animation, counts as status 1, so a drag then is
            // handled as an expand.
            if (constraintLayout.getHeight() == firstStatusHeight) {
                status = 0;
            } else {
                status = 1;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (status==0){
                int[] location = new int[2];
                showHorScrollView.getLocationOnScreen(location);//获取在屏幕上的坐标
                int x = location[0];
                int y = location[1];
                // Raw screen coordinates are compared with the scroller's screen bounds, so the
                // check holds wherever this view sits.
                if (event.getRawX() >= x && event.getRawX()  <= (x + showHorScrollView.getWidth()) && event.getRawY()  >= y && event.getRawY()  <= (y + showHorScrollView.getHeight())) {
                    return false;
                }
                // Intercepts only an upward move while the list is scrolled to its top, which
                // starts a collapse; otherwise the child keeps the move.
                return recyclerView.computeVerticalScrollOffset()==0&&event.getY() - startY < 0;
            }else if (status==1){
                int[] location = new int[2];
                hideHorScrollView.getLocationOnScreen(location);//获取在屏幕上的坐标
                int x = location[0];
                int y = location[1];
                if (event.getRawX() >= x && event.getRawX()  <= (x + hideHorScrollView.getWidth()) && event.getRawY()  >= y && event.getRawY()  <= (y + hideHorScrollView.getHeight())) {
                    return false;
                }
                // The mirror case: a downward move with the list at its top starts an expand.
                return recyclerView.computeVerticalScrollOffset()==0&&event.getY() - startY > 0;
            }

        }
        return super.onInterceptTouchEvent(event);
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_MOVE) {
            // The fraction comes from the current height before this move is applied, so it trails
            // by one event.
            if (iScrollChanged!=null)
                iScrollChanged.onHeightChanged((float) (constraintLayout.getHeight()-secondStatusHeight)/(firstStatusHeight-secondStatusHeight));
            final ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();

            if (status == 0) {
                // A move back past startY is declined and leaves the height unchanged.
                if(event.getY() - startY > 0){
                    return false;
                }
                // 一阶段向二阶段收起
                params.height = (int) (firstStatusHeight - (startY - event.getY()) * 0.3);//正常值-（移动差值）*0.3
            } else {
                if(event.getY() - startY < 0){
                    return false;
                }
                // 二阶段向一阶段展开
                params.height = (int) (secondStatusHeight + (event.getY() - startY ) * 0.3);//正常值+（移动差值）*0.3
            }

            // Clamps at 0 so a long drag cannot give a negative height.
            if(params.height <= 0){
                params.height = 0;
            }
            constraintLayout.setLayoutParams(params);

        } else if (event.getAction() == MotionEvent.ACTION_UP){
            if (constraintLayout==null)
                return false;
            // 拖动超过 50 像素则切换阶段，否则回到原阶段
            if(status == 0){
                // In the 940px example the header shrank 60px, more than 50, so it animates to
                // secondStatusHeight; with the 0.3 factor the finger must travel just over 167px
                // to switch.
                progress_animation(constraintLayout.getHeight(),
                        (((firstStatusHeight-constraintLayout.getHeight()) > 50)? secondStatusHeight : firstStatusHeight));
            }else{
                // Expanding uses the same 50px rule measured up from secondStatusHeight.
                progress_animation(constraintLayout.getHeight(),
                        ((constraintLayout.getHeight()-secondStatusHeight) > 50) ? firstStatusHeight : secondStatusHeight);

            }

            return false;
        }
        // Returning true for down and move keeps the rest of the gesture coming to this view.
        return true;
    }


    /**
     * 动画滚动到指定阶段
     *
     * @param mCurrentIndex 0 or 1
     */
    public void scroll_to(int mCurrentIndex) {
        // Index 0 expands and also scrolls the list back to its first item, 1 collapses, and other
        // values do nothing; needs constraintLayout from the attach callback and a RecyclerView
        // already set.
        switch (mCurrentIndex) {
            case 0:
                progress_animation(constraintLayout.getHeight(), firstStatusHeight);
                recyclerView.smoothScrollToPosition(0);
                break;
            case 1:
                progress_animation(constraintLayout.getHeight(), secondStatusHeight);
                break;
        }

    }

    public void setRecyclerView(RecyclerView rvHomeResult) {
        this.recyclerView=rvHomeResult;
    }

    /**
     * Optional; each call site checks it for null.
     */
    public IScrollChanged iScrollChanged;
    public void setIScrollChanged(IScrollChanged iScrollChanged){
        this.iScrollChanged=iScrollChanged;
    }
    /**
     * Each value is the (height - second) / (first - second) fraction, 1 when expanded and 0 when
     * collapsed.
     */
    public interface IScrollChanged{
        void onAnimationStart();
        void onHeightChanged(float value);
        void onAnimationEnd(float value);
    }
}
