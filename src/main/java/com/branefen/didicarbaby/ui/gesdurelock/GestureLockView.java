/*
 * Turns touches into an ordered list of cells and paints from the same state. onTouchEvent uses
 * hitCell to map a point to a dot and addCell to append each dot only once, marking it in drawn.
 * onDraw draws a ring for every dot, a filled centre and joining lines for the drawn ones, and,
 * while inProgress, a line to the finger. Listeners get copies of the pattern, and clearPattern
 * resets pattern, drawn, the display mode and inProgress together.
 */
package com.branefen.didicarbaby.ui.gesdurelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots. The user draws a pattern by touching dots in turn; lifting the finger
 * hands the pattern to the listener. The pattern stays on screen, in the colour of the display
 * mode, until it is cleared.
 */
public class GestureLockView extends View {

    /**
     * One dot of the grid. Its text form, e.g. "(row=0,clmn=2)", is what a stored pattern holds.
     */
    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            // Stored patterns are compared as the text of their cell lists, so this format decides
            // equality; row and column each run from 0 to 2.
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private OnPatternListener listener;
    /**
     * Dots in the order they were drawn, at most nine because drawn lets each dot in only once.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Mirrors pattern as a grid, for the repeat check in addCell and for colouring in onDraw.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True from the first dot hit until the finger lifts; only then does onDraw draw the trailing
     * line to the finger.
     */
    private boolean inProgress = false;
    private boolean tactileFeedback = false;
    /**
     * Last touch point, read by onDraw for the trailing line.
     */
    private float touchX, touchY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Does not call the listener; onTouchEvent reports onPatternCleared itself when it clears.
     */
    public void clearPattern() {
        pattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                drawn[r][c] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    private float centerX(int column) {
        // Each dot sits in the middle of one third of the padded width; for example, a width of
        // 300 with no padding puts the columns at 50, 150 and 250.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f * (row + 0.5f);
    }

    private float radius() {
        // 30% of a third of the shorter side: a 300 by 300 view gives a radius of 30 with centres
        // 100 apart, so the hit circles never overlap.
        return Math.min(getWidth(), getHeight()) / 3f * 0.3f;
    }

    /** The dot under the point, or null when the point is between dots. */
    private Cell hitCell(float x, float y) {
        float r = radius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // Compares squared distances, so no square root is needed; a point on the rim
                // counts as a hit.
                if (dx * dx + dy * dy <= r * r) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Points between dots and dots already used add nothing; a stroke that passes over the
        // middle dot without touching its circle leaves it out.
        if (cell == null || drawn[cell.row][cell.column]) {
            return;
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            // The listener gets a copy and cannot change the view's own list.
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes a pattern still shown from the last attempt, including a Wrong
                // one, and reports that it was cleared.
                if (!pattern.isEmpty()) {
                    clearPattern();
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                // A touch that misses every dot still claims the gesture; a later move onto a dot
                // starts the pattern there.
                Cell first = hitCell(touchX, touchY);
                if (first != null) {
                    inProgress = true;
                    displayMode = DisplayMode.Correct;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                    addCell(first);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Cell cell = hitCell(touchX, touchY);
                // A gesture that began between dots calls onPatternStart when it first reaches a
                // dot.
                if (cell != null && !inProgress) {
                    inProgress = true;
                    displayMode = DisplayMode.Correct;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                addCell(cell);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting with no dots reports nothing; otherwise the pattern stays on screen
                // without the trailing line until it is cleared.
                if (!pattern.isEmpty()) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                invalidate();
                return true;
            // A cancelled gesture wipes the drawing and reports it as cleared, never as detected.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Red for Wrong and blue otherwise; only drawn dots and lines take this colour, and the
        // other dots stay light grey.
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xe0, 0x40, 0x40) : Color.rgb(0x2a, 0x9b, 0xe8);
        float r = radius();
        // Rings and lines share a stroke of one sixth of the radius, so they scale with the view.
        paint.setStrokeWidth(r / 6f);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(drawn[row][column] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), r, paint);
                if (drawn[row][column]) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), r / 3f, paint);
                }
            }
        }
        paint.setColor(color);
        // One segment joins each pair of consecutive dots, in the order they were drawn.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }
}
