/*
 * Feeds JsonUtil numbers written as quoted strings, empty strings, nulls and bare values, and
 * checks that the Integer and Float adapters turn them into field values or an exception.
 */
package com.dalrevex.web_ddlsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalrevex.web_ddlsj.util.JsonUtil;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** JsonUtil with its Integer/Float adapters. */
public class JsonUtilTest {

    public static class Item {
        Integer count;
        Float rate;
    }

    @Test
    public void readsNumbersFromStringsAndEmptyAsZero() {
        Item item = JsonUtil.stringToObject("{\"count\":\"\",\"rate\":\"1.5\"}", Item.class);
        assertEquals(Integer.valueOf(0), item.count);
        assertEquals(1.5f, item.rate, 0f);
        List<Item> list = JsonUtil.stringToList("[{\"count\":\"7\",\"rate\":null},{\"count\":3,\"rate\":\"\"}]", Item.class);
        assertEquals(Arrays.asList(7, 3), Arrays.asList(list.get(0).count, list.get(1).count));
        assertNull(list.get(0).rate);
        assertEquals(0f, list.get(1).rate, 0f);
        // Serializing back drops the first item's null rate and writes the second item's rate as
        // 0.0, which shows the empty string became zero rather than null.
        assertEquals("[{\"count\":7},{\"count\":3,\"rate\":0.0}]", JsonUtil.listToString(list));
    }

    @Test(expected = JsonSyntaxException.class)
    public void rejectsText() {
        // Text that is not a number is not turned into zero; it surfaces as JsonSyntaxException.
        JsonUtil.stringToObject("{\"count\":\"abc\"}", Item.class);
    }
}
