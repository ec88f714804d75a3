// Stand-in for the Aliyun player SDK (com.aliyun.player): the player AliPlayerFactory makes.
package com.aliyun.player;

public interface AliPlayer extends UrlPlayer {
}
