/*
 * Empty serializable type with no members; CaseMoveData holds one as its installation.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.io.Serializable;

public class CaseInstallationVO implements Serializable {
}
