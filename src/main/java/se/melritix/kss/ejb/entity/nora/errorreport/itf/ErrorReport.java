package se.melritix.kss.ejb.entity.nora.errorreport.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;

/** 
 * Remote interface for ErrorReport
 */
public interface ErrorReport extends EJBObject {
    // ==================== Access methods ====================
    
    /**
     * Method getErrErsId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrErsId() throws RemoteException;

    /**
     * Method setErrErsId
     *
     * @param      errErsId A String
     * @throws     RemoteException
    */
    public void setErrErsId(String errErsId) throws RemoteException; 

    /**
     * Method getErrCreated
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCreated() throws RemoteException;

    /**
     * Method setErrCreated
     *
     * @param      errCreated A String
     * @throws     RemoteException
    */
    public void setErrCreated(String errCreated) throws RemoteException; 

    /**
     * Method getErrLetter
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrLetter() throws RemoteException;

    /**
     * Method setErrLetter
     *
     * @param      errLetter A String
     * @throws     RemoteException
    */
    public void setErrLetter(String errLetter) throws RemoteException; 

    /**
     * Method getErrEntrance
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrEntrance() throws RemoteException;

    /**
     * Method setErrEntrance
     *
     * @param      errEntrance A String
     * @throws     RemoteException
    */
    public void setErrEntrance(String errEntrance) throws RemoteException; 

    /**
     * Method getErrOrgNo
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrOrgNo() throws RemoteException;

    /**
     * Method setErrOrgNo
     *
     * @param      errOrgNo A String
     * @throws     RemoteException
    */
    public void setErrOrgNo(String errOrgNo) throws RemoteException; 

    /**
     * Method getErrErpId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrErpId() throws RemoteException;

    /**
     * Method setErrErpId
     *
     * @param      errERPId A String
     * @throws     RemoteException
    */
    public void setErrErpId(String errERPId) throws RemoteException; 

    /**
     * Method getErrCFirstName
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCFirstName() throws RemoteException;

    /**
     * Method setErrCFirstName
     *
     * @param      errCFirstName A String
     * @throws     RemoteException
    */
    public void setErrCFirstName(String errCFirstName) throws RemoteException; 

    /**
     * Method getErrMeterLetter
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeterLetter() throws RemoteException;

    /**
     * Method setErrMeterLetter
     *
     * @param      errMeterLetter A String
     * @throws     RemoteException
    */
    public void setErrMeterLetter(String errMeterLetter) throws RemoteException; 

    /**
     * Method getErrChanged
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrChanged() throws RemoteException;

    /**
     * Method setErrChanged
     *
     * @param      errCChanged A String
     * @throws     RemoteException
    */
    public void setErrChanged(String errCChanged) throws RemoteException; 

    /**
     * Method getErrCkbId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCkbId() throws RemoteException;

    /**
     * Method setErrCkbId
     *
     * @param      errCkbId A String
     * @throws     RemoteException
    */
    public void setErrCkbId(String errCkbId) throws RemoteException; 

    /**
     * Method getErrMeterboard
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeterboard() throws RemoteException;

    /**
     * Method setErrMeterboard
     *
     * @param      errMeterboard A String
     * @throws     RemoteException
    */
    public void setErrMeterboard(String errMeterboard) throws RemoteException; 

    /**
     * Method getErrCreatedUserId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCreatedUserId() throws RemoteException;

    /**
     * Method setErrCreatedUserId
     *
     * @param      errCreatedUserId A String
     * @throws     RemoteException
    */
    public void setErrCreatedUserId(String errCreatedUserId) throws RemoteException; 

    /**
     * Method getErrStreetNo
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrStreetNo() throws RemoteException;

    /**
     * Method setErrStreetNo
     *
     * @param      errStreetNo A String
     * @throws     RemoteException
    */
    public void setErrStreetNo(String errStreetNo) throws RemoteException; 

    /**
     * Method getErrChangedUserId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrChangedUserId() throws RemoteException;

    /**
     * Method setErrChangedUserId
     *
     * @param      errChangedUserId A String
     * @throws     RemoteException
    */
    public void setErrChangedUserId(String errChangedUserId) throws RemoteException; 

