package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for RongCloud IMKit's extension registry (io.rong.imkit.RongExtensionManager): the extension
 * modules whose plugins the input bar shows. It starts empty; the app registers its modules.
 */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the registered modules, in registration order. */
    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module == null || modules.contains(module)) {
            return;
        }
        modules.add(module);
        module.onInit(RongIMClient.getAppKey());
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
