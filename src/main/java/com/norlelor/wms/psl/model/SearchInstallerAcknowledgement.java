package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.Installer;

/**
 * Answer to an installer search: the installer found, if any.
 */
public class SearchInstallerAcknowledgement extends Acknowledgement<Installer> {

    /**
     * Explicit serial id keeps the serialized form stable when members change.
     */
    private static final long serialVersionUID = 1L;

}
