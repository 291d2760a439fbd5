/*
 * Appends an indented text form of nested Maps and Lists to a public buffer; the buffer is never
 * cleared, so successive calls keep adding to the same text.
 */
package com.cyvirel.baseframework.common.console.db;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pretty-prints a parsed JSON value (maps, lists, plain values) into buffer, two spaces a level.
 */
public class XuanFuJsonFormat {

    public final StringBuilder buffer = new StringBuilder();

    /**
     * @param last false appends a comma after the value, as between the members of a container
     */
    public void format(Object value, int indent, boolean last) {
        if (value instanceof Map) {
            buffer.append("{\n");
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = it.next();
                pad(indent + 1);
                buffer.append('"').append(entry.getKey()).append("\": ");
                // !it.hasNext() is checked after taking the entry, so it is true only for the last
                // member and a comma separates members without trailing after the last; for
                // example, a map of a=1 and b=2 at indent 0 gives the lines '  "a": 1,' and '
                // "b": 2'.
                format(entry.getValue(), indent + 1, !it.hasNext());
                buffer.append('\n');
            }
            pad(indent);
            buffer.append('}');
        } else if (value instanceof List) {
            buffer.append("[\n");
            Iterator<?> it = ((List<?>) value).iterator();
            while (it.hasNext()) {
                Object item = it.next();
                pad(indent + 1);
                format(item, indent + 1, !it.hasNext());
                buffer.append('\n');
            }
            pad(indent);
            buffer.append(']');
        } else if (value instanceof String && indent > 0) {
            buffer.append('"').append(value).append('"');
        } else {
            // Numbers, booleans and null pass through StringBuilder.append, so null prints as
            // null.
            buffer.append(value);
        }
        // Pass true for the top-level value so the output does not end with a comma.
        if (!last) {
            buffer.append(',');
        }
    }

    private void pad(int indent) {
        for (int i = 0; i < indent; i++) {
            buffer.append("  ");
        }
    }
}
