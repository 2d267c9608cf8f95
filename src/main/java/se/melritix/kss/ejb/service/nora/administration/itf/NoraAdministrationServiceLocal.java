package se.melritix.kss.ejb.service.nora.administration.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;

public interface NoraAdministrationServiceLocal
  extends EJBLocalObject
{

  /**
   * Delete a production key type
   *
   * @param prkId
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public void deleteProductionKeyType(String prkId)
    throws ApplicationException;

  /**
   * Delete a production loan type
   *
   * @param prlId
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public void deleteProductionLoanType(String prlId)
    throws ApplicationException;

  /**
   * Delete a assigner
   *
   * @param asgId
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public void deleteAssigner(String asgId)
    throws ApplicationException;

  /**
   * Delete a attest
   *
   * @param attId
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public void deleteAttest(String attId)
    throws ApplicationException;

  /**
   * Search for a production key type.
   *
   * @param productionKeyTypeBeanData
   * @return Collection of ProductionKeyTypeBeanData objects
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public Collection searchProductionKeyType(
    ProductionKeyTypeBeanData productionKeyTypeBeanData)
    throws ApplicationException;

  /**
   * Search for a production loan type.
   *
   * @param productionLoanTypeBeanData
   * @return Collection of ProductionLoanTypeBeanData objects
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public Collection searchProductionLoanType(
    ProductionLoanTypeBeanData productionLoanTypeBeanData)
    throws ApplicationException;

  /**
   * Search for an assigner.
   *
   * @param assignerBeanData
   * @return Collection of AssignerBeanData objects
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public Collection searchAssigner(
    AssignerBeanData assignerBeanData)
    throws ApplicationException;

  /**
   * Search for an attest.
   *
   * @param attestBeanData
   * @return Collection of AttestBeanData objects
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public Collection searchAttest(
    AttestBeanData attestBeanData)
    throws ApplicationException;

  /**
   * Insert or update a production key type.
   *
   * @param productionKeyTypeBeanData
   * @return Updated ProductionKeyTypeBeanData object
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public ProductionKeyTypeBeanData updateOrCreateProductionKeyType(
    ProductionKeyTypeBeanData productionKeyTypeBeanData)
    throws ApplicationException;

  /**
   * Insert or update a production loan type.
   *
   * @param productionLoanTypeBeanData
   * @return Updated ProductionLoanTypeBeanData object
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public ProductionLoanTypeBeanData updateOrCreateProductionLoanType(
    ProductionLoanTypeBeanData productionLoanTypeBeanData)
    throws ApplicationException;

  /**
   * Insert or update a assigner.
   *
   * @param assignerBeanData
   * @return Updated AssignerBeanData object
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public AssignerBeanData updateOrCreateAssigner(
    AssignerBeanData assignerBeanData)
    throws ApplicationException;

  /**
   * Insert or update a attest.
   *
   * @param attestBeanData
   * @return Updated AttestBeanData object
   * @throws ApplicationException
   * @ejb.interface-method view-type = "local"
   */
  public AttestBeanData updateOrCreateAttest(
    AttestBeanData attestBeanData)
    throws ApplicationException;

}
