package app.seek;

import app.control.SeekTarget;

public class SeekForwarder implements SeekCallback {
    public SeekTarget callback;

    public SeekForwarder(SeekTarget callback) {
        this.callback = callback;
    }

    @Override
    public void seekTo(int position) {
        // A new SeekRunner is built for every seek, so no runner state carries over between calls.
        new SeekRunner(callback).seek(position);
    }
}
