package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.os.Build;

import g.j0_2;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AnimatorUtils {

    @j0_2
    public static Animator mergeAnimators(@j0_2 Animator src, @j0_2 Animator dst) {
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
