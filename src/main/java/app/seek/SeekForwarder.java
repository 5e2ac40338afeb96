/*
 * Forwards each seekTo to a new SeekRunner built around the stored SeekTarget.
 */
package app.seek;

import app.control.SeekTarget;

public class SeekForwarder implements SeekCallback {
    public SeekTarget target;

    public SeekForwarder(SeekTarget target) {
        this.target = target;
    }

    @Override
    public void seekTo(int position) {
        new SeekRunner(target).seek(position);
    }
}
