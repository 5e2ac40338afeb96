package app.control;

/**
 * Something that can be moved to a position, such as a player. SeekRunner reaches it through
 * seekTo; app.target.SeekTarget is the same type under a second name.
 */
public interface SeekTarget {
    /**
     * position is handed on unchanged from the seek that asked for it.
     */
    void seekTo(int position);
}
