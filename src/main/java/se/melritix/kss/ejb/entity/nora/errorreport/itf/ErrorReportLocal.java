package se.melritix.kss.ejb.entity.nora.errorreport.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;

/** 
 * Local interface for ErrorReport
 */
public interface ErrorReportLocal extends EJBLocalObject {
    // ==================== Access methods ====================
    
    /**
     * Method getErrErsId
     *
     * @return     A String
    */
    public String getErrErsId();

    /**
     * Method setErrErsId
     *
     * @param      errErsId A String
    */
    public void setErrErsId(String errErsId); 

    /**
     * Method getErrCreated
     *
     * @return     A String
    */
    public String getErrCreated();

    /**
     * Method setErrCreated
     *
     * @param      errCreated A String
    */
    public void setErrCreated(String errCreated); 

    /**
     * Method getErrLetter
     *
     * @return     A String
    */
    public String getErrLetter();

    /**
     * Method setErrLetter
     *
     * @param      errLetter A String
    */
    public void setErrLetter(String errLetter); 

    /**
     * Method getErrEntrance
     *
     * @return     A String
    */
    public String getErrEntrance();

    /**
     * Method setErrEntrance
     *
     * @param      errEntrance A String
    */
    public void setErrEntrance(String errEntrance); 

    /**
     * Method getErrOrgNo
     *
     * @return     A String
    */
    public String getErrOrgNo();

    /**
     * Method setErrOrgNo
     *
     * @param      errOrgNo A String
    */
    public void setErrOrgNo(String errOrgNo); 

    /**
     * Method getErrErpId
     *
     * @return     A String
    */
    public String getErrErpId();

    /**
     * Method setErrErpId
     *
     * @param      errERPId A String
    */
    public void setErrErpId(String errERPId); 

    /**
     * Method getErrCFirstName
     *
     * @return     A String
    */
    public String getErrCFirstName();

    /**
     * Method setErrCFirstName
     *
     * @param      errCFirstName A String
    */
    public void setErrCFirstName(String errCFirstName); 

    /**
     * Method getErrMeterLetter
     *
     * @return     A String
    */
    public String getErrMeterLetter();

    /**
     * Method setErrMeterLetter
     *
     * @param      errMeterLetter A String
    */
    public void setErrMeterLetter(String errMeterLetter); 

    /**
     * Method getErrChanged
     *
     * @return     A String
    */
    public String getErrChanged();

    /**
     * Method setErrChanged
     *
     * @param      errCChanged A String
    */
    public void setErrChanged(String errCChanged); 

    /**
     * Method getErrCkbId
     *
     * @return     A String
    */
    public String getErrCkbId();

    /**
     * Method setErrCkbId
     *
     * @param      errCkbId A String
    */
    public void setErrCkbId(String errCkbId); 

    /**
     * Method getErrMeterboard
     *
     * @return     A String
    */
    public String getErrMeterboard();

    /**
     * Method setErrMeterboard
     *
     * @param      errMeterboard A String
    */
    public void setErrMeterboard(String errMeterboard); 

    /**
     * Method getErrCreatedUserId
     *
     * @return     A String
    */
    public String getErrCreatedUserId();

    /**
     * Method setErrCreatedUserId
     *
     * @param      errCreatedUserId A String
    */
    public void setErrCreatedUserId(String errCreatedUserId); 

    /**
     * Method getErrStreetNo
     *
     * @return     A String
    */
    public String getErrStreetNo();

    /**
     * Method setErrStreetNo
     *
     * @param      errStreetNo A String
    */
    public void setErrStreetNo(String errStreetNo); 

    /**
     * Method getErrChangedUserId
     *
     * @return     A String
    */
    public String getErrChangedUserId();

    /**
     * Method setErrChangedUserId
     *
     * @param      errChangedUserId A String
    */
    public void setErrChangedUserId(String errChangedUserId); 

    /**
     * Method getErrStreet
     *
     * @return     A String
    */
    public String getErrStreet();

    /**
     * Method setErrStreet
     *
     * @param      errStreet A String
    */
    public void setErrStreet(String errStreet); 

    /**
     * Method getErrKeeperPhone
     *
     * @return     A String
    */
    public String getErrKeeperPhone();

    /**
     * Method setErrKeeperPhone
     *
     * @param      errKeeperPhone A String
    */
    public void setErrKeeperPhone(String errKeeperPhone); 

    /**
     * Method getErrCLastName
     *
     * @return     A String
    */
    public String getErrCLastName();

    /**
     * Method setErrCLastName
     *
     * @param      errCLastName A String
    */
    public void setErrCLastName(String errCLastName); 

    /**
     * Method getErrCustContactPhone
     *
     * @return     A String
    */
    public String getErrCustContactPhone();

    /**
     * Method setErrCustContactPhone
     *
     * @param      errCustContactPhone A String
    */
    public void setErrCustContactPhone(String errCustContactPhone); 

    /**
     * Method getErrBlock
     *
     * @return     A String
    */
    public String getErrBlock();

    /**
     * Method setErrBlock
     *
     * @param      errBlock A String
    */
    public void setErrBlock(String errBlock); 

    /**
     * Method getErrCustomerId
     *
     * @return     A String
    */
    public String getErrCustomerId();

    /**
     * Method setErrCustomerId
     *
     * @param      errCustomerId A String
    */
    public void setErrCustomerId(String errCustomerId); 

    /**
     * Method getErrComment
     *
     * @return     A String
    */
    public String getErrComment();

    /**
     * Method setErrComment
     *
     * @param      errComment A String
    */
    public void setErrComment(String errComment); 

