package com.lib.net.parser;

import java.io.InputStream;
import java.util.Map;

/**
 * 响应解析器
 */
public interface Parser {

    /**
     * @param stream    响应内容
     * @param extras    额外数据，解析时可以写入
     * @param timestamp 响应长度，未知时为-1
     */
    Object parse(InputStream stream, Map<String, String> extras, long timestamp) throws ParseException;
}
