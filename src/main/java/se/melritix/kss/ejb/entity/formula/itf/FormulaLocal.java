package se.melritix.kss.ejb.entity.formula.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;

/**
 * Local interface for FormulaBean.
 */
public interface FormulaLocal extends EJBLocalObject {

    /**
	     * Method getMeasurandId.
	     * @return String
	     */
    String getMeasurandId();

    /**
	     * Method setMeasurandId.
	     * @param measurandId String
	     */
    void setMeasurandId(String measurandId);

    /**
	     * Method getMeasurandIdPart.
	     * @return String
	     */
    String getMeasurandIdPart();

    /**
	     * Method setMeasurandIdPart.
	     * @param measurandIdPart String
	     */
    void setMeasurandIdPart(String measurandIdPart);

    /**
	     * Method getMeasurandName.
	     * @return String
	     */
    String getMeasurandName();

    /**
	     * Method setMeasurandName.
	     * @param measurandName String
	     */
    void setMeasurandName(String measurandName);

    /**
	     * Method getFormulaPartIndex.
	     * @return String
	     */
    String getFormulaPartIndex();

    /**
	     * Method setFormulaPartIndex.
	     * @param formulaPartIndex String
	     */
    void setFormulaPartIndex(String formulaPartIndex);

    /**
	     * Method getNetwork.
	     * @return String
	     */
    String getNetwork();

    /**
	     * Method setNetwork.
	     * @param network String
	     */
    void setNetwork(String network);

    /**
	     * Method getInstallationId.
	     * @return String
	     */
    String getInstallationId();

    /**
	     * Method setInstallationId.
	     * @param installationId String
	     */
    void setInstallationId(String installationId);

    /**
	     * Method getUtilityName.
	     * @return String
	     */
    String getUtilityName();

    /**
	     * Method setUtilityName.
	     * @param utilityName String
	     */
    void setUtilityName(String utilityName);

    /**
	     * Method getOperatorId.
	     * @return String
	     */
    String getOperatorId();

    /**
	     * Method setOperatorId.
	     * @param operatorId String
	     */
    void setOperatorId(String operatorId);

    /**
	     * Method getFormulaPart.
	     * @return String
	     */
    String getFormulaPart();

    /**
	     * Method setFormulaPart.
	     * @param formulaPart String
	     */
    void setFormulaPart(String formulaPart);

    /**
	     * Method getFormulaDesc.
	     * @return String
	     */
    String getFormulaDesc();

    /**
	     * Method setFormulaDesc.
	     * @param formulaDesc String
	     */
    void setFormulaDesc(String formulaDesc);

    /**
	     * Method getFromDate.
	     * @return String
	     */
    String getFromDate();

    /**
	     * Method setFromDate.
	     * @param fromDate String
	     */
    void setFromDate(String fromDate);

    /**
	     * Method getToDate.
	     * @return String
	     */
    String getToDate();

    /**
	     * Method setToDate.
	     * @param toDate String
	     */
    void setToDate(String toDate);

    /**
	     * Method getMeasurandPartName.
	     * @return String
	     */
    String getMeasurandPartName();

    /**
	     * Method setMeasurandPartName.
	     * @param measurandPartName String
	     */
    void setMeasurandPartName(String measurandPartName);

    /**
	     * Method getAggrFacility.
	     * @return String
	     */
    String getAggrFacility();

    /**
	     * Method setAggrFacility.
	     * @param aggrFacility String
	     */
    void setAggrFacility(String aggrFacility);

    /**
	     * Method getData.
	     * @return FormulaBeanData
	     */
    FormulaBeanData getData();

    /**
	     * Method setData.
	     * @param bean FormulaBeanData
	     */
    void setData(FormulaBeanData bean);
    
}
