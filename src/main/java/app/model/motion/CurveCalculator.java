/*
 * Moves pan and tilt positions along an ease-out curve. The caller sets the start positions,
 * speeds, dt and limits, then calls update with a progress ratio, and update writes panOutput and
 * tiltOutput. Each axis moves by its speed times dt, scaled by the eased progress.
 */
package app.model.motion;

public class CurveCalculator {
    public int dt;
    public int et;
    public int panMax;
    public int panMin;
    public int tiltMax;
    public int tiltMin;
    public int panStart;
    public int tiltStart;
    public double panSpeed;
    public double tiltSpeed;
    public int panOutput;
    public int tiltOutput;

    public void update(float ratio) {
        // The ratio is capped at 1 only, so a ratio above 1 stops at the end position, while a
        // negative ratio is not limited.
        float remainingRatio = 1 - Math.min(ratio, 1);
        // This is a quartic ease-out: ratio 0.5 gives 1 - 0.5^4 = 0.9375, so most of the movement
        // happens early.
        float t = 1 - (float)Math.pow(remainingRatio, 4);
        panOutput = computePan(t);
        tiltOutput = computeTilt(t);
        
        double duration = dt * 4 * 1000;
        Math.pow(remainingRatio, 3);
    }

    public final int computePan(float t) {
        // Example: panStart 10, dt 100, panSpeed 0.5 and t 0.9375 give 10 + 46.875, which rounds
        // to 57; with panMax 50 the result becomes 50.
        int v = (int)Math.round(panStart + t * dt * panSpeed);
        if (panSpeed > 0) {
            // The limit is applied only on the side the axis is moving toward, and only if the
            // start is already inside it, so a start beyond the limit is never pulled back.
            if (panStart <= panMax) {
                if (v > panMax) {
                    v = panMax;
                }
            }
        } else if (panSpeed < 0) {
            if (panStart >= panMin) {
                if (v < panMin) {
                    v = panMin;
                }
            }
        }
        return v;
    }

    public final int computeTilt(float t) {
        // Same rule as computePan, using the tilt fields and the tiltMin/tiltMax limits.
        int v = (int)Math.round(tiltStart + t * dt * tiltSpeed);
        if (tiltSpeed > 0) {
            if (tiltStart <= tiltMax) {
                if (v > tiltMax) {
                    v = tiltMax;
                }
            }
        } else if (tiltSpeed < 0) {
            if (tiltStart >= tiltMin) {
                if (v < tiltMin) {
                    v = tiltMin;
                }
            }
        }
        return v;
    }


}
