package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.Installer;
import java.util.List;

/**
 * Answer to an installer search.
 */
public class SearchInstallerAcknowledgement extends Acknowledgement<List<Installer>> {

    private static final long serialVersionUID = 1L;

}
