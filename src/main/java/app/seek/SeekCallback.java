/*
 * Callback contract that receives a seek request as an int position.
 */
package app.seek;

public interface SeekCallback {
    void seekTo(int position);
}
