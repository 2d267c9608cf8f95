package se.melritix.kss.ejb.service.imports;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import java.sql.Connection;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/** 
 * The <code>ImportsManagerBean</code> class is a Session Bean that is used to store imported data - 
 *  meter readings, volumes, cases.  
 *  
 */
public class ImportsManagerBean implements SessionBean
{
	/**
	 * The service is resolved once per bean instance when the bean is created, not per call.
	 */
	protected MeterReadingService meterReadingService = (MeterReadingService) ServiceContainer.get(MeterReadingService.class);
	
	public SessionContext objCtxt;   // The bean container context

	/**
	 * Save the information about the corrective action as a new case. 
     *
     * @throw   ConstraintException, ClientException - If the case could not be saved. 
	 **/
    public ErrorRepairVO saveErrorRepairCase(ErrorRepairVO volVO)
		 throws ConstraintException, ClientException 
    {
		// Connect to the Installation EJB to find corresponding installationId
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal instHome = null;
		InstallationServiceLocal instBean = null;
		InstallationBeanData instData = null;
		InstCustomerBeanData instCustomerData = null;
		BaseCaseData caseData = null;
		CaseServiceHomeLocal caseServiceHome = null;
		CaseServiceLocal caseService = null;
   
		try {
			hFact = EJBHomeFactory.getFactory();
	
	        instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(
	        	InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
	        instBean = instHome.create();
			
	        instData = new InstallationBeanData();
	        instData.setIInstallationId(volVO.getInstallationId());
	        // Only the first installation returned is used; an empty or null result sets an error
	        // message instead of throwing.
	        Vector instVec = instBean.getInstallationByInstallationId(instData);
	        
        	if (instVec != null && instVec.size() > 0) {
		        instData = (InstallationBeanData) instVec.get(0);
				caseData = CaseDataFactory.getInstance().getCaseData(197);
				caseData.setInstallationId(instData.getIInstallationId());
	            caseData.setNetwork(instData.getINetwork());
	            instCustomerData = new InstCustomerBeanData(); 
	            instCustomerData.setIcInstallationId(instData.getIInstallationId());
	            instCustomerData.setIcNetwork(instData.getINetwork());
	            ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
	    	        	ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
	            // The case gets the customer currently linked to the installation and network. A
	            // null result throws, and that is reported as a ClientException.
	            instCustomerData = cService.findInstCustomerByInstallationCurrentCust(
	    				instCustomerData.getIcInstallationId(), instCustomerData.getIcNetwork());
				caseData.setCustomerId(instCustomerData.getIcCustomerId());
				caseData.setCaseInfo(volVO.getCaseInfo());
				caseData.setPerformerUnitId(volVO.getPerformerUnitId());
				caseData.setStatusId("2");
					
		        // The case is stored through the command rather than directly. The returned case
		        // data is not passed back; the caller gets its own volVO unchanged on success.
		        CreateOrUpdateCaseCommand myCommand = (CreateOrUpdateCaseCommand) CommandUtil
					.getCommand(CreateOrUpdateCaseCommand.class, 3);
				myCommand.setCaseData(caseData);
				myCommand = (CreateOrUpdateCaseCommand) myCommand.execute();
				caseData = (BaseCaseData) myCommand.getCaseData();
		        return volVO;
	        } else
        	  volVO.setErrorMsg("Det finns ingen anlï¿½ggning med detta anlï¿½ggningsid.");
	        return volVO;
        } catch (ConstraintException ce) {
        	throw ce;
        } catch (Exception hfe) {
   		  throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarstï¿½llning skulle sparas.", 
	            "Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
        }
    }

	
	/**
	 * Validate an imported volume record and save the resulting meter reading. 
	 **/
	public VolumesErrorVO saveVolumes (VolumesVO volVO)
		throws ConstraintException, ClientException {
	
		Connection conn = null;		
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal instHome = null;
        InstallationServiceLocal instBean = null;
		InstallationBeanData instData = null;
		OracleSearchInstallationDAO instDAO = new OracleSearchInstallationDAO();
        ConnectionFactory connFty = null;
        
        MeterReadingVO mrVO = new MeterReadingVO();
		VolumesErrorVO volError = new VolumesErrorVO();
        Vector instvec = null; 
        boolean isValid = true;
        String readingDate = null;
        String readingDateComp = null;
        int tmpReadDate = 0;
        
		try {
			MeasurandDAO measDAO = (MeasurandDAO)SimpleContainer.getObject(MeasurandDAO.class);

			// Read_Date
            if (volVO.getReadDate() != null && !volVO.getReadDate().equals("")) {
    			FormatDate formatDate = new FormatDate();		    		
           		// "-01" turns the year-month from the file into a full date. A null result means
           		// the value could not be formatted, and the import stops with an exception.
           		volVO.setReadDate(formatDate.formatDate(volVO.getReadDate() + "-01"));
				if (volVO.getReadDate() == null)
				  throw new ParameterException("Filformatet ï¿½verrenstï¿½mmer ej med 'Volymer' filformat.");
            } else {
				// "XXX" keeps empty fields visible in the returned record. Only a missing date,
				// missing installation id or a non-zero status flag clears isValid and skips the
				// lookup below.
				volVO.setReadDate("XXX");
				isValid = false;
        		volVO.setErrorMsg("Datum saknas.");
            }
			
			// Serie_ID           
            if (volVO.getSerieId() == null || volVO.getSerieId().equals("")) {
            	volVO.setSerieId("XXX");
            }
            
			// Namn           
           	if (volVO.getName() == null || volVO.getName().equals(""))
			    volVO.setName("XXX");
            
			// Volym
           	if (volVO.getVolume() == null || volVO.getVolume().equals(""))
			    volVO.setVolume("XXX");
			
			// Installation_ID 
			if (volVO.getInstallationId() == null || volVO.getInstallationId().equals("")) {
				isValid = false;
				volVO.setInstallationId("");
        		volVO.setErrorMsg("Saknas anlï¿½ggningsid");
			}			

			// EST 
			if (volVO.getEst() != null && !volVO.getEst().equals("")) {
			  // Each status flag must be exactly "0" when present. Every failing check overwrites
			  // the error message, so only the last failed check's message remains.
			  if (!volVO.getEst().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - est ej 0");
			  }
			} else
				volVO.setEst("XXX");

			// OSAK 
			if (volVO.getOsak() != null && !volVO.getOsak().equals("")) {
			  if (!volVO.getOsak().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - osï¿½k ej 0");
			  }
			} else
				volVO.setOsak("XXX");
			
			// SAK 
			if (volVO.getSak() != null && !volVO.getSak().equals("")) {
			  if (!volVO.getSak().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - sak ej 0");
			  }
			} else
				volVO.setSak("XXX");
			
			// SAKN_TIM 
			if (volVO.getSaknTim() != null && !volVO.getSaknTim().equals("")) {
			  if (!volVO.getSaknTim().equals("0")) {
				isValid = false;
				volVO.setErrorMsg("Felaktig post - sakn_tim ej 0");
			  }
			} else
				volVO.setSaknTim("XXX");

			
			
            // Check if Installation_ID exists and is what status
            if (volVO.getInstallationId() != null && !volVO.getInstallationId().equals("") && isValid) {
	            instData = new InstallationBeanData();
	            instData.setIInstallationId(volVO.getInstallationId());
    			
		        hFact = EJBHomeFactory.getFactory();
		
		        // Get installation data
		        instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(
		        	InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
		        instBean = instHome.create();
		        instvec = instBean.getInstallationByInstallationId(instData);
		            	
                if (instvec != null && instvec.size() > 0) {
                    instData = (InstallationBeanData) instvec.elementAt(0);
				
					// Installation_status needs to be 'Active'.
                    if (instData.getIStatus() != null && InstallationStatusLangComparator.compare(instData.getIStatus(), "Active")) {
	                    connFty = ConnectionFactory.getFactory();
			            conn = connFty.getConnection("InstallationDB");
		                mrVO = new MeterReadingVO();
	                    mrVO.setInstallationId(instData.getIInstallationId());
                        instDAO.searchInstMeasurandInfo(mrVO, conn);
                        
                        // Fetch the measurand
						measDAO.setUser(objCtxt.getCallerPrincipal().getName());
						measDAO.setApplication("Focus");
			            // This is the day before the first of the imported month, i.e. the last
			            // day of the previous month. A prior reading is only accepted if its date
			            // string equals this value exactly, so both must come out in the same
			            // format.
			            readingDateComp = KSSUtil.rollDateString(volVO.getReadDate(), -1);
						mrVO = measDAO.getMeasurand(mrVO);
						// The volume is parsed before the function and constant checks. A
						// non-numeric volume, including the "XXX" placeholder set when it is
						// empty, throws NumberFormatException and ends in a ClientException.
						int vol = Integer.parseInt(volVO.getVolume());
						
						// Function_id = "1"
                        if (mrVO.getFunctionId() != null && mrVO.getFunctionId().equals("1")) {
	                        if (mrVO.getConstant() != null && !mrVO.getConstant().equals("")) {
                                int con = Integer.parseInt(mrVO.getConstant());
                                double meterReading = Double.parseDouble(mrVO.getOldMeterReading());
                                String meterReadingIn = null;
        						// Integer division: the volume is divided by the meter constant
        						// with the fraction dropped, then added to the old reading. For
        						// example, vol 250 and con 100 add 2, not 2.5. A constant of "0"
        						// throws ArithmeticException, which the method reports as a
        						// ClientException.
        						meterReading = meterReading + (vol / con);
								NumberFormat nf = NumberFormat.getInstance();
								nf.setMaximumFractionDigits(0);
								long test = 0;
        						// The cast truncates any fraction of the summed reading, so 1234.7
        						// is stored as "1234". The NumberFormat above does not take part
        						// in this value.
        						test =(long)meterReading;
            					meterReadingIn = String.valueOf(test);
				
                                mrVO.setReadingType("A");  // Avläst
                                mrVO.setMeterReading(meterReadingIn);

								// Read_Date - last date of the month in the volume file						
								String monthText = volVO.getReadDate().substring(5,7);
								int month = Integer.parseInt(monthText)+1;
								// December wraps to month 1, and tmpReadDate marks that the year
								// must be advanced before rolling back a day.
								if (month == 13) {
									tmpReadDate = 13;
									month = 1;
								}  
								// The month is zero-padded so the substring slice stays in
								// year-month-day form.
								if (month > 9) {
									readingDate = volVO.getReadDate().substring(0,5) + String.valueOf(month) + "-01";
								} else {
									readingDate = volVO.getReadDate().substring(0,5) + "0" + String.valueOf(month) + "-01";
								}
								if (tmpReadDate == 13) {
									readingDate = KSSUtil.rollDateYearString(readingDate, 1);
								}
								readingDate = KSSUtil.rollDateString(readingDate, -1);
							    mrVO.setReadDateTime(DateUtil.parseSimpleDate(readingDate));					
								
				                // The reason defaults to "1" when none is stored, so the reason
				                // check further down passes for such readings.
				                if (mrVO.getIdMeterReason() == null || mrVO.getIdMeterReason().equals(""))
				                    mrVO.setIdMeterReason("1"); // Avläsning
		                        
					            // Check if mrVO contains a previous reading for before this reading date
					            if (mrVO.getOldMeterReading() != null && !mrVO.getOldMeterReading().equals("")) {
					    
						            // This is a string comparison, so a previous reading taken on
						            // any other day than readingDateComp is rejected.
						            if (mrVO.getOldReadDt() != null && mrVO.getOldReadDt().equals(readingDateComp)) {

				                        if (mrVO.getIdReadingType() != null && (mrVO.getReadingType().equals("A") || mrVO.getReadingType().equals("ï¿½"))) {
	
				                                if (mrVO.getIdMeterReason() != null && mrVO.getIdMeterReason().equals("1")) {
			                                		
            									    // CreatedBy (Signatur)
             				                        if (mrVO.getCreatedBy() != null && !mrVO.getCreatedBy().equals("")) {
	 				                                	boolean	userNameOK = false;
            									        String userName = null;
             										    // The accepted signatures come from volVO as one
             										    // ';'-separated list and are matched
             										    // case-insensitively. A null list makes
             										    // StringTokenizer throw, which ends in a
             										    // ClientException.
             										    StringTokenizer t = new StringTokenizer(volVO.getUserNames(), ";");
            										    while (t.hasMoreTokens()) {
            										    	userName = t.nextToken();
            										    	if (mrVO.getCreatedBy().toUpperCase().equals(userName.toUpperCase())) {
	            										    	userNameOK = true;
            										    	  break;
            										    	}
      		  										    }
             					 				        // Save the imported reading
             				                        	if (userNameOK) {
             				                                try {
            												  // A failed save does not stop the import. The
            												  // message placed on mrVO is copied to the volume
            												  // record, and the method still returns normally.
            												  meterReadingService.saveImportedMeterReadingWithoutRollback(mrVO);
            												} catch (ApplicationException ce) {
															  volVO.setErrorMsg(mrVO.getErrorMsg());
															}
	 				                                	} else
	     	 			                                    volVO.setErrorMsg("Signaturen fï¿½r avlï¿½sningen ingï¿½r ej i de angivna signaturerna i grï¿½nssnittet.");
           	                                    } else	
					    		                  volVO.setErrorMsg("Det saknas en signatur fï¿½r denna avlï¿½sning.");
            	  
				                                } else
					                              volVO.setErrorMsg("Hï¿½ndelsetyp ï¿½r inte 'Avlï¿½sning'.");                                
					
				                        } else
				                          volVO.setErrorMsg("Avlï¿½sningstyp ï¿½r inte 'Avlï¿½st' eller 'ï¿½rsavlï¿½st'.");
			
						            } else
					                  volVO.setErrorMsg("Senaste avlï¿½sningens avlï¿½sningsdatum ï¿½r ej korrekt.");

            			            // Clear the reading when the signature is not accepted or the previous reading date does not match
			                        // CreatedBy (Signatur)
             				        if (mrVO.getCreatedBy() != null && !mrVO.getCreatedBy().equals("")) {
	 				                   	boolean	userNameOK = false;
            							String userName = null;
             							StringTokenizer t = new StringTokenizer(volVO.getUserNames(), ";");
            							while (t.hasMoreTokens()) {
            								userName = t.nextToken();
            								if (mrVO.getCreatedBy().toUpperCase().equals(userName.toUpperCase())) {
	            								userNameOK = true;
            								  break;
            								}
      		  							}
             					 		if (!userNameOK) {
	 			                            // This appends rather than replaces, keeping the
	 			                            // message set in the first pass.
	 			                            volVO.setErrorMsg(volVO.getErrorMsg() + " Signaturen fï¿½r avlï¿½sningen ingï¿½r ej i de angivna signaturerna i grï¿½nssnittet.");
			                                mrVO.setReadDateTime(null);
			                                mrVO.setMeterReading("");
	 				                    } else if (mrVO.getOldReadDt() == null || readingDateComp == null || !mrVO.getOldReadDt().equals(readingDateComp)) {
			                                mrVO.setReadDateTime(null);
			                                mrVO.setMeterReading("");
                                		}
                                    }
				                } else {
	  			                  // Without a previous reading there is nothing to add the volume
	  			                  // to, so the reading is cleared and the computed date reported.
	  			                  mrVO.setReadDateTime(null);
			                      mrVO.setMeterReading("");
			                      volVO.setErrorMsg("Det finns ingen mï¿½tarstï¿½llning fï¿½r detta datum: " + readingDate);
			 	                }
			
			                } else
				              volVO.setErrorMsg("Anlï¿½ggningen saknar konstant.");
                        		
                        } else
		                	volVO.setErrorMsg("Felaktigt funktionsnr pï¿½ rï¿½kneverket.");
                        		
                    } else
		              volVO.setErrorMsg("Anlï¿½ggningen ï¿½r inte aktiv.");

				} else {
			      volVO.setErrorMsg("Anlï¿½ggningen saknas i databasen.");
 				  // A fresh VO carrying only the installation id is returned so the caller can
 				  // still show which record failed.
 				  mrVO = new MeterReadingVO();
		          mrVO.setInstallationId(volVO.getInstallationId());
				}
       		} 		
				            
			// Both the possibly changed volume record and the reading are always returned
			// together; the outcome is read from the error message and the reading fields.
			volError.setMeterReadingVO(mrVO);
			volError.setVolumeVO(volVO);
            return volError;
        } catch (ConnectionFactoryException ce) {
            throw new ClientException("Systemet kunde inte komma ï¿½t Anlï¿½ggningsdatabasen.", "Databasfel",
	            this.getClass().getName() + ".searchInstallationCustomer()", "Anlï¿½ggningsdatabasen", ce);
        } catch (ConstraintException ce) {
        	throw ce;
        } catch (Exception hfe) {
   		  throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarstï¿½llning skulle sparas.", 
	            "Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
        } finally {
			// Closing is best effort, so an exception from close never replaces the method's own
			// result or exception.
			try {
			  if (conn != null) conn.close();
			} catch(Exception ex) {}
        }
    }


	/**
	 * Save the case interruptions. 
	 *
	 * @return null
	 **/
	public Vector saveCaseInterruption (Vector caseInterVec)
		throws ConstraintException, ClientException {
	
		CaseInterruptionServiceHomeLocal interHome = null;
        CaseInterruptionServiceLocal interBean = null;
		EJBHomeFactory hFact = null;
        CaseInterruptionVO interVO = new CaseInterruptionVO();
        CaseInterruptionBeanData interData = null;
        CaseBeanData caseData = null;
       	CompositeCaseInterruption comp = null;
		
		try {
			hFact = EJBHomeFactory.getFactory();
		
		    interHome = (CaseInterruptionServiceHomeLocal)hFact.lookUpLocalHome(
		        CaseInterruptionServiceHomeLocal.class, "java:comp/env/ejb/CaseInterruptionServiceBeanLocal");
		    interBean = interHome.create();
		    
            // A null or empty vector saves nothing. Each entry is saved in its own call, linked to
            // its case only by installation id.
            if (caseInterVec != null && caseInterVec.size() > 0) {
            	for (int i = 0; i < caseInterVec.size(); i++) {
                  interVO = (CaseInterruptionVO) caseInterVec.get(i);
                  caseData = new CaseBeanData();	
                  interData = new CaseInterruptionBeanData();	
                  comp = new CompositeCaseInterruption();

		          caseData.setIInstallationId(interVO.getInstallationId());
                  interData.setInterruptionStartDate(interVO.getInterruptionStart());
                  interData.setInterruptionEndDate(interVO.getInterruptionEnd());
                  interData.setInterruptionTime(interVO.getInterruptionTime());

                  comp.setCaseBeanData(caseData);
                  comp.setCaseInterruptionBeanData(interData);
                    
		          interBean.saveCaseInterruption(comp, false);
                }
            }
            // The return value is always null; callers get no per-entry result.
            return null;
        } catch (ConstraintException ce) {
        	throw ce;
        } catch (Exception hfe) {
   		  throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarstï¿½llning skulle sparas.", 
	            "Applikationsfel", this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
        }
    }


   	/**
	 * Get the imported meter readings of a parent case, with measurand information added.
	 * @param  parentCaseId the id of the parent case
	 * @return Vector of MeterReadingVO
	 * @throws EJBException - If a technical exception was caught.
	 **/
	public Vector getCaseImportReading (String parentCaseId)
        throws EJBException 
    {
		ImportsDAO dao = null;
        ConnectionFactory connFty = null;
    	Connection arende_conn = null;
      	Connection inst_conn = null;
        Vector meterReadings = null;
        MeterReadingVO meterReadingVO = null;     
		
		try
		{
            connFty = ConnectionFactory.getFactory();

    		// Connect to the Arende DB
            arende_conn = connFty.getConnection("ArendeDB");

   			// Connect to the Installation DB
            inst_conn = connFty.getConnection("InstallationDB");
			dao = new OracleImportsDAO();
			// The DAO records the caller's principal as user, so this method needs a caller
			// context.
			dao.setUser(this.objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			meterReadings = dao.getCaseImportReading(parentCaseId, arende_conn, inst_conn);
			
			// Add the Measurandinformation
			for (int i = 0; i < meterReadings.size(); i++) {
				meterReadingVO = (MeterReadingVO) meterReadings.elementAt(i);
				getMeasurandInfo (meterReadingVO);
			}
			return meterReadings;
		} catch(Exception ce) {
    	    BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, this.getClass().getName() + ": " + (ce.getMessage()));
 			throw new EJBException(ce);
      	} finally {
      	
			// Each connection is closed in its own try so a failure closing one still lets the
			// other close.
			try {
			  if (arende_conn != null) arende_conn.close();
			} catch(Exception ex) {}
		
			try {
			  if (inst_conn != null) inst_conn.close();
			} catch(Exception ex) {}

		}
    }

}// ImportsManagerBean
