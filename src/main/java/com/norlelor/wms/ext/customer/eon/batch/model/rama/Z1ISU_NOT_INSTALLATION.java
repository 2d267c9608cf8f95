/*
 * Represents one record of text fields, a typed SEGMENT value and an ordered list of
 * Z1ISU_NOT_DEVICE children, converted to and from XML by Castor. The list is created once in the
 * constructor and never reassigned, so every list method works on that same ArrayList. The two add
 * methods cap it at 99 entries, and the indexed getter and setter check the range before touching
 * it. The array getter returns a new array, while the enumeration reads the live list. validate
 * and isValid delegate to Castor's Validator, the only place the stored values are checked.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_INSTALLATIONSEGMENTType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Z1ISU_NOT_INSTALLATION implements Serializable {
	private Z1ISU_NOT_INSTALLATIONSEGMENTType _SEGMENT;

	/**
	 * Each String field is stored exactly as given, with null, empty or any length accepted.
	 * Coordinates, voltages and similar values stay text with no parsing or conversion.
	 */
	private String _ANLAGE;

	private String _LEVERANSPUNKT;

	private String _CENTRBET;

	private String _TARIFTYP;

	private String _CABLEBOX;

	private String _NETSTATION;

	private String _PLACERING;

	private String _EXTERNTID;

	private String _REFNUMMER;

	private String _STATUS;

	private String _SERVIS;

	private String _STORTZUS;

	private String _NYCKEL;

	private String _SAKRING;

	private String _FAS;

	private String _SPANNING;

	private String _KAPCITET;

	private String _PLACERINGSTILLAGG;

	private String _x_KOORD;

	private String _y_KOORD;

	private String _SERV_LED_SAKR;

	private String _SERV_SAKR;

	private String _SERV_KAB_TYP;

	private String _SERV_KAB_AREA;

	private String _GSM_NR;

	private String _NEURON_ID;

	private String _ANTENN_TYP;

	private String _FALTSTYRKA;

	private String _VERIFIERING;

	private String _VERIF_PROT;

	private String _VBSART;

	private String _VBSARTTEXT;

	/**
	 * Raw ArrayList. The typed add and set methods only put Z1ISU_NOT_DEVICE references or null
	 * into it, which is what lets the getters cast entries back without failing.
	 */
	private ArrayList _z1ISU_NOT_DEVICEList;

	public Z1ISU_NOT_INSTALLATION() {
		super();
		// Starting with an empty list rather than null lets every list method use it without a
		// null check. A new instance therefore reports a count of 0.
		this._z1ISU_NOT_DEVICEList = new ArrayList();
	}

	/**
	 * Appends at the end. The size check runs before the add, so once 99 entries exist the call
	 * throws and the list is left unchanged. Example: at size 98 the add succeeds and the size
	 * becomes 99; the next add then throws.
	 */
	public void addZ1ISU_NOT_DEVICE(final Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE)
			throws IndexOutOfBoundsException {
		// check bounds for upper limit
		if (this._z1ISU_NOT_DEVICEList.size() >= 99) {
			throw new IndexOutOfBoundsException();
		}
		this._z1ISU_NOT_DEVICEList.add(vZ1ISU_NOT_DEVICE);
	}

	/**
	 * Inserts at the index and shifts later entries one place right. The 99 cap is checked first.
	 * An index outside 0 to the current size is then rejected by ArrayList itself with
	 * IndexOutOfBoundsException, so both failures surface as the same exception type.
	 */
	public void addZ1ISU_NOT_DEVICE(final int index,
			final Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE)
			throws IndexOutOfBoundsException {
		// check bounds for upper limit
		if (this._z1ISU_NOT_DEVICEList.size() >= 99) {
			throw new IndexOutOfBoundsException();
		}
		this._z1ISU_NOT_DEVICEList.add(index, vZ1ISU_NOT_DEVICE);
	}

	public void clearZ1ISU_NOT_DEVICE() {
		this._z1ISU_NOT_DEVICEList.clear();
	}

	/**
	 * Wraps the list's live iterator rather than a copy. Adding or removing devices while
	 * enumerating falls under ArrayList's fail-fast iterator and can end in
	 * ConcurrentModificationException.
	 */
	public Enumeration enumerateZ1ISU_NOT_DEVICE() {
		return new IteratorEnumeration(this._z1ISU_NOT_DEVICEList.iterator());
	}

	public String getANLAGE() {
		return this._ANLAGE;
	}

	public String getANTENN_TYP() {
		return this._ANTENN_TYP;
	}

	public String getCABLEBOX() {
		return this._CABLEBOX;
	}

	public String getCENTRBET() {
		return this._CENTRBET;
	}

	public String getEXTERNTID() {
		return this._EXTERNTID;
	}

	public String getFALTSTYRKA() {
		return this._FALTSTYRKA;
	}

	public String getFAS() {
		return this._FAS;
	}

	public String getGSM_NR() {
		return this._GSM_NR;
	}

	public String getKAPCITET() {
		return this._KAPCITET;
	}

	public String getLEVERANSPUNKT() {
		return this._LEVERANSPUNKT;
	}

	public String getNETSTATION() {
		return this._NETSTATION;
	}

	public String getNEURON_ID() {
		return this._NEURON_ID;
	}

	public String getNYCKEL() {
		return this._NYCKEL;
	}

	public String getPLACERING() {
		return this._PLACERING;
	}

	public String getPLACERINGSTILLAGG() {
		return this._PLACERINGSTILLAGG;
	}

	public String getREFNUMMER() {
		return this._REFNUMMER;
	}

	public String getSAKRING() {
		return this._SAKRING;
	}

	public Z1ISU_NOT_INSTALLATIONSEGMENTType getSEGMENT() {
		return this._SEGMENT;
	}

	public String getSERVIS() {
		return this._SERVIS;
	}

	public String getSERV_KAB_AREA() {
		return this._SERV_KAB_AREA;
	}

	public String getSERV_KAB_TYP() {
		return this._SERV_KAB_TYP;
	}

	public String getSERV_LED_SAKR() {
		return this._SERV_LED_SAKR;
	}

	public String getSERV_SAKR() {
		return this._SERV_SAKR;
	}

	public String getSPANNING() {
		return this._SPANNING;
	}

	public String getSTATUS() {
		return this._STATUS;
	}

	public String getSTORTZUS() {
		return this._STORTZUS;
	}

	public String getTARIFTYP() {
		return this._TARIFTYP;
	}

	public String getVBSART() {
		return this._VBSART;
	}

	public String getVBSARTTEXT() {
		return this._VBSARTTEXT;
	}

	public String getVERIFIERING() {
		return this._VERIFIERING;
	}

	public String getVERIF_PROT() {
		return this._VERIF_PROT;
	}

	public String getX_KOORD() {
		return this._x_KOORD;
	}

	public String getY_KOORD() {
		return this._y_KOORD;
	}

	/**
	 * Valid indexes run from 0 to the count minus 1, and the explicit check throws before the
	 * cast. Example: with 3 devices, index 3 throws and index 2 returns the last one.
	 */
	public Z1ISU_NOT_DEVICE getZ1ISU_NOT_DEVICE(final int index)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._z1ISU_NOT_DEVICEList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Z1ISU_NOT_DEVICE) _z1ISU_NOT_DEVICEList.get(index);
	}

	/**
	 * Passing a zero-length array makes toArray allocate a new array of exactly the list's size.
	 * Callers can reorder or change that array without affecting the list, but the device objects
	 * in it are the same ones the list holds.
	 */
	public Z1ISU_NOT_DEVICE[] getZ1ISU_NOT_DEVICE() {
		final Z1ISU_NOT_DEVICE[] array = new Z1ISU_NOT_DEVICE[0];
		return (Z1ISU_NOT_DEVICE[]) this._z1ISU_NOT_DEVICEList
				.toArray(array);
	}

	public int getZ1ISU_NOT_DEVICECount() {
		return this._z1ISU_NOT_DEVICEList.size();
	}

	/**
	 * Returns false only for ValidationException; any other exception from validate reaches the
	 * caller.
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;
	}

	public void marshal(final Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final ContentHandler handler)
			throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Removes the first entry equal to the argument by equals and reports whether one was found.
	 * Later equal entries stay in the list, and a missing device leaves it unchanged.
	 */
	public boolean removeZ1ISU_NOT_DEVICE(
			final Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE) {
		final boolean removed = _z1ISU_NOT_DEVICEList.remove(vZ1ISU_NOT_DEVICE);
		return removed;
	}

	public void setANLAGE(final String ANLAGE) {
		this._ANLAGE = ANLAGE;
	}

	public void setANTENN_TYP(final String ANTENN_TYP) {
		this._ANTENN_TYP = ANTENN_TYP;
	}

	public void setCABLEBOX(final String CABLEBOX) {
		this._CABLEBOX = CABLEBOX;
	}

	public void setCENTRBET(final String CENTRBET) {
		this._CENTRBET = CENTRBET;
	}

	public void setEXTERNTID(final String EXTERNTID) {
		this._EXTERNTID = EXTERNTID;
	}

	public void setFALTSTYRKA(final String FALTSTYRKA) {
		this._FALTSTYRKA = FALTSTYRKA;
	}

	public void setFAS(final String FAS) {
		this._FAS = FAS;
	}

	public void setGSM_NR(final String GSM_NR) {
		this._GSM_NR = GSM_NR;
	}

	public void setKAPCITET(final String KAPCITET) {
		this._KAPCITET = KAPCITET;
	}

	public void setLEVERANSPUNKT(final String LEVERANSPUNKT) {
		this._LEVERANSPUNKT = LEVERANSPUNKT;
	}

	public void setNETSTATION(final String NETSTATION) {
		this._NETSTATION = NETSTATION;
	}

	public void setNEURON_ID(final String NEURON_ID) {
		this._NEURON_ID = NEURON_ID;
	}

	public void setNYCKEL(final String NYCKEL) {
		this._NYCKEL = NYCKEL;
	}

	public void setPLACERING(final String PLACERING) {
		this._PLACERING = PLACERING;
	}

	public void setPLACERINGSTILLAGG(final String PLACERINGSTILLAGG) {
		this._PLACERINGSTILLAGG = PLACERINGSTILLAGG;
	}

	public void setREFNUMMER(final String REFNUMMER) {
		this._REFNUMMER = REFNUMMER;
	}

	public void setSAKRING(final String SAKRING) {
		this._SAKRING = SAKRING;
	}

	public void setSEGMENT(final Z1ISU_NOT_INSTALLATIONSEGMENTType SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setSERVIS(final String SERVIS) {
		this._SERVIS = SERVIS;
	}

	public void setSERV_KAB_AREA(final String SERV_KAB_AREA) {
		this._SERV_KAB_AREA = SERV_KAB_AREA;
	}

	public void setSERV_KAB_TYP(final String SERV_KAB_TYP) {
		this._SERV_KAB_TYP = SERV_KAB_TYP;
	}

	public void setSERV_LED_SAKR(final String SERV_LED_SAKR) {
		this._SERV_LED_SAKR = SERV_LED_SAKR;
	}

	public void setSERV_SAKR(final String SERV_SAKR) {
		this._SERV_SAKR = SERV_SAKR;
	}

	public void setSPANNING(final String SPANNING) {
		this._SPANNING = SPANNING;
	}

	public void setSTATUS(final String STATUS) {
		this._STATUS = STATUS;
	}

	public void setSTORTZUS(final String STORTZUS) {
		this._STORTZUS = STORTZUS;
	}

	public void setTARIFTYP(final String TARIFTYP) {
		this._TARIFTYP = TARIFTYP;
	}

	public void setVBSART(final String VBSART) {
		this._VBSART = VBSART;
	}

	public void setVBSARTTEXT(final String VBSARTTEXT) {
		this._VBSARTTEXT = VBSARTTEXT;
	}

	public void setVERIFIERING(final String VERIFIERING) {
		this._VERIFIERING = VERIFIERING;
	}

	public void setVERIF_PROT(final String VERIF_PROT) {
		this._VERIF_PROT = VERIF_PROT;
	}

	public void setX_KOORD(final String x_KOORD) {
		this._x_KOORD = x_KOORD;
	}

	public void setY_KOORD(final String y_KOORD) {
		this._y_KOORD = y_KOORD;
	}

	/**
	 * Replaces an existing entry only and cannot grow the list, because the index must already be
	 * below the current count. The second check also rejects any index of 99 or more. Example:
	 * with 5 devices, index 4 is replaced and index 5 throws.
	 */
	public void setZ1ISU_NOT_DEVICE(final int index,
			final Z1ISU_NOT_DEVICE vZ1ISU_NOT_DEVICE)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._z1ISU_NOT_DEVICEList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// check bounds for upper limit
		if (index >= 99) {
			throw new IndexOutOfBoundsException();
		}

		this._z1ISU_NOT_DEVICEList.set(index, vZ1ISU_NOT_DEVICE);
	}

	/**
	 * Replaces the whole list with the array's contents, in order. The list is cleared before the
	 * array is read, so a null array leaves the list empty when the NullPointerException is
	 * thrown. The array itself is not kept, so later changes to it do not reach this object.
	 */
	public void setZ1ISU_NOT_DEVICE(
			final Z1ISU_NOT_DEVICE[] z1ISU_NOT_DEVICEArray) {
		// -- copy array
		this._z1ISU_NOT_DEVICEList.clear();

		for (int i = 0; i < z1ISU_NOT_DEVICEArray.length; i++) {
			this._z1ISU_NOT_DEVICEList.add(z1ISU_NOT_DEVICEArray[i]);
		}
	}

	/**
	 * Creates a new instance, device list included, from the reader's XML. Read or mapping
	 * failures arrive as MarshalException, and constraint failures as ValidationException.
	 */
	public static Z1ISU_NOT_INSTALLATION unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		return (Z1ISU_NOT_INSTALLATION) Unmarshaller.unmarshal(
				Z1ISU_NOT_INSTALLATION.class, reader);
	}

	/**
	 * A new Validator per call checks the current fields and device list through Castor. A failure
	 * is reported only by throwing ValidationException.
	 */
	public void validate() throws ValidationException {
		final Validator validator = new Validator();
		validator.validate(this);
	}
}
