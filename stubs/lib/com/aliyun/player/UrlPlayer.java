// Stand-in for the Aliyun player SDK (com.aliyun.player): a player fed by a URL source.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface UrlPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
