/*
 * Canvas view that keeps an ordered list of line segments and draws them all on each onDraw.
 * Touches are handed to a LineGeometry: ACTION_DOWN asks it to create a line, ACTION_MOVE extends
 * the last unfinished line, and ACTION_UP asks it to place that line or drop it. setListener must
 * be called before the first touch, since onTouchEvent calls the listener without a check.
 */
package ns.com.chick.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import ns.com.chick.helper.LineGeometry;
import ns.com.chick.model.LineDto;

public class DrawLineView extends View {

    ArrayList<LineDto> lines = new ArrayList<>();
    LineGeometry listener;

    public DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes only the newest line and redraws; an empty list is left untouched.
     */
    public void removeLastLine() {
        if (lines.size() > 0) {
            lines.remove(lines.size() - 1);
            invalidate();
        }
    }

    public LineDto getLastLine() {
        if (lines.size() > 0) {
            return lines.get(lines.size() - 1);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (LineDto l : lines) {
            canvas.drawLine(l.getStartX(), l.getStartY(), l.getStopX(), l.getStopY(), l.getPaint());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A null result adds nothing, but the event is still consumed.
            LineDto line = listener.createLine(event.getX(), event.getY());
            if (line != null) {
                lines.add(line);
            }
            return true;
        }

        // Move and up events are handled only while the list has a line, so getLastLine is never
        // null below.
        if (lines.size() > 0) {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                LineDto line = this.getLastLine();
                // Completed lines ignore further movement, though the event is still consumed.
                if (!line.isCompleted()) {
                    listener.extendLine(line, event.getX(), event.getY());
                    invalidate();
                }
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                LineDto line = this.getLastLine();

                if (!line.isCompleted()) {
                    // A null result from moveLine discards the line being drawn and returns false
                    // for the event.
                    if (listener.moveLine(line, event.getX(), event.getY()) != null) {
                        invalidate();
                    } else {
                        removeLastLine();
                        return false;
                    }
                }
                return true;
            }
        }

        // Other actions, and move or up events with no lines, are not consumed.
        return false;
    }

    public void setListener(LineGeometry listener) {
        this.listener = listener;
    }
}
