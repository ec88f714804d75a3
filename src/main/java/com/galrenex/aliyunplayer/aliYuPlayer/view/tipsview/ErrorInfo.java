package com.galrenex.aliyunplayer.aliYuPlayer.view.tipsview;

/**
 * The error a page keeps for its player: none, or no network connection.
 */
public enum ErrorInfo {
    Normal, UnConnectInternet
}
