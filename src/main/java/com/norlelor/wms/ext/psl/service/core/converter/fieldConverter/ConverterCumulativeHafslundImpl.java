/*
 * Treats a meter as cumulative unless the installation has a T7 designation and is read at
 * interval "2"; the equipment number and type are not used.
 */
package com.norlelor.wms.ext.psl.service.core.converter.fieldConverter;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class ConverterCumulativeHafslundImpl implements ConverterCumulative<BaseCaseData, Boolean>
{
	@Override
	public Boolean convert(BaseCaseData caseData, String equipmentNumber, String equipmentType)
			throws ApplicationException {
		InstallationBeanData installationInfo = caseData.getInstallationInfo();
		// Missing installation info or a blank reading interval falls through to true.
		if (installationInfo != null)
		{
			String iReadingInterval = installationInfo.getIReadingInterval();
			if (!StringUtil.isBlank(iReadingInterval))
			{
				// Both conditions are needed, so a T7 installation with interval "1" still returns
				// true.
				if (InstallationDesignationTypeUtil.isT7(installationInfo) && iReadingInterval.equals("2"))
				{
					return false;
				}
			}
		}
		return true;
	}
}
