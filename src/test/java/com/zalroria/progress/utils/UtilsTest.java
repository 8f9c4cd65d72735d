/*
 * Checks SPUtils' save, read, remove and clear on its preferences file, and GsonUtil's round trips
 * between JSON and objects, lists and maps.
 */
package com.zalroria.progress.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalroria.progress.entity.ProgressEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The storage and JSON helpers that the screens and the widget stand on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void spSavesReadsRemovesAndClearsInItsOwnFile() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.saveSp(app, "pro", "[]");
        SPUtils.saveSp(app, "appWidgetIds", "[1]");
        // Reading the file directly shows which file SPUtils writes to; mode 0 is private.
        assertEquals("[]", app.getSharedPreferences("sp_vip_pos", 0).getString("pro", null));
        assertEquals("[1]", SPUtils.getSp(app, "appWidgetIds"));
        // A removed key reads back as an empty string.
        assertTrue(SPUtils.removeSp(app, "pro"));
        assertEquals("", SPUtils.getSp(app, "pro"));
        // clearSp empties the whole file, so "appWidgetIds" is gone too.
        assertTrue(SPUtils.clearSp(app));
        assertEquals("", SPUtils.getSp(app, "appWidgetIds"));
    }

    @Test
    public void gsonTurnsObjectsListsAndMapsToJsonAndBack() {
        Date start = new Date(1700000000000L);
        String json = GsonUtil.GsonString(Arrays.asList(new ProgressEntity("day", start, new Date(1700003600000L), "read")));
        List<ProgressEntity> list = GsonUtil.jsonToList(json, ProgressEntity.class);
        assertEquals("read", list.get(0).getName());
        assertEquals("day", list.get(0).getRepeat());
        // Dates compare by milliseconds, so the start must survive the round trip exactly.
        assertEquals(start, list.get(0).getStartTime());
        // An int array becomes a JSON array that reads back as a list of Integer, [1, 2].
        assertEquals(Arrays.asList(1, 2), GsonUtil.jsonToList(GsonUtil.GsonString(new int[]{1, 2}), Integer.class));

        // Only name is given, and only name is checked.
        assertEquals("run", GsonUtil.GsonToBean("{\"name\":\"run\"}", ProgressEntity.class).getName());
        Map<String, Object> map = GsonUtil.GsonToMaps("{\"a\":1}");
        // Numbers in an untyped map come back as Double, so 1 reads as 1.0.
        assertEquals(1.0, map.get("a"));
        List<Map<String, Object>> maps = GsonUtil.GsonToListMaps("[{\"a\":\"b\"}]");
        assertEquals("b", maps.get(0).get("a"));
    }
}
