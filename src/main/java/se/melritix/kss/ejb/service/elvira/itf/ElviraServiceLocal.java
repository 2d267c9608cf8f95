/*
 * Declares the local EJB 2.x business interface of the Elvira service, obtained through
 * ElviraServiceHomeLocal.create() by callers in the same container. It has the same method names
 * and parameter types as ElviraService but drops java.rmi.RemoteException, so only
 * ApplicationException remains checked, and only on the creators, updaters, deleters, supplier
 * loaders and batch-runner setters. Under the EJB local contract, arguments and results are passed
 * by reference. Any change the implementation makes to a passed bean is therefore visible to the
 * caller. Java binds arguments by position, so parameter names carry no meaning to the compiler.
 * Several positions are named differently here than in ElviraService.
 */
package se.melritix.kss.ejb.service.elvira.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.elvira.ElviraAddressBean;
import se.melritix.kss.ejb.service.elvira.ElviraCustomerBean;
import se.melritix.kss.ejb.service.elvira.MsconsBean;
import se.melritix.kss.ejb.service.elvira.Z0Bean;

/**
 * Extending javax.ejb.EJBLocalObject allows argument and return types that are not Serializable,
 * but the types used here match the remote interface's.
 */
public interface ElviraServiceLocal extends javax.ejb.EJBLocalObject {

    public boolean checkPrivilegesForUser(String activeUser, String caseType, int moveIn);

    /**
     * The caller receives a bean back and may also be holding the same object it passed, because
     * local calls share references.
     */
    public ElviraCustomerBean loadCustomer(ElviraCustomerBean customerBean);

    public ElviraCustomerBean loadCustomerFromCaseId(ElviraCustomerBean customerBean, String caseId);

    public ElviraAddressBean loadAddress(ElviraAddressBean addressBean);

    public Vector loadAddressVector(ElviraAddressBean addressBean);

    /**
     * The second parameter is named caseUserId here and userId in the remote interface. Both
     * occupy the same position.
     */
    public String getOutMoveMentCaseDate(String installationId, String caseUserId);

    public String getMoveMentCaseDate(String installationId, String caseUserId, String caseTyp);

    public boolean earlierMoveCaseExist(String installationId, String caseStartDate, String caseUserId);

    public Z0Bean loadZ10BatchLogic(Z0Bean z0Bean);

    public Z0Bean loadZ04ABatchLogic(Z0Bean z0Bean);

    public Z0Bean loadZ04ANoZ04ASendBatchLogic(Z0Bean z0Bean);

    /**
     * The second String is named moveOutDate here and z04aTyp remotely. Callers pass the value by
     * position either way.
     */
    public Z0Bean loadMoveMsconsBatchLogic(Z0Bean z0Bean, String moveOutDate);

    /**
     * The second String is named z21Case here and z21Typ remotely, at the same position.
     */
    public Z0Bean loadLevByteMsconsBatchLogic(Z0Bean z0Bean, String z21Case);

    public Z0Bean loadMsconsBatchLogic(Z0Bean z0Bean);

    public MsconsBean loadMsconsValues(MsconsBean msconsBean);

    public Z0Bean loadZ06FBatchLogic(Z0Bean z0Bean);

    public Z0Bean loadZ06GBatchLogic(Z0Bean z0Bean);

    public Z0Bean loadZ05BatchLogic(Z0Bean z0Bean);

    public Z0Bean loadZ05CBatchLogic(Z0Bean z0Bean);

    /**
     * Seven positional Strings come before the Z0Bean. A swapped pair of them would still compile.
     */
    public Z0Bean loadChangeBalanceBatchLogic(String customerId, String caseId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate, String userId, Z0Bean z0Bean);

    /**
     * Of the two overloads, the one with three arguments is declared next. They differ only by the
     * trailing String.
     */
    public void createUpdateCaseTimeStamp(String caseId, String newTimeSetToCase, String userId, String notUsedCurrentTimeSetToCase) throws ApplicationException;

    public void createUpdateCaseTimeStamp(String caseId, String newTimeSetToCase, String userId) throws ApplicationException;

    public void createUpdateCaseTimeStampZ05(String caseId, String timeSetToCaseS, String userId) throws ApplicationException;

    public void createUpdateCaseTimeStampZ05C(String caseId, String timeSetToCaseS, String userId) throws ApplicationException;

    public void createUpdateCaseTimeStampMoveCase(String caseId, String timeSetToCaseS, String userId) throws ApplicationException;

    public void createUpdateCaseTimeStampLevByteMsCons(String caseId, String timeSetToCaseS, String userId) throws ApplicationException;

    public void createWorkOrder(CaseBeanData caseBean) throws ApplicationException;

    public void createUpdateLevBytesCaseType(String caseId, String caseType) throws ApplicationException;

    /**
     * The sixth String is named caseTyp here and caseEndDate in the remote interface.
     */
    public String getCaseType(String customerId, String caseUserId, String installationId, String meteringPointId, String caseStartDate, String caseTyp);

    /**
     * The fourth String is named caseTyp here and caseEndDate remotely.
     */
    public String getFutureCase(String customerId, String installationId, String caseStartDate, String caseTyp);

    /**
     * The fifth String is named caseCustomerId here and caseId remotely, at the same position.
     */
    public String getActiveCase(String customerId, String installationId, String caseStartDate, String caseTyp, String caseCustomerId);

