package Framework.spedizioni;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.http.cybServerEventListener;
import torrelor.string.cybStr;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import java.awt.Component;
import java.awt.event.KeyListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Shipment management frame. This part handles the actions for creating, editing and
// saving a shipment, including the packages table, the pickup and price sections, and
// the server calls that store the data.
// Members used here and declared elsewhere in the class:
//   public cybPanel cybPanel
//   private void no_ritiro()
//   private void si_ritiro(Element profilo)
//   private void no_prezzo()
//   private void si_prezzo()
//   private void loadPrezzo(boolean esegui)
//   private void attivaCampi()
//   private void pulisciCampi()
//   private void disattivaCampi()
//   private void ButtonStateVis()
//   private void ButtonStateEdit()
//   private void defaultColor()
//   private void GetSpedizione(int delta)
//   public void cancoloDimPesoTable()
//   private String getOraRitiro()
public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener {

    private String idstart = "0";
    private String cassegno = "0";
    private String stato = "";
    private String fromnew = "0";
    private int statusInfo = 0;
    private boolean dest_save = false;
    private boolean isLocked = false;
    private DefaultTableModel list_pacchiModel = new DefaultTableModel();
    private JCheckBox RestDoc_check;
    private JButton but_searchcli;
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
    private JLabel lblNumeroContratto;
    JLabel label_wait;
    private TablePacchi list_pacchi;
    private JTabbedPane panel_main;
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
    public cybPanel panel_ritiro;
    //DATI RITIRO
    public JCheckBox check_ritiro;
    public cybDatePicker data_ritiro;
    public cybTextPane text_libero;
    //VARIE
    public cybPanel PanelMain;
    public JCheckBox ExtraMis_check;
    public cybTextField ExtraMis_text;
    public JCheckBox ExtraPes_check;
    public cybTextField ExtraPes_text;

    /**
     * Starts a new shipment. The fields are cleared before the server's preferred profile is
     * applied, so the defaults are not wiped by pulisciCampi. fromnew is set to "1" so the next
     * save sends fromnew=1.
     */
    private void but_newActionPerformed() {
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();
        fromnew = "1";
        stato = "";
        statusInfo = 1;
        pulisciCampi();
        ButtonStateEdit();
        // The profile depends on the customer code and on the courier selected in
        // combo_spedizioniere. The response must contain a "profilo" element with every tag read
        // below. item(0) returns null for a missing tag, and the getTextContent call on it then
        // throws.
        Document predefiniti = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=preferiti" + "&codcliente=" + text_codcli.getText().trim() + "&idSped=" + combo_spedizioniere.getSelectedItemID());
        Element profilo = (Element) predefiniti.getElementsByTagName("profilo").item(0);
        combo_contratto.setSelectedItemID(profilo.getElementsByTagName("contratto").item(0).getTextContent());
        combo_servizio.setSelectedItemID(profilo.getElementsByTagName("servizio").item(0).getTextContent());
        combo_aspettocolli.setSelectedItemID(profilo.getElementsByTagName("aspetto").item(0).getTextContent());
        combo_imballaggio.setSelectedItemID(profilo.getElementsByTagName("imballaggio").item(0).getTextContent());
        combo_valuta.setSelectedItemID(profilo.getElementsByTagName("valuta").item(0).getTextContent());

        // Only the exact value "1" turns the pickup section on. Any other value, including an
        // empty one, hides it.
        if (profilo.getElementsByTagName("ritiromerce").item(0).getTextContent().equals("1")) {
            si_ritiro(profilo);
        } else {
            no_ritiro();
        }
        if (profilo.getElementsByTagName("visPrez").item(0).getTextContent().equals("1")) {
            si_prezzo();
        } else {
            no_prezzo();
        }
        // Runs after si_prezzo or no_prezzo so the price load sees the visibility chosen by the
        // profile.
        loadPrezzo(false);

        // The contract label follows who pays the charges. "D" means the recipient, "T" means a
        // third party, and anything else gets the plain label.
        if (combo_oneri.getSelectedItemID().equals("D")) {
            lblNumeroContratto.setText("Numero Contratto Destinatario");
        } else if (combo_oneri.getSelectedItemID().equals("T")) {
            lblNumeroContratto.setText("Numero Contratto Terzi");
        } else {
            lblNumeroContratto.setText("Numero Contratto");
        }
        attivaCampi();
        text_codsped.setFocusable(false);
        text_AWB.setFocusable(false);
        panel_main.setSelectedIndex(0);
        Main.Cursor(false);
        Main.RequestFocus(text_cliente);
    }

    /**
     * Switches the loaded shipment into edit mode. It first reloads it with GetSpedizione(0), then
     * asks the server for a lock on idstart. Editing is refused when isLocked is set or the server
     * answers "INUSE".
     */
    private void but_editActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(0);
        if (isLocked) {
            cybMessage.LOCK(this, "Spedizione");
        } else {
            Document lock = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=lock&codsped=" + idstart);
            if (lock.getElementsByTagName("lock").item(0).getTextContent().equals("INUSE")) {
                cybMessage.LOCK(this, "Spedizione");
            } else {
                fromnew = "0";
                statusInfo = 1;
                ButtonStateEdit();
                attivaCampi();
                // The customer cannot be changed on an existing shipment, so its field and search
                // button stay disabled while editing.
                text_cliente.setEditable(false);
                text_cliente.setErrors(false);
                but_searchcli.setEnabled(false);
                text_codsped.setFocusable(false);
                text_AWB.setFocusable(false);

                // Cash-on-delivery fields open only when a nation is selected, cassegno is "1" and
                // the courier ID is "UPS". In every other case they are closed and their error
                // marks cleared. Nothing here runs while combo_nazione is disabled.
                if (combo_nazione.isEnabled()) {
                    if (combo_nazione.getSelectedItem() != null) {
                        if (cassegno.equals("1") && combo_spedizioniere.getSelectedItemID().equals("UPS")) {
                            combo_tipoIncasso.setEnabled(true);
                            text_incasso.setEditable(true);
                            combo_tipoIncasso.setWhite();
                            text_incasso.setWhite();
                        } else {
                            combo_tipoIncasso.setEnabled(false);
                            text_incasso.setEditable(false);
                            combo_tipoIncasso.setErrors(false);
                            text_incasso.setErrors(false);
                        }
                    } else {
                        combo_tipoIncasso.setEnabled(false);
                        text_incasso.setEditable(false);
                        combo_tipoIncasso.setErrors(false);
                        text_incasso.setErrors(false);
                    }
                }

            }
        }
        Main.RequestFocus(combo_spedizioniere);
        Main.Cursor(false);

    }

    /**
     * Validates the package rows, builds one request from every field and sends it with
     * RPC_azione=save. Server errors are shown and the method returns. On "OK" the form goes back
     * to view mode and reloads with GetSpedizione(999). On "USED" the customer code field is
     * marked.
     */
    private void but_saveActionPerformed() {
        label_wait.setVisible(true);
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();
        // An open cell editor still holds the typed value. Stopping it commits that value to the
        // model before the totals and checks below read it.
        if (list_pacchi.isEditing()) {
            list_pacchi.getCellEditor().stopCellEditing();
        }
        cancoloDimPesoTable();
        dest_save = false;
        String h1;
        String v1;
        defaultColor();
        String msg = "E' necessario inserire: \n";
        boolean check = true;
        list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
        boolean h = true;
        boolean v = true;
        // For CPK and UPK packaging only the weight (column 1) has to be non-zero, and a zero
        // clears v. For other packaging every column except the last is checked, and a zero clears
        // h. The test is a text match on the formatted "0,00", so the table must hold
        // comma-decimal strings. The result is not a local stop: it only travels to the server as
        // h and v ("si" or empty).
        if (combo_imballaggio.getSelectedItemID().equals("CPK") || combo_imballaggio.getSelectedItemID().equals("UPK")) {
            for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
                if (list_pacchiModel.getValueAt(i, 1).toString().equals("0,00")) {
                    check = false;
                    v = false;
                    break;
                }
                if (check == false) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
                for (int j = 0; j < list_pacchiModel.getColumnCount() - 1; j++) {
                    if (list_pacchiModel.getValueAt(i, j).toString().equals("0,00")) {
                        check = false;
                        h = false;
                        break;
                    }
                }
                if (check == false) {
                    break;
                }
            }
        }

        // For couriers other than DHL with packaging other than CPK or UPK, L, W and H (columns 2
        // to 4) are reset to "0,00". This happens after the zero check above, so the check still
        // saw the entered sizes.
        if (!combo_spedizioniere.getSelectedItemID().equals("DHL") && !combo_imballaggio.getSelectedItemID().equals("CPK") && !combo_imballaggio.getSelectedItemID().equals("UPK")) {
            for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
                list_pacchi.setValueAt("0,00", i, 2);
                list_pacchi.setValueAt("0,00", i, 3);
                list_pacchi.setValueAt("0,00", i, 4);
            }
        }
        String strpacchi = "";
        // Packages are numbered from 1, and the number is zero-padded to two digits. For example,
        // table row 0 becomes pacchi[1][num]=01 and row 9 becomes pacchi[10][num]=10. Numeric
        // cells pass through cybStr.evalNum before sending.
        for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
            strpacchi = strpacchi + "&pacchi[".concat(String.valueOf(i + 1)).concat("][num]=").concat(String.format("%02d", i + 1))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][peso]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 1))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][L]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 2))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][W]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 3))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][H]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 4))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][DP]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 5))));
        }

        // ritirocliente is "1" only while panel_ritiro is one of the tabs of panel_main. The
        // checkbox state is sent separately as flagritiro.
        String ritirocliente = "0";
        Component[] components = panel_main.getComponents();
        int length = components.length;
        for (Component component : components) {
            Component c = component;
            if (c.equals(panel_ritiro)) {
                ritirocliente = "1";
                break;
            }
        }

        if (h == true) {
            h1 = "si";
        } else {
            h1 = "";
        }
        if (v == true) {
            v1 = "si";
        } else {
            v1 = "";
        }

        // f is true only when no recipient code is set and the user answers the CFRADD prompt with
        // option 0. In that case dest_save becomes true and is sent as savedest=true. Otherwise
        // savedest=false. Apart from that value, both branches send the same parameters.
        Boolean f = true;
        if (text_coddest.getText().equals("")) {
            if (cybMessage.CFRADD(this, "Destinatario") == 0) {
                f = true;
            } else {
                f = false;
            }
        } else {
            f = false;
        }
        if (f == true) {
            dest_save = true;
            // "&" in the company name and the free text is replaced by %26 so those values are not
            // split into extra parameters. Boolean checkboxes are sent as "1" or an empty value,
            // except flagritiro, which uses "1" or "0".
            Document XMLSave = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=save" + "&idcliente=" + text_codcli.getText()
                    + "&codsped=" + text_codsped.getText()
                    + "&contratto=" + combo_contratto.getSelectedItemID()
                    + "&idSped=" + combo_spedizioniere.getSelectedItemID()
                    + "&iddestinatario=" + text_coddest.getText()
                    + "&destragsoc=" + text_destinatario.getText().replace("&", "%26")
                    + "&destindirizzo=" + text_indirizzo.getText()
                    + "&destnazione=" + combo_nazione.getSelectedItemID()
                    + "&destregione=" + combo_regione.getText()
                    + "&destprov=" + combo_provincia.getText()
                    + "&destcitta=" + combo_citta.getText()
                    + "&destpiva=" + text_pi.getText()
                    + "&destcap=" + text_cap.getText()
                    + "&desttel=" + text_tel.getText()
                    + "&destfax=" + text_fax.getText()
                    + "&destrefnome=" + text_referente.getText()
                    + "&destemail=" + text_mail.getText()
                    + "&destcontratto=" + text_contrattodestinatario.getText()
                    + "&dataspedizione=" + date_spedizione.getDateAsString()
                    + "&servizio=" + combo_servizio.getSelectedItemID()
                    + "&imballaggio=" + combo_imballaggio.getSelectedItemID()
                    + "&valuta=" + combo_valuta.getSelectedItemID()
                    + "&valoredichiarato=" + cybStr.evalNum(text_dichiarato.getText())
                    + "&valoredoganale=" + cybStr.evalNum(text_doganale.getText())
                    + "&rifspedizione=" + text_riferimento.getText()
                    + "&notereparto=" + text_notereparto.getText()
                    + "&fattdogana=" + combo_oneri.getSelectedItemID()
                    + "&tipocontenuto=" + combo_contenuto.getSelectedItemID()
                    + "&prodotto=" + combo_prodotto.getSelectedItemID()
                    + "&aspbeni=" + combo_aspettocolli.getSelectedItemID()
                    + "&numpacchi=" + text_pacchi.getText()
                    + "&pesototale=" + cybStr.evalNum(text_pesotot.getText())
                    + "&restDoc=" + (RestDoc_check.isSelected() ? "1" : "")
                    + "&tipoIncasso=" + combo_tipoIncasso.getSelectedItemID()
                    + "&incasso=" + cybStr.evalNum(text_incasso.getText())
                    + "&stato=" + stato
                    + "&savedest=" + dest_save
                    + "&extraMis=" + (ExtraMis_check.isSelected() ? "1" : "")
                    + "&extraPeso=" + (ExtraPes_check.isSelected() ? "1" : "")
                    + "&extraMis_text=" + cybStr.evalNum(ExtraMis_text.getText())
                    + "&extraPeso_text=" + cybStr.evalNum(ExtraPes_text.getText())
                    + "&ritirocliente=" + ritirocliente
                    + "&flagritiro=" + (check_ritiro.isSelected() ? "1" : "0")
                    + "&dataritiro=" + data_ritiro.getDateAsString()
                    + "&oraritiro=" + getOraRitiro()
                    + "&testolibero=" + text_libero.getText().replace("&", "%26")
                    + "&fromnew=" + fromnew + strpacchi
                    + "&co=" + text_cliente.getText() + "&h=" + h1 + "&v=" + v1);
            // A non-empty "errori" is a comma-separated list of fields to highlight in PanelMain.
            // "testo" is a comma-separated list of messages, each added as its own line under the
            // "E' necessario inserire" header. The method then returns with the form still in edit
            // mode.
            if (!XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) {
                PanelMain.setErrors(XMLSave.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);
                String testo;
                String[] testi = XMLSave.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
                length = testi.length;
                String[] righe = testi;
                for (int i = 0; i < length; i++) {
                    testo = righe[i];
                    msg = msg + testo + "\n";
                }
                cybMessage.MSGBASE(this, msg);
                return;
            }
            // Only "OK" and "USED" are handled. Any other stato leaves the form as it is, with no
            // message.
            if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
                cybMessage.MSGSAVEOK(this);
                ButtonStateVis();
                disattivaCampi();
                pulisciCampi();
                // The fields were cleared just before this call, so GetSpedizione(999) is what
                // repopulates the form after a successful save.
                GetSpedizione(999);
            } else if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
                cybMessage.MSGSAVEUSED(this, "Codice");
                // "USED" is reported against the customer code field, which gets the error border
                // and background.
                text_codcli.setBorder(new RoundedBorder(6, Main.errorBorder));
                text_codcli.setBackground(Main.errorBg);
            }
        } else {
            Document XMLSave = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=save" + "&idcliente=" + text_codcli.getText()
                    + "&codsped=" + text_codsped.getText()
                    + "&contratto=" + combo_contratto.getSelectedItemID()
                    + "&idSped=" + combo_spedizioniere.getSelectedItemID()
                    + "&iddestinatario=" + text_coddest.getText()
                    + "&destragsoc=" + text_destinatario.getText().replace("&", "%26")
                    + "&destindirizzo=" + text_indirizzo.getText()
                    + "&destnazione=" + combo_nazione.getSelectedItemID()
                    + "&destregione=" + combo_regione.getText()
                    + "&destprov=" + combo_provincia.getText()
                    + "&destcitta=" + combo_citta.getText()
                    + "&destpiva=" + text_pi.getText()
                    + "&destcap=" + text_cap.getText()
                    + "&desttel=" + text_tel.getText()
                    + "&destfax=" + text_fax.getText()
                    + "&destrefnome=" + text_referente.getText()
                    + "&destemail=" + text_mail.getText()
                    + "&destcontratto=" + text_contrattodestinatario.getText()
                    + "&dataspedizione=" + date_spedizione.getDateAsString()
                    + "&servizio=" + combo_servizio.getSelectedItemID()
                    + "&imballaggio=" + combo_imballaggio.getSelectedItemID()
                    + "&valuta=" + combo_valuta.getSelectedItemID()
                    + "&valoredichiarato=" + cybStr.evalNum(text_dichiarato.getText())
                    + "&valoredoganale=" + cybStr.evalNum(text_doganale.getText())
                    + "&rifspedizione=" + text_riferimento.getText()
                    + "&notereparto=" + text_notereparto.getText()
                    + "&fattdogana=" + combo_oneri.getSelectedItemID()
                    + "&tipocontenuto=" + combo_contenuto.getSelectedItemID()
                    + "&prodotto=" + combo_prodotto.getSelectedItemID()
                    + "&aspbeni=" + combo_aspettocolli.getSelectedItemID()
                    + "&numpacchi=" + text_pacchi.getText()
                    + "&pesototale=" + cybStr.evalNum(text_pesotot.getText())
                    + "&restDoc=" + (RestDoc_check.isSelected() ? "1" : "")
                    + "&tipoIncasso=" + combo_tipoIncasso.getSelectedItemID()
                    + "&incasso=" + cybStr.evalNum(text_incasso.getText())
                    + "&stato=" + stato
                    + "&savedest=" + dest_save
                    + "&extraMis=" + (ExtraMis_check.isSelected() ? "1" : "")
                    + "&extraPeso=" + (ExtraPes_check.isSelected() ? "1" : "")
                    + "&extraMis_text=" + cybStr.evalNum(ExtraMis_text.getText())
                    + "&extraPeso_text=" + cybStr.evalNum(ExtraPes_text.getText())
                    + "&ritirocliente=" + ritirocliente
                    + "&flagritiro=" + (check_ritiro.isSelected() ? "1" : "0")
                    + "&dataritiro=" + data_ritiro.getDateAsString()
                    + "&oraritiro=" + getOraRitiro()
                    + "&testolibero=" + text_libero.getText().replace("&", "%26")
                    + "&fromnew=" + fromnew + strpacchi
                    + "&co=" + text_cliente.getText() + "&h=" + h1 + "&v=" + v1);
            if (!XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) {
                PanelMain.setErrors(XMLSave.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);
                String testo;
                String[] testi = XMLSave.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
                length = testi.length;
                String[] righe = testi;
                for (int i = 0; i < length; i++) {
                    testo = righe[i];
                    msg = msg + testo + "\n";
                }
                cybMessage.MSGBASE(this, msg);
                return;
            }
            if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
                cybMessage.MSGSAVEOK(this);
                ButtonStateVis();
                disattivaCampi();
                pulisciCampi();
                GetSpedizione(999);
            } else if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
                cybMessage.MSGSAVEUSED(this, "Codice");
                text_codcli.setBorder(new RoundedBorder(6, Main.errorBorder));
                text_codcli.setBackground(Main.errorBg);
            }
        }
        label_wait.setVisible(false);
    }

}
