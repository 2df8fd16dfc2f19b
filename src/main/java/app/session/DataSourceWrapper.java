/*
 * Container box built from a given header, adding no behavior of its own.
 */
package app.session;

import mp4.BoxHeader;

public final class DataSourceWrapper extends ContainerBox {
    public DataSourceWrapper(BoxHeader dataSource) {
        super(dataSource);
    }
}
