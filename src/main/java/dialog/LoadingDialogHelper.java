package dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A loading dialog per activity. show puts one up (or changes the message of the one already
 * showing) and dismiss takes it down; dismiss is safe when nothing shows. Both the activity and
 * its dialog are held weakly, so a screen that is gone is not kept alive here.
 */
public final class LoadingDialogHelper {

    private static final Map<Activity, WeakReference<ProgressDialog>> DIALOGS = new WeakHashMap<>();

    private LoadingDialogHelper() {
    }

    public static void show(Activity activity) {
        show(activity, "加载中...");
    }

    public static void show(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WeakReference<ProgressDialog> reference = DIALOGS.get(activity);
        ProgressDialog dialog = reference == null ? null : reference.get();
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            DIALOGS.put(activity, new WeakReference<>(dialog));
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    public static void dismiss(Activity activity) {
        WeakReference<ProgressDialog> reference = DIALOGS.remove(activity);
        ProgressDialog dialog = reference == null ? null : reference.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
