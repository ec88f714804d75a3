package com.galrenex.aliyunplayer.aliYuPlayer.view.more;

/**
 * The playback speeds offered in the more panel.
 */
public enum SpeedValue {
    One(1.0f), OneQuartern(1.25f), OneHalf(1.5f), Twice(2.0f);

    private final float value;

    SpeedValue(float value) {
        this.value = value;
    }

    /**
     * The rate handed to the player, e.g. 1.25 for OneQuartern.
     */
    public float getValue() {
        return value;
    }
}