    /**
     * Method getErrStreet
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrStreet() throws RemoteException;

    /**
     * Method setErrStreet
     *
     * @param      errStreet A String
     * @throws     RemoteException
    */
    public void setErrStreet(String errStreet) throws RemoteException; 

    /**
     * Method getErrKeeperPhone
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrKeeperPhone() throws RemoteException;

    /**
     * Method setErrKeeperPhone
     *
     * @param      errKeeperPhone A String
     * @throws     RemoteException
    */
    public void setErrKeeperPhone(String errKeeperPhone) throws RemoteException; 

    /**
     * Method getErrCLastName
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCLastName() throws RemoteException;

    /**
     * Method setErrCLastName
     *
     * @param      errCLastName A String
     * @throws     RemoteException
    */
    public void setErrCLastName(String errCLastName) throws RemoteException; 

    /**
     * Method getErrCustContactPhone
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCustContactPhone() throws RemoteException;

    /**
     * Method setErrCustContactPhone
     *
     * @param      errCustContactPhone A String
     * @throws     RemoteException
    */
    public void setErrCustContactPhone(String errCustContactPhone) throws RemoteException; 

    /**
     * Method getErrBlock
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrBlock() throws RemoteException;

    /**
     * Method setErrBlock
     *
     * @param      errBlock A String
     * @throws     RemoteException
    */
    public void setErrBlock(String errBlock) throws RemoteException; 

    /**
     * Method getErrCustomerId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCustomerId() throws RemoteException;

    /**
     * Method setErrCustomerId
     *
     * @param      errCustomerId A String
     * @throws     RemoteException
    */
    public void setErrCustomerId(String errCustomerId) throws RemoteException; 

    /**
     * Method getErrComment
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrComment() throws RemoteException;

    /**
     * Method setErrComment
     *
     * @param      errComment A String
     * @throws     RemoteException
    */
    public void setErrComment(String errComment) throws RemoteException; 

    /**
     * Method getErrStairs
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrStairs() throws RemoteException;

    /**
     * Method setErrStairs
     *
     * @param      errStairs A String
     * @throws     RemoteException
    */
    public void setErrStairs(String errStairs) throws RemoteException; 

    /**
     * Method getErrPlot
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrPlot() throws RemoteException;

    /**
     * Method setErrPlot
     *
     * @param      errPlot A String
     * @throws     RemoteException
    */
    public void setErrPlot(String errPlot) throws RemoteException; 

    /**
     * Method getErrMeterNo
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeterNo() throws RemoteException;

    /**
     * Method setErrMeterNo
     *
     * @param      errMeterNo A String
     * @throws     RemoteException
    */
    public void setErrMeterNo(String errMeterNo) throws RemoteException; 

    /**
     * Method getErrCustContactLetter
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrCustContactLetter() throws RemoteException;

    /**
     * Method setErrCustContactLetter
     *
     * @param      errCustContactLetter A String
     * @throws     RemoteException
    */
    public void setErrCustContactLetter(String errCustContactLetter) throws RemoteException; 

    /**
     * Method getErrExternalReplyDate
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrExternalReplyDate() throws RemoteException;

    /**
     * Method setErrExternalReplyDate
     *
     * @param      errExternalReplyDate A String
     * @throws     RemoteException
    */
    public void setErrExternalReplyDate(String errExternalReplyDate) throws RemoteException; 

    /**
     * Method getErrKeyNumber
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrKeyNumber() throws RemoteException;

    /**
     * Method setErrKeyNumber
     *
     * @param      errKeyNumber A String
     * @throws     RemoteException
    */
    public void setErrKeyNumber(String errKeyNumber) throws RemoteException; 

    /**
     * Method getErrInstallationId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrInstallationId() throws RemoteException;

    /**
     * Method setErrInstallationId
     *
     * @param      errInstallationId A String
     * @throws     RemoteException
    */
    public void setErrInstallationId(String errInstallationId) throws RemoteException; 

