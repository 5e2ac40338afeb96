package app.loader;

import app.factory.FactoryHolder;
import app.target.SeekTarget;

/**
 * The factory FactoryHolder uses from API 23 (M) upward: its loaders move the source directly, on
 * the calling thread.
 */
public class ModernFactory implements FactoryHolder.Factory {

    @Override
    public Loader create(SeekTarget source) {
        return new DirectLoader(source);
    }

    private static final class DirectLoader implements Loader {

        private final SeekTarget source;

        DirectLoader(SeekTarget source) {
            this.source = source;
        }

        /**
         * Without a source nothing happens.
         */
        @Override
        public void load(int position) {
            if (source != null) {
                source.seekTo(position);
            }
        }
    }
}
