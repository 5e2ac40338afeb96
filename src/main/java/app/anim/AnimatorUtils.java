/*
 * Combines two optional animators: if one is null the other is returned unchanged, two nulls give
 * null, and two non-null animators are wrapped in a set that starts them together.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AnimatorUtils {

    @Nullable
    public static Animator mergeAnimators(@Nullable Animator src, @Nullable Animator dst) {
        if (src == null) {
            return dst;
        } else if (dst == null) {
            return src;
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(src, dst);
            return set;
        }
    }
}
