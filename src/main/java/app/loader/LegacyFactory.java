package app.loader;

import app.factory.FactoryHolder;
import app.seek.SeekForwarder;
import app.target.SeekTarget;

/**
 * The factory FactoryHolder uses below API 23 (M): its loaders hand each move to a SeekForwarder,
 * whose SeekRunner carries it to the source on the main thread.
 */
public class LegacyFactory implements FactoryHolder.Factory {

    @Override
    public Loader create(SeekTarget source) {
        return new ForwardingLoader(source);
    }

    private static final class ForwardingLoader implements Loader {

        private final SeekForwarder forwarder;

        ForwardingLoader(SeekTarget source) {
            this.forwarder = new SeekForwarder(source);
        }

        @Override
        public void load(int position) {
            forwarder.seekTo(position);
        }
    }
}
