package app.control;

/**
 * Something that can be moved to a position, such as a player. SeekRunner reaches it through
 * seekTo; app.target.SeekTarget, the one the factories take, extends it and adds nothing.
 */
public interface SeekTarget {
    /**
     * position is handed on unchanged from the seek that asked for it.
     */
    void seekTo(int position);
}
