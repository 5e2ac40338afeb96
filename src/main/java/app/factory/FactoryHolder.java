/*
 * Chooses one Loader factory per process by platform level: ModernFactory on Android M and later,
 * otherwise LegacyFactory. Each holder then builds a Loader for its own SeekTarget. The static
 * factory is shared by every holder, so replacing it changes what later create calls return.
 */
package app.factory;

import android.os.Build;

import app.loader.LegacyFactory;
import app.loader.Loader;
import app.loader.ModernFactory;
import app.target.SeekTarget;

public class FactoryHolder {
    public interface Factory {
        Loader create(SeekTarget source);
    }
    public SeekTarget source;
    public static Factory factory;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            factory = new ModernFactory();
        } else {
            factory = new LegacyFactory();
        }
    }
    public FactoryHolder(SeekTarget source){
        this.source = source;
    }
    public Loader create(){
        return factory.create(source);
    }
}
