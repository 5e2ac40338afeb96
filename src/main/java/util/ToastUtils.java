package util;

/**
 * The project's toast calls, handed on to the utility library's ToastUtils.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * A short toast.
     */
    public static void show(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showLong(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showLong(text);
    }

    /**
     * A short toast, the same as show.
     */
    public static void showToast(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    /**
     * A long toast, the same as showLong.
     */
    public static void showLongToast(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showLong(text);
    }
}
