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

	/*
	 * Builds the start and end MSCONS messages for the supplier changes found in the period
	 * and adds them to the bean vector of z0BeanData.
	 */
	public Z0Bean loadLevByteMsconsBatchLogic(Z0Bean z0BeanData,String calculate){
      Vector newVec = new Vector();
      // One customer bean is reused for every case. Only installation, network and start date are
      // set here; the rest comes from the supplier lookups further down.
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
          // The installation connection is opened once for the whole batch and closed in the
          // finally block at the end.
          instConn = connFty.getConnection("InstallationDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);
          mdao = SimpleContainer.getObject(MeasurandDAO.class);
        
        BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.loadLevByteMsconsBatchLogic : " + z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate() + " : " + z0BeanData.getNetwork());
        
        // Each element of the vector is a CaseBeanData and is cast as such in the loop.
        newVec = getLevByteMsconsCases(z0BeanData.getContractStart(), z0BeanData.getRecieveDate(),z0BeanData.getNetwork());
        for(int i=0;i<newVec.size();i++){
        	  BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] loadLevByteMsconsBatchLogic Nr:["+i+" of " + newVec.size() + "]");
        	// Each case has its own try, so one failing case is logged and the loop goes on with
        	// the next one.
        	try {
        		CaseBeanData cbd = new CaseBeanData();
                mrvo = new MeterReadingVO();
                MsconsBean Z0BeanTmp = null;
                cbd = (CaseBeanData)newVec.elementAt(i);        
	              data.setInstallationId(cbd.getIInstallationId());
	              data.setNetwork(cbd.getINetwork());
	              mrvo.setInstallationId(cbd.getIInstallationId());
	              mrvo.setNetwork(cbd.getINetwork());
	              
	              // The from date must be set before the measurand lookup, which runs on the
	              // shared installation connection.
	              mrvo.setFromDt(cbd.getCaseDate());
	            	  mrvo = dao.getMeasurandId(mrvo, instConn);
	            
	              mrvo.setReadDt(cbd.getCaseDate());
	              
	              mrvo = dao.getCompleteMeterReading(mrvo);
	              
	              EquipMeasurandVO emvo = new EquipMeasurandVO();
	              emvo.setMeasurandId(mrvo.getMeasurandId());
	              emvo = mdao.getMeasurand(emvo);
	              
	              // Estimation runs only when calculate is exactly "1" and the measure method is
	              // not "Z02". For "Z02" or other calculate values, a missing reading just skips
	              // the case.
	              if(!emvo.getMeasureMethod().equals("Z02") && calculate.equals("1")){
	              	if(mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")){
	                  //beräknad (B)
	                  try {
	                    	// The imports manager is looked up again for each case that needs an
	                    	// estimate.
	                    	importsManagerHome = (ImportsManagerHomeLocal)hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
	                      imBean = importsManagerHome.create();
	                      MeterReadingVO meterVO = new MeterReadingVO();
	                      meterVO.setInstallationId(cbd.getIInstallationId());
	                      meterVO.setNetwork(cbd.getINetwork());
	                      meterVO.setMeasurandId(mrvo.getMeasurandId());
	                      // The estimate is saved for the day before the case date. For example, a
	                      // case dated on the 15th gets an estimate dated the 14th.
	                      meterVO.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
	                      
	                      meterVO.setIdReadingType("B");
	                      meterVO.setReadingType("B");
	                      meterVO.setCreatedBy("Elvira");
	                      // This saves without rollback, so the estimate stays stored even if
	                      // building the message fails later.
	                      imBean.saveMeterReadingWithoutRollback(meterVO);
	                      
	                      // The reading is read again so that the freshly saved estimate is the
	                      // one used below.
	                      mrvo = dao.getCompleteMeterReading(mrvo);
	                      	
	                  }
	                  catch(Exception e){
	                  	BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Kunde inte beräkna för:"+cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());
	                  }
	              
	          	  }
	              }
	              // Messages are built only when the case has a non-empty meter reading.
	              if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")){
	            	  //compleate mrvoLL is needed
	            	  mrvoLL = new MeterReadingVO();
	            	  if(mrvo.getMeasurandIdLL() !=null && !mrvo.getMeasurandIdLL().equals("")){	            		
	            		  mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
	            		  mrvoLL.setReadDt(cbd.getCaseDate());
	            		  mrvoLL = dao.getCompleteMeterReading(mrvoLL);
	            	  }
	            	  data.setStartDate(cbd.getCaseDate());
	                  data = loadRecentSuppliers(data);
	                  // If no recent supplier is found, the active supplier is used instead.
	                  if(data.getElSuppID().equals("")) data = loadActiveSuppliers(data);
	                  // Remembered so that the end message is skipped when the previous supplier
	                  // turns out to be the same one.
	                  activeElSupplier = data.getElSuppID();
	                  
	                  Z0BeanTmp = new MsconsBean();
	                  try {
	        	              Z0BeanTmp.setChangeReason(cbd.getCaseReasonId());
	        	              // The net owner is both sender and net owner. The electricity
	        	              // supplier is both receiver and supplier.
	        	              Z0BeanTmp.setSenderID(data.getNetOwnerID());
	        	              Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
	        	              Z0BeanTmp.setRecieverID(data.getElSuppID());
	        	              Z0BeanTmp.setElSuppID(data.getElSuppID());
	        	              Z0BeanTmp.setExtID(cbd.getIInstallationId());
	        	              Z0BeanTmp.setNetwork(cbd.getINetwork());
	        	              Z0BeanTmp.setIssueRef(cbd.getIInstallationId());
	        	              Z0BeanTmp.setProdCode1("");
	        	              Z0BeanTmp.setBalResponsID(data.getBalResponsID());
	        	              Z0BeanTmp.setMessageText("start mscons LevBytesBatch");
	        	              Z0BeanTmp.setSign("Elvira");
	        	              
	        	              Z0BeanTmp.setMeterNr1(mrvo.getMeterNo()==null?"":mrvo.getMeterNo());
	        	                  
	        	              Z0BeanTmp.setReasonReading("2");
	        	              
	        	              //läsmetoder
	        	              if(mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
	        	            	  Z0BeanTmp.setActReadMethod("B");
	        	              else Z0BeanTmp.setActReadMethod("A");
	        	              
	        	              if(mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
	        	            	  Z0BeanTmp.setPrevReadMethod("B");
	        	              else Z0BeanTmp.setPrevReadMethod("A");
	        	              
	        	              if(mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
	        	            	  Z0BeanTmp.setActReadMethod2("B");
	        	              else Z0BeanTmp.setActReadMethod2("A");
	        	              
	        	              if(mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
	        	            	  Z0BeanTmp.setPrevReadMethod2("B");
	        	              else Z0BeanTmp.setPrevReadMethod2("A");
	        	              	        	              
	        	              Z0BeanTmp.setConstant1(mrvo.getConstant()==null?"":mrvo.getConstant());
	        	              Z0BeanTmp.setConstant2(mrvoLL.getConstant()==null?"":mrvoLL.getConstant());
	        	              
	        	              Z0BeanTmp.setNumber1(mrvo.getCapacity()==null?"":mrvo.getCapacity());
	        	              Z0BeanTmp.setNumber2(mrvoLL.getCapacity()==null?"":mrvoLL.getCapacity());
	        	              
	        	              Z0BeanTmp.setCountType1(mrvo.getSVKDesc()==null?"":mrvo.getSVKDesc());
	        	              Z0BeanTmp.setCountType2(mrvoLL.getSVKDesc()==null?"":mrvoLL.getSVKDesc());
	        	              
	        	              Z0BeanTmp.setYearCons1(mrvo.getAnnualConsumption()==null?"":mrvo.getAnnualConsumption());
	        	              Z0BeanTmp.setYearCons2(mrvoLL.getAnnualConsumption()==null?"":mrvoLL.getAnnualConsumption());
	        	              
	        	              Z0BeanTmp.setActReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
	        	              Z0BeanTmp.setPrevReadingDate(mrvo.getOldReadDt()==null?"":mrvo.getOldReadDt());
	        	              Z0BeanTmp.setActReadingDate2(mrvoLL.getReadDt()==null?"":mrvoLL.getReadDt());
	        	              Z0BeanTmp.setPrevReadingDate2(mrvoLL.getOldReadDt()==null?"":mrvoLL.getOldReadDt());
	        	              // With no earlier reading date, the previous date equals the current
	        	              // one.
	        	              if(Z0BeanTmp.getPrevReadingDate().equals("")) Z0BeanTmp.setPrevReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
	        	              
	        	              Z0BeanTmp.setActMeterReading(mrvo.getMeterReading()==null?"":mrvo.getMeterReading());
	        	              // A missing or "0" previous reading is replaced by the current
	        	              // reading. For example, a current reading of 1200 with an old value
	        	              // of "0" gives 1200 as both previous and current.
	        	              Z0BeanTmp.setPrevMeterReading(mrvo.getOldMeterReading()==null?mrvo.getMeterReading():mrvo.getOldMeterReading());
	        	              if(Z0BeanTmp.getPrevMeterReading().equals("0")) Z0BeanTmp.setPrevMeterReading(mrvo.getMeterReading());
	        	              Z0BeanTmp.setActMeterReading2(mrvoLL.getMeterReading()==null?"":mrvoLL.getMeterReading());
	        	              Z0BeanTmp.setPrevMeterReading2(mrvoLL.getOldMeterReading()==null?mrvoLL.getMeterReading():mrvoLL.getOldMeterReading());
	        	              if(Z0BeanTmp.getPrevMeterReading2().equals("0")) Z0BeanTmp.setPrevMeterReading2(mrvoLL.getMeterReading());
	        	              
	        	              // Period consumption defaults to "0" rather than "" when absent.
	        	              Z0BeanTmp.setPeriodCons(mrvo.getConsumption()==null?"0":mrvo.getConsumption());
	        	              Z0BeanTmp.setPeriodCons2(mrvoLL.getConsumption()==null?"0":mrvoLL.getConsumption());

	        	              Z0BeanTmp.setReadMethod(emvo.getMeasureMethod()==null?"":emvo.getMeasureMethod());

	        	              // The bean is added to the batch here on success.
	        	              z0BeanData.setBeanVectorElement(Z0BeanTmp);
	                  } catch (Exception ce)
	                  {
	                       // On failure the partly filled bean is still added, holding the fields
	                       // set before the error.
	                       z0BeanData.setBeanVectorElement(Z0BeanTmp);
	                  }  
	                  //gammal leverantör
	                  mrvo.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
	                  // This replaces the start-message reading, so mrvo now describes the day
	                  // before the change.
	                  mrvo = dao.getCompleteMeterReading(mrvo);
	                  // mrvoLL is rebuilt the same way for the day before. It stays empty when
	                  // there is no LL measurand.
	                  mrvoLL = new MeterReadingVO();
	            	  if(mrvo.getMeasurandIdLL() !=null && !mrvo.getMeasurandIdLL().equals("")){	            		
	            		  mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
	            		  mrvoLL.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
	            		  mrvoLL = dao.getCompleteMeterReading(mrvoLL);
	            	  }
	                  // The start date stays at the case date. loadPreviusSuppliers, rather than
	                  // the date, selects the earlier supplier.
	                  data.setStartDate(cbd.getCaseDate());
	                  data = loadPreviusSuppliers(data);
	                  // The end message is sent only when the previous supplier differs from the
	                  // supplier of the start message. This holds when both IDs are "" as well.
	                  if(!data.getElSuppID().equals(activeElSupplier)){
	                	  MsconsBean Z0BeanTmpPrev = null;
	                	  Z0BeanTmpPrev = new MsconsBean();
	                	  try {
		        	              Z0BeanTmpPrev.setChangeReason(cbd.getCaseReasonId());
		        	              Z0BeanTmpPrev.setSenderID(data.getNetOwnerID());
		        	              Z0BeanTmpPrev.setNetOwnerID(data.getNetOwnerID());
		        	              Z0BeanTmpPrev.setRecieverID(data.getElSuppID());
		        	              Z0BeanTmpPrev.setElSuppID(data.getElSuppID());
		        	              Z0BeanTmpPrev.setExtID(cbd.getIInstallationId());
		        	              Z0BeanTmpPrev.setNetwork(cbd.getINetwork());
		        	              Z0BeanTmpPrev.setIssueRef(cbd.getIInstallationId());
		        	              Z0BeanTmpPrev.setProdCode1("");
		        	              Z0BeanTmpPrev.setBalResponsID(data.getBalResponsID());
		        	              Z0BeanTmpPrev.setMessageText("slut mscons LevBytesBatch");
		        	              // Flags this bean as the end message of the supplier change, as
		        	              // opposed to the start message.
		        	              Z0BeanTmpPrev.setEndMsCons(true);
		        	              Z0BeanTmpPrev.setSign("Elvira");
		        	              
		        	              Z0BeanTmpPrev.setMeterNr1(mrvo.getMeterNo()==null?"":mrvo.getMeterNo());
		        	              
		        	              Z0BeanTmpPrev.setReasonReading("2");
		        	              
		        	              //läsmetoder
		        	              if(mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setActReadMethod("B");
		        	              else Z0BeanTmpPrev.setActReadMethod("A");
		        	              
		        	              if(mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setPrevReadMethod("B");
		        	              else Z0BeanTmpPrev.setPrevReadMethod("A");
		        	              
		        	              if(mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setActReadMethod2("B");
		        	              else Z0BeanTmpPrev.setActReadMethod2("A");
		        	              
		        	              if(mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
		        	            	  Z0BeanTmpPrev.setPrevReadMethod2("B");
		        	              else Z0BeanTmpPrev.setPrevReadMethod2("A");
		        	              
		        	              
		        	              
		        	              Z0BeanTmpPrev.setConstant1(mrvo.getConstant()==null?"":mrvo.getConstant());
		        	              Z0BeanTmpPrev.setConstant2(mrvoLL.getConstant()==null?"":mrvoLL.getConstant());
		        	              
		        	              Z0BeanTmpPrev.setNumber1(mrvo.getCapacity()==null?"":mrvo.getCapacity());
		        	              Z0BeanTmpPrev.setNumber2(mrvoLL.getCapacity()==null?"":mrvoLL.getCapacity());
		        	              
		        	              Z0BeanTmpPrev.setCountType1(mrvo.getSVKDesc()==null?"":mrvo.getSVKDesc());
		        	              Z0BeanTmpPrev.setCountType2(mrvoLL.getSVKDesc()==null?"":mrvoLL.getSVKDesc());
		        	              
		        	              Z0BeanTmpPrev.setYearCons1(mrvo.getAnnualConsumption()==null?"":mrvo.getAnnualConsumption());
		        	              Z0BeanTmpPrev.setYearCons2(mrvoLL.getAnnualConsumption()==null?"":mrvoLL.getAnnualConsumption());
		        	              
		        	              Z0BeanTmpPrev.setActReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
		        	              Z0BeanTmpPrev.setPrevReadingDate(mrvo.getOldReadDt()==null?"":mrvo.getOldReadDt());
		        	              Z0BeanTmpPrev.setActReadingDate2(mrvoLL.getReadDt()==null?"":mrvoLL.getReadDt());
		        	              Z0BeanTmpPrev.setPrevReadingDate2(mrvoLL.getOldReadDt()==null?"":mrvoLL.getOldReadDt());
		        	              if(Z0BeanTmpPrev.getPrevReadingDate().equals("")) Z0BeanTmpPrev.setPrevReadingDate(mrvo.getReadDt()==null?"":mrvo.getReadDt());
		        	              
		        	              Z0BeanTmpPrev.setActMeterReading(mrvo.getMeterReading()==null?"":mrvo.getMeterReading());
		        	              Z0BeanTmpPrev.setPrevMeterReading(mrvo.getOldMeterReading()==null?mrvo.getMeterReading():mrvo.getOldMeterReading());
		        	              if(Z0BeanTmpPrev.getPrevMeterReading().equals("0")) Z0BeanTmpPrev.setPrevMeterReading(mrvo.getMeterReading());
		        	              Z0BeanTmpPrev.setActMeterReading2(mrvoLL.getMeterReading()==null?"":mrvoLL.getMeterReading());
		        	              Z0BeanTmpPrev.setPrevMeterReading2(mrvoLL.getOldMeterReading()==null?mrvoLL.getMeterReading():mrvoLL.getOldMeterReading());
		        	              if(Z0BeanTmpPrev.getPrevMeterReading2().equals("0")) Z0BeanTmpPrev.setPrevMeterReading2(mrvoLL.getMeterReading());
		        	              
		        	              Z0BeanTmpPrev.setPeriodCons(mrvo.getConsumption()==null?"0":mrvo.getConsumption());
		        	              Z0BeanTmpPrev.setPeriodCons2(mrvoLL.getConsumption()==null?"0":mrvoLL.getConsumption());

		        	              // The read method comes from the measurand fetched for the start
		        	              // date, since emvo is not reloaded for the previous day.
		        	              Z0BeanTmpPrev.setReadMethod(emvo.getMeasureMethod()==null?"":emvo.getMeasureMethod());

		        	              z0BeanData.setBeanVectorElement(Z0BeanTmpPrev);

		                  } catch (Exception ce)
		                  {
		                       // As with the start message, a partly filled end bean is still
		                       // added on failure.
		                       z0BeanData.setBeanVectorElement(Z0BeanTmpPrev);
		                  }  
	                  }
	              }else{
	            	  // Cases without a reading produce no messages, only this log line.
	            	  BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.loadLevByteMsconsBatchLogic - no meter reding for suppl.change");
	            }
        	} catch(Exception ce){
        		BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadLevByteMsconsBatchLogic loop ");
        	}
            
        }
        return z0BeanData;
      }
      catch(Exception ce){ throw new EJBException(ce); }
      finally {
          try {
                  // An error while closing the connection is ignored, so it never hides the result
                  // or the original exception.
                  if(instConn!=null){instConn.close();}
          }
          catch(Exception e){}
      }
    }

}
