/*
 * Renders a JSON element tree as indented text. print puts indentationLength spaces in front of
 * the first line, then calls the recursive write, which handles arrays, objects, and everything
 * else. An array goes on one line only if allBasic shows it holds no arrays or objects. Other
 * arrays and every non-empty object put each item on its own line, 4 spaces deeper per level, with
 * object keys sorted. allBasic and isEmpty also decide whether an object property's value starts
 * on the key's line or on the next one.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * Pretty-print JSON elements. Indent nested elements and try to put simple
 * arrays (entirely elements that are not JSON objects or arrays) on one line.
 */

public abstract class JsonPretty {

    /**
     * Returns true only for an array with no array or object items, so an empty array counts as
     * basic. Any non-array, null included, gives false.
     */
    private static boolean allBasic(@Nullable JsonElement element) {
        if (element instanceof JsonArray) {
            JsonArray json = (JsonArray) element;
            int count = json.length();
            for (int index = 0; index < count; ++index) {
                JsonElement itemElement = json.get(index);
                if ((itemElement instanceof JsonArray) || (itemElement instanceof JsonObject)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for an array of length 0 or an object with no keys. Scalars and null give
     * false.
     */
    private static boolean isEmpty(@Nullable JsonElement element) {
        if (element instanceof JsonArray) {
            JsonArray json = (JsonArray) element;
            return (json.length() == 0);
        } else if (element instanceof JsonObject) {
            JsonObject json = (JsonObject) element;
            return (json.size() == 0);
        } else {
            return false;
        }
    }

    /**
     * Pretty print the given JSON element: indent by 4.
     *
     * @param element the JSON element (or null)
     * @return the string
     */
    public static @NonNull String print(@Nullable JsonElement element) {
        // Starts at level 0, so there is no leading prefix; nested levels still step by 4 inside
        // write.
        return print(element, 0);
    }

    /**
     * Pretty print the given JSON element with explicit indentation.
     *
     * @param element           the JSON element (or null)
     * @param indentationLength the indentation length
     * @return the string
     */
    public static @NonNull String print(@Nullable JsonElement element, int indentationLength) {
        // The prefix covers only the first line. write already uses indentationLength for later
        // lines and closing brackets, so those line up with it.
        String prefix = StringFunction.repeat(" ", indentationLength);
        String body = write(element, indentationLength);
        return CharBuffer.join2(prefix, body);
    }

    private static @NonNull String write(@Nullable JsonElement element) {
        return write(element, 0);
    }

    private static @NonNull String write(@Nullable JsonElement element, int indentationLength) {
        if (element instanceof JsonArray) {
            JsonArray json = (JsonArray) element;
            CharBuffer output = new CharBuffer();
            // The one-line form joins items with ", ", giving [x, y, z] for three scalars. An
            // empty array also takes this path and yields "[]".
            if (allBasic(json)) {
                output.add('[');
                int count = json.length();
                boolean first = true;
                for (int index = 0; index < count; ++index) {
                    JsonElement itemElement = json.get(index);
                    if (first) first = false;
                    else output.append(", ");
                    String itemString = NullableObject.toString(itemElement);
                    output.append(itemString);
                }
                output.add(']');
            } else {
                // innerIndentation is the current level and is used for the closing bracket.
                // outerIndentation is 4 spaces deeper and is used for items. With
                // indentationLength 4, items start after 8 spaces and the ']' after 4.
                String innerIndentation = StringFunction.repeat(" ", indentationLength);
                String outerIndentation = CharBuffer.join2(innerIndentation, "    ");
                output.add('[');
                int count = json.length();
                boolean first = true;
                for (int index = 0; index < count; ++index) {
                    JsonElement itemElement = json.get(index);
                    if (first) first = false;
                    else output.append(",");
                    output.append("\n");
                    output.append(outerIndentation);
                    // Recursing at indentationLength + 4 makes a nested container close at the
                    // same column where this item starts.
                    String itemString = write(itemElement, indentationLength + 4);
                    output.append(itemString);
                }
                output.append("\n");
                output.append(innerIndentation);
                output.add(']');
            }
            return output.toString();
        } else if (element instanceof JsonObject) {
            JsonObject json = (JsonObject) element;
            int count = json.size();
            // An empty object returns early, so no newline or indentation is printed between the
            // braces.
            if (count == 0) return "{}";
            String innerIndentation = StringFunction.repeat(" ", indentationLength);
            String outerIndentation = CharBuffer.join2(innerIndentation, "    ");
            CharBuffer output = new CharBuffer();
            output.add('{');
            StringList keys = json.keys();
            // Sorting the keys gives the same output whatever order the map holds them in.
            keys.sort();
            int length = keys.length();
            boolean first = true;
            for (int index = 0; index < length; ++index) {
                String itemName = keys.get(index);
                JsonElement propertyElement = json.get(itemName);
                if (first) first = false;
                else output.append(",");
                output.add('\n');
                output.append(outerIndentation);
                output.append(StringFunction.toJSON(itemName));
                // A non-empty object, or an array holding containers, goes on the next line at the
                // key's indentation after ":". Scalars, empty containers and simple arrays follow
                // ": " on the same line. For example, {"a":{"b":1}} puts the inner object one line
                // below "a".
                if (((propertyElement instanceof JsonArray) || (propertyElement instanceof JsonObject))
                    && !allBasic(propertyElement) && !isEmpty(propertyElement)) {
                    output.append(":\n");
                    output.append(outerIndentation);
                } else {
                    output.append(": ");
                }
                output.append(write(propertyElement, indentationLength + 4));
            }
            output.append("\n");
            output.append(innerIndentation);
            output.add('}');
            return output.toString();
        } else {
            // Scalars and null are rendered through NullableObject.toString.
            return NullableObject.toString(element);
        }
    }

} // end of class JsonPretty
