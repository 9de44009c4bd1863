// Stand-in for the app's backend (not the real server): a tiny JSON object writer.
package server;

import java.util.List;

/** Builds one JSON object, key by key. Values: String, Number, Boolean, List of those. */
final class Json {
    private final StringBuilder out = new StringBuilder();

    /** The envelope every reply starts with (server-api.md section 0). */
    static Json reply(boolean status, int stnum, boolean allowed) {
        return new Json().put("status", status).put("stnum", stnum).put("allowed", allowed);
    }

    Json put(String key, Object value) {
        out.append(out.length() == 0 ? "" : ",");
        write(key);
        out.append(':');
        write(value);
        return this;
    }

    private void write(Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(item);
            }
            out.append(']');
        } else {
            quote(value.toString());
        }
    }

    private void quote(String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        out.append('"');
    }

    @Override
    public String toString() {
        return "{" + out + "}";
    }
}
