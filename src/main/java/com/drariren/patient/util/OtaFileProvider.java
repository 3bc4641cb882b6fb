package com.drariren.patient.util;

import com.tencent.smtt.utils.FileProvider;

/**
 * 腾讯x5 OTA文件provider
 */
public class OtaFileProvider extends FileProvider {
}
