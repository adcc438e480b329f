package Framework.spedizioni;
import Framework.Main;
import torrelor.date.cybCal;
import torrelor.http.cybServerEventListener;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Frame holding one record per screen. The field statusInfo tracks the mode: 0 browsing
 * (ButtonStateVis, ButtonNoSped), 1 editing (ButtonStateEdit), 2 searching (ButtonStateSearch).
 * The same number is passed to ToolBar.buttonManager, so the frame's buttons and the toolbar stay
 * in step.
 */
public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener
{
    
    private String fromnew = "0";
    private int statusInfo = 0;
    private boolean iscli = false;
    private boolean isamm = true;
    private cybCal oggi = new cybCal();
    public int NroRighe = 13;
    private JCheckBox RestDoc_check;
    private cybTextField RestDoc_text;
    private JButton but_begin;
    private JButton but_delete;
    private JButton but_edit;
    private JButton but_end;
    private JButton but_exit;
    private JButton but_launch;
    private JButton but_new;
    private JButton but_next;
    private JButton but_prev;
    private JButton but_print;
    private JButton but_printEti;
    private JButton but_printFatt;
    private JButton but_save;
    private JButton but_search;
    private JButton but_searchcli;
    private JButton but_searchdest;
    private JButton but_tracking;
    private JButton but_undo;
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
    private JLabel label_cliente;
    private JLabel label_coddest;
    JLabel label_lock;
    private TablePacchi list_pacchi;
    private JScrollPane panel_indirizzo;
    private cybTextField text_AWB;
    private cybTextField text_aspettocolli;
    private cybTextField text_cap;
    private cybTextField text_cliente;
    private cybTextField text_codcli;
    private cybTextField text_coddest;
    private cybTextField text_codsped;
    private cybTextField text_contenuto;
    private cybTextField text_contrattodestinatario;
    private cybTextField text_destinatario;
    private cybTextField text_dichiarato;
    private cybTextField text_doganale;
    private cybTextField text_dp;
    private cybTextField text_fax;
    private cybTextField text_h;
    private cybTextField text_imballaggio;
    private cybTextField text_incasso;
    private cybTextPane text_indirizzo;
    private cybTextField text_l;
    private cybTextField text_mail;
    private cybTextField text_notereparto;
    private cybTextField text_oneri;
    private cybTextField text_pacchi;
    private cybTextField text_peso;
    private cybTextField text_pesotot;
    private cybTextField text_pi;
    private cybTextField text_prodotto;
    private cybTextField text_referente;
    private cybTextField text_riferimento;
    private cybTextField text_servizio;
    private cybTextField text_tel;
    private cybTextField text_valuta;
    private cybTextField text_w;
    private cybTextField track_text;
    public JCheckBox check_ritiro;
    public cybDatePicker data_ritiro;
    public cybTextPane text_libero;
    public cybTextField text_imponibile;
    public cybToolBarButton ricalcola_but;
    public cybTable prezzi_table;
    public cybToolBar ToolBar;
    public JCheckBox ExtraMis_check;
    public cybTextField ExtraMis_text;
    public JCheckBox ExtraPes_check;
    public cybTextField ExtraPes_text;
    public cybTextField time_ritiro_ore;
    public cybTextField time_ritiro_minuti;

    private void pulisciCampi() {
        this.text_codsped.setText(null);
        this.text_AWB.setText(null);
        this.check_confermata.setSelected(false);
        this.check_spedita.setSelected(false);
        this.check_fatturata.setSelected(false);

        // When iscli is true the customer code and name survive a clear.
        if (!this.iscli) {
            this.text_codcli.setText(null);
            this.text_cliente.setText(null);
        }

        if (this.isamm == true) {
            this.combo_contratto.clearSelection();
        }

        this.combo_contratto.clearSelection();
        this.text_coddest.setText(null);
        this.text_destinatario.setText(null);
        this.text_indirizzo.setText(null);
        this.combo_nazione.clearSelection();
        this.combo_regione.clearSelection();
        this.combo_provincia.clearSelection();
        this.combo_citta.clearSelection();
        this.text_cap.setText(null);
        this.text_referente.setText(null);
        this.text_tel.setText(null);
        this.text_fax.setText(null);
        this.text_mail.setText(null);
        this.text_pi.setText(null);
        // The same cybCal instance, created once when the frame is built, is used on every clear.
        // Nothing here refreshes it.
        this.date_spedizione.setDateFromCal(this.oggi);
        this.combo_valuta.clearSelection();
        this.track_text.setText(null);
        this.combo_imballaggio.clearSelection();
        this.combo_servizio.clearSelection();
        // Amounts and measures are reset as text with a comma decimal separator. Values written
        // back here must use the same format.
        this.text_dichiarato.setText("0,00");
        this.text_doganale.setText("0,00");
        this.text_riferimento.setText(null);
        this.text_notereparto.setText(null);
        this.text_pacchi.setText("1");
        this.text_pesotot.setText("1,00");
        this.text_peso.setText("1,00");
        this.text_l.setText("1,00");
        this.text_w.setText("1,00");
        this.text_h.setText("1,00");
        this.text_dp.setText("1,00");
        this.RestDoc_check.setSelected(false);
        this.ExtraMis_check.setSelected(false);
        this.ExtraPes_check.setSelected(false);
        this.RestDoc_text.setText("");
        this.ExtraMis_text.setText("0,00");
        this.ExtraPes_text.setText("0,00");
        // Only cell (0, 5) of the parcels table is reset. The other rows and columns are left as
        // they are.
        this.list_pacchi.setValueAt("0,00",0,5);
        // Oneri is reset by selecting the item with ID "D", not by clearing the selection, so it
        // never comes back empty.
        this.combo_oneri.setSelectedItemID("D");
        this.combo_contenuto.clearSelection();
        this.combo_prodotto.clearSelection();
        this.combo_aspettocolli.clearSelection();
        this.combo_spedizioniere.clearSelection();
        this.combo_tipoIncasso.clearSelection();
        this.text_incasso.setText("");
        this.check_ritiro.setEnabled(false);
        this.data_ritiro.clearDate();
        this.text_libero.setText("");
        // Price rows are removed on every clear. The taxable amount below is emptied with them, so
        // the two stay consistent.
        this.prezzi_table.removeRows();
        
        // After removeRows the table is given a fixed height of 16 pixels per row. With NroRighe =
        // 13 that is 208. The current preferred width is kept. setSize applies the size at once;
        // setPreferredSize applies it on the next layout.
        Dimension a = prezzi_table.getPreferredSize();
        a.setSize((int) prezzi_table.getPreferredSize().getWidth(), 16 * NroRighe);
        prezzi_table.setPreferredSize(a);
        prezzi_table.setSize(a);
        this.text_imponibile.setText("");
    }

    /**
     * Read-only mode. Every field is locked, and its error marking is removed so no leftover
     * validation state shows while browsing.
     */
    private void disattivaCampi() {
        this.ricalcola_but.setEnabled(false);
        this.text_codsped.setEditable(false);
        this.text_AWB.setEditable(false);
        // Shipment code and AWB stay focusable while read-only. Declared value and customs value,
        // further down, lose focus as well.
        this.text_codsped.setFocusable(true);
        this.text_AWB.setFocusable(true);
        this.text_codcli.setEditable(false);
        // The customer code and recipient code are hidden in this mode, together with their
        // labels. Whatever shows them again must also restore the labels.
        this.text_codcli.setVisible(false);
        this.label_cliente.setVisible(false);
        this.text_cliente.setEditable(false);
        this.combo_contratto.setEnabled(false);
        this.check_confermata.setEnabled(false);
        this.check_spedita.setEnabled(false);
        this.check_fatturata.setEnabled(false);
        this.text_coddest.setVisible(false);
        this.label_coddest.setVisible(false);
        this.text_coddest.setEditable(false);
        this.text_destinatario.setEditable(false);
        this.text_indirizzo.setEditable(false);
        this.text_indirizzo.setEnabled(false);
        // The address pane is made non-opaque, so while locked it shows the background of what
        // lies behind it.
        this.text_indirizzo.setOpaque(false);
        this.combo_nazione.setEnabled(false);
        this.combo_regione.setEnabled(false);
        this.combo_provincia.setEnabled(false);
        this.combo_citta.setEnabled(false);
        this.text_cap.setEditable(false);
        this.text_referente.setEditable(false);
        this.text_tel.setEditable(false);
        this.text_fax.setEditable(false);
        this.text_mail.setEditable(false);
        this.text_pi.setEditable(false);
        this.date_spedizione.setEnabled(false);
        this.date_spedizione.setEditable(false);
        this.combo_valuta.setEnabled(false);
        this.text_valuta.setEditable(false);
        this.combo_imballaggio.setEnabled(false);
        this.text_imballaggio.setEditable(false);
        this.combo_servizio.setEnabled(false);
        this.text_servizio.setEditable(false);
        this.text_dichiarato.setEditable(false);
        this.text_dichiarato.setFocusable(false);
        this.text_doganale.setEditable(false);
        this.text_doganale.setFocusable(false);
        this.text_riferimento.setEditable(false);
        this.text_notereparto.setEditable(false);
        this.combo_oneri.setEnabled(false);
        this.text_pacchi.setEditable(false);
        this.text_peso.setEditable(false);
        this.text_l.setEditable(false);
        this.text_w.setEditable(false);
        this.text_h.setEditable(false);
        this.text_dp.setEditable(false);
        this.RestDoc_check.setEnabled(false);
        this.ExtraMis_check.setEnabled(false);
        this.ExtraPes_check.setEnabled(false);
        this.ExtraMis_text.setEditable(false);
        this.ExtraPes_text.setEditable(false);
        this.text_pesotot.setEditable(false);
        this.text_pesotot.setOpaque(false);
        this.text_oneri.setEditable(false);
        this.text_contrattodestinatario.setEditable(false);
        this.text_contrattodestinatario.setOpaque(false);
        this.combo_contenuto.setEnabled(false);
        this.text_contenuto.setEditable(false);
        this.combo_prodotto.setEnabled(false);
        this.text_prodotto.setEditable(false);
        this.combo_aspettocolli.setEnabled(false);
        this.text_aspettocolli.setEditable(false);
        this.list_pacchi.setEnabled(false);
        this.combo_spedizioniere.setEnabled(false);
        this.combo_tipoIncasso.setEnabled(false);
        this.text_incasso.setEditable(false);
        this.check_ritiro.setEnabled(false);
        this.data_ritiro.setEnabled(false);
        this.time_ritiro_ore.setEditable(false);
        this.time_ritiro_ore.setErrors(false);
        this.time_ritiro_minuti.setEditable(false);
        this.time_ritiro_minuti.setErrors(false);
        this.text_libero.setEnabled(false);
        this.text_libero.setEditable(false);
        this.ricalcola_but.setErrors(false);
        this.text_codsped.setErrors(false);
        this.text_AWB.setErrors(false);
        this.text_codcli.setErrors(false);
        this.text_cliente.setErrors(false);
        this.combo_contratto.setErrors(false);
        this.text_coddest.setErrors(false);
        this.text_destinatario.setErrors(false);
        this.text_indirizzo.setErrors(false);
        this.combo_nazione.setErrors(false);
        this.combo_regione.setErrors(false);
        this.combo_provincia.setErrors(false);
        this.combo_citta.setErrors(false);
        this.text_cap.setErrors(false);
        this.text_referente.setErrors(false);
        this.text_tel.setErrors(false);
        this.text_fax.setErrors(false);
        this.text_mail.setErrors(false);
        this.text_pi.setErrors(false);
        this.date_spedizione.setErrors(false);
        this.combo_valuta.setErrors(false);
        this.text_valuta.setErrors(false);
        this.combo_imballaggio.setErrors(false);
        this.text_imballaggio.setErrors(false);
        this.combo_servizio.setErrors(false);
        this.text_servizio.setErrors(false);
        this.text_dichiarato.setErrors(false);
        this.text_doganale.setErrors(false);
        this.text_riferimento.setErrors(false);
        this.text_notereparto.setErrors(false);
        this.combo_oneri.setErrors(false);
        this.text_pacchi.setErrors(false);
        this.text_peso.setErrors(false);
        this.text_l.setErrors(false);
        this.text_w.setErrors(false);
        this.text_h.setErrors(false);
        this.text_dp.setErrors(false);
        this.ExtraMis_text.setErrors(false);
        this.ExtraPes_text.setErrors(false);
        this.text_pesotot.setErrors(false);
        this.text_oneri.setErrors(false);
        this.text_contrattodestinatario.setErrors(false);
        this.combo_contenuto.setErrors(false);
        this.text_contenuto.setErrors(false);
        this.combo_prodotto.setErrors(false);
        this.text_prodotto.setErrors(false);
        this.combo_aspettocolli.setErrors(false);
        this.text_aspettocolli.setErrors(false);
        this.list_pacchi.setErrors(false);
        this.combo_spedizioniere.setErrors(false);
        this.combo_tipoIncasso.setErrors(false);
        this.text_incasso.setErrors(false);
        this.data_ritiro.setErrors(false);
        this.time_ritiro_ore.setErrors(false);
        this.time_ritiro_minuti.setErrors(false);
        this.text_libero.setErrors(false);
    }

    /**
     * Browse mode. This is the only place that resets fromnew to "0" and clears the lock icon set
     * by ButtonSpedLocked. The navigation buttons are left as they are; NavButtonON,
     * NavButtonFirst and NavButtonLast set them.
     */
    private void ButtonStateVis() {
        this.statusInfo = 0;
        this.fromnew = "0";
        this.but_new.setEnabled(true);
        this.but_edit.setEnabled(true);
        this.but_save.setEnabled(false);
        this.but_print.setEnabled(true);
        this.but_printEti.setEnabled(false);
        this.but_printFatt.setEnabled(false);
        this.but_search.setEnabled(true);
        this.but_launch.setEnabled(false);
        this.but_tracking.setEnabled(false);
        this.but_delete.setEnabled(true);
        this.but_undo.setEnabled(false);
        this.but_exit.setEnabled(true);
        this.but_searchcli.setEnabled(false);
        this.but_searchdest.setEnabled(false);
        this.label_lock.setIcon(null);

        this.ToolBar.buttonManager(0);
    }

    private void ButtonStateSearch() {
        this.statusInfo = 2;
        this.but_new.setEnabled(false);
        this.but_edit.setEnabled(false);
        this.but_save.setEnabled(false);
        this.but_print.setEnabled(false);
        this.but_search.setEnabled(false);
        this.but_launch.setEnabled(true);
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.but_undo.setEnabled(true);
        this.but_exit.setEnabled(true);

        this.ToolBar.buttonManager(2);
    }

    private void ButtonStateEdit() {
        this.statusInfo = 1;
        this.but_new.setEnabled(false);
        this.but_edit.setEnabled(false);
        this.but_save.setEnabled(true);
        this.but_print.setEnabled(false);
        this.but_search.setEnabled(false);
        this.but_launch.setEnabled(false);
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.but_undo.setEnabled(true);
        this.but_exit.setEnabled(true);
        this.but_searchcli.setEnabled(true);
        this.but_searchdest.setEnabled(true);

        this.ToolBar.buttonManager(1);
    }

    /**
     * Sets statusInfo to 0 but does not call ToolBar.buttonManager, so the toolbar keeps whatever
     * mode it last had. Only new and exit stay enabled.
     */
    private void ButtonNoSped() {
        this.statusInfo = 0;
        this.but_new.setEnabled(true);
        this.but_edit.setEnabled(false);
        this.but_save.setEnabled(false);
        this.but_print.setEnabled(false);
        this.but_search.setEnabled(false);
        this.but_launch.setEnabled(false);
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.but_undo.setEnabled(false);
        this.but_exit.setEnabled(true);
        this.but_searchcli.setEnabled(false);
        this.but_searchdest.setEnabled(false);
    }

    /**
     * Edit must be switched off twice: on the frame's own button and on the toolbar's "but_edit".
     * The toolbar button also has both navigating flags cleared. The check boxes show the first
     * stage only: confirmed, not sent, not invoiced.
     */
    private void ButtonSpedConfirmed() {
        this.but_edit.setEnabled(false);
        this.ToolBar.getButton("but_edit").setEnabled(false);
        this.ToolBar.getButton("but_edit").setActiveInNavigating(false);
        this.ToolBar.getButton("but_edit").setEnabledInNavigating(false);
        this.check_confermata.setSelected(true);
        this.check_spedita.setSelected(false);
        this.check_fatturata.setSelected(false);
    }

    /**
     * Same as the confirmed state, but delete is blocked too. The check boxes advance one stage:
     * confirmed and sent, not invoiced.
     */
    private void ButtonSpedSent() {
        this.ToolBar.getButton("but_edit").setEnabled(false);
        this.ToolBar.getButton("but_edit").setActiveInNavigating(false);
        this.ToolBar.getButton("but_edit").setEnabledInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabled(false);
        this.ToolBar.getButton("but_delete").setActiveInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabledInNavigating(false);
        this.but_edit.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.check_confermata.setSelected(true);
        this.check_spedita.setSelected(true);
        this.check_fatturata.setSelected(false);
    }

    /**
     * Blocks edit and delete like the sent state and shows the lock icon. The check boxes are not
     * touched. ButtonStateVis removes the icon again.
     */
    private void ButtonSpedLocked() {
        this.ToolBar.getButton("but_edit").setEnabled(false);
        this.ToolBar.getButton("but_edit").setActiveInNavigating(false);
        this.ToolBar.getButton("but_edit").setEnabledInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabled(false);
        this.ToolBar.getButton("but_delete").setActiveInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabledInNavigating(false);
        this.but_edit.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.label_lock.setIcon(Main.RetrieveIcon("lock"));
    }

    /**
     * Enables only the frame's buttons and does not call the toolbar. NavButtonFirst and
     * NavButtonLast, by contrast, also forward to ToolBar.
     */
    private void NavButtonON() {
        this.but_begin.setEnabled(true);
        this.but_prev.setEnabled(true);
        this.but_next.setEnabled(true);
        this.but_end.setEnabled(true);
    }

    /**
     * At the first record, begin and prev are disabled on the frame and on the toolbar.
     */
    private void NavButtonFirst() {
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.ToolBar.NavButtonFirst();
    }

    /**
     * At the last record, next and end are disabled on the frame and on the toolbar.
     */
    private void NavButtonLast() {
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.ToolBar.NavButtonLast();
    }

    /**
     * Resets borders to Main.greybord. Backgrounds are copied from text_codcli, which serves as
     * the reference colour for every field here.
     */
    private void defaultColor() {
        // When iscli is true, text_cliente keeps its current border and background.
        if (!this.iscli) {
            this.text_cliente.setBorder(Main.greybord);
            this.text_cliente.setBackground(this.text_codcli.getBackground());
        }
        
        this.combo_contratto.setBorder(Main.greybord);
        this.combo_contratto.setBackground(this.text_codcli.getBackground());
        this.text_destinatario.setBorder(Main.greybord);
        this.text_destinatario.setBackground(this.text_codcli.getBackground());
        // The border goes on the scroll pane that wraps the address, not on the text pane. The
        // background goes on the text pane.
        this.panel_indirizzo.setBorder(Main.greybord);
        this.text_indirizzo.setBackground(this.text_codcli.getBackground());
        this.combo_nazione.setBorder(Main.greybord);
        this.combo_nazione.setBackground(this.text_codcli.getBackground());
        // This test reads text_cliente after the step above. When iscli is true that field was not
        // repainted here, so its earlier colour decides whether the combos get setWhite.
        if (this.text_cliente.getBackground().equals(Color.white)) {
            this.combo_nazione.setWhite();
            this.combo_contratto.setWhite();
            this.combo_citta.setWhite();
            this.combo_contenuto.setWhite();
            this.combo_prodotto.setWhite();
            this.combo_servizio.setWhite();
            this.combo_valuta.setWhite();
            this.combo_imballaggio.setWhite();
            this.combo_oneri.setWhite();
            this.combo_spedizioniere.setWhite();
            this.combo_tipoIncasso.setWhite();
        }
        this.combo_citta.setBorder(Main.greybord);
        this.combo_citta.setBackground(this.text_codcli.getBackground());
        this.text_cap.setBorder(Main.greybord);
        this.text_cap.setBackground(this.text_codcli.getBackground());
        this.text_pi.setBorder(Main.greybord);
        this.text_pi.setBackground(this.text_codcli.getBackground());
        this.text_tel.setBorder(Main.greybord);
        this.text_tel.setBackground(this.text_codcli.getBackground());
        this.date_spedizione.setBorder(Main.greybord);
        this.date_spedizione.setBackground(this.text_codcli.getBackground());
        this.text_doganale.setBorder(Main.greybord);
        this.text_doganale.setBackground(this.text_codcli.getBackground());
        this.text_dichiarato.setBorder(Main.greybord);
        this.text_dichiarato.setBackground(this.text_codcli.getBackground());
        this.text_pacchi.setBorder(Main.greybord);
        this.text_pacchi.setBackground(this.text_codcli.getBackground());
        this.text_pesotot.setBorder(Main.greybord);
        this.text_pesotot.setBackground(this.text_codcli.getBackground());
        this.text_contrattodestinatario.setBorder(Main.greybord);
        this.text_contrattodestinatario.setBackground(this.text_codcli.getBackground());
        this.combo_contenuto.setBorder(Main.greybord);
        this.combo_contenuto.setBackground(this.text_codcli.getBackground());
        this.combo_prodotto.setBorder(Main.greybord);
        this.combo_prodotto.setBackground(this.text_codcli.getBackground());
        this.combo_servizio.setBorder(Main.greybord);
        this.combo_servizio.setBackground(this.text_codcli.getBackground());
        this.combo_valuta.setBorder(Main.greybord);
        this.combo_valuta.setBackground(this.text_codcli.getBackground());
        this.combo_imballaggio.setBorder(Main.greybord);
        this.combo_imballaggio.setBackground(this.text_codcli.getBackground());
        this.combo_oneri.setBorder(Main.greybord);
        this.combo_oneri.setBackground(this.text_codcli.getBackground());
        this.combo_spedizioniere.setBorder(Main.greybord);
        this.combo_spedizioniere.setBackground(this.text_codcli.getBackground());
        this.combo_tipoIncasso.setBorder(Main.greybord);
        this.combo_tipoIncasso.setBackground(this.text_codcli.getBackground());
        this.text_incasso.setBorder(Main.greybord);
        this.text_incasso.setBackground(this.text_codcli.getBackground());
    }
}
