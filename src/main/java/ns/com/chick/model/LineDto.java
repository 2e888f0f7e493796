/*
 * Keeps a line's fixed start point, its moving stop point, the tag of the question it began at, a
 * completed flag and the Paint used to draw it.
 */
package ns.com.chick.model;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * One line of the matching game: it starts at a question picture and ends where the finger is,
 * or at the matched answer once completed.
 */
public class LineDto {
    /**
     * Set once in the constructor; only the stop point changes afterwards.
     */
    private final float startX;
    private final float startY;
    private float stopX;
    private float stopY;
    private String questionTag;
    private boolean completed;
    /**
     * Each line has its own Paint, so changing the paint returned for one line leaves the other
     * lines unchanged.
     */
    private final Paint paint = new Paint();

    public LineDto(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
        // The line starts with zero length at the touch point and has no length until the stop
        // point is set.
        this.stopX = startX;
        this.stopY = startY;
        // Blue, 12 px wide, with round ends and anti-aliasing.
        paint.setColor(Color.rgb(33, 150, 243));
        paint.setStrokeWidth(12);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getStopX() {
        return stopX;
    }

    public void setStopX(float stopX) {
        this.stopX = stopX;
    }

    public float getStopY() {
        return stopY;
    }

    public void setStopY(float stopY) {
        this.stopY = stopY;
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public Paint getPaint() {
        return paint;
    }
}
