package com.drariren.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend helper: one API call as the handlers see it (path, parameters from a JSON or form body, the
 * calling user when the Authorization token names a live session).
 */
class Call {

    final String path;
    final JsonObject params;
    /** The calling user (a seed/state user object), or null when the call carries no live session. */
    JsonObject user;

    Call(String path, JsonObject params) {
        this.path = path;
        this.params = params;
    }

    /** The parameter as text; "" when absent or null. */
    String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    int integer(String key, int def) {
        try {
            return (int) Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter as a list: a JSON array, a JSON array sent as text, or a single value. */
    JsonArray list(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String s = e.getAsString().trim();
        if (s.startsWith("[")) {
            return com.google.gson.JsonParser.parseString(s).getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        if (!s.isEmpty()) {
            a.add(s);
        }
        return a;
    }

    String userId() {
        return user.get("userId").getAsString();
    }

    /** A business error: any code but 200, with a message the app shows. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
