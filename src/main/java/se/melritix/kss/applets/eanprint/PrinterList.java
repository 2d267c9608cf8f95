/*
 * A Swing panel that keeps a list of printer entries, saved as a serialized PrinterEntry array in
 * a file under the user's home directory. A text field at the top adds entries and a Delete button
 * removes the selected one. Print, test-print and AutoSense buttons hand off to the EANPrintPanel
 * passed in. The file is read once while the panel is built, and the whole list is rewritten after
 * each add or delete. Callers read the chosen entry through getSelectedPrinter.
 */
package se.melritix.kss.applets.eanprint;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class PrinterList extends JPanel {

  JButton delete=new JButton(""),
          button=new JButton("") ;
  DefaultListModel lm= new DefaultListModel();

  private JList booklist;
  AddPrinterPanel abp;
  final EANPrintPanel myExample;
  private JButton test=null;
  private JButton as=null;
  public PrinterList(final EANPrintPanel m) {
    this.booklist = new JList();
    this.abp = new AddPrinterPanel();
    this.myExample = m;
    setLayout(new BorderLayout());


    JPanel ap=new JPanel();
    add(ap,BorderLayout.SOUTH);

    button=new JButton("Skriv ut");
    button.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       myExample.print();
     }
   });
    ap.add(button);

    delete=new JButton("Ta bort");
    delete.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       // With no selection the index is -1, so removeElementAt throws and the empty catch skips
       // both the reselection and the save.
       int selectedIndex = booklist.getSelectedIndex();
       try {
        lm.removeElementAt(selectedIndex);
        // Selection moves to the previous row, so deleting row 2 selects row 1; deleting row 0
        // selects the new row 0 if any rows are left.
        if (selectedIndex > 0)
        {
          booklist.setSelectedIndex(selectedIndex - 1);
        }
        if (selectedIndex == 0 && lm.size() > 0)
        {
          booklist.setSelectedIndex(selectedIndex);
        }
        storePrintersFromDisk();

      } catch (Exception exception) {}
     }
   });
    ap.add(delete);

    test=new JButton("Test utskrift");
    test.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       myExample.testPrint();
     }
   });
    ap.add(test);


    as=new JButton("AutoSense");
    as.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       try {
         myExample.sendAutoSence();
       } catch (IOException e1) {
         e1.printStackTrace();
       }
     }
   });
    ap.add(as);
    // The field is replaced by a list backed by lm before loading, because loadPrintersFromDisk
    // selects rows through this field. The listeners read the field when they run, so they see
    // this list.
    booklist = new JList(lm);
    loadPrintersFromDisk();


    // This is the only place the Delete button is enabled or disabled from the list size.
    if (lm.size() == 0) {
      delete.setEnabled(false);
    } else {
      delete.setEnabled(true);
    }

    booklist.setCellRenderer(new BookCellRenderer());
    booklist.setVisibleRowCount(4);

    JScrollPane bookListPane = new JScrollPane(booklist) {

    };


    add(bookListPane, BorderLayout.CENTER);
    add(abp, BorderLayout.NORTH);

  }


  private void loadPrintersFromDisk() {


    PrinterEntry[] printArray = null;
   File file = getFileOnDisk();
   // If there is no file yet, the list starts empty.
   if (file.exists()) {
     try {
     ObjectInputStream in;

         in = new ObjectInputStream(new FileInputStream(file));

         Object read = in.readObject();
         printArray = (PrinterEntry[]) read;
         // Entries are appended in array order, which is the same order storePrintersFromDisk
         // wrote them.
         for (int x=0; x<printArray.length; x++) {
           PrinterEntry pe = printArray[x];
           lm.addElement(pe);
         }

     } catch (IOException e) {

    } catch (ClassNotFoundException e) {

    }
   }

   // After loading, the last entry is selected, matching the selection addPrinter leaves.
   if (lm.size() != 0)
   {
     booklist.setSelectedIndex(lm.size() - 1);
   }

  }


  /**
   * Builds the same path on every call and tries to create the directory each time; the result of
   * mkdir is not checked.
   */
  private File getFileOnDisk() {
    String userHome = System.getProperty("user.home");
    File dir = new File(userHome, "zebra_focus_print");
    dir.mkdir();
    File file = new File(dir, "zebra_focus_print.items");

    return file;
  }

  private void addPrinter(String senseNr) {
    if (lm.size() >= 0) {
      delete.setEnabled(true);
    }

    // The typed text, empty text included, becomes the first argument and the second is left
    // empty. The new row is selected and the list is saved at once.
    lm.addElement(new PrinterEntry(senseNr, ""));
    booklist.setSelectedIndex(lm.size() - 1);
    storePrintersFromDisk();
  }


  /**
   * Despite its name, this writes the current model to the file as a single array, replacing what
   * was there before.
   */
  private void storePrintersFromDisk() {
     File file = getFileOnDisk();
    try {
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
      PrinterEntry[] printArray = new PrinterEntry[lm.size()];
      for ( int x=0; x < printArray.length; x++ ) {
        printArray[x] = (PrinterEntry) lm.elementAt(x);
      }
      out.writeObject(printArray);
      out.flush( );
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }


  }



  class AddPrinterPanel extends JPanel {
    JLabel l = new JLabel("L\u00e4gg till skrivare:");
    JTextField t=new JTextField(20);

    public AddPrinterPanel( ) {
      setLayout(new FlowLayout(FlowLayout.LEFT));

      add(l);
      add(t);

      t.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Fires when Enter is pressed in the field; the field is cleared after the entry is
          // added.
          addPrinter(t.getText());
          t.setText("");
        }
      });
    }
  }

  /**
   * Listeners added here run alongside the print() handler on the same Print button.
   */
  public void addPrinterSelect(ActionListener al)
  {
    button.addActionListener(al);
  }


  /**
   * Only the first selected index is used; the result is null when nothing is selected.
   */
  public PrinterEntry getSelectedPrinter()
  {
    int selectedIndices[] = booklist.getSelectedIndices();
    PrinterEntry selected2 = null;
    for ( int x=0; x<selectedIndices.length; x++ ) {
      PrinterEntry selected = (PrinterEntry) booklist.getModel().getElementAt(selectedIndices[x]);
    }

    if (selectedIndices != null && (selectedIndices.length!=0))
    {
      selected2 = (PrinterEntry) booklist.getModel().getElementAt(selectedIndices[0]);
      return selected2;
    }
    else
    {
      return null;
    }
  }

 }
