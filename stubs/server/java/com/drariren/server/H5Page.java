package com.drariren.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Stand-in backend helper: the H5 pages under /h5. Each page is a plain HTML page that names the page (its path
 * under /h5) and echoes its query parameters.
 */
class H5Page {

    static String render(String page, String rawQuery) {
        StringBuilder params = new StringBuilder();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                params.append("<li><b>").append(escape(decode(eq < 0 ? pair : pair.substring(0, eq))))
                        .append("</b> = <span>").append(escape(eq < 0 ? "" : decode(pair.substring(eq + 1))))
                        .append("</span></li>");
            }
        }
        String name = escape(page.isEmpty() ? "/" : page);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1 id=\"page\">" + name + "</h1>"
                + "<p id=\"query\">" + escape(rawQuery == null ? "" : decode(rawQuery)) + "</p>"
                + "<ul id=\"params\">" + params + "</ul></body></html>";
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
