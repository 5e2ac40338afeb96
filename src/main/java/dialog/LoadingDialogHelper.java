package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A loading dialog per activity. show puts one up (or updates the message of the one already
 * showing) and dismiss takes it down; dismiss is safe when nothing shows. Activities and dialogs
 * are both held weakly (a dialog refers to its activity), so a screen that is gone is not kept
 * alive here; a showing dialog stays reachable through its window. Call on the main thread.
 */
public final class LoadingDialogHelper {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private static final Map<Activity, WeakReference<LoadingDialog>> DIALOGS = new WeakHashMap<>();

    private LoadingDialogHelper() {
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_MESSAGE);
    }

    /**
     * Shows msg under the spinner; an empty msg shows the spinner alone. Nothing happens for a
     * null or finishing activity.
     */
    public static void show(Activity activity, String msg) {
        if (!isAlive(activity)) {
            return;
        }
        LoadingDialog dialog = get(DIALOGS.get(activity));
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            DIALOGS.put(activity, new WeakReference<>(dialog));
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException e) {
                // The window is already gone (e.g. the activity was destroyed meanwhile).
                DIALOGS.remove(activity);
            }
        }
    }

    /**
     * Takes the activity's dialog down, if any. Does nothing when none is showing.
     */
    public static void dismiss(Activity activity) {
        if (activity == null) {
            return;
        }
        LoadingDialog dialog = get(DIALOGS.remove(activity));
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // The window was detached with a finishing activity; there is nothing left to close.
        }
    }

    private static LoadingDialog get(WeakReference<LoadingDialog> reference) {
        return reference == null ? null : reference.get();
    }

    private static boolean isAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * A rounded dark box with a spinner and a message, built in code. Back closes it; a touch
     * outside does not.
     */
    private static final class LoadingDialog extends Dialog {

        private final TextView messageView;

        LoadingDialog(Activity activity) {
            super(activity);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = activity.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            content.setMinimumWidth((int) (110 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(8 * density);
            content.setBackground(background);

            ProgressBar progressBar = new ProgressBar(activity);
            content.addView(progressBar, new LinearLayout.LayoutParams(
                    (int) (40 * density), (int) (40 * density)));

            messageView = new TextView(activity);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = (int) (12 * density);
            content.addView(messageView, textParams);

            setContentView(content);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0.2f);
            }
            setCancelable(true);
            setCanceledOnTouchOutside(false);
        }

        void setMessage(String msg) {
            boolean hasText = msg != null && msg.length() > 0;
            messageView.setText(hasText ? msg : "");
            messageView.setVisibility(hasText ? TextView.VISIBLE : TextView.GONE);
        }
    }
}
