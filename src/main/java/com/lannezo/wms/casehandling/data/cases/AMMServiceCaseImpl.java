/*
 * Concrete AMM service case built on the customer-contact installation-change case. Its only own
 * behaviour is to report itself as an active installation change case.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.io.Serializable;

class AMMServiceCaseImpl extends CustomerContactInstallationChangeCaseImpl implements Serializable, AMMServiceCase,InstallationChangeCase,CustomerContactCase
{

	@Override
	public boolean isActiveInstallationChangeCase() {
		return true;
	}

}
