/*
 * Drives ProgressAppWidget, its configure activity and its two services through Robolectric's
 * shadow AppWidgetManager and application. Before each test, two bars named read and run, both
 * ended an hour ago, are saved under "pro". Rows are fetched as a host fetches them: rows takes
 * the adapter intent off the placed list, binds UpdateService with it and calls onDataSetChanged
 * before any read. Each widget's selection is stored with the widget id as its key, and the placed
 * ids are stored under "appWidgetIds". The tests check that configure, delete, update and the
 * refresh service keep these in step.
 */
package com.zalroria.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.zalroria.progress.entity.ProgressEntity;
import com.zalroria.progress.utils.GsonUtil;
import com.zalroria.progress.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The widget driven as a home screen drives it: placed through AppWidgetManager, configured with
 * its id, its rows read from UpdateService bound with the adapter intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Application app;
    /**
     * The shadow is used both to place widgets and to read back the view each one currently shows.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each update makes a new view in a host, as a home screen does.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // A widget with nothing saved under its own id lists these two bars, as
        // eachWidgetListsItsOwnSelectionOrEveryBar checks.
        SPUtils.saveSp(app, "pro", GsonUtil.GsonString(Arrays.asList(entity("read"), entity("run"))));
    }

    private static ProgressEntity entity(String name) {
        long now = System.currentTimeMillis();
        // The bar ended an hour ago, so every row it makes reads 100%.
        return new ProgressEntity("none", new Date(now - 7200000), new Date(now - 3600000), name);
    }

    /**
     * The widget's list rows, as the home screen gets them: UpdateService bound with the list's
     * adapter intent, its data set changed as after a notify.
     */
    private IRemoteViewsFactory rows(int widgetId) throws Exception {
        // The cast relies on the placed view being the widget's list.
        ListView list = (ListView) widgets.getViewFor(widgetId);
        Intent intent = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
        // asInterface wraps the binder returned by onBind in the factory interface that a host
        // calls through.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(service.onBind(intent));
        // This is called before any read, as a host does after a notify, so the factory has the
        // saved bars when it is asked for rows.
        factory.onDataSetChanged();
        return factory;
    }

    private String title(RemoteViews row) {
        // Applies the RemoteViews to a real view so that the title text can be read back.
        return ((TextView) row.apply(app, new FrameLayout(app)).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void configureDropsTappedRowAndSavesSelection() {
        int widgetId = widgets.createWidget(ProgressAppWidget.class, R.layout.progress_app_widget);
        View placed = widgets.getViewFor(widgetId);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup runs the activity through resume, so its list exists before the test taps it.
        Activity configure = Robolectric.buildActivity(ProgressAppWidgetConfigureActivity.class, intent).setup().get();
        ListView list = configure.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // The saved result shows that this tap removes read from the selection and leaves run.
        list.performItemClick(null, 0, 0);
        configure.findViewById(R.id.tv_addprogress).performClick();

        // The selection is stored as a JSON list, with the widget id itself as its key.
        List<ProgressEntity> saved = GsonUtil.jsonToList(SPUtils.getSp(app, String.valueOf(widgetId)), ProgressEntity.class);
        assertEquals(1, saved.size());
        assertEquals("run", saved.get(0).getName());
        // Every update recreates the view, so a different view object shows that saving also
        // updated the widget.
        assertNotSame(placed, widgets.getViewFor(widgetId));
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        // The result echoes the widget id, as the widget framework expects from a configure
        // activity.
        assertEquals(widgetId, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void configureWithoutIdIsCanceled() {
        // No intent is given, so no widget id reaches the activity, and it finishes at once.
        Activity configure = Robolectric.buildActivity(ProgressAppWidgetConfigureActivity.class).setup().get();
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
    }

    @Test
    public void eachWidgetListsItsOwnSelectionOrEveryBar() throws Exception {
        // Two of the three widgets get their own selection, and the third gets none.
        int[] ids = widgets.createWidgets(ProgressAppWidget.class, R.layout.progress_app_widget, 3);
        SPUtils.saveSp(app, String.valueOf(ids[0]), GsonUtil.GsonString(Arrays.asList(entity("read"))));
        SPUtils.saveSp(app, String.valueOf(ids[1]), GsonUtil.GsonString(Arrays.asList(entity("run"))));

        IRemoteViewsFactory first = rows(ids[0]);
        IRemoteViewsFactory second = rows(ids[1]);
        IRemoteViewsFactory unselected = rows(ids[2]);
        assertEquals(1, first.getCount());
        assertEquals("read", title(first.getViewAt(0)));
        assertEquals(1, second.getCount());
        assertEquals("run", title(second.getViewAt(0)));
        // The third widget has nothing saved under its id, so it lists both bars from "pro".
        assertEquals(2, unselected.getCount());
        RemoteViews row = unselected.getViewAt(1);
        View shown = row.apply(app, new FrameLayout(app));
        assertEquals("run", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        // run ended an hour ago, so both its label and its bar show 100.
        assertEquals("100.00%", ((TextView) shown.findViewById(R.id.tv_pro)).getText().toString());
        assertEquals(100, ((ProgressBar) shown.findViewById(R.id.pro_content)).getProgress());
        // Position 2 is past the two rows, and the factory returns null for it rather than
        // throwing.
        assertNull(unselected.getViewAt(2));
    }

    @Test
    public void tappingRowStartsRefreshService() throws Exception {
        int widgetId = widgets.createWidget(ProgressAppWidget.class, R.layout.progress_app_widget);
        ListView list = (ListView) widgets.getViewFor(widgetId);
        // The row in its list, as the home screen's adapter lays it out.
        FrameLayout item = new FrameLayout(app);
        item.addView(rows(widgetId).getViewAt(0).apply(app, item));
        // addViewInLayout is protected, so reflection adds the item as child 0 of the list without
        // a layout pass, giving the click a row to land on.
        Method addViewInLayout = ViewGroup.class.getDeclaredMethod("addViewInLayout", View.class, int.class, ViewGroup.LayoutParams.class);
        addViewInLayout.setAccessible(true);
        addViewInLayout.invoke(list, item, 0, new AbsListView.LayoutParams(-1, -2));
        // Services started while the widget was being placed are cleared, so the next one read
        // comes from the click.
        shadowOf(app).clearStartedServices();

        list.performItemClick(item, 0, 0);
        // Runs whatever the click posted to the main looper before the check.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ProgressWidgetService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void updateAllRefreshesStoredWidgets() {
        int[] ids = widgets.createWidgets(ProgressAppWidget.class, R.layout.progress_app_widget, 2);
        // Placing widgets stores their ids, in order, as a JSON array.
        assertEquals(GsonUtil.GsonString(ids), SPUtils.getSp(app, "appWidgetIds"));
        // A widget placed later is updated alone; the earlier ones stay stored.
        int later = widgets.createWidget(ProgressAppWidget.class, R.layout.progress_app_widget);
        // The later id is added after the two earlier ones.
        assertEquals(GsonUtil.GsonString(new int[] {ids[0], ids[1], later}), SPUtils.getSp(app, "appWidgetIds"));
        View before = widgets.getViewFor(ids[0]);
        // setClass makes the broadcast explicit, so it reaches the provider.
        app.sendBroadcast(new Intent(ProgressAppWidget.ACTION_UPDATE_ALL).setClass(app, ProgressAppWidget.class));
        ShadowLooper.idleMainLooper();
        // A new view for the first widget shows that the broadcast updated it.
        assertNotSame(before, widgets.getViewFor(ids[0]));
    }

    @Test
    public void refreshServiceSendsUpdateAllEachPeriodUntilStopped() {
        org.robolectric.android.controller.ServiceController<ProgressWidgetService> service =
                Robolectric.buildService(ProgressWidgetService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The first ACTION_UPDATE_ALL is sent at start, without waiting a period.
        assertEquals(1, updateAllCount());
        // Advancing the clock by one PERIOD brings exactly one more.
        ShadowLooper.idleMainLooper(ProgressWidgetService.PERIOD, TimeUnit.MILLISECONDS);
        assertEquals(2, updateAllCount());
        service.destroy();
        // After destroy, three more periods send nothing, so the repeat has stopped.
        ShadowLooper.idleMainLooper(ProgressWidgetService.PERIOD * 3, TimeUnit.MILLISECONDS);
        assertEquals(2, updateAllCount());
    }

    private int updateAllCount() {
        int count = 0;
        // Counts every broadcast sent so far with that action, whatever its target.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (ProgressAppWidget.ACTION_UPDATE_ALL.equals(sent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void lifeCycleStartsStopsServiceAndDropsSelection() {
        ProgressAppWidget provider = new ProgressAppWidget();
        // Enabling the first widget starts the refresh service.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertEquals(ProgressWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A selection under id 7 gives the delete something to remove; getSp returns an empty
        // string for a missing key.
        SPUtils.saveSp(app, "7", "[]");
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        assertEquals("", SPUtils.getSp(app, "7"));

        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // Disabling, which is sent when the last widget is removed, stops the same service.
        assertEquals(ProgressWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