    /**
     * These four supplier loaders are the only load methods here that declare
     * ApplicationException.
     */
    public ElviraCustomerBean loadRecentSuppliers(ElviraCustomerBean customerBean) throws ApplicationException;

    public ElviraCustomerBean loadActiveSuppliers(ElviraCustomerBean customerBean) throws ApplicationException;

    public ElviraCustomerBean loadFutureSuppliers(ElviraCustomerBean customerBean) throws ApplicationException;

    public ElviraCustomerBean loadPreviusSuppliers(ElviraCustomerBean customerBean) throws ApplicationException;

    /**
     * The first parameter is named actorId here and sellerId remotely.
     */
    public String getActorName(String actorId, String caseUserId);

    /**
     * Returns a raw Collection, so callers cast each element.
     */
    public Collection getInstallationNetworkList();

    /**
     * Only this creator and the ones declared at the createSupplyChangeCase and
     * createBalansChangeCase positions place meteringPointId right after installationId. Z21 and
     * Z23 put it after the dates.
     */
    public void createSupplyChangeCaseZ04A(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void createSupplyChangeCaseNoZ04ASend(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void createSupplyChangeCaseZ05(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void createSupplyChangeCaseZ05C(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void createSupplyChangeCaseNoActorChange(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void createSupplyChangeCaseExtraBatch2(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void createSupplyChangeCaseZ10(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void setCaseTimeStamp(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate) throws ApplicationException;

    public void createSupplyChangeCase(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate, String reason) throws ApplicationException;

    public void createSupplyChangeCaseZ21(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate, String meteringPointId, String capacityGroup) throws ApplicationException;

    public void createSupplyChangeCaseZ23(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate, String meteringPointId, String capacityGroup, String balanceGroup) throws ApplicationException;

    public void createBalansChangeCase(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate, String reason) throws ApplicationException;

    /**
     * deleteCase takes caseId first, unlike the creators, which take customerId first.
     */
    public void deleteCase(String caseId, String customerId, String installationId, String caseType, String userId) throws ApplicationException;

    /**
     * Of the batch-runner methods, only isOnlyBatchRunner is keyed by a user and not by batchName.
     */
    public boolean isOnlyBatchRunner(String user);

    public void setOnlyBatchRunner(String batchName, String userId) throws ApplicationException;

    public void setOnlyBatchRunner(String batchName, String userId, String forUserId) throws ApplicationException;

    public String getOnlyBatchRunner(String batchName);

    public void setOnlyBatchRunnerWithText(String batchName, String userId, String text) throws ApplicationException;

    /**
     * This query and the two others in this group declare no ApplicationException, while the
     * setters do.
     */
    public boolean batchHasNotRunToday(String batchName);

    public void setDoneBatchRunner(String batchName, String userId) throws ApplicationException;

    public Z0Bean z02SthlmBatch(Z0Bean z0Bean);

    public boolean checkForZ06FCases(CaseBeanData caseBeanData);

    /**
     * Returns a raw Collection for one installationId.
     */
    public Collection getActor(String installationId);

    /**
     * The seven positions are named differently from the remote declaration. Here the first is
     * customerId, the sixth wfId and the seventh customerIdToUse, where the remote interface names
     * them installationId, userId and customerId.
     */
    public void createInstActors(String customerId, String sellerId, String sellerTyp, String startDate, String endDate, String wfId, String customerIdToUse) throws ApplicationException;

    /**
     * The four positions are named sellerId, sellerTyp, endDate and wfId here. The remote
     * interface names the same positions installationId, sellerId, sellerTyp and customerId.
     */
    public void deleteInstActors(String sellerId, String sellerTyp, String endDate, String wfId) throws ApplicationException;

    public void setInstActorsEndDate(String installationId, String sellerId, String endDate) throws ApplicationException;

    /**
     * The total comes back as a String, so callers parse it.
     */
    public String getTotalLatestAnnualConsumption(InstallationBeanData installationBeanData);

    /**
     * Takes the same six parameters as getCaseType but returns a CaseBeanData.
     */
    public CaseBeanData getCaseTypeReturnCase(String customerId, String caseUserId, String installationId, String meteringPointId, String caseStartDate, String caseTyp);

    public Z0Bean calculateMeterReadingsSupplChangeCases(Z0Bean z0Bean);

    public Z0Bean calculateMeterReadingsMoveCases(Z0Bean z0Bean);

    public Z0Bean loadExtraBatch2Logic(Z0Bean z0Bean);

    public ElviraCustomerBean loadCustomerWithCustId(ElviraCustomerBean customerBean);

    /**
     * Returns a raw Collection for the given name, which the remote interface calls lookupKey.
     */
    public Collection loadFromZLookup(String name);

    /**
     * The single String is named customerId here and caseId remotely, and the returned Vector is
     * raw.
     */
    public Vector getLevBytesCaseTypesForChangesCases(String customerId) ;

    /**
     * The second parameter has the same position as caseType in the remote interface and in
     * createUpdateLevBytesCaseType.
     */
    public void updateLevBytesCaseType(String caseId, String notUsedCaseType) throws ApplicationException;

    public Z0Bean getLevBytesCaseTypesForChanges(Z0Bean z0Bean, String caseType);
}
