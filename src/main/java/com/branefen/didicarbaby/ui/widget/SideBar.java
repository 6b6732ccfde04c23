/*
 * Maps the finger's height to one of 26 equal cells, highlights that letter, shows it in the
 * optional text view and scrolls the optional list through its adapter's SectionIndexer. The
 * touched field is shared by onTouchEvent and onDraw: the touch handler sets it and asks for a
 * redraw, and onDraw paints that cell in the accent colour. Both linked views are optional, and
 * every use of them is guarded by a null check.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * A column of the letters A to Z beside a list. Touching a letter shows it in the text view set
 * by setTextView and moves the list set by setListView to the first row of that letter: the
 * list's adapter, a SectionIndexer, is asked getPositionForSection with the letter's character
 * code. The text view is hidden again when the finger lifts.
 */
public class SideBar extends View {

    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private TextView textView;
    /**
     * Index of the highlighted letter, or -1 while no finger is down, in which case onDraw paints
     * every letter grey.
     */
    private int touched = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split into 26 equal cells, and each letter is centred horizontally and
        // vertically in its cell.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? 0xFF2597F5 : 0xFF666666);
            float y = cellHeight * i + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In a 520 px bar, y = 130 gives 6.5, which truncates to 6, the letter G. The clamp is
        // needed because a drag can leave the view above or below, which would give a negative
        // index or one of 26 or more.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only crossing into another cell does any work, so moves inside one cell neither
                // move the list again nor redraw.
                if (index != touched) {
                    touched = index;
                    showLetter(LETTERS[index]);
                    invalidate();
                }
                // Returning true for the down event keeps the move and up events of the gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the index removes the highlight on the next draw.
                touched = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showLetter(char letter) {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(letter));
        }
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        int headers = 0;
        // Header rows come before the wrapped adapter's rows. The wrapped adapter is therefore the
        // one that can be a SectionIndexer, and its positions are shifted by the header count
        // before setSelection.
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            int position = ((SectionIndexer) adapter).getPositionForSection(letter);
            // A negative position leaves the list where it is, so a letter with no rows does not
            // move the list.
            if (position >= 0) {
                listView.setSelection(position + headers);
            }
        }
    }
}
