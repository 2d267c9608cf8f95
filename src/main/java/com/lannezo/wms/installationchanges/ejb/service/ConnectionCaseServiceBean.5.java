package com.lannezo.wms.installationchanges.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.cases.conrecord.ConRecordDAO;
import se.melritix.kss.ejb.dao.cases.conrecord.OracleConRecordDAO;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocal;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocalHome;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordPK;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;
import se.melritix.kss.ejb.entity.cases.conrecord.itf.ConRecordHomeLocal;
import se.melritix.kss.ejb.entity.cases.conrecord.itf.ConRecordLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean whose methods look up ConRecord and ConInspection entity beans by local JNDI name
 * and rethrow failures as ApplicationException, mapping EJBException through ExceptionParser.
 */
public class ConnectionCaseServiceBean implements SessionBean{

/*--------------------------- BEANHANTERINGSMETODER --------------------- */
	public ConRecordBeanData addConRecordRow(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null;
		Vector rowVec = new Vector(); Connection conn = null;;
				try {
					hFact = EJBHomeFactory.getFactory();
					rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
					// An existing record gets the row appended; otherwise a new record is created with it
					if(!r.getCaseId().equals("") && (r.getRecordNr() != null && !r.getRecordNr().equals(""))){
						ConnectionFactory connFty	= ConnectionFactory.getFactory();
						conn 						= connFty.getConnection("ArendeDB");
						ConRecordDAO ccdao 			= new OracleConRecordDAO();
						rBean = rHome.findByPrimaryKey(new ConRecordPK(r.getCaseId(), r.getRecordNr()));
						rBean.setReportTitle(r.getReportTitle());
						rBean.setMeterDesc(r.getMeterDesc());
						rBean.setInspectionDate(r.getInspectionDate());
						rowVec = this.getConRecordRows(r);
						row.setRecordNr(r.getRecordNr());
						// The new row is numbered one past the rows already stored, so with three
						// existing rows both order ids become "4".
						row.setOrderId(""+(rowVec.size()+1));
						row.setOldOrderId(""+(rowVec.size()+1));
						rowVec.add(row);
						r.setRecordRowVec(rowVec);
						// The whole row vector, including the new row, is stored through the DAO
						// on the ArendeDB connection rather than through the entity bean.
						ccdao.storeConRecordVec(r, conn);
						// Data is read back from the bean after the store, and the rows are
						// fetched again, so the caller gets the stored state and not the vector
						// built above.
						r = rBean.getData();
						r.setRecordRowVec(getConRecordRows(r));
					}else{
						rowVec.add(row);
						r.setRecordRowVec(rowVec);
						// Create branch: the new record carries just this one row, and no DAO
						// connection is opened.
						rBean = rHome.create(r);
						r = rBean.getData();
						r.setRecordRowVec(getConRecordRows(r));
					}
				}catch(ConnectionFactoryException cfe){
					throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databas",this.getClass().getName()+".searchConRecordsForCase()","Ärendedatabasen",cfe);
				}catch (EJBException ejbe) {
					ApplicationException appe = ExceptionParser.parse(ejbe);
					throw appe;
				}catch(HomeFactoryException hfe){
					throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
				}catch(Exception ce){
					throw new EJBException(ce);
				}finally{
					try{
						// Close failures are ignored so they cannot hide the exception or the
						// result of the try block.
						if(conn != null)conn.close();
					} catch(Exception e){};
				}
		return r;
	}

	public ConRecordBeanData updateConRecordRow(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null; Connection conn = null;
			try {
					
					ConnectionFactory connFty	= ConnectionFactory.getFactory();
					conn 						= connFty.getConnection("ArendeDB");
					ConRecordDAO ccdao 			= new OracleConRecordDAO();
					hFact = EJBHomeFactory.getFactory();
					rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
					rBean = rHome.findByPrimaryKey(new ConRecordPK(r.getCaseId(), r.getRecordNr()));
					rBean.setReportTitle(r.getReportTitle());
					rBean.setMeterDesc(r.getMeterDesc());
					rBean.setInspectionDate(r.getInspectionDate());
					// The row is stored only when it has a case id and an empty remark number;
					// otherwise just the header fields set above are changed. Both getters must be
					// non-null.
					if(!row.getCaseId().equals("") && row.getRemarknr().equals("")){
						ccdao.storeRecordRow(row, conn);
					}
					r = rBean.getData();
					r.setRecordRowVec(getConRecordRows(r));
					// The meter description set on the bean above is replaced in the returned data
					// by the case's meter list.
					r.setMeterDesc(getMeterList(r.getCaseId()));
				}catch (EJBException ejbe) {
					ApplicationException appe = ExceptionParser.parse(ejbe);
					throw appe;
				}catch(HomeFactoryException hfe){
					throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
				}catch(Exception ce){
					throw new EJBException(ce);
				}finally{
					try{
						if(conn != null)conn.close();
					} catch(Exception e){};
				}
		return r;
	}

