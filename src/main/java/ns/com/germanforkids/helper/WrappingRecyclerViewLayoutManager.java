/*
 * Measures a linear RecyclerView so that it wraps its items. onMeasure measures every adapter
 * position through measureChild. measureChild gets a view from the recycler, measures it with
 * margins and decoration insets, writes its width and height into the shared childSizes array and
 * recycles the view. Sizes are summed along the orientation axis, while the size across that axis
 * comes from the first item only. Any EXACTLY spec from the parent overrides the wrapped size.
 */
package ns.com.germanforkids.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappingRecyclerViewLayoutManager extends LinearLayoutManager {
    /**
     * Passes a null context, orientation 0 (LinearLayoutManager's horizontal value) and no
     * reversed layout.
     */
    protected WrappingRecyclerViewLayoutManager() {
        super(null,0,false);
    }
    /**
     * Scratch buffer reused by every measureChild call, with width at index 0 and height at index
     * 1. If the recycler gives no view, the previous item's values stay in place.
     */
    private int[] childSizes = new int[2];
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] result) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), childParams.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), childParams.height);
            child.measure(childWidthSpec, childHeightSpec);
            Rect rect = new Rect();
            calculateItemDecorationsForChild(child,rect);
            result[0] = child.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin;
            // Height also adds the top and bottom of the rect that calculateItemDecorationsForChild filled, which width does not.
            result[1] = child.getMeasuredHeight() + childParams.bottomMargin + childParams.topMargin + rect.bottom + rect.top;
            // The measured view goes back to the recycler so it can be reused during later layout.
            recycler.recycleView(child);
        }
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;

        // get sizes for each dimension
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            if(getOrientation() == HORIZONTAL){
                width = width + childSizes[0];
                // The cross-axis size is taken from item 0 only: for example, horizontal items
                // with heights 40 and 60 give a height of 40.
                if (i == 0) {
                    height = childSizes[1];
                }
            }else {
                height = height + childSizes[1];
                if (i == 0) {
                    width = childSizes[0];
                }
            }
        }

        // Under EXACTLY the parent's size wins. AT_MOST and UNSPECIFIED both keep the summed size,
        // even when it is larger than an AT_MOST limit.
        width = widthMode != View.MeasureSpec.EXACTLY ? width : widthSize;
        height = heightMode != View.MeasureSpec.EXACTLY ? height : heightSize;
        setMeasuredDimension(width, height);
    }
}
