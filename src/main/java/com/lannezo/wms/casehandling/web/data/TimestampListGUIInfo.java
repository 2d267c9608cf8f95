/*
 * Holds default layout numbers for a timestamp list and builds its six column descriptors on
 * construction. Every value can be read and replaced through getters and setters, and nothing
 * checks that the numbers fit together.
 */
package com.lannezo.wms.casehandling.web.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimestampListGUIInfo implements Serializable{
		
	/**
	 * The table and the list area start with the same width, and the list area height of 365 stays
	 * under the maximum of 400 set below.
	 */
	protected int tableWidth = 720;
	protected int tableHeight = 458; 
	protected int listAreaWidth = 720;
	protected int listAreaHeight = 365;  
	protected int   	 listAreaAbsBottom = 120 ;
	protected int    	 listAreaAbsLeft = 10;  
	protected int    	 listAreaMaxHeight=400;
	protected boolean 	 listAreaDragBar=true;
	protected int   	 listAreaZIndex=3;
	/**
	 * The list is built fresh for each object, so columns added to one instance do not appear in
	 * another.
	 */
	protected List      timestampGuiList=new ArrayList();
	
	public TimestampListGUIInfo() {
     		
		// The six widths add up to 100 (25+10+14+10+15+26) and the colspans add up to 8
		// (2+1+1+1+2+1).
		timestampGuiList.add( new TimestampGUIInfo("Timestamps", 25, 2) );  // name, width, colspan
		timestampGuiList.add( new TimestampGUIInfo("Date", 10, 1) );  
		timestampGuiList.add( new TimestampGUIInfo("Sign", 14, 1) );  
		timestampGuiList.add( new TimestampGUIInfo("", 10, 1) ); 
		timestampGuiList.add( new TimestampGUIInfo("Document", 15, 2) ); 
		timestampGuiList.add( new TimestampGUIInfo("Comment", 26, 1) ); 
				 
	}

	public int getTableWidth() {
		return tableWidth;
	}

	public void setTableWidth(int tableWidth) {
		this.tableWidth = tableWidth;
	}

	public int getTableHeight() {
		return tableHeight;
	}

	public void setTableHeight(int tableHeight) {
		this.tableHeight = tableHeight;
	}

	public int getListAreaWidth() {
		return listAreaWidth;
	}

	public void setListAreaWidth(int listAreaWidth) {
		this.listAreaWidth = listAreaWidth;
	}

	public int getListAreaHeight() {
		return listAreaHeight;
	}

	public void setListAreaHeight(int listAreaHeight) {
		this.listAreaHeight = listAreaHeight;
	}

	public int getListAreaAbsBottom() {
		return listAreaAbsBottom;
	}

	public void setListAreaAbsBottom(int listAreaAbsBottom) {
		this.listAreaAbsBottom = listAreaAbsBottom;
	}

	public int getListAreaAbsLeft() {
		return listAreaAbsLeft;
	}

	public void setListAreaAbsLeft(int listAreaAbsLeft) {
		this.listAreaAbsLeft = listAreaAbsLeft;
	}

	public int getListAreaMaxHeight() {
		return listAreaMaxHeight;
	}

	public void setListAreaMaxHeight(int listAreaMaxHeight) {
		this.listAreaMaxHeight = listAreaMaxHeight;
	}

	public boolean getListAreaDragBar() {
		return listAreaDragBar;
	}

	public void setListAreaDragBar(boolean listAreaDragBar) {
		this.listAreaDragBar = listAreaDragBar;
	}

	public int getListAreaZIndex() {
		return listAreaZIndex;
	}

	public void setListAreaZIndex(int listAreaZIndex) {
		this.listAreaZIndex = listAreaZIndex;
	}

	/**
	 * Returns the live list, so adding to it changes this object's columns. The setter swaps the
	 * reference without copying it.
	 */
	public List getTimestampGuiList() {
		return timestampGuiList;
	}

	public void setTimestampGuiList(List timestampGuiList) {
		this.timestampGuiList = timestampGuiList;
	}

	
	

}
