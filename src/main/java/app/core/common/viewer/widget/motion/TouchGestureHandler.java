/*
 * Pairs a ScaleGestureDetector with a GestureDetector around one Listener, so a zoomable view gets
 * taps, double taps, scrolls, flings and pinches through a single object. The view still has to
 * pass each touch event to both detectors.
 */
package app.core.common.viewer.widget.motion;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

/**
 * The tap, scroll, fling and pinch detectors of a zoomable view, all reporting to one Listener.
 */
public class TouchGestureHandler {

    /**
     * Gets every gesture; each callback does nothing unless overridden.
     */
    public abstract static class Listener extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the pinch go on to onScale; because the default onScale returns
            // false, the detector keeps measuring from the last handled event until a subclass
            // consumes one.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /** Taps, double taps, scrolls and flings. */
    public static class TapDetector {

        public final GestureDetector detector;

        public TapDetector(Context context, Listener listener) {
            detector = new GestureDetector(context, listener);
            // Sends double taps to the same Listener, which SimpleOnGestureListener already
            // supports.
            detector.setOnDoubleTapListener(listener);
        }
    }

    public final ScaleGestureDetector scaleDetector;
    public final TapDetector tapDetector;

    public TouchGestureHandler(Context context, Listener listener) {
        scaleDetector = new ScaleGestureDetector(context, listener);
        tapDetector = new TapDetector(context, listener);
    }
}
