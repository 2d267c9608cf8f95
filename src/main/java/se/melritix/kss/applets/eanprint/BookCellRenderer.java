package se.melritix.kss.applets.eanprint;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a printer entry of the printer list by its name and description.
 */
class BookCellRenderer extends DefaultListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    Object shown = value;
    // PrinterEntry.toString gives the name, or "name (description)" when a description is set.
    // Other values pass through unchanged.
    if (value instanceof PrinterEntry) {
      shown = value.toString();
    }
    return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
  }
}
