/*
 * Sets itself as the JVM-wide default ProxySelector on construction and puts back the previous one
 * on close, so it belongs in try-with-resources and instances must close in reverse order of
 * opening.
 */
package cn.sydetia.main.ui.activity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** The network down while open: every connection goes to a closed port and is refused. */
public final class Offline extends ProxySelector implements AutoCloseable {
    /**
     * This is read before the constructor replaces it, so close restores whatever selector was
     * current when this one opened.
     */
    private final ProxySelector network = ProxySelector.getDefault();

    public Offline() {
        ProxySelector.setDefault(this);
    }

    @Override
    public List<Proxy> select(URI uri) {
        return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }

    @Override
    public void close() {
        ProxySelector.setDefault(network);
    }
}
