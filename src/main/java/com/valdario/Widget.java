/*
 * Home-screen widget provider: on each update, it gives every widget instance a button that opens
 * the Main activity in a new task.
 */
package com.valdario;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.livewallpapergo.d3d.R;

public class Widget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each widget ID gets its own RemoteViews, but they all share the same click target.
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            Intent intent = new Intent();
            intent.setClass(context, Main.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 and flags 0 mean every widget instance reuses one matching
            // PendingIntent for Main.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget);
            rv.setOnClickPendingIntent(R.id.widgetButton, pendingIntent);
            // Pushes the views to the widget host for this instance only.
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }
}
