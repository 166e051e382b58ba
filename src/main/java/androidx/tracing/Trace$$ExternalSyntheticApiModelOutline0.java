/*
 * Static helpers that each make one direct Android platform call: building a WebView tracing
 * config builder, setting editor MIME types, starting a foreground service with a type, and
 * creating touch-delegate and job content-trigger objects.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    /**
     * The array reference itself is stored, so later changes to the caller's array show through
     * editorInfo.
     */
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m_2() {
    }

    /**
     * Passes the foreground service type along with the notification id and notification.
     */
    public static void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    /**
     * The map is raw, so its key and value types go unchecked at compile time.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static JobInfo.TriggerContentUri m(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
