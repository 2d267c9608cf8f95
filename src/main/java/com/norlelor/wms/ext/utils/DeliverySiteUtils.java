package com.norlelor.wms.ext.utils;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;

/**
 * Lookups and checks for installations and cases.
 */
public class DeliverySiteUtils {

  /**
   * Finds the installation using the installation service. If the lookup fails an exception is thrown.
   * 
   * @param installationId
   * @return the installation
   * @throws ApplicationException
   */
  public static InstallationBeanData findInstallationById(String installationId) throws ApplicationException {

    // The value from the service is returned as is, so it may be null if the service returns null
    // without throwing.
    InstallationBeanData installationData = null;

    try {
      InstallationService installationService = ServiceProvider.getInstallationService();
      installationData = installationService.getInstallation(installationId, null);
    }
    catch (Exception e) {
      // Every exception from the lookup, including unchecked ones, is turned into a
      // ClientException that keeps the cause.
      throw new ClientException("Cannot find installation with id " + installationId + ".", "", "", "", e);
    }

    return installationData;
  }

  /**
   * Indicates if the given {@link BaseCaseData} is a T7 case, i.e. its latest timestamp of type "957" is set.
   * 
   * @param caseData
   * @return true | false
   */
  public static boolean isTSeven(BaseCaseData caseData) {
    boolean isT7 = false;
    // A null case or null timestamp list gives false rather than an exception.
    if ((caseData != null) && (caseData.getTimestampList() != null)) {
      TimestampData t7Timestamp = caseData.getTimestampList().getLatestTimestampOfType("957");
      // Only the latest timestamp of type "957" counts. An older set one is ignored if the latest
      // is not set.
      if ((t7Timestamp != null) && CaseUtil.isTimestampSet(t7Timestamp)) {
        isT7 = true;
      }
    }
    return isT7;
  }
}
