/*
 * Groups getters for navigation, player management, the data source, the Jingxuan adapter provider
 * and image loading, so callers reach them through one object.
 */
package app.provider;

import app.factory.FactoryHolder;
import app.helper.ImageHelper;
import app.jingxuan.JingxuanAdapterProvider;
import app.navigation.Navigator;
import app.player.PlayerManager;

public interface ProviderHub {
    Navigator getNavigator();

    PlayerManager getPlayerManager();

    FactoryHolder getDataSource();

    JingxuanAdapterProvider getJingxuanAdapter();

    ImageHelper getImageLoader();
}
