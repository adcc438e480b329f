package Framework.spedizioni;

import Framework.Main;
import torrelor.check.cybMessage;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.string.cybStr;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBar;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Form for one shipment. Records are fetched from the server one at a time relative to idstart.
 * Lookup lists arrive through the server events, and the key listener checks the pickup hour and
 * minute fields.
 */
public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener {

    //dichiarazione variabili
    //contiene l'id della spedizione attiva al momento, oppure dell'ultima spedizione caricata
    private String idstart = "0";
    //salvo il valore dell'incasso contrassegno in una variabile
    private String cassegno = "0";
    //in stato ci trovo lo stato della spedizione
    private String stato = "";
    //0 implica che non ho caricato nulla ( errore di caricamento )
    private int statusInfo = 0;
    //spostamento passato al server per scegliere la spedizione da caricare
    private int delta = 999;
    //quante chiamate al server sono ancora in sospeso
    private int callcount = 0;
    //questa variabile, se è settata a true, comporta il blocco della spedizione
    private boolean isLocked = false;
    private Document load;
    private DefaultTableModel list_pacchiModel = new DefaultTableModel();
    public String RestDoc = "";
    private JCheckBox RestDoc_check;
    private cybTextField RestDoc_text;
    private JCheckBox check_confermata;
    private JCheckBox check_fatturata;
    private JCheckBox check_spedita;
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
    private TablePacchi list_pacchi;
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
    private cybTextField text_dp;
    private cybTextField text_fax;
    private cybTextField text_h;
    private cybTextField text_incasso;
    private cybTextPane text_indirizzo;
    private cybTextField text_l;
    private cybTextField text_mail;
    private cybTextField text_notereparto;
    private cybTextField text_pacchi;
    private cybTextField text_peso;
    private cybTextField text_pesotot;
    private cybTextField text_pi;
    private cybTextField text_referente;
    private cybTextField text_riferimento;
    private cybTextField text_tel;
    private cybTextField text_w;
    private cybTextField track_text;
    public JCheckBox check_ritiro;
    public cybTextField text_imponibile;
    public cybToolBar ToolBar;
    public JCheckBox ExtraMis_check;
    public cybTextField ExtraMis_text;
    public JCheckBox ExtraPes_check;
    public cybTextField ExtraPes_text;
    public cybTextField time_ritiro_ore;
    public cybTextField time_ritiro_minuti;

    private void GetSpedizione(int delta) {

        Main.Cursor(true);

        //carico la spedizione selezionata ( idstart )
        load = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=load&codsped=".concat(idstart).concat("&delta=").concat(String.valueOf(delta)));
        // An empty "errore" tag means success. Every tag read below must exist in the response:
        // item(0) returns null for a missing tag and getTextContent then throws.
        if (load.getElementsByTagName("errore").item(0).getTextContent().isEmpty()) {
            //provo a caricare dati e pacchi
            Element dati = (Element) load.getElementsByTagName("spedizione").item(0);
            text_codsped.setText(dati.getElementsByTagName("codice").item(0).getTextContent());
            text_AWB.setText(dati.getElementsByTagName("AWB").item(0).getTextContent());
            //carico il codice in idstart che mi servirà in seguito per il next e previous
            idstart = dati.getElementsByTagName("codice").item(0).getTextContent();
            //carico cliente
            text_codcli.setText(dati.getElementsByTagName("idcliente").item(0).getTextContent());
            //carico ragsocial
            text_cliente.setText(dati.getElementsByTagName("ragsoccli").item(0).getTextContent());
            //controllo il valore ritirocli
            check_ritiro.setSelected(false);
            // Pickup and price parts are reset first so flags from the previous record never carry
            // over. The record's own flags below switch them back on.
            no_ritiro();
            no_prezzo();

            if (dati.getElementsByTagName("ritirocli").item(0).getTextContent().equals("1")) {
                si_ritiro(dati);
            }
            //controllo visprez

            if (dati.getElementsByTagName("visPrez").item(0).getTextContent().equals("1")) {
                si_prezzo();
                text_imponibile.setText(dati.getElementsByTagName("visPrez_imponibile").item(0).getTextContent());
                CaricaRighe(load);
            }
            combo_spedizioniere.setSelectedItemID(dati.getElementsByTagName("idSped").item(0).getTextContent());
            combo_contratto.setSelectedItemID(dati.getElementsByTagName("contratto").item(0).getTextContent());
            text_destinatario.setText(dati.getElementsByTagName("destragsoc").item(0).getTextContent());
            text_indirizzo.setText(dati.getElementsByTagName("destindirizzo").item(0).getTextContent());
            combo_nazione.setSelectedItemID(dati.getElementsByTagName("destnazione").item(0).getTextContent());
            //in cassegno ci scrivo l'importo del contrassegno
            cassegno = dati.getElementsByTagName("cassegno").item(0).getTextContent();
            combo_regione.setText((dati.getElementsByTagName("destregione").item(0).getTextContent()));
            //controllo provincia
            combo_provincia.setText(dati.getElementsByTagName("destprovincia").item(0).getTextContent());
            //controllo la citta
            combo_citta.setText(dati.getElementsByTagName("destcitta").item(0).getTextContent());
            //controllo il cap
            text_cap.setText(dati.getElementsByTagName("destcap").item(0).getTextContent());
            //controllo la partita iva
            text_pi.setText(dati.getElementsByTagName("destpiva").item(0).getTextContent());
            //controllo il numero telefonico del destinatario
            text_tel.setText(dati.getElementsByTagName("desttel").item(0).getTextContent());
            //controllo il  fax del destinatario
            text_fax.setText(dati.getElementsByTagName("destfax").item(0).getTextContent());
            //controllo il referente del destinatario
            text_referente.setText(dati.getElementsByTagName("destreferente").item(0).getTextContent());
            //controllo la mail del destinatario
            text_mail.setText(dati.getElementsByTagName("destmail").item(0).getTextContent());
            //controllo l'id del destinatario
            text_coddest.setText(dati.getElementsByTagName("iddestinatario").item(0).getTextContent());
            date_spedizione.setDateFromString(dati.getElementsByTagName("datasped").item(0).getTextContent());
            combo_servizio.setSelectedItemID(dati.getElementsByTagName("servizio").item(0).getTextContent());
            combo_imballaggio.setSelectedItemID(dati.getElementsByTagName("imballaggio").item(0).getTextContent());
            combo_valuta.setSelectedItemID(dati.getElementsByTagName("valuta").item(0).getTextContent());
            text_dichiarato.setText(cybStr.formatNum(dati.getElementsByTagName("dichiarato").item(0).getTextContent()));
            //controllo l'importo della dichiarazione doganale
            text_doganale.setText(cybStr.formatNum(dati.getElementsByTagName("doganale").item(0).getTextContent()));
            //qui ci scrivo il numero riferimenti segnati dal cliente
            text_riferimento.setText(dati.getElementsByTagName("riferimenti").item(0).getTextContent());
            //qui ci scrivo le note reparto
            text_notereparto.setText(dati.getElementsByTagName("note").item(0).getTextContent());
            //numero pacchi della spedizione
            text_pacchi.setText(dati.getElementsByTagName("pacchi").item(0).getTextContent());
            //pesotot della spedizione
            text_pesotot.setText(cybStr.formatNum(dati.getElementsByTagName("pesotot").item(0).getTextContent()));
            //carico gli oneri doganali
            combo_oneri.setSelectedItemID(dati.getElementsByTagName("fattdogana").item(0).getTextContent());
            //controllo la tipologia di oggetto spedito
            combo_contenuto.setSelectedItemID(dati.getElementsByTagName("contenuto").item(0).getTextContent());
            //controllo la tipologia di prodotto spedito
            combo_prodotto.setSelectedItemID(dati.getElementsByTagName("prodotto").item(0).getTextContent());
            //controllo l'aspetto dei colli
            combo_aspettocolli.setSelectedItemID(dati.getElementsByTagName("aspetto").item(0).getTextContent());
            //controllo il tipo di incasso
            combo_tipoIncasso.setSelectedItemID(dati.getElementsByTagName("tipoIncasso").item(0).getTextContent());
            combo_tipoIncasso.setCaretPosition(0);
            //controllo il numero contratto
            text_contrattodestinatario.setText(dati.getElementsByTagName("destcontratto").item(0).getTextContent());
            //controllo l'importo del contrassegno
            text_incasso.setText(cybStr.formatNum(dati.getElementsByTagName("incasso").item(0).getTextContent()));
            //controllo se c'è il restituzione
            if (dati.getElementsByTagName("restDoc").item(0).getTextContent().equals("1")) {
                //scrivo anche le spese di restituzione
                RestDoc_check.setSelected(true);
                // The return-document charge comes from the "restDoc" lookup call, not from the
                // record. It stays "" if that call returned nothing.
                RestDoc_text.setText(RestDoc);
            } else {
                RestDoc_check.setSelected(false);
                RestDoc_text.setText("");
            }

            //controllo costi extra e giustificativi degli stessi
            if (dati.getElementsByTagName("extraMis").item(0).getTextContent().equals("1")) {
                //ci sono extra per le misure
                ExtraMis_check.setSelected(true);
                ExtraMis_text.setText(dati.getElementsByTagName("extraMis_text").item(0).getTextContent());
            } else {
                //non ci sono extra per le misure
                ExtraMis_check.setSelected(false);
                ExtraMis_text.setText("");
            }
            //extra per il peso
            if (dati.getElementsByTagName("extraPeso").item(0).getTextContent().equals("1")) {
                ExtraPes_check.setSelected(true);
                ExtraPes_text.setText(dati.getElementsByTagName("extraPeso_text").item(0).getTextContent());
            } else {
                ExtraPes_check.setSelected(false);
                ExtraPes_text.setText("");
            }
            track_text.setText(dati.getElementsByTagName("track").item(0).getTextContent());

            stato = dati.getElementsByTagName("stato").item(0).getTextContent();

            // The label follows the customs-charges choice: "D" is the consignee's contract, "T" a
            // third party's, anything else the plain contract.
            if (combo_oneri.getSelectedItemID().equals("D")) {
                lblNumeroContratto.setText("Numero Contratto Destinatario");
            } else if (combo_oneri.getSelectedItemID().equals("T")) {
                lblNumeroContratto.setText("Numero Contratto Terzi");
            } else {
                lblNumeroContratto.setText("Numero Contratto");
            }
            //controllo se la spedizione è o meno bloccata
            isLocked = !dati.getElementsByTagName("locked").item(0).getTextContent().isEmpty();

            //cancella tutte le righe della tabella pacchi
            while (list_pacchiModel.getRowCount() > 0) {
                // Empties the model before refilling, so packages of the previously shown shipment
                // do not remain.
                list_pacchiModel.removeRow(list_pacchi.getRowCount() - 1);
            }
            //se c'è un solo pacco ne scrivo i dati anche nei campi
            boolean writepack = false;
            // The single-package fields are filled only when "pacchi" is exactly 1. A non-numeric
            // count shows a message, but the table rows are still loaded.
            try {
                //se la conversione avviene correttamente e c'è un pacco
                if (Integer.parseInt(dati.getElementsByTagName("pacchi").item(0).getTextContent()) == 1) {
                    writepack = true;
                }
            } catch (NumberFormatException nfe) {
                cybMessage.MSGBASE(this, "Numero Pacchi non valido");
            }
            //carico i pacchi in una nodelist che mi facilita la vita
            NodeList pacchi = load.getElementsByTagName("pacco");
            for (int i = 0; i < pacchi.getLength(); i++) {
                //L'elemento carica il singolo pacco
                Element pacco = (Element) pacchi.item(i);
                //aggiungo la riga al modello
                list_pacchiModel.addRow(new Object[]{pacco.getElementsByTagName("num").item(0).getTextContent(),
                            cybStr.formatNum(pacco.getElementsByTagName("peso").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("L").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("W").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("H").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("DP").item(0).getTextContent())});

                // Only the first package is copied into the fields. The flag is cleared so later
                // packages are ignored. Values go in unformatted here, unlike the table.
                if (writepack) {
                    text_peso.setText(pacco.getElementsByTagName("peso").item(0).getTextContent());
                    text_l.setText(pacco.getElementsByTagName("L").item(0).getTextContent());
                    text_w.setText(pacco.getElementsByTagName("W").item(0).getTextContent());
                    text_h.setText(pacco.getElementsByTagName("H").item(0).getTextContent());
                    text_dp.setText(pacco.getElementsByTagName("DP").item(0).getTextContent());
                    // Runs after all five dimension fields are set, because it reads them.
                    this.calcoladimpeso();
                    writepack = false;
                }
            }
            //infine carico il modello
            list_pacchi.setModel(list_pacchiModel);
            //bottoni
            ToolBar.getButton("but_edit").setEnabledInNavigating(true);
            ToolBar.getButton("but_edit").setActiveInNavigating(true);
            ToolBar.getButton("but_delete").setEnabledInNavigating(true);
            ToolBar.getButton("but_delete").setActiveInNavigating(true);
            // The checkboxes are cleared before the state buttons are applied, so a record without
            // a state shows none of them.
            check_confermata.setSelected(false);
            check_spedita.setSelected(false);
            check_fatturata.setSelected(false);
            // "C" is confirmed. For a company of type "cli" a confirmed shipment is also treated
            // as sent. "S" is sent.
            if (dati.getElementsByTagName("stato").item(0).getTextContent().equals("C")) {
                ButtonSpedConfirmed();
                if (Main.sysUtente.getTipoAzienda().equals("cli")) {
                    ButtonSpedSent();
                }
            } else if (dati.getElementsByTagName("stato").item(0).getTextContent().equals("S")) {
                ButtonSpedSent();
            }
            //check fatturata
            if (!dati.getElementsByTagName("fattura").item(0).getTextContent().trim().isEmpty()) {
                ButtonSpedSent();
                check_fatturata.setSelected(true);
            }

            // Applied last so the locked state is set after every other button change for this
            // record.
            if (isLocked) {
                ButtonSpedLocked();
            }

        } else {
            //spedizione nulla oppure altro errore
            ButtonNoSped();
            pulisciCampi();
            disattivaCampi();
            // Zero marks that nothing is loaded. idstart goes back to "0" so the next request no
            // longer starts from a shipment that failed.
            statusInfo = 0;
            idstart = "0";
            ToolBar.getButton("but_edit").setEnabled(false);
            ToolBar.getButton("but_delete").setEnabled(false);
        }

        ButtonStateVis();
        NavButtonON();
        check_confermataItemStateChanged(null);

        // Navigation is first enabled in full, then narrowed. An empty "prev" or "next" means this
        // is the first or last record. These tags are read even on error, so an error response
        // must carry them too.
        if (load.getElementsByTagName("prev").item(0).getTextContent().isEmpty()) {
            NavButtonFirst();
        }
        if (load.getElementsByTagName("next").item(0).getTextContent().isEmpty()) {
            NavButtonLast();
        }
        // Repeated after the navigation updates, so an error response always ends with edit and
        // delete off.
        if (!load.getElementsByTagName("errore").item(0).getTextContent().isEmpty()) {
            ToolBar.getButton("but_edit").setEnabled(false);
            ToolBar.getButton("but_delete").setEnabled(false);
        }

        Main.Cursor(false);

    }

    @Override
    public void cybServerEventCallStarted(cybServerEvent evt) {
        Main.Cursor(true);
    }

    @Override
    public void cybServerEventCallFinished(cybServerEvent evt) {
        //quando finisce una chiamata carico i dati ricevuti
        if (evt.getSource() instanceof cybServerItem) {
            cybServerItem tmp = (cybServerItem) evt.getSource();
            if (tmp.getName().equals("nazioni")) {
                Document temp = tmp.Result;
                NodeList NLnazioni = temp.getElementsByTagName("nazione");
                for (int i = 0; i < NLnazioni.getLength(); i++) {
                    Element elnazioni = (Element) NLnazioni.item(i);
                    combo_nazione.addItem(elnazioni.getElementsByTagName("id").item(0).getTextContent(),
                            elnazioni.getElementsByTagName("nome").item(0).getTextContent());
                }
            }
            if (tmp.getName().equals("valuta")) {
                Document temp = tmp.Result;
                NodeList nlvalute = temp.getElementsByTagName("valuta");
                for (int i = 0; i < nlvalute.getLength(); i++) {
                    Element valuta = (Element) nlvalute.item(i);
                    combo_valuta.addItem(valuta.getElementsByTagName("id").item(0).getTextContent(),
                            valuta.getElementsByTagName("nome").item(0).getTextContent());
                }
            }
            if (tmp.getName().equals("aspbeni")) {
                Document temp = tmp.Result;
                NodeList nlcolli = temp.getElementsByTagName("aspetto");
                for (int i = 0; i < nlcolli.getLength(); i++) {
                    Element collo = (Element) nlcolli.item(i);
                    combo_aspettocolli.addItem(collo.getElementsByTagName("id").item(0).getTextContent(),
                            collo.getElementsByTagName("descrizione").item(0).getTextContent());
                }
            }
            if (tmp.getName().equals("restDoc")) {
                Document temp = tmp.Result;
                RestDoc = temp.getElementsByTagName("spesa").item(0).getTextContent();
            }

            if (tmp.getName().equals("spedizioniere")) {
                Document temp = tmp.Result;
                NodeList nlvalute = temp.getElementsByTagName("spedizioniere");
                for (int i = 0; i < nlvalute.getLength(); i++) {
                    Element valuta = (Element) nlvalute.item(i);
                    combo_spedizioniere.addItem(valuta.getElementsByTagName("id").item(0).getTextContent(),
                            valuta.getElementsByTagName("nome").item(0).getTextContent());
                }
            }
            // Decremented for every finished cybServerItem whatever its name, so callcount must be
            // raised once per call queued.
            callcount--;
        }

    }

    @Override
    public void cybServerEventQueueEnded(cybServerEvent evt) {
        // The shipment loads only once every pending lookup call has finished. This way the combos
        // are already filled when GetSpedizione selects their items by ID.
        if (callcount < 1) {
            check_ritiro.setSelected(false);
            GetSpedizione(delta);
        }
    }

    @Override
    public void cybServerEventQueueElementAdded(cybServerEvent evt) {
    }

    @Override
    public void cybServerEventQueueElementRemoved(cybServerEvent evt) {
    }

    /**
     * Table columns are 0 number, 1 weight, 2 L, 3 W, 4 H, 5 volumetric weight. Columns 1 to 4 are
     * reformatted and column 5 is recomputed for every row. Nothing happens while the table is
     * disabled.
     */
    public void cancoloDimPesoTable() {
        // Italy uses the national divisor, every other country the general one.
        int pv = Main.pesoVolume;
        if (combo_nazione.getSelectedItemID().equals("IT")) {
            pv = Main.pesoVolume_naz;
        }

        for (int i = 1; i <= 4; i++) {
            for (int j = 0; j < list_pacchi.getRowCount(); j++) {
                //controllo se la tabella è editabile e la cella è valorizzata
                if (list_pacchi.isEnabled() && list_pacchi.getValueAt(j,i)!=null) {
                    try {
                        if (j >-1 && i >0) {
                            String tmp = cybStr.evalNum(list_pacchi.getValueAt(j, i).toString());
                            // A value is reformatted only when it has no decimal point or its
                            // decimals are not exactly two digits: "3.5" is rewritten, "3.50" is
                            // left as is.
                            if (!tmp.contains(".")) {
                                list_pacchi.setValueAt(cybStr.formatNum(tmp), j, i);
                            } else {
                                if (tmp.substring(tmp.indexOf(".") + 1).length() != 2) {
                                    list_pacchi.setValueAt(cybStr.formatNum(tmp), j, i);
                                }
                            }
                        }


                        if (i != 5 && j >= 0) {
                            float l = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(j, 2).toString()));
                            float w = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(j, 3).toString()));
                            float h = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(j, 4).toString()));
                            // Volumetric weight is L×W×H divided by the divisor. With 40×30×20 and
                            // a divisor of 5000: 24000 / 5000 = 4.8. The float dimensions make
                            // this a float division even though pv is an int.
                            float dp = l * w * h / pv;
                            list_pacchi.setValueAt(cybStr.formatNum(String.valueOf(dp)), j, 5);
                        }
                        if (i == 1 || i == 2 || i == 3 || i == 4) {
                            calcolapesotot();
                        }

                    } catch (NumberFormatException exc) {
                        // A non-numeric cell shows a message and skips the rest of the work for
                        // that cell only.
                        cybMessage.MSGNOTVALID(null, "Valore");
                    }
                }
            }
        }
    }

    /**
     * Total weight is the sum, per package, of the larger of real and volumetric weight. For
     * example, real weight 3 against 4.8 volumetric counts 4.8.
     */
    private void calcolapesotot() {
        float p = 0;
        float l = 0;
        float w = 0;
        float h = 0;
        float dp = 0;
        //peso complessivo
        float ptot = 0;
        int pv = Main.pesoVolume;

        if (combo_nazione.getSelectedItemID().equals("IT")) {
            pv = Main.pesoVolume_naz;
        }

        for (int i = 0; i < list_pacchi.getRowCount(); i++) {
            try {
                p = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 1).toString()));
                l = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 2).toString()));
                w = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 3).toString()));
                h = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 4).toString()));
                dp = l * w * h / pv;
                ptot = ptot + (p > dp ? p : dp);
            } catch (Exception e) {
                ptot += 0;
            }
        }
        text_pesotot.setText(cybStr.formatNum(String.valueOf(ptot)));
        //aggiorno la tariffa con i nuovi pesi
        loadPrezzo(false);
    }

    /**
     * Expects "HH:MM". An empty string, or text without a colon, leaves the fields untouched.
     * "9:5" puts "9" and "5" in the fields.
     */
    private void impostaOraRitiro(String oraDaImpostare) {
        //Questo metodo serve per caricare l'ora scritta come parametro nei campi dell'ora di ritiro

        //se oraDaImpostare è "" ritorno alla funzione del chiamante
        if (oraDaImpostare.equals("")) {
            return;
        }

        if (oraDaImpostare.contains(":")) {
            String[] ora = oraDaImpostare.split(":");
            time_ritiro_ore.setText(ora[0].trim());
            time_ritiro_minuti.setText(ora[1].trim());

        }
    }

    /**
     * Zero-pads both parts, so "9" and "5" give "09:05". If either field is not a number the whole
     * result is "00:00", even when the other part is valid. The range is not checked here.
     */
    private String getOraRitiro() {

        String ret = "";
        try {
            int appoggio = Integer.parseInt(time_ritiro_ore.getText().trim());
            ret = String.format("%02d", appoggio);
            ret = ret.concat(":");
            appoggio = Integer.parseInt(time_ritiro_minuti.getText().trim());
            ret = ret.concat(String.format("%02d", appoggio));
        } catch (NumberFormatException ex) {
            ret = "00:00";
        }

        return ret;
    }

    private void pulisciOraRitiro() {
        time_ritiro_ore.setText("");
        time_ritiro_minuti.setText("");
    }

    @Override
    public void keyTyped(KeyEvent arg) {
    }

    @Override
    public void keyPressed(KeyEvent arg0) {
    }

    /**
     * The check runs only after an alphanumeric key, so keys such as backspace or arrows never
     * reset the field. The source must be a cybTextField.
     */
    @Override
    public void keyReleased(KeyEvent arg) {

        String s = new String(new StringBuilder().append(arg.getKeyChar()).toString());
        s = s.replaceAll("[^A-Za-z0-9]", "");
        if (s.length() > 0) {
            cybTextField appoggio = (cybTextField) arg.getSource();
            int numero;
            try {
                numero = Integer.parseInt(appoggio.getText().trim());
            } catch (NumberFormatException ex) {
                // A field that is empty or not a number after a keystroke is reset to "00".
                appoggio.setText("00");
                return;
            }

            // The hour field accepts 0 to 23. Any other field checked here is held to 0 to 59.
            if (arg.getSource().equals(time_ritiro_ore)) {
                if (numero < 0 || numero > 23) {
                    appoggio.setText("00");
                    return;

                }
            } else {
                if (numero < 0 || numero > 59) {
                    appoggio.setText("00");
                    return;
                }
            }
        }
    }
}
