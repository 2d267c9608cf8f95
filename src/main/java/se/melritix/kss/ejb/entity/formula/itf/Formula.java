package se.melritix.kss.ejb.entity.formula.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;

/**
 * Remote interface for FormulaBean.
 */
public interface Formula extends EJBObject {
    
    /**
	     * Method getMeasurandId.
	     * @return String Identity measurand id
	     * @throws RemoteException if failed
	     */
    String getMeasurandId() throws RemoteException;

    /**
	     * Method setMeasurandId.
	     * @param measurandId String
	     * @throws RemoteException if failed
	     */
    void setMeasurandId(String measurandId) throws RemoteException;

    /**
	     * Method getMeasurandIdPart.
	     * @return String Identity measurand part id
	     * @throws RemoteException if failed
	     */
    String getMeasurandIdPart() throws RemoteException;

    /**
	     * Method setMeasurandIdPart.
	     * @param measurandIdPart String
	     * @throws RemoteException if failed
	     */
    void setMeasurandIdPart(String measurandIdPart) throws RemoteException;

    /**
	     * Method getMeasurandName.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getMeasurandName() throws RemoteException;

    /**
	     * Method setMeasurandName.
	     * @param measurandName String
	     * @throws RemoteException if failed
	     */
    void setMeasurandName(String measurandName) throws RemoteException;

    /**
	     * Method getFormulaPartIndex.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getFormulaPartIndex() throws RemoteException;

    /**
	     * Method setFormulaPartIndex.
	     * @param formulaPartIndex String
	     * @throws RemoteException if failed
	     */
    void setFormulaPartIndex(String formulaPartIndex) throws RemoteException;

    /**
	     * Method getNetwork.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getNetwork() throws RemoteException;

    /**
	     * Method setNetwork.
	     * @param network String
	     * @throws RemoteException if failed
	     */
    void setNetwork(String network) throws RemoteException;

    /**
	     * Method getInstallationId.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getInstallationId() throws RemoteException;

    /**
	     * Method setInstallationId.
	     * @param installationId String
	     * @throws RemoteException if failed
	     */
    void setInstallationId(String installationId) throws RemoteException;

    /**
	     * Method getUtilityName.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getUtilityName() throws RemoteException;

    /**
	     * Method setUtilityName.
	     * @param utilityName String
	     * @throws RemoteException if failed
	     */
    void setUtilityName(String utilityName) throws RemoteException;

    /**
	     * Method getOperatorId.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getOperatorId() throws RemoteException;

    /**
	     * Method setOperatorId.
	     * @param operatorId String
	     * @throws RemoteException if failed
	     */
    void setOperatorId(String operatorId) throws RemoteException;

    /**
	     * Method getFormulaPart.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getFormulaPart() throws RemoteException;

    /**
	     * Method setFormulaPart.
	     * @param formulaPart String
	     * @throws RemoteException if failed
	     */
    void setFormulaPart(String formulaPart) throws RemoteException;

    /**
	     * Method getFormulaDesc.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getFormulaDesc() throws RemoteException;

    /**
	     * Method setFormulaDesc.
	     * @param formulaDesc String
	     * @throws RemoteException if failed
	     */
    void setFormulaDesc(String formulaDesc) throws RemoteException;

    /**
	     * Method getFromDate.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getFromDate() throws RemoteException;

    /**
	     * Method setFromDate.
	     * @param fromDate String
	     * @throws RemoteException if failed
	     */
    void setFromDate(String fromDate) throws RemoteException;

    /**
	     * Method getToDate.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getToDate() throws RemoteException;

    /**
	     * Method setToDate.
	     * @param toDate String
	     * @throws RemoteException if failed
	     */
    void setToDate(String toDate) throws RemoteException;

    /**
	     * Method getMeasurandPartName.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getMeasurandPartName() throws RemoteException;

    /**
	     * Method setMeasurandPartName.
	     * @param measurandPartName String
	     * @throws RemoteException if failed
	     */
    void setMeasurandPartName(String measurandPartName) throws RemoteException;

    /**
	     * Method getAggrFacility.
	     * @return String
	     * @throws RemoteException if failed
	     */
    String getAggrFacility() throws RemoteException;

    /**
	     * Method setAggrFacility.
	     * @param aggrFacility String
	     * @throws RemoteException if failed
	     */
    void setAggrFacility(String aggrFacility) throws RemoteException;

    /**
	     * Method getData.
	     * @return FormulaBeanData
	     * @throws RemoteException if failed
	     */
    FormulaBeanData getData() throws RemoteException;

    /**
	     * Method setData.
	     * @param bean FormulaBeanData
	     * @throws RemoteException if failed
	     */
    void setData(FormulaBeanData bean) throws RemoteException;
    
}
