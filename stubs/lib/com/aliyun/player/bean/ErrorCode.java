// Stand-in for the Aliyun player SDK (com.aliyun.player.bean): the error the stand-in player can
// report (a prepare with no usable data source).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
