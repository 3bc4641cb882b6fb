package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.4 (com.youth.banner, that API is not served by a registry): click on a page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
