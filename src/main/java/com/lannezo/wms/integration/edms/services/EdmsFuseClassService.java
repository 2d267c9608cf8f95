/*
 * Pass-through fuse lookup for EDMS. A string fuse comes back unchanged, an int fuse becomes its
 * decimal string (16 gives "16"), and the fuse class is returned ignoring site and network.
 */
package com.lannezo.wms.integration.edms.services;

import com.lannezo.wms.integration.services.FuseClassServiceInterface;

public class EdmsFuseClassService implements FuseClassServiceInterface {

    @Override
    public String getFuse(String fuse) {
        return fuse;
    }

    @Override
    public String getFuse(int fuse) {
        return "" + fuse;
    }

    @Override
    public String getFuseClass(String deliverySiteId, String network, String fuseClass)
            throws Exception {
        return fuseClass;
    }

}
