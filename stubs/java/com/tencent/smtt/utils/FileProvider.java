package com.tencent.smtt.utils;

/**
 * Stand-in for the X5 (TBS) SDK's FileProvider, which the served tbssdk jar does not hold: the X5 OTA file provider
 * is an ordinary androidx FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
