package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/*
 * Case composite class
 * Holds case, installation customer, installation and customer data
 */

public class CompositeAllInstCustomerVO extends KSSSerializer implements Serializable{
 
  /**
   * All four parts may be null, both after the no-argument constructor and when null is passed to
   * the full constructor.
   */
  protected CaseBeanData caseData = null;
  protected InstCustomerBeanData instCustomerData = null;
  protected InstallationBeanData installationData = null;
  protected CompositeCustomerVO compositeCustomerVO = null;
  
  public CompositeAllInstCustomerVO() {
    super();
  }
  
  /**
   * Stores the given objects as they are, without copying them, so later changes made through the
   * caller's references show up here.
   */
  public CompositeAllInstCustomerVO(
      CaseBeanData caseData, 
      InstCustomerBeanData instCustomerData,
      InstallationBeanData installationData,
      CompositeCustomerVO compositeCustomerVO) {
    
    // Runs the KSSSerializer setup before the fields are assigned.
    super();
    
    this.caseData = caseData;
    this.instCustomerData = instCustomerData;
    this.installationData = installationData;
    this.compositeCustomerVO = compositeCustomerVO;
    
  }

  /**
   * @return Returns the caseData.
   */
  public CaseBeanData getCaseData() {
    return caseData;
  }
  /**
   * @param caseData The caseData to set.
   */
  public void setCaseData(CaseBeanData caseData) {
    this.caseData = caseData;
  }
  
  /**
   * @return Returns the instCustomerData.
   */
  public InstCustomerBeanData getInstCustomerData() {
    return instCustomerData;
  }
  /**
   * @param instCustomerData The instCustomerData to set.
   */
  public void setInstCustomerData(
      InstCustomerBeanData instCustomerData) {
    this.instCustomerData = instCustomerData;
  }
  
  /**
   * @return Returns the installationData.
   */
  public InstallationBeanData getInstallationData() {
    return installationData;
  }
  /**
   * @param installationData The installationData to set.
   */
  public void setInstallationData(InstallationBeanData installationData) {
    this.installationData = installationData;
  }
  
  /**
   * @return Returns the CompositeCustomerVO.
   */
  public CompositeCustomerVO getCompositeCustomerVO() {
    return compositeCustomerVO;
  }
  /**
   * @param compositeCustomerVO The CompositeCustomerVO to set.
   */
  public void setCompositeCustomerVO(
      CompositeCustomerVO compositeCustomerVO) {
    this.compositeCustomerVO = compositeCustomerVO;
  }
}
