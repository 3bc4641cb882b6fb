package io.rong.imkit.widget;

/**
 * Stand-in for RongCloud IMKit's link tap listener (io.rong.imkit.widget.ILinkClickListener): true = handled.
 */
public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
