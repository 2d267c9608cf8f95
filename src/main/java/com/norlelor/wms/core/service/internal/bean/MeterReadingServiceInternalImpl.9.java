package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.WMSHandler;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService
{

    @Resource
    SessionContext sessionContext;

    /**
     * Set/update time stamp based on imported meter reading
     * Re-calculation of meter reading will be done if there is a need
     */
    public void setTimeStampBasedOnReading( CaseAndTimeStampVO cst, CaseBeanData cbd, String signature, MeterReadingVO mrVO, BaseCaseData createdByCase, Collection updatedCases, boolean ammInst )
    throws Exception
    {

        // Case date of a move out handled in this call
        String moveManagementDate = null;

        // Check that we have ok from AMM to calculate - or non AMM circuit.
        boolean okForAMMToCalculate = false;
        if ( !ammInst )
        {
            okForAMMToCalculate = true;
        }

        // Check whether the case date is within the standard limits of the reading date.
        boolean readDateWithinStdLimits = false;
        // The case date passes when it is before the reading date rolled by 3 (units as
        // rollDateString defines them) or when the reading date is after the case date; the second
        // test is covered by the first whenever rolling forward gives a later date.
        readDateWithinStdLimits = KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( KSSUtil.rollDateString( mrVO.getReadDt(), 3 ))) || KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));
        // AMM installations enter the case-type block even when the case date falls outside the
        // limits, but okForAMMToCalculate is then false, so no reading is calculated and only an
        // existing reading on the case date leads to a time stamp.
        if ( readDateWithinStdLimits || ammInst )
        {

            if ( cst.getCaseTypeId().equals( String.valueOf( 4 )) || cst.getCaseTypeId().equals( String.valueOf( 181 )))
            {

                cbd.setParentCaseId( cst.getCaseId() );

                // Save calculated meter reading if no reading from before
                if ( !meterReadingExists( mrVO, cst.getCaseDate() ))
                {
                    // First get latest meter reading, unless one has been set
                    if ( StringUtil.isBlank( mrVO.getMeterReading() ))
                    {
                        // Replaces mrVO with the latest stored reading, so every later use in this
                        // call, including the signature passed to updateTimeStamp, reads from that
                        // object.
                        mrVO = getLatestMeterReading( mrVO );
                    }

                    // Check if case datetime is before last reading date
                    boolean caseDateBeforeLastReadDate = KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));

                    // Check if we can calculate because we have ok from AMM or non-AMM case
                    if ( okForAMMToCalculate && !mrVO.isMeterReadingDirectlyFromAMM() && caseDateBeforeLastReadDate )
                    {
                        // Always true here, since caseDateBeforeLastReadDate already ensured it;
                        // the else branch runs only if the two parses disagree.
                        if ( KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( mrVO.getReadDt() )))
                        {
                            calculateBeforeLast( mrVO, cst.getCaseDate() );
                        }
                        else
                        {
                            // Save calculated meter reading for the case date, then restore
                            String readDt = mrVO.getReadDt();
                            String saveFlag = mrVO.getSaveFlag();
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( cst.getCaseDate() ));
                            mrVO.setSaveFlag( "" );
                            saveCalculatedMeterReading( mrVO );
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( readDt ));
                            mrVO.setSaveFlag( saveFlag );
                        }

                        updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                        updatedCases.add( cbd );
                    }
                }
                else
                {
                    updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    updatedCases.add( cbd );
                }

            }
            else if ( cst.getCaseTypeId().equals( String.valueOf( 5 )) || cst.getCaseTypeId().equals( String.valueOf( 182 )))
            {

                // Keep the case date for back dated move out cases.
                // Get the MeterReading to find out the last reading date
                moveManagementDate = cst.getCaseDate();
                if ( !meterReadingExists( mrVO, cst.getCaseDate() ))
                {

                    // First get latest meter reading, but only if it
                    // has not been set from the import list
                    if ( StringUtil.isBlank( mrVO.getMeterReading() ))
                    {
                        mrVO = getLatestMeterReading( mrVO );
                    }

                    // Check if case datetime is before last reading date
                    boolean caseDateBeforeLastReadDate = KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));

                    // Check if we can calculate because we have ok from AMM or non-AMM case
                    if ( okForAMMToCalculate && !mrVO.isMeterReadingDirectlyFromAMM() && caseDateBeforeLastReadDate )
                    {

                        // Save calculated meter reading if its out dated.
                        if ( KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( mrVO.getReadDt() )))
                        {
                            calculateBeforeLast( mrVO, cst.getCaseDate() );
                            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                            updatedCases.add( cbd );
                        }
                        else
                        {
                            // Save calculated meter reading for the case date
                            String readDt = mrVO.getReadDt();
                            // Unlike the 4/181 branch, the save flag is not cleared here, so
                            // saveCalculatedMeterReading runs with whatever flag the reading
                            // carries.
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( cst.getCaseDate() ));
                            saveCalculatedMeterReading( mrVO );
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( readDt ));

                            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                            updatedCases.add( cbd );
                        }
                    }
                }
                else
                {
                    updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    updatedCases.add( cbd );
                }
            }
            else if ( cst.getCaseTypeId().equals( String.valueOf( 123 )))
            {

                // Save calculated meter reading if no reading from before
                if ( moveManagementDate == null || moveManagementDate != null && !moveManagementDate.equals( cst.getCaseDate() ))
                {
                    if ( !meterReadingExists( mrVO, cst.getCaseDate() ))
                    {
                        // First get latest meter reading
                        mrVO = getLatestMeterReading( mrVO );

                        // Check if case datetime is before last reading date
                        boolean caseDateBeforeLastReadDate = KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));
                        if ( okForAMMToCalculate && !mrVO.isMeterReadingDirectlyFromAMM() && caseDateBeforeLastReadDate )
                        {
                            // Store values to restore them afterwards
                            String ignoreValidation = mrVO.getIgnoreValidation();
                            String idReadingType = mrVO.getIdReadingType();
                            String idMeterReason = mrVO.getIdMeterReason();
                            Date readDate = mrVO.getReadDateTime();

                            if ( KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( mrVO.getReadDt() )))
                            {
                                // The estimation fields set below are overwritten by the restore
                                // that follows and are set after calculateBeforeLast has run, so
                                // they have no effect on that call.
                                calculateBeforeLast( mrVO, cst.getCaseDate() );
                                mrVO.setIgnoreValidation( "Y" );
                                mrVO.setIdReadingType( "E" );
                                // This calls setMeterReason while the restore below calls
                                // setIdMeterReason, so the value saved in idMeterReason may belong
                                // to a different field.
                                mrVO.setMeterReason( "2" );
                            }
                            else
                            {
                                // Save calculated meter reading for the case date
                                mrVO.setReadDateTime( DateUtil.parseSimpleDate( cst.getCaseDate() ));
                                saveCalculatedMeterReading( mrVO );
                            }

                            // Restore
                            mrVO.setIgnoreValidation( ignoreValidation );
                            mrVO.setIdReadingType( idReadingType );
                            mrVO.setIdMeterReason( idMeterReason );
                            mrVO.setReadDateTime( readDate );

                        }
                    }
                }

                // For AMM installations the time stamp needs a stored reading on the case date;
                // non-AMM installations get it even when no reading was calculated or found.
                if (( ammInst && meterReadingExists( mrVO, cst.getCaseDate() )) || !ammInst )
                {

                    updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    updatedCases.add( cbd );

                    // If time stamp 89 is set and a later meter reading exists within a month
                    // after the case date, time stamp 90 is set as well.
                    if (( "89".equals( cst.getTimeStampId() )) && ( laterMeterReadingExist( mrVO.getMeasurandId(), XDINUtil.rollDateString( cst.getCaseDate(), 1 ), XDINUtil.rollDateMonthString( cst.getCaseDate(), 1 ))))
                    {
                        // A fresh VO carries only the case id, the type and stamp 90, so the case
                        // date and reason are left unset for this second update.
                        CaseAndTimeStampVO cst_2 = new CaseAndTimeStampVO();
                        cst_2.setCaseId( cst.getCaseId() );
                        cst_2.setCaseTypeId( cst.getCaseTypeId() );
                        cst_2.setTimeStampId( "90" );
                        updateTimeStamp( cst_2, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    }
                }

            }
        }

        // Case types 7, 16, 136, 186, 187 and 188:
        // set time stamp if reading exists on case date.
        if ( readDateWithinStdLimits && (cst.getCaseTypeId().equals( "7" ) || cst.getCaseTypeId().equals( "16" ) || cst.getCaseTypeId().equals( "136" )  || cst.getCaseTypeId().equals( String.valueOf( 186 )) || cst.getCaseTypeId().equals( String.valueOf( 187 )) || cst.getCaseTypeId().equals( String.valueOf( 188 )) ))
        {
            if ( meterReadingExists( mrVO, cst.getCaseDate() ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case types 6, 15, 237, 183, 184 and 185:
        // set time stamp if a reading exists on case date or the day before.
        else if ( readDateWithinStdLimits && (cst.getCaseTypeId().equals( "6" ) || cst.getCaseTypeId().equals( "15" ) || cst.getCaseTypeId().equals( "237" ) || cst.getCaseTypeId().equals( String.valueOf( 183 )) || cst.getCaseTypeId().equals( String.valueOf( 237 )) || cst.getCaseTypeId().equals( String.valueOf( 184 )) || cst.getCaseTypeId().equals( String.valueOf( 185 )) ))
        {

            // Accepting the previous day covers a reading taken the evening before the case date.
            if ( meterReadingExists( mrVO, cst.getCaseDate() ) || meterReadingExists( mrVO, KSSUtil.rollDateString( cst.getCaseDate(), -1 )))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case types 161 and 162: set time stamp if reading date equals case date.
        else if ( cst.getCaseTypeId().equals( String.valueOf( 161 )) || cst.getCaseTypeId().equals( String.valueOf( 162 )))
        {
            Date caseDate = XDINUtil.formatStringToDate( cst.getCaseDate() );
            Date readDate = XDINUtil.formatStringToDate( mrVO.getReadDt() );

            if ( caseDate.equals( readDate ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case type 226: set time stamp if case date is on or before reading date.
        else if ( 226 == Integer.parseInt( cst.getCaseTypeId() ))
        {
            Date caseDate = XDINUtil.formatStringToDate( cst.getCaseDate() );
            Date readDate = XDINUtil.formatStringToDate( mrVO.getReadDt() );

            if ( caseDate.before( readDate ) || caseDate.equals( readDate ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case types 224 and 131: set time stamp if reading date equals case date.
        else if ( 224 == Integer.parseInt( cst.getCaseTypeId() ) || 131 == Integer.parseInt( cst.getCaseTypeId() ))
        {
            Date caseDate = XDINUtil.formatStringToDate( cst.getCaseDate() );
            Date readDate = XDINUtil.formatStringToDate( mrVO.getReadDt() );

            if ( caseDate.equals( readDate ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Other case types: set time stamp for readings of a set type other than "E" and "B"
        else if ( readDateWithinStdLimits && !mrVO.getIdReadingType().equals( "" ) && !mrVO.getIdReadingType().equals( "E" ) && !mrVO.getIdReadingType().equals( "B" ))
        {
            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
            updatedCases.add( cbd );
        }

        // Case type 36 with reason 35 or 36 and reading type "B": set time stamp 312
        else if ( readDateWithinStdLimits && mrVO.getIdReadingType().equals( "B" ) && cst.getCaseTypeId().equals( "36" ) && ( cst.getCaseReasonId().equals( "36" ) || cst.getCaseReasonId().equals( "35" )))
        {
            // This overwrites the time stamp id on the caller's cst object, so the caller sees
            // "312" afterwards.
            cst.setTimeStampId( "312" );
            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
            updatedCases.add( cbd );
        }
    }// end-setTimeStampBasedOnReading()

    // Sets the time stamp on the case; WMS case types go through the case handling service
    public void updateTimeStamp( CaseAndTimeStampVO ctvo, String signature, String createdByCaseId, BaseCaseData createdByCase )
    throws Exception
    {

        EJBHomeFactory hfty = null;
        CaseServiceLocal csBean = null;
        TimeStampBeanData objUpdateMe = null;
        DateFormat f = null;
        Date datum = null;
        String datum_txt = null;
        try
        {

            if ( !WMSHandler.getInstance().isWMSCaseType( ctvo.getCaseTypeId() ))
            {

                // Lets get the current date and create the format correct
                Locale.setDefault( new Locale( "sv", "SE" ));
                f = DateFormat.getDateInstance( DateFormat.SHORT );
                datum = new Date();
                datum_txt = f.format( datum );

                objUpdateMe = new TimeStampBeanData();
                objUpdateMe.setCaseId( ctvo.getCaseId() );
                objUpdateMe.setCaseTypeId( ctvo.getCaseTypeId() );

                // Lets get the casebean 
                hfty = EJBHomeFactory.getFactory();

                csBean = ( ( CaseServiceHomeLocal )hfty.lookUpLocalHome( CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal" )).create();

                // And now we want to update the time stamp
                objUpdateMe = csBean.getTimeStamp( objUpdateMe );
                // A non-blank creating case id is stored as a reference on the time stamp;
                // otherwise only the signature and date are written.
                if ( createdByCaseId != null && !createdByCaseId.trim().equals( "" ))
                    csBean.setTimeStampCaseIdRef( ctvo.getTimeStampId(), signature, datum_txt, createdByCaseId, objUpdateMe );
                else
                    csBean.setTimeStampValue( ctvo.getTimeStampId(), signature, datum_txt, objUpdateMe );
            }
            else
            {
                CaseHandlingServiceLocal caseService = getCaseHandlingService();
                BaseCaseData cachedCase = null;
                if ( createdByCase != null )
                {
                    // The case is looked up in memory first, either as the creating case or one
                    // related to it, so changes stay on the cached object.
                    if ( ctvo.getCaseId().equals( createdByCase.getCaseId() ))
                    {
                        cachedCase = createdByCase;
                    }
                    else
                    {
                        cachedCase = ( BaseCaseData )createdByCase.getRelatedCase( ctvo.getCaseId() );
                    }
                }
                // With no cached copy the stamp is written straight through the service with the
                // current time.
                if ( cachedCase == null )
                    caseService.fastSetTimestamp( ctvo.getCaseId(), ctvo.getCaseTypeId(), ctvo.getTimeStampId(), signature, new Date() );
                else
                {
                    TimestampData tsData = cachedCase.getTimestampList().getLatestTimestampOfType( ctvo.getTimeStampId() );
                    if ( tsData != null )
                    {
                        // An existing stamp that already has a date is left as it is, so repeated
                        // imports do not move the date.
                        if ( tsData.getTimestampDate() == null )
                        {
                            caseService.setTimestamp( cachedCase, tsData );
                        }
                    }
                }

            }
        }
        catch ( ApplicationException ce )
        {
            throw ce;
        }
        catch ( EJBException ejbe )
        {
            // EJB exceptions are turned into application exceptions, so callers only need to
            // handle ApplicationException.
            ApplicationException appe = ExceptionParser.parse( ejbe );
            throw appe;
        }
        catch ( Exception ce )
        {
            // Other checked exceptions are wrapped as EJBException, which is unchecked, so the
            // transaction can be marked for rollback.
            throw new EJBException( ce );
        }
    }// end-updateTimeStamp()

    /**
     * Helper to get MeasurandDAO for current user
     */
    public MeasurandDAO getMeasurandDAO()
    {
        MeasurandDAO measurandDAO = SimpleContainer.getObject( MeasurandDAO.class );
        // The DAO is labelled with the calling principal and the "WMS" application;
        // calculateTermination uses "Focus" instead.
        measurandDAO.setUser( sessionContext.getCallerPrincipal().getName() );
        measurandDAO.setApplication( "WMS" );
        return measurandDAO;
    }

    /**
     * Helper to get quick search InstallationDAO for current user
     */
    public SearchInstallationDAO getSearchInstallationDAO()
    {
        SearchInstallationDAO searchDao = SimpleContainer.getObject( SearchInstallationDAO.class );
        searchDao.setUser( sessionContext.getCallerPrincipal().getName() );
        searchDao.setApplication( "WMS" );
        return searchDao;
    }

    public void setSessionContext( SessionContext sessionContext )
    {
        this.sessionContext = sessionContext;
    }

    //Check if there is any meter reading in a time span
    private boolean laterMeterReadingExist( String measurandId, String readDtFrom, String readDtTo )
    throws Exception, ConstraintException
    {
        try
        {
            MeasurandDAO dao = SimpleContainer.getObject( MeasurandDAO.class );
            dao.setUser( sessionContext.getCallerPrincipal().getName() );
            dao.setApplication( "WMS" );
            return dao.isMeasurandReadInTimeSpan( measurandId, readDtFrom, readDtTo );

        }
        catch ( Exception ex )
        {
            throw new Exception( ex );
        }
    }

    /**
     * Not supported by this implementation.
     */
    public void saveCorrectedMeterReading( MeterReadingVO mrvo )
    throws ApplicationException
    {
        throw new UnsupportedOperationException( "Method saveCorrectedMeterReading is not supported in " + getClass().getName() );
    }

    /**
     * Not supported by this implementation.
     */
    public void newMeterReadingSafeUpdateCases( MeterReadingVO mrvo )
    throws ApplicationException
    {
        throw new UnsupportedOperationException( "Method newMeterReadingSafeUpdateCases is not supported in " + getClass().getName() );
    }

    /**
     * Calculates the move out estimation to check a termination meter reading.
     * Runs in a new transaction that is always rolled back.
     * @param data - meter reading
     * @return the estimation, or null if no data is given
     * @throws ApplicationException
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRES_NEW )
    public MeterReadingEstimationVO calculateTermination( MeterReadingVO data )
    throws ApplicationException
    {
        // Return Null if no data entered...
        try
        {
            if ( data == null )
            {
                return null;
            }

            // The clone keeps the termination reading before data is cleared below; data is the
            // caller's object, so the caller sees the cleared readings afterwards.
            MeterReadingVO terminationData = ( MeterReadingVO )data.clone(); //Store copy of Termination reading
            data.setMeterReading( "" ); //empty this reading
            data.setMeterReadingLL( "" ); //empty the LL reading
            MeasurandDAO dao = null;
            dao = SimpleContainer.getObject( MeasurandDAO.class );
            dao.setUser( sessionContext.getCallerPrincipal().getName() );
            dao.setApplication( "Focus" );

            // "N" asks the DAO to calculate without storing, and the rollback below discards any
            // writes anyway.
            data.setSaveFlag( "N" );
            MeterReadingEstimationVO mrEstimated = dao.calculateMeterReading( data ); //Calculate the estimation

            // Empty strings count as 0, while non-numeric text throws NumberFormatException, which
            // is wrapped in ClientException below.
            Double terminationReading = terminationData.getMeterReading().isEmpty() ? 0D : Double.parseDouble( terminationData.getMeterReading() ); //Convert terminationReading to double
            Double terminationReadingLL = terminationData.getMeterReadingLL().isEmpty() ? 0D : Double.valueOf( terminationData.getMeterReadingLL() ).doubleValue(); //Convert terminationReadingLL to double
            Double moveOutReading = mrEstimated.getMeterReadingHL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getMeterReadingHL() ).doubleValue(); //Estimated HL
            Double moveOutReadingLL = mrEstimated.getMeterReadingLL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getMeterReadingLL() ).doubleValue(); //Estimated LL
            Double moveOutReadingMin = mrEstimated.getReadingMinValueHL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getReadingMinValueHL() ).doubleValue(); //READING_MIN_VALUE HL
            Double moveOutReadingMinLL = mrEstimated.getReadingMinValueLL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getReadingMinValueLL() ).doubleValue(); //READING_MIN_VALUE LL

            // Rollback is requested before the checks, so every path out of this method, including
            // the LogicException, discards the transaction.
            sessionContext.setRollbackOnly(); // Only the result is used, so the transaction is always rolled back

            // A termination reading below the estimated minimum for HL or LL is rejected. For
            // example, a minimum of 1200 and a termination reading of 1150 throws.
            if ( terminationReading < moveOutReadingMin || terminationReadingLL < moveOutReadingMinLL )
            {
                throw new LogicException( "The Termination meter reading is higher than the minimal estimated meter reading for Move out!" );
            }

            // If the estimate is higher than the termination reading, the minimum values are
            // returned instead, so the proposed move-out reading is never above the reading given.
            // For example, an estimate of 1300, a termination reading of 1250 and a minimum of
            // 1200 return 1200.
            if ( moveOutReading > terminationReading || moveOutReadingLL > terminationReadingLL )
            {
                mrEstimated.setMeterReadingHL( mrEstimated.getReadingMinValueHL() ); //Set the min value for HL
                mrEstimated.setMeterReadingLL( mrEstimated.getReadingMinValueLL() ); //Set the min value for LL

            }
            return mrEstimated;
        }

        catch ( ApplicationException ae )
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch ( EJBException  ejbe )
        {
            sessionContext.setRollbackOnly();
            throw ExceptionParser.parse( ejbe );
        }
        catch ( Exception e )
        {
            sessionContext.setRollbackOnly();
            throw new ClientException( e ); 
        }

    }

}
