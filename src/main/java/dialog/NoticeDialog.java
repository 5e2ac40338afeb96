package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.storage.KvStore;

/**
 * The notice for a permanent member. Showing it records KvStore "isShowDialog" = true, which the
 * screens check before showing it, so it appears only once.
 */
public class NoticeDialog extends DialogFragment {

    /**
     * The KvStore key of the "already shown" flag.
     */
    private static final String KEY_SHOWN = "isShowDialog";

    /**
     * Records the flag at once, so a second screen checking it right after does not show another
     * copy.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        markShown();
        super.show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        markShown();
        return new AlertDialog.Builder(requireContext())
                .setTitle("永久会员")
                .setMessage("恭喜您成为永久会员，会员权益永久有效。")
                .setPositiveButton("知道了", (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }

    private static void markShown() {
        KvStore.get().encode(KEY_SHOWN, true);
    }
}
