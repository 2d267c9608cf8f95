/*
 * Combines the activation, installation-change and AMM service case contracts into one
 * serializable type.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.io.Serializable;

public interface ActivationInstallationChangesCase extends ActivationCase,InstallationChangeCase,AMMServiceCase, Serializable 
{

}
