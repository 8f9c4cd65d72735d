/*
 * Covers MainActivity, with stored bars read from and written to preferences under "pro" as JSON.
 * Starting the screen lists the bars, starts ProgressWidgetService and refreshes placed widgets.
 * The add dialog saves a bar that the list shows at once, and a long press asks first and deletes
 * only on confirm.
 */
package com.zalroria.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The main screen: its start, adding a bar through the dialog, deleting one by long press.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a bar with repeat "none" spanning the first second after time 0; only the name
     * matters to these tests.
     */
    private static ProgressEntity entity(String name) {
        return new ProgressEntity("none", new Date(0), new Date(1000), name);
    }

    private List<ProgressEntity> saved() {
        return GsonUtil.jsonToList(SPUtils.getSp(app, "pro"), ProgressEntity.class);
    }

    @Test
    public void startListsSavedBarsStartsServiceAndRefreshesWidgets() {
        SPUtils.saveSp(app, "pro", GsonUtil.GsonString(Arrays.asList(entity("read"))));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // With views recreated on each update, a refreshed widget gets a new View, which
        // assertNotSame below detects.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = widgets.createWidget(ProgressAppWidget.class, R.layout.progress_app_widget);
        View placed = widgets.getViewFor(widgetId);
        // Clearing the services started during setup leaves MainActivity's start as the next one
        // recorded.
        shadowOf(app).clearStartedServices();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView list = main.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("read", ((ProgressEntity) list.getAdapter().getItem(0)).getName());
        assertEquals(ProgressWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A new view for the placed widget shows that MainActivity's start sent it an update.
        assertNotSame(placed, widgets.getViewFor(widgetId));
        // The list is redrawn each second while the screen lives, and no longer once it is gone.
        assertTrue(main.handler.hasMessages(1));
        controller.pause().stop().destroy();
        assertFalse(main.handler.hasMessages(1));
    }

    @Test
    public void addDialogSavesBarAndListShowsItAtOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listview);
        // Nothing is stored, so the list starts empty.
        assertEquals(0, list.getAdapter().getCount());
        main.findViewById(R.id.tv_addprogress).performClick();
        AddProgressDialog dialog = (AddProgressDialog) ShadowDialog.getLatestDialog();
        TextView start = dialog.findViewById(R.id.tv_start);
        // Both time fields open with the same initial text.
        assertEquals(start.getText().toString(), ((TextView) dialog.findViewById(R.id.tv_end)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_name)).setText("read");
        // Both times lie within one year, so the year repeat is accepted.
        start.setText("2199-03-01 00:00");
        ((TextView) dialog.findViewById(R.id.tv_end)).setText("2199-12-01 00:00");
        dialog.findViewById(R.id.rb_year).performClick();
        dialog.findViewById(R.id.tv_addprogress).performClick();

        // The success toast names the added bar.
        assertEquals("添加 read 成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The list updates without reopening the screen.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("read", ((ProgressEntity) list.getAdapter().getItem(0)).getName());
        // The stored repeat follows the radio button that was clicked.
        assertEquals("year", saved().get(0).getRepeat());
    }

    @Test
    public void longPressAsksThenDeletesOnlyOnConfirm() {
        SPUtils.saveSp(app, "pro", GsonUtil.GsonString(Arrays.asList(entity("read"), entity("run"))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listview);

        // Calls the listener directly for position 0, the bar "read", as a long press would.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除 read 吗?", shadowOf(ask).getMessage().toString());
        // The negative button only closes the question.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the button click posted before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertEquals(2, list.getAdapter().getCount());
        // Both the list and storage keep both bars.
        assertEquals(2, saved().size());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The positive button deletes the bar at the pressed position.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, saved().size());
        // Position 0 was deleted, leaving "run" in storage.
        assertEquals("run", saved().get(0).getName());
    }
}