	public Collection searchRemarkCode(String remarkCode)throws ApplicationException{
		Connection conn = null;
		try {
			// Null or empty codes are rejected before any connection is opened; the
			// ParameterException then reaches the generic catch below and is wrapped in an
			// EJBException.
			if(remarkCode == null || remarkCode.equals("")){
				throw new ParameterException("Du måste ange en anmärkningskod för att kunna söka.");
			}
			ConnectionFactory connFty  = ConnectionFactory.getFactory();
			conn  		= connFty.getConnection("ArendeDB");
			ConRecordDAO ccdao 			= new OracleConRecordDAO();						
			return ccdao.searchRemarkCode(remarkCode,conn);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}finally{
			try{
				if(conn != null)conn.close();
			} catch(Exception e){};
		}
	}

											  

	public ConRecordBeanData removeConRecordRow(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null; ConRecordBeanData record = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
			// The record is found by the row's case id and record number, not by those of r, which
			// is left unused.
			rBean = rHome.findByPrimaryKey(new ConRecordPK(row.getCaseId(), row.getRecordNr()));
			rBean.removeRowFromRecord(row);
			record = rBean.getData();
			record.setRecordRowVec(getConRecordRows(record));
			return record;
		}catch(ConstraintException cex){
			throw new ParameterException(cex.getMessage());
	
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
				
		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}

	public ConRecordBeanData changeProtocolRowNr(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
					EJBHomeFactory hFact = null;
				ConRecordHomeLocal rHome = null;
				ConRecordLocal rBean = null; ConRecordBeanData record = null;
				try {
					hFact = EJBHomeFactory.getFactory();
					rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
					// As in removeConRecordRow, the key comes from the row and r is left unused.
					rBean = rHome.findByPrimaryKey(new ConRecordPK(row.getCaseId(), row.getRecordNr()));
					rBean.changeProtocolRowNr(row);
					record = rBean.getData();
					record.setRecordRowVec(getConRecordRows(record));
					return record;
				} catch (EJBException ejbe) {
					ApplicationException appe = ExceptionParser.parse(ejbe);
					throw appe;
						
				}catch(HomeFactoryException hfe){
					throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
				}catch(Exception ce){
					throw new EJBException(ce);
				}
	}
	 
	
	public void removeConRecord(ConRecordBeanData record) throws ApplicationException {
			EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
			rBean = rHome.findByPrimaryKey(new ConRecordPK(record.getCaseId(), record.getRecordNr()));
			// Removing the entity bean deletes the record; a missing record fails in
			// findByPrimaryKey and ends up in the generic catch.
			rBean.remove();
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
				
		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".removeConRecord()","KSS",hfe);
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
		/**
		 * Each case has at most one inspection, since its key is built from the case id alone;
		 * creating a second one for the same case fails in create.
		 */
		public ConInspectionBeanData newConInspection(ConInspectionBeanData objAddMe) throws ApplicationException{
		ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ciHome = (ConInspectionLocalHome)hFact.lookUpLocalHome(ConInspectionLocalHome.class,"java:comp/env/ejb/ConInspectionBeanLocal");
			ciBean = ciHome.create(objAddMe, new ConInspectionPK(objAddMe.getCaseId()));
			return ciBean.getData();
		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".newConInspection()","KSS",hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			// The message is logged at debug level before wrapping, so a non-EJB failure leaves a
			// trace under this logger name.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
		public ConInspectionBeanData updateOrCreateConInspection(ConInspectionBeanData objAddMe) throws ApplicationException{
			ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ciHome = (ConInspectionLocalHome)hFact.lookUpLocalHome(ConInspectionLocalHome.class,"java:comp/env/ejb/ConInspectionBeanLocal");
			try{
				// Update first; only ObjectNotFoundException from the finder leads to creation,
				// while any other finder failure reaches the outer catches.
				ciBean = ciHome.findByPrimaryKey(new ConInspectionPK(objAddMe.getCaseId()));
				ciBean.setData(objAddMe);
				return ciBean.getData();
			} catch(ObjectNotFoundException oe){
				// No inspection exists for the case yet, so create one
				ciBean = ciHome.create(objAddMe, new ConInspectionPK(objAddMe.getCaseId()));
				return ciBean.getData();
			} 

		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateConInspection()","KSS",hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
}
