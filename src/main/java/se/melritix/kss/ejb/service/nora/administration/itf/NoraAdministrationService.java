package se.melritix.kss.ejb.service.nora.administration.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;

/**
 * Remote view of the administration service. Every method also declares RemoteException, because
 * EJB remote calls can fail in transport; callers in the same container can use
 * NoraAdministrationServiceLocal instead. The method set must match the local view one to one.
 * Each entity type gets a delete by id, a search by an example bean-data object, and a single
 * insert-or-update method that returns the stored state. The deployment tag view-type "both" on
 * each method marks it for both views.
 */
public interface NoraAdministrationService extends EJBObject {

	/**
	 * Delete a production key type
	 * 
	 * @param prkId
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public void deleteProductionKeyType(String prkId)
		throws ApplicationException, RemoteException;

	/**
	 * Delete a production loan type
	 * 
	 * @param prlId
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public void deleteProductionLoanType(String prlId)
		throws ApplicationException, RemoteException;

	/**
	 * Delete a assigner
	 * 
	 * @param asgId
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public void deleteAssigner(String asgId)
		throws ApplicationException, RemoteException;

	/**
	 * Delete a attest
	 * 
	 * @param attId
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public void deleteAttest(String attId)
		throws ApplicationException, RemoteException;

	/**
	 * Search for a production key type.
	 * 
	 * @param productionKeyTypeBeanData
	 * @return Collection of ProductionKeyTypeBeanData objects
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public Collection searchProductionKeyType(
		ProductionKeyTypeBeanData productionKeyTypeBeanData)
		throws ApplicationException, RemoteException;

	/**
	 * Search for a production loan type.
	 * 
	 * @param productionLoanTypeBeanData
	 * @return Collection of ProductionLoanTypeBeanData objects
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public Collection searchProductionLoanType(
		ProductionLoanTypeBeanData productionLoanTypeBeanData)
		throws ApplicationException, RemoteException;

	/**
	 * Search for an assigner.
	 * 
	 * @param assignerBeanData
	 * @return Collection of AssignerBeanData objects
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public Collection searchAssigner(
		AssignerBeanData assignerBeanData)
		throws ApplicationException, RemoteException;

	/**
	 * Search for an attest.
	 * 
	 * @param attestBeanData
	 * @return Collection of AttestBeanData objects
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public Collection searchAttest(
		AttestBeanData attestBeanData)
		throws ApplicationException, RemoteException;

	/**
	 * Insert or update a production key type.
	 * 
	 * @param productionKeyTypeBeanData
	 * @return Updated ProductionKeyTypeBeanData object
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public ProductionKeyTypeBeanData updateOrCreateProductionKeyType(
		ProductionKeyTypeBeanData productionKeyTypeBeanData)
		throws ApplicationException, RemoteException;

	/**
	 * Insert or update a production loan type.
	 * 
	 * @param productionLoanTypeBeanData
	 * @return Updated ProductionLoanTypeBeanData object
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public ProductionLoanTypeBeanData updateOrCreateProductionLoanType(
		ProductionLoanTypeBeanData productionLoanTypeBeanData)
		throws ApplicationException, RemoteException;

	/**
	 * Insert or update a assigner.
	 * 
	 * @param assignerBeanData
	 * @return Updated AssignerBeanData object
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public AssignerBeanData updateOrCreateAssigner(
		AssignerBeanData assignerBeanData)
		throws ApplicationException, RemoteException;

	/**
	 * Insert or update a attest.
	 *
	 * @param attestBeanData
	 * @return Updated AttestBeanData object
	 * @throws ApplicationException
	 * @ejb.interface-method view-type = "both"
	 */
	public AttestBeanData updateOrCreateAttest(
		AttestBeanData attestBeanData)
		throws ApplicationException, RemoteException;

}
