package com.galrenex.aliyunplayer.aliYuPlayer.util;

/**
 * How the player is shown: inside its page (Small) or over the whole screen in landscape (Full).
 */
public enum AliyunScreenMode {
    Small, Full
}
