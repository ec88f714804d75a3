// Stand-in for the Aliyun player SDK (com.aliyun.player.bean): the kinds of info the stand-in
// player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown(-1),
    LoopingStart(0),
    BufferedPosition(1),
    CurrentPosition(2),
    AutoPlayStart(3);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
