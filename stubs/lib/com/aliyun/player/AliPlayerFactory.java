// Stand-in for the Aliyun player SDK (com.aliyun.player): makes players. The SDK's player decodes
// and renders natively; this one is a plain stand-in that plays no pixels but keeps the state: data
// source, prepared / started / paused / stopped / completion, a position that advances with the
// clock times the speed while started (or is set by seekTo), duration, speed, loop, volume, mute,
// scale mode and auto-play. prepare() needs a source with a URI (else state error and onError);
// it completes on the main looper (onPrepared, then start when auto-play is on). While started it
// reports InfoCode.CurrentPosition about every 500 ms, restarts at 0 with LoopingStart when looping,
// and otherwise ends in state completion with onCompletion. The first start reports
// onRenderingStart. The duration of every source is the system property "aliyun.player.duration"
// (milliseconds, default 60000).
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {
    /** Name of the system property holding the duration, in milliseconds, of every source. */
    public static final String DURATION_PROPERTY = "aliyun.player.duration";
    public static final long DEFAULT_DURATION_MS = 60000L;

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInAliPlayer();
    }
}
