/*
 * Gson adapter that reads every non-null Integer through its string form and accepts decimals.
 */
package com.dalrevex.web_ddlsj.util;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Integer from a number or a numeric string; an empty string reads as 0, null as null. */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString().trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            // Parsed as a double and then cast, so fractions drop toward zero: "12.7" gives 12,
            // "-3.9" gives -3 and "1e3" gives 1000. Values beyond int range clamp to
            // Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
