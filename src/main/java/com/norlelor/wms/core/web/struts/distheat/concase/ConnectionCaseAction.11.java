package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

/**
 * Connection case action for district heating, supplying the page names and relation loading used
 * by the shared connection case flow.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {
  /**
   * Builds the lookup keys for one installer from a single contact id and asks the customer
   * service for that installer together with its address.
   */
  private CompositeInstallerVO
      getCompositeInstallerData(final String _installerContactId,
          final HttpServletRequest _request,
          final HttpServletResponse _response) throws Exception {
    final CustomerServicesDelegate customerService =
        (CustomerServicesDelegate) this.getDelegate(
            CustomerServicesDelegate.class, _request, _response);

    final CompositeInstallerVO compositeInstallerBeanData =
        new CompositeInstallerVO();
    final InstallerBeanData installerBeanData = new InstallerBeanData();
    installerBeanData.setInContactId(_installerContactId);

    final ContactBeanData contactInstallerBeanData = new ContactBeanData();
    contactInstallerBeanData.setConContactId(_installerContactId);

    compositeInstallerBeanData.setInstallerBeanData(installerBeanData);
    compositeInstallerBeanData
        .setContactInstallerBeanData(contactInstallerBeanData);

    // Both lookup keys carry the same installer contact id, set on the installer and on its
    // contact record; the composite only bundles them and is not returned itself.
    return customerService
        .getInstallerWithAddress(compositeInstallerBeanData
            .getInstallerBeanData(), compositeInstallerBeanData
            .getContactInstallerBeanData());
  }

  @Override
  protected String getConCaseCasePageName() {
    return "conCaseDHCase";
  }

  @Override
  protected void setGetRelation(FocusGetCaseFilter focusGetCaseFilter) {
    focusGetCaseFilter.setGetRelations(true);
  }

  @Override
  protected String getConCaseTimestampPageName() {
    return "conCaseTimestampDH";
  }

}
