/*
 * Session bean that performs handling-group and handling-group-user persistence for remote and
 * local clients. Each public method opens its own "ArendeDB" connection from ConnectionFactory,
 * creates a fresh Oracle DAO, delegates the work and closes the connection in finally, so no
 * connection or DAO outlives a call. Failures are translated on the way out: a connection-factory
 * failure becomes a ClientException, most DAO failures become an EJBException, and an EJBException
 * raised in the try is turned into an ApplicationException by ExceptionParser. The composite save
 * is the one multi-step path: it creates new groups, refuses to drop users still tied to case
 * district handlers, rewrites each edited group's user links and then reloads the handling-group
 * cache.
 */
package com.lannezo.wms.administration.handlinggroup.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.NamedCacheItem;
import com.lannezo.wms.administration.handlinggroup.cache.HandlingGroupCacheLoader;
import com.lannezo.wms.administration.handlinggroup.dao.HandlingGroupDAO;
import com.lannezo.wms.administration.handlinggroup.dao.HandlingGroupUserDAO;
import com.lannezo.wms.administration.handlinggroup.dao.OracleHandlingGroupDAO;
import com.lannezo.wms.administration.handlinggroup.dao.OracleHandlingGroupUserDAO;
import com.lannezo.wms.administration.handlinggroup.data.HandlerVO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupVO;
import com.lannezo.wms.casehandling.dao.casedistricthandler.CaseDistrictHandlerDAO;
import com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO;
import com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.util.ListBoxCacheManager;

public class HandlingGroupServiceBean implements SessionBean {

	/**
	 * Session context handed over by the container through setSessionContext.
	 */
	public SessionContext objCtxt;

