package se.melritix.kss.ejb.service.elvira;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ElviraServiceBean implements SessionBean
{
    /**
     * Builds one end-of-period MSCONS bean per move case between the contract start and receive
     * date on the network and appends it to z0BeanData. Per-case failures are logged and skipped;
     * failures outside the loop are rethrown as EJBException. The installation connection is
     * closed in all cases.
     */
    public Z0Bean loadMoveMsconsBatchLogic(Z0Bean z0BeanData,String calculate)   {
        Vector newVec = new Vector();
        // One customer bean is reused for every case, so fields that loaders below do not
        // overwrite can carry over from the previous case.
        ElviraCustomerBean data = new ElviraCustomerBean();
        MeterReadingVO mrvo = null;
        MeterReadingVO mrvoLL = null;
        ConnectionFactory connFty = null;
        Connection instConn = null;
        ElviraDAO dao = null;
        MeasurandDAO mdao = null;
        String activeElSupplier = "";
        ImportsManagerHomeLocal importsManagerHome = null;
        ImportsManagerLocal imBean = null;

        String annualConsumption = "";
        String annualConsumptionLL = "";


        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            instConn = connFty.getConnection("InstallationDB");

			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);
			mdao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);

            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                 "[" +
                                 KSSUtil.getDateTimeAsString() +
                                 "] ElviraServiceBean.loadMoveMsconsBatchLogic : " +
                                 z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate());

            // The case list is fetched on its own connection before the loop; the installation
            // connection stays open for the whole loop.
            newVec = getMoveMsconsCases(z0BeanData.getContractStart(), z0BeanData.getRecieveDate(), z0BeanData.getNetwork());
            for (int i = 0; i < newVec.size(); i++ ) {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                     "[" +
                                     KSSUtil.getDateTimeAsString() +
                                     "] loadMoveMsconsBatchLogic Nr:[" + i + " of " +
                                     newVec.size() + "]");
                                     
				try{

					CaseBeanData cbd = new CaseBeanData();
					mrvo = new MeterReadingVO();
					cbd = (CaseBeanData)newVec.elementAt(i);

					data.setInstallationId(cbd.getIInstallationId());
					data.setNetwork(cbd.getINetwork());

					mrvo.setInstallationId(cbd.getIInstallationId());
					mrvo.setNetwork(cbd.getINetwork());
					mrvo.setFromDt(cbd.getCaseDate());

					// The measurand id must be looked up before the complete reading is fetched,
					// since that fetch is keyed on it.
					mrvo = dao.getMeasurandId(mrvo, instConn);
					
					mrvo.setReadDt(cbd.getCaseDate());

					mrvo = dao.getCompleteMeterReading(mrvo);


					EquipMeasurandVO emvo = new EquipMeasurandVO();
					emvo.setMeasurandId(mrvo.getMeasurandId());
					emvo = mdao.getMeasurand(emvo);

					// Only when calculate is "1" and the measurand's method is not "Z02" is a
					// missing reading created; a null measure method throws here and skips the
					// case through the outer catch.
					if(!emvo.getMeasureMethod().equals("Z02") && calculate.equals("1")) 
					{
						if (mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")) 
						{
							try
							{
								importsManagerHome = (ImportsManagerHomeLocal)hFact.lookUpLocalHome(
								ImportsManagerHomeLocal.class,
								"java:comp/env/ejb/ImportsManagerBeanLocal");
								imBean = importsManagerHome.create();
								
								MeterReadingVO meterVO = new MeterReadingVO();

								meterVO.setInstallationId(cbd.getIInstallationId());
								meterVO.setNetwork(cbd.getINetwork());
								meterVO.setMeasurandId(mrvo.getMeasurandId());
								meterVO.setReadDt(cbd.getCaseDate());
								meterVO.setIdReadingType("B");
								meterVO.setReadingType("B");
								meterVO.setCreatedBy("Elvira");

								// Saves a reading of type "B" created by "Elvira" for the case
								// date, then reads the complete reading again so the saved values
								// are used below.
								imBean.saveMeterReadingWithoutRollback(meterVO);
								mrvo = dao.getCompleteMeterReading(mrvo);
								
							}catch(Exception e)
							{
								BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
								                 "[" +
								                 KSSUtil.getDateTimeAsString() +
								                 "] Kunde inte beräkna för:"+cbd.getIInstallationId()+":"+cbd.getINetwork()+":"+cbd.getCaseDate());
							}
						}
					}

					// Cases that still have no meter reading produce no message at all.
					if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {

						mrvoLL = new MeterReadingVO();
						if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
							mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
							mrvoLL.setReadDt(cbd.getCaseDate());
							mrvoLL = dao.getCompleteMeterReading(mrvoLL);
						}
						
						data.setStartDate(cbd.getCaseDate());
						data = loadRecentSuppliers(data);
						// Recent suppliers are tried first; active suppliers are loaded only when
						// no recent supplier id was found. A null supplier id throws here and
						// skips the case.
						if (data.getElSuppID().equals(""))
							data = loadActiveSuppliers(data);
						activeElSupplier = data.getElSuppID();
						
						MsconsBean Z0BeanTmp = null;
						Z0BeanTmp = new MsconsBean();
						
						try	{
							Z0BeanTmp.setSenderID(data.getNetOwnerID());
							Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
							Z0BeanTmp.setRecieverID(data.getElSuppID());
							Z0BeanTmp.setElSuppID(data.getElSuppID());
							Z0BeanTmp.setExtID(cbd.getIInstallationId());
							Z0BeanTmp.setNetwork(cbd.getINetwork());
							Z0BeanTmp.setIssueRef(cbd.getIInstallationId());

							Z0BeanTmp.setProdCode1("");

							Z0BeanTmp.setBalResponsID(data.getBalResponsID());
							Z0BeanTmp.setMessageText("slut mscons flytt LevBytesBatch");
							Z0BeanTmp.setEndMsCons(true);
							Z0BeanTmp.setSign("Elvira");

							// Missing fields are sent as empty strings, so the message never holds
							// null in these fields.
							Z0BeanTmp.setMeterNr1(mrvo.getMeterNo() == null ? "" : mrvo.getMeterNo());
							Z0BeanTmp.setReasonReading("2");
							// Reading types "B" and "E" both map to read method "B"; every other
							// type, including an empty one, maps to "A". A null type throws.
							if (mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
								Z0BeanTmp.setActReadMethod("B");
							else
								Z0BeanTmp.setActReadMethod("A");

							if (mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
								Z0BeanTmp.setPrevReadMethod("B");
							else
								Z0BeanTmp.setPrevReadMethod("A");

							// mrvoLL is always non-null here but, when no second measurand id
							// exists, it is an empty value object; a null reading type on it
							// throws here, which the catch below turns into adding the partly
							// filled bean.
							if (mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
								Z0BeanTmp.setActReadMethod2("B");
							else
								Z0BeanTmp.setActReadMethod2("A");

							if (mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
								Z0BeanTmp.setPrevReadMethod2("B");
							else
								Z0BeanTmp.setPrevReadMethod2("A");

							Z0BeanTmp.setConstant1(mrvo.getConstant() == null ? "" : mrvo.getConstant());
							Z0BeanTmp.setConstant2(mrvoLL.getConstant() == null ? "" : mrvoLL.getConstant());
							Z0BeanTmp.setNumber1(mrvo.getCapacity() == null ? "" : mrvo.getCapacity());
							Z0BeanTmp.setNumber2(mrvoLL.getCapacity() == null ? "" : mrvoLL.getCapacity());
							Z0BeanTmp.setCountType1(mrvo.getSVKDesc() == null ? "" : mrvo.getSVKDesc());
							Z0BeanTmp.setCountType2(mrvoLL.getSVKDesc() == null ? "" : mrvoLL.getSVKDesc());
							Z0BeanTmp.setYearCons1(mrvo.getAnnualConsumption() == null ? "" : mrvo.getAnnualConsumption());
							Z0BeanTmp.setYearCons2(mrvoLL.getAnnualConsumption() == null ? "" : mrvoLL.getAnnualConsumption());
							Z0BeanTmp.setActReadingDate(mrvo.getReadDt() == null ? "" : mrvo.getReadDt());
							Z0BeanTmp.setPrevReadingDate(mrvo.getOldReadDt() == null ? "" : mrvo.getOldReadDt());
							Z0BeanTmp.setActReadingDate2(mrvoLL.getReadDt() == null ? "" : mrvoLL.getReadDt());
							Z0BeanTmp.setPrevReadingDate2(mrvoLL.getOldReadDt() == null ? "" : mrvoLL.getOldReadDt());
							// With no previous reading date, the current reading date is used, so
							// both dates in the message are the same.
							if (Z0BeanTmp.getPrevReadingDate().equals(""))
								Z0BeanTmp.setPrevReadingDate(mrvo.getReadDt() == null ? "" : mrvo.getReadDt());

							Z0BeanTmp.setActMeterReading(mrvo.getMeterReading() == null ? "" : mrvo.getMeterReading());

							// When no old reading exists, the previous reading falls back to the
							// current one, so the period shows no change; for example old null and
							// current "1520" gives previous "1520".
							Z0BeanTmp.setPrevMeterReading(mrvo.getOldMeterReading() == null ? mrvo.getMeterReading() : mrvo.getOldMeterReading());
							// A stored old reading of exactly "0" is also replaced by the current
							// reading; a value such as "0.0" does not match and is kept.
							if (Z0BeanTmp.getPrevMeterReading().equals("0"))
								Z0BeanTmp.setPrevMeterReading(mrvo.getMeterReading());

							Z0BeanTmp.setActMeterReading2(mrvoLL.getMeterReading() == null ? "" : mrvoLL.getMeterReading());
							Z0BeanTmp.setPrevMeterReading2(mrvoLL.getOldMeterReading() == null ? mrvoLL.getMeterReading() : mrvoLL.getOldMeterReading());
							if (Z0BeanTmp.getPrevMeterReading2().equals("0"))
								Z0BeanTmp.setPrevMeterReading2(mrvoLL.getMeterReading());


							// Missing consumption is sent as "0", unlike other fields that default
							// to an empty string.
							Z0BeanTmp.setPeriodCons(mrvo.getConsumption() == null ? "0" : mrvo.getConsumption());
							Z0BeanTmp.setPeriodCons2(mrvoLL.getConsumption() == null ? "0" : mrvoLL.getConsumption());

							Z0BeanTmp.setReadMethod(emvo.getMeasureMethod() == null ? "" : emvo.getMeasureMethod());
							
							z0BeanData.setBeanVectorElement(Z0BeanTmp);
						}
						catch(Exception ce) {
							// On any failure while filling the message bean, the bean is still
							// added with whatever fields were set before the exception, so the
							// batch output can hold incomplete messages.
							z0BeanData.setBeanVectorElement(Z0BeanTmp);
						}
					}
				}
				catch(Exception ce) {
					BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
					                         "[" +
					                         KSSUtil.getDateTimeAsString() +
					                         "] exception i loadMoveMsconsBatchLogic loop ");
				}
            }

            return z0BeanData;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Errors on close are swallowed so that they cannot hide the result or the original
            // exception.
            try {
                if (instConn != null)
                    instConn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds one Z10 bean per open Z10 case and appends it to z0BeanData. A fresh customer bean is
     * used for each case. Per-case failures are logged and skipped, and only a failure to fetch
     * the case list becomes an EJBException.
     */
    public Z0Bean loadZ10BatchLogic(Z0Bean z0BeanData)   {
        Vector newVec = new Vector();
        MeterReadingVO mrvo = null;


        try {


            newVec = getZ10Cases();

            for (int i = 0; i < newVec.size(); i++ ) {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                     "[" +
                                     KSSUtil.getDateTimeAsString() +
                                     "] loadZ10BatchLogic Nr:[" + i + " of " +
                                     newVec.size() + "]");
				try{

					CaseBeanData cbd = new CaseBeanData();

					ElviraCustomerBean data = new ElviraCustomerBean();


					cbd = (CaseBeanData)newVec.elementAt(i);

					data.setInstallationId(cbd.getIInstallationId());
					data.setNetwork(cbd.getINetwork());
					data.setStartDate(cbd.getCaseDate());


					// Loading the customer may replace the bean, so the start date is set again
					// afterwards before suppliers are loaded.
					data = (ElviraCustomerBean)loadCustomer(data);

					data.setStartDate(cbd.getCaseDate());
					data = (ElviraCustomerBean)loadRecentSuppliers(data);
					if (data.getElSuppID().equals(""))
						data = (ElviraCustomerBean)loadActiveSuppliers(data);

					mrvo = new MeterReadingVO();
					try {
						// If the old data cannot be loaded, the empty value object made above is
						// kept, so the old meter number is sent as an empty string.
						mrvo = (MeterReadingVO)loadOldZ10Data(cbd.getIInstallationId(),cbd.getINetwork(),cbd.getCaseDate());
					}
					catch(Exception e) {
						BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
						                         "[" +
						                         KSSUtil.getDateTimeAsString() +
						                         "] exception i loadOldZ10Data ");
					}

					Z10Bean Z0BeanTmp = null;
					Z0BeanTmp = new Z10Bean();

					try	{

						Z0BeanTmp.setSenderID(data.getNetOwnerID() == null ? "" : data.getNetOwnerID());
						Z0BeanTmp.setNetOwnerID(data.getNetOwnerID() == null ? "" : data.getNetOwnerID());
						Z0BeanTmp.setRecieverID(data.getElSuppID() == null ? "" : data.getElSuppID());
						Z0BeanTmp.setElSuppID(data.getElSuppID() == null ? "" : data.getElSuppID());
						Z0BeanTmp.setExtID(data.getInstallationId() == null ? "" : data.getInstallationId());
						Z0BeanTmp.setNetwork(data.getNetwork() == null ? "" : data.getNetwork());
						Z0BeanTmp.setIssueRef(data.getInstallationId() == null ? "" : data.getInstallationId());
						Z0BeanTmp.setAnlAdress(data.getAnlAdress() == null ? "" : data.getAnlAdress());
						Z0BeanTmp.setAnlPostNr(data.getAnlPostNr() == null ? "" : data.getAnlPostNr());
						Z0BeanTmp.setAnlOrt(data.getAnlOrt() == null ? "" : data.getAnlOrt());
						Z0BeanTmp.setAnlCountryCode("");
						Z0BeanTmp.setValidDate(cbd.getCaseDate() == null ? "" : cbd.getCaseDate());

						Z0BeanTmp.setReadMethod(data.getReadMethod() == null ? "" : data.getReadMethod());
						Z0BeanTmp.setCountMethod(data.getCalcMethod() == null ? "" : data.getCalcMethod());
						
						
						Z0BeanTmp.setCustNr(data.getCustNr() == null ? "" : data.getCustNr());
						Z0BeanTmp.setCustType("");
						// First and last name are joined without null checks, so a missing part
						// appears as "null" in the name.
						Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
						Z0BeanTmp.setCustAdress(data.getAdress() == null ? "" : data.getAdress());
						Z0BeanTmp.setCustPostNr(data.getPostNr() == null ? "" : data.getPostNr());
						Z0BeanTmp.setCustOrt(data.getOrt() == null ? "" : data.getOrt());
						Z0BeanTmp.setCustCountryCode("");
						Z0BeanTmp.setCustPhone(data.getTelefon() == null ? "" : data.getTelefon());
						Z0BeanTmp.setCustFax("");
						Z0BeanTmp.setCustEmail("");
						Z0BeanTmp.setBalResponsID(data.getBalResponsID() == null ? "" : data.getBalResponsID());
						Z0BeanTmp.setMessageText("Z10M Batch " + cbd.getCaseTypeName());
						Z0BeanTmp.setSign("Elvira");


						Z0BeanTmp.setNewMeterNr1(data.getMeterNr1() == null ? "" : data.getMeterNr1());
						Z0BeanTmp.setSerieID1(data.getSerieID1() == null ? "" : data.getSerieID1());
						Z0BeanTmp.setNewConstant1(data.getMeterConst1() == null ? "" : data.getMeterConst1());
						Z0BeanTmp.setNewConstant2(data.getMeterConst2() == null ? "" : data.getMeterConst2());
						Z0BeanTmp.setNewNumber1(data.getMeterCapac1() == null ? "" : data.getMeterCapac1());
						Z0BeanTmp.setNewNumber2(data.getMeterCapac2() == null ? "" : data.getMeterCapac2());
						Z0BeanTmp.setNewCountType1(data.getCountType1() == null ? "" : data.getCountType1());
						Z0BeanTmp.setNewCountType2(data.getCountType2() == null ? "" : data.getCountType2());
						Z0BeanTmp.setYearCons1(data.getYearCons1() == null ? "" : data.getYearCons1());
						Z0BeanTmp.setYearCons2(data.getYearCons2() == null ? "" : data.getYearCons2());

						Z0BeanTmp.setOldMeterNr1(mrvo.getMeterNo() == null ? "" : mrvo.getMeterNo());
						Z0BeanTmp.setOldConstant1("");
						Z0BeanTmp.setOldConstant2("");
						Z0BeanTmp.setOldNumber1("");
						Z0BeanTmp.setOldNumber2("");

						z0BeanData.setBeanVectorElement(Z0BeanTmp);
					}
					catch(Exception ce) {
						// As in the move batch, a bean that failed halfway through is still added
						// to the result.
						z0BeanData.setBeanVectorElement(Z0BeanTmp);
					}
				}
				catch(Exception ce) {
					BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
					                         "[" +
					                         KSSUtil.getDateTimeAsString() +
					                         "] exception i loadZ10BatchLogic loop ");
				}
            }

            return z0BeanData;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


/**
 * Opens its own installation connection for a single lookup and always closes it; failures are
 * rethrown as EJBException.
 */
public MeterReadingVO loadOldZ10Data(String installationId, String network,
                                            String date) {
        ConnectionFactory connFty = null;
        Connection instConn = null;
        ElviraDAO dao = null;

        try {

            connFty = ConnectionFactory.getFactory();
            instConn = connFty.getConnection("InstallationDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);
			return dao.loadOldZ10Data(installationId, network, date, instConn);								 
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (instConn != null)
                    instConn.close();
            } catch (Exception e) {
            }

        }
    }
    
/**
 * Reads the Z10 cases from the case database on a short-lived connection that is closed before the
 * caller loops over the result.
 */
public Vector getZ10Cases() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;


        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);

            return dao.getZ10Cases(conn);
            
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }

        }
    }

}
