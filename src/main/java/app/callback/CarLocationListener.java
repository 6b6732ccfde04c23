package app.callback;

/**
 * Marks a screen that shows the car's location on a map.
 */
public interface CarLocationListener {
}