    /**
     * Method getErrStairs
     *
     * @return     A String
    */
    public String getErrStairs();

    /**
     * Method setErrStairs
     *
     * @param      errStairs A String
    */
    public void setErrStairs(String errStairs); 

    /**
     * Method getErrPlot
     *
     * @return     A String
    */
    public String getErrPlot();

    /**
     * Method setErrPlot
     *
     * @param      errPlot A String
    */
    public void setErrPlot(String errPlot); 

    /**
     * Method getErrMeterNo
     *
     * @return     A String
    */
    public String getErrMeterNo();

    /**
     * Method setErrMeterNo
     *
     * @param      errMeterNo A String
    */
    public void setErrMeterNo(String errMeterNo); 

    /**
     * Method getErrCustContactLetter
     *
     * @return     A String
    */
    public String getErrCustContactLetter();

    /**
     * Method setErrCustContactLetter
     *
     * @param      errCustContactLetter A String
    */
    public void setErrCustContactLetter(String errCustContactLetter); 

    /**
     * Method getErrExternalReplyDate
     *
     * @return     A String
    */
    public String getErrExternalReplyDate();

    /**
     * Method setErrExternalReplyDate
     *
     * @param      errExternalReplyDate A String
    */
    public void setErrExternalReplyDate(String errExternalReplyDate); 

    /**
     * Method getErrKeyNumber
     *
     * @return     A String
    */
    public String getErrKeyNumber();

    /**
     * Method setErrKeyNumber
     *
     * @param      errKeyNumber A String
    */
    public void setErrKeyNumber(String errKeyNumber); 

    /**
     * Method getErrInstallationId
     *
     * @return     A String
    */
    public String getErrInstallationId();

    /**
     * Method setErrInstallationId
     *
     * @param      errInstallationId A String
    */
    public void setErrInstallationId(String errInstallationId); 

    /**
     * Method getErrBorId
     *
     * @return     A String
    */
    public String getErrBorId();

    /**
     * Method setErrBorId
     *
     * @param      borId A String
    */
    public void setErrBorId(String borId); 

    /**
     * Method getErrErtId
     *
     * @return     A String
    */
    public String getErrErtId();

    /**
     * Method setErrErtId
     *
     * @param      errErtId A String
    */
    public void setErrErtId(String errErtId); 

    /**
     * Method getErrMeterStreet
     *
     * @return     A String
    */
    public String getErrMeterStreet();

    /**
     * Method setErrMeterStreet
     *
     * @param      errMeterStreet A String
    */
    public void setErrMeterStreet(String errMeterStreet); 


    /**
     * Method getErrMeterStreetNo
     *
     * @return     A String
    */
    public String getErrMeterStreetNo();

    /**
     * Method setErrMeterStreetNo
     *
     * @param      errMeterStreetNo A String
    */
    public void setErrMeterStreetNo(String errMeterStreetNo); 


    /**
     * Method getErrMeterEntrance
     *
     * @return     A String
    */
    public String getErrMeterEntrance();

    /**
     * Method setErrMeterEntrance
     *
     * @param      errMeterEntrance A String
    */
    public void setErrMeterEntrance(String errMeterEntrance); 


    /**
     * Method getErrMeterStairs
     *
     * @return     A String
    */
    public String getErrMeterStairs();

    /**
     * Method setErrMeterStairs
     *
     * @param      errMeterStairs A String
    */
    public void setErrMeterStairs(String errMeterStairs); 


    /**
     * Method getErrAddressSeq
     *
     * @return     A String
    */
    public String getErrAddressSeq();

    /**
     * Method setErrAddressSeq
     *
     * @param      errAddressSeq A String
    */
    public void setErrAddressSeq(String errAddressSeq); 


    /**
     * Method getErrMessage
     *
     * @return     A String
    */
    public String getErrMessage();

    /**
     * Method setErrMessage
     *
     * @param      errMessage A String
    */
    public void setErrMessage(String errMessage); 

    /**
     * Method getErrPropertyNo
     *
     * @return     A String
    */
    public String getErrPropertyNo();

    /**
     * Method setErrPropertyNo
     *
     * @param      errPropertyNo A String
    */
    public void setErrPropertyNo(String errPropertyNo); 

    /**
     * Method getErrExsId
     *
     * @return     A String
    */
    public String getErrExsId();

    /**
     * Method setErrExsId
     *
     * @param      errExsId A String
    */
    public void setErrExsId(String errExsId); 


    /**
     * Method getErrMeasurandNo
     *
     * @return     A String
    */
    public String getErrMeasurandNo();

    /**
     * Method setErrMeasurandNo
     *
     * @param      errMeasurandNo A String
    */
    public void setErrMeasurandNo(String errMeasurandNo); 


    /**
     * Method getErrArcId
     *
     * @return     A String
    */
    public String getErrArcId();

    /**
     * Method setErrArcId
     *
     * @param      errArcId A String
    */
    public void setErrArcId(String errArcId); 


    /**
     * Method getErrExternalCaseId
     *
     * @return     A String
    */
    public String getErrExternalCaseId();

    /**
     * Method setErrExternalCaseId
     *
     * @param      errExternalCaseId A String
    */
    public void setErrExternalCaseId(String errExternalCaseId); 


    /**
     * Method getData
     *
     * @return     Data holder object
    */
    public ErrorReportBeanData getData();

    /**
     * Method setData
     *
     * @param      dataHolder  Data holder object
    */
    public void setData(ErrorReportBeanData dataHolder);

}