	/**
	 * Reads a handling-group composite through the user DAO, passing loadUsers through unchanged;
	 * the save path calls it with true and reads handler users from the result. This method adds
	 * only connection handling and exception translation.
	 */
	public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean loadUsers) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupUserDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleHandlingGroupUserDAO();
			return dao.loadHandlingGroupAdministrationComposite(handlingGroupId, loadUsers, conn);
		} catch (ConnectionFactoryException cfe) {
			// The connection failure is wrapped with this class and method name so the client
			// error names where the database could not be reached.
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".loadHandlingGroupAdministrationComposite()", "ArendeDB", cfe);
		} catch (DAOException daoe) {
			// A DAOException is reduced to its string form inside an EJBException, so the original
			// exception object is not attached as a cause.
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			// Only an EJBException raised inside the try reaches this branch; the EJBException
			// created in the DAOException branch above propagates as is, because sibling catch
			// clauses do not handle each other's throws.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			// Closing is attempted even after an exception, and any failure while closing is
			// discarded so it cannot replace the exception already in flight.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the list the DAO builds for the given search data, with the same not-found
	 * passthrough and exception translation as the primary-key lookup.
	 */
	public List findHandlingGroupsByData(HandlingGroupData data) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleHandlingGroupDAO();
			return dao.findHandlingGroupsByData(data, conn);
		} catch (DataNotFoundException daoex) {
			// Not-found is rethrown unchanged so callers see that case itself rather than a
			// wrapped EJBException.
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".findHandlingGroupsByData()", "WMS", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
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
	
	
	

	/**
	 * Applies a batch of group edits submitted as a composite, using the isNew and isModified
	 * string flags on each HandlingGroupVO to decide which steps run. Users are never updated in
	 * place: an edited group's links are all deleted and recreated from the submitted list, after
	 * checking that any user being dropped has no case district handler links. When the loop
	 * completes, the handling-group cache is reloaded so cached group data reflects the save.
	 */
	public void saveHandlingGroupAdministrationComposite(HandlingGroupAdministrationComposite comp) throws ApplicationException {

		Connection conn = null;
		try {
			// Setup a HandlingGroupDAO
			HandlingGroupDAO groupDAO = new OracleHandlingGroupDAO();
			// Setup a HandlingGroupUserDAO
			HandlingGroupUserDAO userDAO = new OracleHandlingGroupUserDAO();
			// Setup a CaseDistrictHandlerDAO
			CaseDistrictHandlerDAO caseDistrictHandlerDAO = new OracleCaseDistrictHandlerDAO();

			// One connection serves every DAO call of the save, so the membership check, the
			// deletion and the reinsertion for a group all run on the same connection.
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			//Prepare our listboxdata hashmaps
			
			HashMap caseTypeListHM = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST");
			// The case type and district lists are fetched once per save as id-keyed maps and used
			// only to turn ids into readable names in the blocking error message.
			HashMap districtListHM = ListBoxCacheManager.getInstance().getCachedObjectAsHash("DISTRICT_LIST");

			// We update several HandlingGroupVOs
			Iterator groups = comp.getHandlingGroupVOs();
			// Groups are processed in iterator order, each to completion before the next; the
			// cache reload after the loop runs only when every group got through without an
			// exception.
			while (groups.hasNext()) {
				HandlingGroupVO handlingGroupVO = (HandlingGroupVO) groups.next();
				// If this handling group is supposed to be newly created then
				// do so
				boolean isNew = StringUtil.equalsIgnoreCase(handlingGroupVO.getIsNew(), "true");
				// Each flag is true only when the VO's string equals "true" regardless of case.
				// New and modified creates the group then inserts its users; new only creates the
				// bare group; modified only runs the removal check, deletes all links and
				// reinserts; neither leaves the group untouched.
				boolean isModified = StringUtil.equalsIgnoreCase(handlingGroupVO.getIsModified(), "true");

				// The group row is inserted before any of its users, so the user links created
				// further down have a group to refer to.
				if (isNew) {
					// Create the HandlingGroupVO
					groupDAO.createHandlingGroup(createHandlingGroupData(handlingGroupVO), conn);
				}

				// For an existing group being edited, the stored membership is compared with the
				// submitted one before the links are dropped, because a removed user may still be
				// linked to case district handlers. If the check passes, every user link of the
				// group is deleted so the isModified block below can insert the submitted list
				// from scratch.
				if (!isNew && isModified) {
					// The users that are being deleted from the database may
					// still be connected to casedistricthandlers connecting a user
					// with a case. We first need to check if we have any such
					// cases before we can remove them.

					// Get the old users info from the db
					HandlingGroupAdministrationComposite hagcOldGroup = userDAO.loadHandlingGroupAdministrationComposite(
							handlingGroupVO.getHandlingGroupId(), true, conn);

					// Check to see if any of our old users are missing from
					// the new user list, if so, that will indicate that they
					// are being deleted.
					Iterator oldGroups = hagcOldGroup.getHandlingGroupVOs();
					// Only the first group of the loaded composite is examined; if the load
					// returns no group, the check is skipped and deletion proceeds.
					if (oldGroups.hasNext()) {
						HandlingGroupVO oldHandlingGroupVO = (HandlingGroupVO) oldGroups.next();
						Iterator oldUsers = oldHandlingGroupVO.getHandlerUserVOs();

						// loop thou our old users vos and check if any of them
						// are connected in the new list

						while (oldUsers.hasNext()) {
							// Each stored handler is checked on its own; the save stops at the
							// first one that still has case links.
							HandlerVO oldHandler = (HandlerVO) oldUsers.next();
							// Check in the new userlist if this user is no
							// longer present.
							Iterator users = handlingGroupVO.getHandlerUserVOs();
							// A fresh iterator over the submitted users is taken for each old
							// handler, and the scan does not stop at the first match. Example: old
							// users A, B, C and submitted A, C leave only B with stillConnected
							// false.
							boolean stillConnected = false;
							while (users.hasNext()) {
								HandlerVO handlerVO = (HandlerVO) users.next();
								if (StringUtil.equals(oldHandler.getUserId(), handlerVO.getUserId())) {
									stillConnected = true;
								}
							}

							// If the user should not be removed from this
							// handling group, and if it is currently
							// associated with any case district handlers then
							// throw LE
							// NOTE: this will also prevent us from deleting the
							// last user from a handling group if that user
							// is associated with a casedistricthandler.
							if (!stillConnected) {
								// Searches case district handlers by this user and the old
								// handler's group id; any row found means the user still has cases
								// through this group.
								CaseDistrictHandlerData searchFilter = new CaseDistrictHandlerData();
								searchFilter.setUserId(oldHandler.getUserId());
								searchFilter.setHandlingGroupId(oldHandler.getHandlingGroupId());

								Iterator oldConnectionsIT = caseDistrictHandlerDAO.findCaseDistrictHandlersByData(
										searchFilter, conn).iterator();
								// The message opening is built up front, naming the handler's
								// first name, last name, username and the group's name, and then
								// extended with one clause per blocking row.
								String errorMessage = "Kan inte ta bort handläggaren " + oldHandler.getFirstname() + " " + oldHandler.getLastname()
										+ " (" + oldHandler.getUsername() + ") från " + handlingGroupVO.getName()
										+ " eftersom den är kopplad till följande ärenden: ";
								int errorCounter = 0;
								while (oldConnectionsIT.hasNext()) {
									CaseDistrictHandlerData data = (CaseDistrictHandlerData) oldConnectionsIT.next();
									// Ids are turned into names through the listbox maps; an id
									// missing from a map falls back to a label carrying the raw
									// id, so a stale list still yields a message.
									ListBoxBeanData district = (ListBoxBeanData) districtListHM.get(data.getDistrictId());
									String districtName = district != null ? district.getName() : "Distrikt-Id: "
											+ data.getDistrictId();

									ListBoxBeanData caseType = (ListBoxBeanData) caseTypeListHM.get(data.getCaseTypeId());
									String caseTypeName = caseType != null ? caseType.getName() : "Ärendetyp-id: "
											+ data.getCaseTypeId();

									// The group name comes from the shared Cache under
									// HandlingGroupCacheLoader, with the same raw-id fallback when
									// the group is not cached.
									NamedCacheItem handlingGroup = (NamedCacheItem) Cache.getInstance().getCachedItem(
											HandlingGroupCacheLoader.class, data.getHandlingGroupId());
									String groupName = handlingGroup != null ? handlingGroup.getName()
											: "Händläggargrupp-id: " + data.getHandlingGroupId();
									errorMessage = errorMessage + districtName + " och  " + caseTypeName + " via " + groupName
											+ ". ";
									errorCounter++;
								}
								// The exception is thrown only after all rows are collected, so
								// one message lists every blocking connection for this user.
								// Example: with B linked to two district and case type pairs,
								// errorCounter reaches 2 and a LogicException listing both ends
								// the save before this group's links are deleted; with none, the
								// loop moves on to the next old user.
								if (errorCounter > 0)
									throw new LogicException(errorMessage);
							}

						} // end of while on old user

					}

					// Remove all users connected to this group
					userDAO.removeHandlingUsersByGroupId(handlingGroupVO.getHandlingGroupId(), conn);
				}

				// If this handling group is supposed to be modified then do so
				// for its handlinggroupusers.
				if (isModified) {
					// Now we need to create new users connected to this group
					Iterator users = handlingGroupVO.getHandlerUserVOs();

					// Lets' add them one by one
					while (users.hasNext()) {

						// Each submitted handler becomes one link row built by
						// createHandlingGroupUserData; the group id comes from the HandlerVO
						// itself, not from the enclosing HandlingGroupVO.
						HandlerVO handlerVO = (HandlerVO) users.next();
						// Create the HandlingGroupUserData for this user
						userDAO.createHandlingGroupUser(createHandlingGroupUserData(handlerVO), conn);
					}
				}

			}

			// reload the handling group cache because it is very possible that
			// some handling group has changed.
			Cache.getInstance().reloadCacheList(HandlingGroupCacheLoader.class);

		} catch (ConstraintException ce) {
			// A ConstraintException is passed on unchanged instead of being wrapped, ahead of the
			// DAOException branch.
			throw ce;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".saveHandlingGroupAdministrationComposite()", "ArendeDB", cfe);
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			// Same EJBException translation as the other methods, written without the temporary
			// variable.
			throw ExceptionParser.parse(ejbe);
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

	/**
	 * Creates a HandlingGroupData from a HandlingGroupVO.
	 * 
	 * @param hgvo
	 * @return
	 */
	private HandlingGroupData createHandlingGroupData(HandlingGroupVO hgvo) {
		// Copies only the id and name from the VO; flags and handler users are not carried into
		// the data object, so users are written separately.
		HandlingGroupData hgd = new HandlingGroupData();
		hgd.setHandlingGroupId(hgvo.getHandlingGroupId());
		hgd.setName(hgvo.getName());
		return hgd;
	}

	/**
	 * Creates a HandlingGroupUserData from a HandlerVO.
	 * 
	 * @param hvo
	 * @return
	 */
	private HandlingGroupUserData createHandlingGroupUserData(HandlerVO hvo) {
		// Builds the link row from the handler's group id and user id; no name fields are copied.
		HandlingGroupUserData hgud = new HandlingGroupUserData();
		hgud.setHandlingGroupId(hvo.getHandlingGroupId());
		hgud.setHandlingGroupId(hvo.getHandlingGroupId());
		hgud.setUserId(hvo.getUserId());
		return hgud;
	}

	/**
	 * Looks up one handling group by id; a DataNotFoundException from the DAO reaches the caller
	 * unchanged, while a ConstraintException or other DAOException is reduced to an EJBException
	 * message.
	 */
	public HandlingGroupData findHandlingGroupByPrimaryKey(String id) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleHandlingGroupDAO();
			return dao.findHandlingGroupByPrimaryKey(id, conn);
		} catch (DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".findHandlingGroupByPrimaryKey()", "ArendeDB", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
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

	/**
	 * Writes changes to one handling group and returns the object the DAO hands back, which
	 * replaces the argument. There is no DAOException branch, so DAO errors land in the generic
	 * branch and are wrapped whole as the EJBException's cause; the return sits after finally and
	 * runs only when no exception escaped.
	 */
	public HandlingGroupData updateHandlingGroup(HandlingGroupData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleHandlingGroupDAO();
			data = dao.updateHandlingGroup(data, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".updateHandlingGroup()", "WMS", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Inserts a handling group and returns the DAO's result; used on its own, unlike the composite
	 * save, it does not reload the handling-group cache.
	 */
	public HandlingGroupData createHandlingGroup(HandlingGroupData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleHandlingGroupDAO();
			data = dao.createHandlingGroup(data, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".createHandlingGroup()", "WMS", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Deletes the handling group described by data; nothing is returned and the cache is not
	 * reloaded here either.
	 */
	public void removeHandlingGroup(HandlingGroupData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleHandlingGroupDAO();
			dao.removeHandlingGroup(data, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".removeHandlingGroup()", "WMS", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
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

	/**
	 * Loads one group-user link by id with the finder-style handling: not-found passes through,
	 * constraint and DAO errors become EJBException text.
	 */
	public HandlingGroupUserData findHandlingGroupUserByPrimaryKey(String id) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupUserDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleHandlingGroupUserDAO();
			return dao.findHandlingGroupUserByPrimaryKey(id, conn);
		} catch (DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".findHandlingGroupUserByPrimaryKey()", "ArendeDB", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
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

	/**
	 * Returns the links matching the given filter data, with the same finder-style exception
	 * handling.
	 */
	public List findHandlingGroupUsersByData(HandlingGroupUserData data) throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupUserDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleHandlingGroupUserDAO();
			return dao.findHandlingGroupUsersByData(data, conn);
		} catch (DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".findHandlingGroupUsersByData()", "WMS", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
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

	/**
	 * Update, create and remove for single links follow the handling-group pattern: the DAO's
	 * returned object replaces the argument and DAO errors are wrapped through the generic branch.
	 */
	public HandlingGroupUserData updateHandlingGroupUser(HandlingGroupUserData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupUserDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleHandlingGroupUserDAO();
			data = dao.updateHandlingGroupUser(data, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".updateHandlingGroupUser()", "WMS", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Inserts one group-user link and returns the DAO's result, without the membership check the
	 * composite save performs.
	 */
	public HandlingGroupUserData createHandlingGroupUser(HandlingGroupUserData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupUserDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleHandlingGroupUserDAO();
			data = dao.createHandlingGroupUser(data, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".createHandlingGroupUser()", "WMS", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * Deletes one group-user link directly, without checking case district handler links first.
	 */
	public void removeHandlingGroupUser(HandlingGroupUserData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupUserDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleHandlingGroupUserDAO();
			dao.removeHandlingGroupUser(data, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass()
					.getName()
					+ ".removeHandlingGroupUser()", "WMS", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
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

	// SessionBean methods

	public void ejbActivate() throws RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Stores the container's context in the public objCtxt field; the other lifecycle
		// callbacks here do nothing.
		objCtxt = sessionContext;
	}

}
