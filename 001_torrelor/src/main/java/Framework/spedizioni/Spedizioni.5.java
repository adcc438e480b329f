package Framework.spedizioni;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.disk.cybFile;
import torrelor.http.cybServerEventListener;
import torrelor.pdf.cybPDFPrint;
import torrelor.string.cybStr;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBar;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener
{
    /**
     * Id of the shipment on screen. It stays "0" until Get picks a row in shipment search, and it
     * is used in the print file names.
     */
    private String idstart = "0";
    private String stato = "";
    public DefaultTableModel modelDesc;
    /**
     * Template row of three empty cells, one per price column. Its order must match
     * PosDescr_prezzi, PosImp_prezzi and PosIdRiga_prezzi.
     */
    public Object[] arraycolonne ={"","",""};
    public int PosDescr_prezzi = 0;
    public int PosImp_prezzi = 1;
    public int PosIdRiga_prezzi = 2;
    /**
     * Rows always present in the price table. The height is sized at 16 px per row, so 13 rows
     * give 208 px.
     */
    public int NroRighe = 13;

    /**
     * Tells Get how to read the chosen row: 1 is a shipment, 2 is a client, 3 is a recipient. It
     * must be set before the search form opens.
     */
    int search;

    private JButton but_save;
    private cybComboBox combo_aspettocolli;
    private cybComboBox combo_citta;
    private cybComboBox combo_contenuto;
    private cybComboBox combo_contratto;
    private cybComboBox combo_imballaggio;
    private cybComboBox combo_nazione;
    private cybComboBox combo_oneri;
    private cybComboBox combo_prodotto;
    private cybComboBox combo_provincia;
    private cybComboBox combo_regione;
    private cybComboBox combo_servizio;
    private cybComboBox combo_spedizioniere;
    private cybComboBox combo_tipoIncasso;
    private cybComboBox combo_valuta;
    private cybDatePicker date_spedizione;
    JLabel label_wait;
    private cybPanel tab_destinatario;
    private cybTextField text_AWB;
    private cybTextField text_cap;
    private cybTextField text_cliente;
    private cybTextField text_codcli;
    private cybTextField text_coddest;
    private cybTextField text_codsped;
    private cybTextField text_contrattodestinatario;
    private cybTextField text_destinatario;
    private cybTextField text_dichiarato;
    private cybTextField text_doganale;
    private cybTextField text_fax;
    private cybTextField text_incasso;
    private cybTextPane text_indirizzo;
    private cybTextField text_mail;
    private cybTextField text_notereparto;
    private cybTextField text_pacchi;
    private cybTextField text_pesotot;
    private cybTextField text_pi;
    private cybTextField text_referente;
    private cybTextField text_riferimento;
    private cybTextField text_tel;
    public cybTextField text_imponibile;
    public cybTable prezzi_table;
    public cybToolBar ToolBar;
    public JCheckBox ExtraMis_check;
    public cybTextField ExtraMis_text;
    public JCheckBox ExtraPes_check;
    public cybTextField ExtraPes_text;

    /**
     * Sends every field of the form to the server to get a price. It only runs when esegui is true
     * and but_save is enabled.
     */
    private void loadPrezzo(boolean esegui)
    {
    if (esegui){
        String chiamata="";
        chiamata=chiamata.concat("&idcliente=").concat(text_codcli.getText());
        chiamata=chiamata.concat("&contratto=").concat(combo_contratto.getSelectedItemID());
        chiamata=chiamata.concat("&idSped=").concat(combo_spedizioniere.getSelectedItemID()).concat("&iddestinatario=").concat(text_coddest.getText());
        // A "&" in the recipient name is sent as %26 so it does not split the parameter string.
        chiamata=chiamata.concat("&destragsoc=").concat(text_destinatario.getText().replace("&", "%26")).concat("&destindirizzo=").concat(text_indirizzo.getText());
        chiamata=chiamata.concat("&destnazione=").concat(combo_nazione.getSelectedItemID()).concat("&destregione=").concat(combo_regione.getText());
        chiamata=chiamata.concat("&destprov=").concat(combo_provincia.getText()).concat("&destcitta=").concat(combo_citta.getText());
        chiamata=chiamata.concat("&destpiva=").concat(text_pi.getText()).concat("&destcap=").concat(text_cap.getText()).concat("&desttel=").concat(text_tel.getText());
        chiamata=chiamata.concat("&destfax=").concat(text_fax.getText()).concat("&destrefnome=").concat(text_referente.getText());
        chiamata=chiamata.concat("&destemail=").concat(text_mail.getText()).concat("&destcontratto=").concat(text_contrattodestinatario.getText());
        chiamata=chiamata.concat("&dataspedizione=").concat(date_spedizione.getDateAsString()).concat("&servizio=").concat(combo_servizio.getSelectedItemID());
        chiamata=chiamata.concat("&imballaggio=").concat(combo_imballaggio.getSelectedItemID()).concat("&valuta=").concat(combo_valuta.getSelectedItemID());
        chiamata=chiamata.concat("&valoredichiarato=").concat(cybStr.evalNum(text_dichiarato.getText()));
        chiamata=chiamata.concat("&valoredoganale=").concat(cybStr.evalNum(text_doganale.getText())).concat("&rifspedizione=").concat(text_riferimento.getText());
        chiamata=chiamata.concat("&notereparto=").concat(text_notereparto.getText()).concat("&fattdogana=").concat(combo_oneri.getSelectedItemID());
        chiamata=chiamata.concat("&tipocontenuto=").concat(combo_contenuto.getSelectedItemID()).concat("&prodotto=").concat(combo_prodotto.getSelectedItemID());
        chiamata=chiamata.concat("&aspbeni=").concat(combo_aspettocolli.getSelectedItemID()).concat("&numpacchi=").concat(text_pacchi.getText());
        chiamata=chiamata.concat("&pesototale=").concat(cybStr.evalNum(text_pesotot.getText())).concat("&tipoIncasso=").concat(combo_tipoIncasso.getSelectedItemID());
        chiamata=chiamata.concat("&incasso=").concat(cybStr.evalNum(text_incasso.getText())).concat("&stato=").concat(stato);
        // Checkboxes go out as "1" when ticked and as an empty value otherwise.
        chiamata=chiamata.concat("&extraMis=").concat((ExtraMis_check.isSelected()?"1":""));
        chiamata=chiamata.concat("&extraPeso=").concat((ExtraPes_check.isSelected()?"1":""));
        chiamata=chiamata.concat("&extraMis_text=").concat(cybStr.evalNum(ExtraMis_text.getText()));
        chiamata=chiamata.concat("&extraPeso_text=").concat(cybStr.evalNum(ExtraPes_text.getText()));
        chiamata=chiamata.concat("&awb=").concat(text_AWB.getText());
	
	if (but_save.isEnabled()){
        Document loadPrezzo = Main.ServerCall("spedizioni/spedizioni","RPC_azione=loadPrezzo".concat(chiamata));
        // An empty "errore" element means success. The reply must always hold that element, or
        // item(0) is null.
        if ((loadPrezzo.getElementsByTagName("errore").item(0).getTextContent()).isEmpty()){
            Element dati = (Element)loadPrezzo.getElementsByTagName("spedizione").item(0);
            // The taxable amount is only replaced when the server sends visPrez "1". Otherwise the
            // field keeps its old value.
            if (dati.getElementsByTagName("visPrez").item(0).getTextContent().equals("1"))
                text_imponibile.setText((dati.getElementsByTagName("visPrez_imponibile").item(0).getTextContent()));
            CaricaRighe(loadPrezzo);
        }
    }}}

    /**
     * Rebuilds the price table: first NroRighe blank rows, then the server rows placed by their
     * posizioneDoc.
     */
    private void CaricaRighe(Document XMLts)
    {
        prezzi_table.removeRows();
        prezzi_table.ImpostaNrRighe(NroRighe,arraycolonne);
        Dimension a = prezzi_table.getPreferredSize();
        a.setSize((int) prezzi_table.getPreferredSize().getWidth(), (int) (((NroRighe)*(16))));
        prezzi_table.setPreferredSize(a);
        prezzi_table.setSize(a);
        int posRiga=0;
        NodeList XMLList3 = XMLts.getElementsByTagName("righe");

        for (int i=0;i<XMLList3.item(0).getChildNodes().getLength();i++){
            // Only child elements whose name starts with "id" are rows. Text nodes ("#text") are
            // skipped. A node name shorter than two characters would throw.
            if (XMLList3.item(0).getChildNodes().item(i).getNodeName().substring(0, 2).equals("id")){
                Element XMLNode = (Element)XMLList3.item(0).getChildNodes().item(i);
                posRiga=Integer.parseInt(XMLNode.getElementsByTagName("posizioneDoc").item(0).getTextContent());
                // At most one row is added for each server row. So posizioneDoc can be at most one
                // past the current row count, or setValueAt goes out of range.
                if (posRiga+1>prezzi_table.getRowCount())
                    NewActionPerformed();
                prezzi_table.setValueAt(XMLNode.getElementsByTagName("descPrez").item(0).getTextContent(),posRiga,PosDescr_prezzi);
                prezzi_table.setValueAt(XMLNode.getElementsByTagName("impPrez").item(0).getTextContent(),posRiga,PosImp_prezzi);
                prezzi_table.setValueAt(XMLNode.getElementsByTagName("idRigaPrez").item(0).getTextContent(),posRiga,PosIdRiga_prezzi);
            }
        }
    }

    public void NewActionPerformed (){
        // Ends any open cell edit before the model changes, so the typed value is kept and not
        // lost.
        if (prezzi_table.isEditing()){
            prezzi_table.getCellEditor().stopCellEditing();
        }
        modelDesc.addRow(arraycolonne);
        prezzi_table.setModel(modelDesc);
        prezzi_table.revalidate();
        prezzi_table.repaint();
        Dimension a = prezzi_table.getSize();
        // The table only grows 16 px per added row once it holds more than NroRighe rows. The
        // first 13 rows fit in the base height.
        if (modelDesc.getRowCount()>NroRighe){
            a.setSize(prezzi_table.getPreferredSize().getWidth(), (int)(prezzi_table.getSize().getHeight())+16);
            prezzi_table.setPreferredSize(a);
            prezzi_table.setSize(a);
            prezzi_table.repaint();
        }
    }

    private void but_printActionPerformed()
    {
        Main.Cursor(true);

        // For example, idstart 1234 gives sped_1234.pdf, downloaded from temp/ into the app's temp
        // folder.
        String nomeext= "sped_".concat(idstart).concat(".pdf");
        // The print request is sent before the PDF is downloaded and opened.
        Main.ServerCall("spedizioni/spedizioni","RPC_azione=print_sped&cod=".concat(idstart));
        Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
        File pdf=new File(Main.AppPath()+"temp/"+nomeext);
        try
        {
            cybFile.execFile(pdf.getCanonicalPath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Main.Cursor(false);
    }

    private void but_printEtiActionPerformed()
    {
        Main.Cursor(true);

        Main.ServerCall("spedizioni/spedizioni","RPC_azione=print_eti&cod=".concat(idstart));

        // The TEST contract prints one PDF label per package. Any other contract sends a single
        // ZPL file to the label printer.
        if(combo_contratto.getSelectedItemID().equals("TEST")){
            int numpacchi=0;
            // A package count that is not a number is logged and treated as 0, so no label is
            // printed.
            try{ numpacchi=Integer.parseInt(text_pacchi.getText()); }
            catch(NumberFormatException nfe){ Main.cybLog.severe(nfe.toString()); numpacchi=0; }
            for(int i=1; i<=numpacchi; i++){
                // Label name is the first 12 characters of idstart plus the package number in two
                // digits. Package 3 gives "...03", and from 100 it takes three digits. idstart
                // must have at least 12 characters.
                String nomepacco = idstart.substring(0,12).concat(String.format("%02d",i));
                String nomeext= "label_".concat(nomepacco).concat(".pdf");
                Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
                File pdf=new File(Main.AppPath()+"temp/"+nomeext);
                cybPDFPrint.printPDF(pdf); // viene stampata l'etichetta
            }
        } else {
            String nomeext= "label_".concat(idstart).concat(".zpl");
            Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
            File zpl=new File(Main.AppPath()+"temp/"+nomeext);

            if (Main.checkPrinters()){
                PrintService[] printers = PrintServiceLookup.lookupPrintServices(null, null);
                PrintService myPrinter = null;
                // Finds the printer by exact name. If more than one matches, the last one wins. If
                // none matches, nothing is printed and no message is shown.
                for (PrintService printer: printers) {
                    if(printer.getName().equals(Main.sysconf.getPrinter())){
                        myPrinter=printer;
                    }
                }
                if (myPrinter!=null){
                    String txtzpl="";
                    try
                    {
                        FileReader r = new FileReader(zpl);
                        int tmp=-1;
                        // Reads the ZPL file one character at a time until read() returns -1.
                        do{
                            tmp = r.read();
                            if (tmp!=-1)
                                txtzpl=txtzpl+(char)tmp;
                        } while (tmp!=-1);

                        // getBytes() uses the platform default charset for the raw bytes.
                        byte[] b = txtzpl.getBytes();
                        DocPrintJob dpj = myPrinter.createPrintJob();
                        // AUTOSENSE lets the print service decide the data type, so the ZPL text
                        // goes to the printer as is.
                        DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
                        Doc doc = new SimpleDoc(b, flavor, null);
                        try
                        {
                            dpj.print(doc, null);
                        }
                        catch (PrintException pe)
                        {
                            cybMessage.MSGBASE(this,pe.getMessage());
                        }
                    }
                    catch (FileNotFoundException fnfe)
                    {
                        cybMessage.MSGBASE(this,"File non trovato.");
                    }
                    catch (IOException ioe)
                    {
                        cybMessage.MSGBASE(this,"Errore nella lettura del file.");
                    }
                }
            } else {
                cybMessage.MSGBASE(this,"Stampante etichette non configurata");
            }
        }
        Main.Cursor(false);
    }

    private void but_printFattActionPerformed()
    {
        Main.Cursor(true);

        String nomeext= "prof_".concat(idstart).concat(".pdf");
        Main.ServerCall("spedizioni/spedizioni","RPC_azione=print_profo&cod=".concat(idstart));
        Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
        File pdf=new File(Main.AppPath()+"temp/"+nomeext);
        try
        {
            cybFile.execFile(pdf.getCanonicalPath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Main.Cursor(false);
    }

    private void but_searchActionPerformed()
    {
        //sta cercando una spedizione
        search=1;
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();

        pulisciCampi();
        disattivaCampi();
        ButtonStateSearch();

        text_codsped.setEditable(true);
        text_AWB.setEditable(true);
        text_codsped.setFocusable(true);
        text_AWB.setFocusable(true);
        text_codsped.setWhite();
        text_AWB.setWhite();

        text_cliente.setEditable(true);
        text_cliente.setWhite();
        date_spedizione.setEnabled(true);
        date_spedizione.setEditable(true);
        date_spedizione.clearDate();
        date_spedizione.setWhite();
        text_destinatario.setEditable(true);
        text_destinatario.setWhite();

        // Users of type "cli" cannot change the client filter.
        if (Main.sysUtente.getTipoAzienda().equals("cli")){
            text_cliente.setEditable(false);
            text_cliente.setErrors(false);
        }

        Main.RequestFocus(text_codsped);
        Main.Cursor(false);
    }

    /**
     * Callback from the search form. rowselect is checked against the row count before any cell is
     * read. Column indices follow the layout of each search result.
     */
    @Override
    public void Get(cybTable modelSearch,int rowselect)
    {
    if (rowselect >= 0 && rowselect < modelSearch.getRowCount()){
        if (search==1){
            // Column 0 of the shipment search is the id. The form is cleared and locked before the
            // record loads.
            idstart = modelSearch.getValueAt(rowselect, 0).toString();
            pulisciCampi();
            disattivaCampi();
            ButtonStateVis();
            ToolBar.buttonManager(0);
            GetSpedizione (0);
        }

        if (search==2){
            // Client search: column 1 is the name, column 0 the code.
            text_cliente.setText(modelSearch.getValueAt(rowselect, 1).toString());
            text_codcli.setText(modelSearch.getValueAt(rowselect, 0).toString());
        }

        if (search==3){
            text_destinatario.setText(modelSearch.getValueAt(rowselect, 1).toString());
            combo_nazione.setText(modelSearch.getValueAt(rowselect, 2).toString());
            text_indirizzo.setText(modelSearch.getValueAt(rowselect, 4).toString());
            text_cap.setText(modelSearch.getValueAt(rowselect, 5).toString());
            text_tel.setText(modelSearch.getValueAt(rowselect, 6).toString());
            text_fax.setText(modelSearch.getValueAt(rowselect, 9).toString());
            text_pi.setText(modelSearch.getValueAt(rowselect, 10).toString());
            text_mail.setText(modelSearch.getValueAt(rowselect, 12).toString());
            text_referente.setText(modelSearch.getValueAt(rowselect, 11).toString());
            combo_regione.setText(modelSearch.getValueAt(rowselect, 7).toString());
            combo_provincia.setText(modelSearch.getValueAt(rowselect, 8).toString());
            combo_citta.setText(modelSearch.getValueAt(rowselect, 3).toString());
            // Recipient search: column 0 is the recipient code, kept in text_coddest for
            // loadPrezzo and later searches.
            text_coddest.setText(modelSearch.getValueAt(rowselect, 0).toString());
        }
    }
    }

    private void but_launchActionPerformed()
    {
        Document XMLSearch = Main.ServerCall("spedizioni/spedizioni","RPC_azione=search&spedizione=".concat(text_codsped.getText()).concat("&cliente=").concat(text_cliente.getText()).concat("&data=").concat(date_spedizione.getDateAsString()).concat("&track=").concat(text_AWB.getText()).concat("&dest=").concat(text_destinatario.getText()));
        Main.ApriFaseRicerca("search_form",XMLSearch,this,"","");
    }

    private void but_searchcliActionPerformed(java.awt.event.ActionEvent evt) {
        Document XMLSearch = Main.ServerCall("anagrafiche/clienti","RPC_azione=riempi&codcliente=".concat(text_cliente.getText()).concat("&ragsoc=").concat(text_cliente.getText()));
        search=2;
        Main.ApriFaseRicerca("search_form",XMLSearch,this,"","");
    }

    private void but_searchdestActionPerformed(java.awt.event.ActionEvent evt) {
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();
        label_wait.setVisible(true);
        defaultColor();

        // A recipient can only be searched once a client is set. The early return turns off the
        // wait label and the busy cursor.
        if (text_cliente.getText().isEmpty()){
            text_cliente.setBorder(Main.redbord);
            text_cliente.setBackground(Main.errorBg);
            cybMessage.MSGBASE(this,"Scegliere un cliente");
            label_wait.setVisible(false);
            Main.Cursor(false);
            return;
        }

        // search is set only after the client check, so a failed check leaves the earlier mode as
        // it was.
        search=3;
        Document XMLSearch = Main.ServerCall("anagrafiche/destinatari","RPC_azione=search&iddest=".concat(text_coddest.getText()).concat("&ragsoc=").concat(text_destinatario.getText()).concat("&codcliente=").concat(text_codcli.getText()));
        Main.ApriFaseRicerca("search_form",XMLSearch,this,"","");
    }

    private void but_beginActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(-999);
        Main.Cursor(false);
    }

    private void but_prevActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(-1);
        Main.Cursor(false);
    }

    private void but_nextActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(1);
        Main.Cursor(false);
    }

    private void but_endActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(999);
        Main.Cursor(false);
    }

}
