/*
 * Finds the two views by id in the given root view and assigns them to the activity's fields,
 * failing if either is missing or of the wrong type; unbind clears them again.
 */
package com.galrenex.system.training.ui.welcome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.youth.banner.Banner;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.mWelcomeRollpager = Utils.findRequiredViewAsType(source, R.id.welcome_rollpager, "field 'mWelcomeRollpager'", Banner.class);
        target.mWelcomJumpOver = Utils.findRequiredViewAsType(source, R.id.welcom_jump_over, "field 'mWelcomJumpOver'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWelcomeRollpager = null;
        target.mWelcomJumpOver = null;
    }
}