    /**
     * Method getErrBorId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrBorId() throws RemoteException;

    /**
     * Method setErrBorId
     *
     * @param      borId A String
     * @throws     RemoteException
    */
    public void setErrBorId(String borId) throws RemoteException; 

    /**
     * Method getErrErtId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrErtId() throws RemoteException;

    /**
     * Method setErrErtId
     *
     * @param      errErtId A String
     * @throws     RemoteException
    */
    public void setErrErtId(String errErtId) throws RemoteException; 

    /**
     * Method getErrMeterStreet
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeterStreet() throws RemoteException;

    /**
     * Method setErrMeterStreet
     *
     * @param      errMeterStreet A String
     * @throws     RemoteException
    */
    public void setErrMeterStreet(String errMeterStreet) throws RemoteException; 


    /**
     * Method getErrMeterStreetNo
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeterStreetNo() throws RemoteException;

    /**
     * Method setErrMeterStreetNo
     *
     * @param      errMeterStreetNo A String
     * @throws     RemoteException
    */
    public void setErrMeterStreetNo(String errMeterStreetNo) throws RemoteException; 


    /**
     * Method getErrMeterEntrance
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeterEntrance() throws RemoteException;

    /**
     * Method setErrMeterEntrance
     *
     * @param      errMeterEntrance A String
     * @throws     RemoteException
    */
    public void setErrMeterEntrance(String errMeterEntrance) throws RemoteException; 


    /**
     * Method getErrMeterStairs
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeterStairs() throws RemoteException;

    /**
     * Method setErrMeterStairs
     *
     * @param      errMeterStairs A String
     * @throws     RemoteException
    */
    public void setErrMeterStairs(String errMeterStairs) throws RemoteException; 


    /**
     * Method getErrAddressSeq
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrAddressSeq() throws RemoteException;

    /**
     * Method setErrAddressSeq
     *
     * @param      errAddressSeq A String
     * @throws     RemoteException
    */
    public void setErrAddressSeq(String errAddressSeq) throws RemoteException; 


    /**
     * Method getErrMessage
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMessage() throws RemoteException;

    /**
     * Method setErrMessage
     *
     * @param      errMessage A String
     * @throws     RemoteException
    */
    public void setErrMessage(String errMessage) throws RemoteException; 

    /**
     * Method getErrPropertyNo
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrPropertyNo() throws RemoteException;

    /**
     * Method setErrPropertyNo
     *
     * @param      errPropertyNo A String
     * @throws     RemoteException
    */
    public void setErrPropertyNo(String errPropertyNo) throws RemoteException; 

    /**
     * Method getErrExsId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrExsId() throws RemoteException;

    /**
     * Method setErrExsId
     *
     * @param      errExsId A String
     * @throws     RemoteException
    */
    public void setErrExsId(String errExsId) throws RemoteException; 


    /**
     * Method getErrMeasurandNo
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrMeasurandNo() throws RemoteException;

    /**
     * Method setErrMeasurandNo
     *
     * @param      errMeasurandNo A String
     * @throws     RemoteException
    */
    public void setErrMeasurandNo(String errMeasurandNo) throws RemoteException; 


    /**
     * Method getErrArcId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrArcId() throws RemoteException;

    /**
     * Method setErrArcId
     *
     * @param      errArcId A String
     * @throws     RemoteException
    */
    public void setErrArcId(String errArcId) throws RemoteException; 


    /**
     * Method getErrExternalCaseId
     *
     * @return     A String
     * @throws     RemoteException
    */
    public String getErrExternalCaseId() throws RemoteException;

    /**
     * Method setErrExternalCaseId
     *
     * @param      errExternalCaseId A String
     * @throws     RemoteException
    */
    public void setErrExternalCaseId(String errExternalCaseId) throws RemoteException; 


    /**
     * Method getData
     *
     * @return     Data holder object
     * @throws     RemoteException
    */
    public ErrorReportBeanData getData() throws RemoteException;

    /**
     * Method setData
     *
     * @param      dataHolder  Data holder object
     * @throws     RemoteException
    */
    public void setData(ErrorReportBeanData dataHolder) throws RemoteException;

}
