// Stand-in for the SegmentedButton library, which no registry serves: a row whose child views
// are the segments; a click selects that child and reports its position.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private OnClickedButtonListener listener;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setSelected(i == 0);
            getChildAt(i).setOnClickListener(v -> {
                for (int j = 0; j < getChildCount(); j++) {
                    getChildAt(j).setSelected(j == position);
                }
                if (listener != null)
                    listener.onClickedButton(position);
            });
        }
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        this.listener = listener;
    }
}
