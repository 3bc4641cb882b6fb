package io.rong.imkit.emoticon;

/**
 * Stand-in for RongCloud IMKit's emoticon tab (io.rong.imkit.emoticon.IEmoticonTab). The app's extension
 * modules offer none (they return null), so this stand-in's input bar has no emoticon board.
 */
public interface IEmoticonTab {
}
