package se.melritix.kss.ejb.entity.verification.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.verification.VerificationBeanData;

/*** @tc.tag tagName="generate"
 *           tagValue="remote-interface, local-interface" ***/
public interface VerificationLocal extends EJBLocalObject {
	/**
	 * Method setData. @param dataHolder Data holder containing primary key.
	 * 
	 * @ejb.interface-method view-type = "local"
	 */
	public void setData(VerificationBeanData dataHolder);

	/**
	 * Method getData.
	 * 
	 * @return Data holder
	 * @ejb.interface-method view-type = "local"
	 */
	public VerificationBeanData getData();

	/**
	 * Method getVerVerificationId. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerVerificationId();

	/**
	 * Method getVerInstallationId. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerInstallationId();

	/**
	 * Method setVerInstallationId. @param verInstallationId The
	 * verInstallationId to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerInstallationId(String verInstallationId);

	/**
	 * Method getVerVerificationDate. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerVerificationDate();

	/**
	 * Method setVerVerificationDate. @param verVerificationDate The
	 * verVerificationDate to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerVerificationDate(String verVerificationDate);

	/**
	 * Method getVerContactIdResponsible. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerContactIdResponsible();

	/**
	 * Method setVerContactIdResponsible. @param verContactIdResponsible The
	 * verContactIdResponsible to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerContactIdResponsible(String verContactIdResponsible);

	/**
	 * Method getVerContactIdContractor. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerContactIdContractor();

	/**
	 * Method setVerContactIdContractor. @param verContactIdContractor The
	 * verContactIdContractor to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerContactIdContractor(String verContactIdContractor);

	/**
	 * Method getVerRoleIdResponsible. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerRoleIdResponsible();

	/**
	 * Method setVerRoleIdResponsible. @param verRoleIdResponsible The
	 * verRoleIdResponsible to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerRoleIdResponsible(String verRoleIdResponsible);

	/**
	 * Method getVerRoleIdContractor. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerRoleIdContractor();

	/**
	 * Method setVerRoleIdContractor. @param verRoleIdContractor The
	 * verRoleIdContractor to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerRoleIdContractor(String verRoleIdContractor);

	/**
	 * Method getVerNetwork. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerNetwork();

	/**
	 * Method setVerNetwork. @param verNetwork The verNetwork to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerNetwork(String verNetwork);

	/**
	 * Method getVerCurrentMeasuredLoad. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCurrentMeasuredLoad();

	/**
	 * Method setVerCurrentMeasuredLoad. @param verCurrentMeasuredLoad The
	 * verCurrentMeasuredLoad to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCurrentMeasuredLoad(String verCurrentMeasuredLoad);

	/**
	 * Method getVerVoltageMeasuredLoad. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerVoltageMeasuredLoad();

	/**
	 * Method setVerVoltageMeasuredLoad. @param verVoltageMeasuredLoad The
	 * verVoltageMeasuredLoad to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerVoltageMeasuredLoad(String verVoltageMeasuredLoad);

	/**
	 * Method getVerCurrentCalculatedLoad. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCurrentCalculatedLoad();

	/**
	 * Method setVerCurrentCalculatedLoad. @param verCurrentCalculatedLoad The
	 * verCurrentCalculatedLoad to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCurrentCalculatedLoad(String verCurrentCalculatedLoad);

	/**
	 * Method getVerMeterSubscrCapacity100P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerMeterSubscrCapacity100P();

	/**
	 * Method setVerMeterSubscrCapacity100P. @param verMeterSubscrCapacity100P
	 * The verMeterSubscrCapacity100P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerMeterSubscrCapacity100P(
			String verMeterSubscrCapacity100P);

	/**
	 * Method getVerMeterMarkCapacity100P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerMeterMarkCapacity100P();

	/**
	 * Method setVerMeterMarkCapacity100P. @param verMeterMarkCapacity100P The
	 * verMeterMarkCapacity100P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerMeterMarkCapacity100P(String verMeterMarkCapacity100P);

	/**
	 * Method getVerMeterSubscrCapacity20P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerMeterSubscrCapacity20P();

	/**
	 * Method setVerMeterSubscrCapacity20P. @param verMeterSubscrCapacity20P The
	 * verMeterSubscrCapacity20P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerMeterSubscrCapacity20P(String verMeterSubscrCapacity20P);

	/**
	 * Method getVerMeaInsecSubscrCapacity100P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerMeaInsecSubscrCapacity100P();

	/**
	 * Method setVerMeaInsecSubscrCapacity100P. @param
	 * verMeaInsecSubscrCapacity100P The verMeaInsecSubscrCapacity100P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerMeaInsecSubscrCapacity100P(
			String verMeaInsecSubscrCapacity100P);

	/**
	 * Method getVerMeaInsecMarkCapacity100P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerMeaInsecMarkCapacity100P();

	/**
	 * Method setVerMeaInsecMarkCapacity100P. @param verMeaInsecMarkCapacity100P
	 * The verMeaInsecMarkCapacity100P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerMeaInsecMarkCapacity100P(
			String verMeaInsecMarkCapacity100P);

	/**
	 * Method getVerMeaInsecSubscrCapacity20P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerMeaInsecSubscrCapacity20P();

	/**
	 * Method setVerMeaInsecSubscrCapacity20P. @param
	 * verMeaInsecSubscrCapacity20P The verMeaInsecSubscrCapacity20P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerMeaInsecSubscrCapacity20P(
			String verMeaInsecSubscrCapacity20P);

	/**
	 * Method getVerCurrentTurnover100P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCurrentTurnover100P();

	/**
	 * Method setVerCurrentTurnover100P. @param verCurrentTurnover100P The
	 * verCurrentTurnover100P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCurrentTurnover100P(String verCurrentTurnover100P);

	/**
	 * Method getVerCurrentTurnover20P. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCurrentTurnover20P();

	/**
	 * Method setVerCurrentTurnover20P. @param verCurrentTurnover20P The
	 * verCurrentTurnover20P to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCurrentTurnover20P(String verCurrentTurnover20P);

	/**
	 * Method getVerFuse. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerFuse();

	/**
	 * Method setVerFuse. @param verFuse The verFuse to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerFuse(String verFuse);

	/**
	 * Method getVerFuseType. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerFuseType();

	/**
	 * Method setVerFuseType. @param verFuseType The verFuseType to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerFuseType(String verFuseType);

	/**
	 * Method getVerCurrentBiConductorLength. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCurrentBiConductorLength();

	/**
	 * Method setVerCurrentBiConductorLength. @param verCurrentBiConductorLength
	 * The verCurrentBiConductorLength to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCurrentBiConductorLength(
			String verCurrentBiConductorLength);

	/**
	 * Method getVerVoltageBiConductorLength. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerVoltageBiConductorLength();

	/**
	 * Method setVerVoltageBiConductorLength. @param verVoltageBiConductorLength
	 * The verVoltageBiConductorLength to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerVoltageBiConductorLength(
			String verVoltageBiConductorLength);

	/**
	 * Method getVerCurrentBiConductorArea. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCurrentBiConductorArea();

	/**
	 * Method setVerCurrentBiConductorArea. @param verCurrentBiConductorArea The
	 * verCurrentBiConductorArea to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCurrentBiConductorArea(String verCurrentBiConductorArea);

	/**
	 * Method getVerVoltageBiConductorArea. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerVoltageBiConductorArea();

	/**
	 * Method setVerVoltageBiConductorArea. @param verVoltageBiConductorArea The
	 * verVoltageBiConductorArea to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerVoltageBiConductorArea(String verVoltageBiConductorArea);

	/**
	 * Method getVerVoltageReduction. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerVoltageReduction();

	/**
	 * Method setVerVoltageReduction. @param verVoltageReduction The
	 * verVoltageReduction to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerVoltageReduction(String verVoltageReduction);

	/**
	 * Method getVerNextVerificationDate. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerNextVerificationDate();

	/**
	 * Method setVerNextVerificationDate. @param verNextVerificationDate The
	 * verNextVerificationDate to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerNextVerificationDate(String verNextVerificationDate);

	/**
	 * Method getVerNotes. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerNotes();

	/**
	 * Method setVerNotes. @param verNotes The verNotes to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerNotes(String verNotes);

	/**
	 * Method getVerStatus. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerStatus();

	/**
	 * Method setVerStatus. @param verStatus The verStatus to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerStatus(String verStatus);

	/**
	 * Method getVerCreated. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCreated();

	/**
	 * Method setVerCreated. @param verCreated The verCreated to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCreated(String verCreated);

	/**
	 * Method getVerCreateUserId. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerCreateUserId();

	/**
	 * Method setVerCreateUserId. @param verCreateUserId The verCreateUserId to
	 * set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerCreateUserId(String verCreateUserId);

	/**
	 * Method getVerChanged. @return String
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerChanged();

	/**
	 * Method setVerChanged. @param verChanged The verChanged to set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerChanged(String verChanged);

	/**
	 * Method getVerChangeUserId. @return verChangeUserId
	 */
	/*** @tc.tag tagName="generate" tagValue="get" ***/
	public String getVerChangeUserId();

	/**
	 * Method setVerChangeUserId. @param verChangeUserId The verChangeUserId to
	 * set
	 */
	/*** @tc.tag tagName="generate" tagValue="set" ***/
	public void setVerChangeUserId(String verChangeUserId);
}
