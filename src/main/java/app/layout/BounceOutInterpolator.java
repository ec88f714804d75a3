/*
 * Bounce curve made of two downward parabolas. Inputs 0–0.25 rise from 0 to 0.6 at 0.125 and fall
 * back to 0. Inputs 0.5–0.75 peak at 0.3. All other inputs give 0.
 */
package app.layout;

import android.view.animation.Interpolator;

public class BounceOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.25f) {
            return (float) Math.pow((input - 0.125), 2f) * -38.4f +
                    0.6f;
        } else if (input >= 0.5f && input < 0.75f) {
            return (float) Math.pow((input - 0.625), 2f) * -19.2f +
                    0.3f;
        } else {
            return 0f;
        }
    }
}
