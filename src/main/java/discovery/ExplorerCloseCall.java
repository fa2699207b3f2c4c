package discovery;

import app.descriptions.Device;
import core.SdkContext;

/** Run by the registrar when an explorer closes: the explorer leaves it, and its devices are lost to it. */
public final class ExplorerCloseCall {
    public final DiscoveryExplorer explorer;

    public ExplorerCloseCall(DiscoveryExplorer explorer) {
        this.explorer = explorer;
    }

    public void perform(RegistrarConnection registrar) {
        SdkContext.getInstance().explorers.remove(explorer.getExplorerId());
        for (Device device : registrar.store.getDevices()) {
            registrar.store.removeDevice(explorer, device);
        }
    }
}
