package Framework.spedizioni;
import Framework.Main;
import torrelor.http.cybServerEventListener;
import torrelor.string.cybMultiString;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBarButton;
import java.awt.event.KeyListener;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shipment form. Region, province and city lists cascade from one another, and the contract,
 * service, packaging and collection-type lists are reloaded from the server per carrier. Cash on
 * delivery is enabled only for UPS towards a country whose cassegno flag is "1".
 */
public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener {
    
    /**
     * Server flag for the selected country. It is compared against "1" and reset to "0" when no
     * country is selected.
     */
    private String cassegno="0";
    /**
     * A value of 1 enables the product combo and the recipient contract field. A value of 0
     * disables the product combo. Any other value leaves the product combo's enabled state
     * untouched.
     */
    private int statusInfo=0;
    private boolean iscli=false;
    private boolean isamm=true;
    
    /**
     * Last carrier ID processed. It starts empty, so the first non-empty selection always loads
     * the carrier lists.
     */
    public String IdSpedizioniereVecchio="";
    /**
     * Last content type processed. The product list is fetched again only when the type actually
     * changes.
     */
    public String TipoContenutoVecchio="";
    
    private void combo_regioneItemStateChanged(java.awt.event.ItemEvent evt) {
        Main.Cursor(true);
        text_coddest.setText(null);
        combo_provincia.removeAllItems();
        // An empty region leaves the province list empty. The cursor must be restored before the
        // early return.
        if(combo_regione.getSelectedItemID().equals("")) {Main.Cursor(false);return;}
        Document province=Main.ServerCall("tabelle/province","RPC_azione=fill&idregione=".concat(combo_regione.getSelectedItemID()));
        NodeList NLprovince=province.getElementsByTagName("provincia");
        for(int i=0;i<NLprovince.getLength();i++){
            cybMultiString prov=new cybMultiString();
            // Children are matched by node name, not position, so whitespace text nodes are
            // skipped. An entry without id or nome keeps the cybMultiString default for that
            // field.
            for(int j=0;j<NLprovince.item(i).getChildNodes().getLength();j++){
                if(NLprovince.item(i).getChildNodes().item(j).getNodeName().equals("id")) prov.ID=NLprovince.item(i).getChildNodes().item(j).getTextContent();
                if(NLprovince.item(i).getChildNodes().item(j).getNodeName().equals("nome")) prov.Descr=NLprovince.item(i).getChildNodes().item(j).getTextContent();
                }
            combo_provincia.addItem(prov);
            }
        combo_provincia.repaint();
        combo_provincia.revalidate();
        Main.Cursor(false);
    }

    private void combo_provinciaItemStateChanged(java.awt.event.ItemEvent evt) {
        Main.Cursor(true);
        // The empty check comes before the clearing steps here, so an empty province leaves
        // text_coddest and the city list as they are.
        if(combo_provincia.getSelectedItemID().equals("")) {Main.Cursor(false);return;}
        text_coddest.setText(null);
        combo_citta.removeAllItems();
        Document comuni=Main.ServerCall("tabelle/comuni","RPC_azione=fill&idprovincia=".concat(combo_provincia.getSelectedItemID()));
        NodeList NLcomuni=comuni.getElementsByTagName("comune");
        for(int i=0;i<NLcomuni.getLength();i++){
            cybMultiString city=new cybMultiString();
            for(int j=0;j<NLcomuni.item(i).getChildNodes().getLength();j++){
                if(NLcomuni.item(i).getChildNodes().item(j).getNodeName().equals("id")) city.ID=NLcomuni.item(i).getChildNodes().item(j).getTextContent();
                if(NLcomuni.item(i).getChildNodes().item(j).getNodeName().equals("nome")) city.Descr=NLcomuni.item(i).getChildNodes().item(j).getTextContent();
                }
            combo_citta.addItem(city);
            }
        combo_citta.revalidate();
        combo_citta.repaint();
        Main.Cursor(false);
    }

    private void combo_cittaItemStateChanged(java.awt.event.ItemEvent evt) {
        text_coddest.setText(null);
        
    }

    private void combo_contenutoItemStateChanged(java.awt.event.ItemEvent evt) {
        Main.Cursor(true);
        text_contenuto.setText(combo_contenuto.getSelectedItemDescr());
        combo_prodotto.clearSelection();
        // The selection is always cleared, but the items are dropped only on a real change of
        // content type.
        if(!TipoContenutoVecchio.equals(combo_contenuto.getSelectedItemID())){
           combo_prodotto.removeAllItems();
           }
        // Content "P" fills the list from the server. It stays enabled only when statusInfo is 1.
        if(combo_contenuto.getSelectedItemID().equals("P")){
            if(!TipoContenutoVecchio.equals(combo_contenuto.getSelectedItemID())){
                Document prodotti=Main.ServerCall("spedizioni/prodotti", "RPC_azione=fill");
                NodeList nlprodotti = prodotti.getElementsByTagName("prodotto");
                for(int i=0;i<nlprodotti.getLength();i++) {
                    Element prodotto=(Element)nlprodotti.item(i);
                    combo_prodotto.addItem(prodotto.getElementsByTagName("id").item(0).getTextContent(),prodotto.getElementsByTagName("descrizione").item(0).getTextContent());
                    }
                }
            combo_prodotto.clearSelection();
            if(statusInfo==1) combo_prodotto.setEnabled(true);
            else if(statusInfo==0) combo_prodotto.setEnabled(false);
            }
        // Content "D" allows only the fixed BSD product, preselected and locked.
        if(combo_contenuto.getSelectedItemID().equals("D")){
            combo_prodotto.addItem("BSD","Business Document");
            combo_prodotto.setSelectedIndex(0);
            combo_prodotto.setEnabled(false);
        }
        if(combo_contenuto.getSelectedItemID().isEmpty()) {
            combo_prodotto.clearSelection();
            combo_prodotto.setEnabled(false);
        }
        TipoContenutoVecchio=combo_contenuto.getSelectedItemID();
        // Pricing reloads only while the combo is enabled. This stops programmatic changes on a
        // locked form from triggering it.
        if(combo_contenuto.isEnabled()) loadPrezzo(false);
        Main.Cursor(false);
    }

    private void combo_prodottoItemStateChanged(java.awt.event.ItemEvent evt) {
        text_prodotto.setText(combo_prodotto.getSelectedItemDescr());
    }

    private void combo_aspettocolliItemStateChanged(java.awt.event.ItemEvent evt) {
        text_aspettocolli.setText(combo_aspettocolli.getSelectedItemDescr());
    }

    private void combo_valutaItemStateChanged(java.awt.event.ItemEvent evt) {
        text_valuta.setText(combo_valuta.getSelectedItemDescr());
    }

    private void combo_servizioItemStateChanged(java.awt.event.ItemEvent evt) {
        text_servizio.setText(combo_servizio.getSelectedItemDescr());
        // Same rule as for content: no price reload while the form is locked.
        if(combo_servizio.isEnabled()) loadPrezzo(false);
    }

    private void combo_imballaggioItemStateChanged(java.awt.event.ItemEvent evt) {
        text_imballaggio.setText(combo_imballaggio.getSelectedItemDescr());
        // Dimensions are reset to zero, in comma-decimal format, unless the carrier is DHL or the
        // packaging is CPK or UPK. In those cases the typed dimensions are kept. attivaDimensioni
        // then decides which fields are editable.
        if(!combo_spedizioniere.getSelectedItemID().equals("DHL")&&!combo_imballaggio.getSelectedItemID().equals("CPK")&&!combo_imballaggio.getSelectedItemID().equals("UPK")){
            text_l.setText("0,00");text_w.setText("0,00");text_h.setText("0,00");text_dp.setText("0,00");
        }
        attivaDimensioni();
    }

    private void combo_oneriItemStateChanged(java.awt.event.ItemEvent evt) {
        text_oneri.setText(combo_oneri.getSelectedItemDescr());
        // The contract number is editable only for charges "D" or "T" with statusInfo 1. Otherwise
        // it is emptied and its error mark removed, so no stale validation stays visible.
        if(!(combo_oneri.getSelectedItemID().equals("D")||combo_oneri.getSelectedItemID().equals("T"))||statusInfo!=1){
            lblNumeroContratto.setText("Numero Contratto");
            text_contrattodestinatario.setEditable(false);text_contrattodestinatario.setOpaque(false);text_contrattodestinatario.setText(null);text_contrattodestinatario.setErrors(false);
        }else{
            text_contrattodestinatario.setEditable(true);text_contrattodestinatario.setOpaque(true);text_contrattodestinatario.setWhite();
            if(combo_oneri.getSelectedItemID().equals("D")) lblNumeroContratto.setText("Numero Contratto Destinatario");
            else lblNumeroContratto.setText("Numero Contratto Terzi");
            }
    }

    /**
     * Any key on the charges combo resets its description and contract number before a new
     * selection arrives.
     */
    private void combo_oneriKeyPressed(java.awt.event.KeyEvent evt) {
        text_oneri.setText(null);text_contrattodestinatario.setText(null);lblNumeroContratto.setText("Numero Contratto");
    }

    private void combo_spedizioniereItemStateChanged(java.awt.event.ItemEvent evt) {
        // Lists are rebuilt only when the carrier ID differs from the last one handled, so
        // repeated item events for the same carrier keep the loaded lists. An empty carrier clears
        // all four lists and returns before the client defaults are applied.
        if(!IdSpedizioniereVecchio.equals(combo_spedizioniere.getSelectedItemID())){
            combo_contratto.removeAllItems();combo_servizio.removeAllItems();combo_imballaggio.removeAllItems();combo_tipoIncasso.removeAllItems();
            if(combo_spedizioniere.getSelectedItemID().equals("")) {IdSpedizioniereVecchio=combo_spedizioniere.getSelectedItemID();return;}
            // Contracts are keyed by codice and shown by numero. Services and packaging use id and
            // descrizione, and collection types use codice and descrizione.
            Document Contratti=Main.ServerCall("tabelle/contratti","RPC_azione=fillSped&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLContratti=Contratti.getElementsByTagName("contratto");
            for(int i=0;i<NLContratti.getLength();i++){
                cybMultiString city=new cybMultiString();
                for(int j=0;j<NLContratti.item(i).getChildNodes().getLength();j++){
                    if(NLContratti.item(i).getChildNodes().item(j).getNodeName().equals("codice")) city.ID=NLContratti.item(i).getChildNodes().item(j).getTextContent();
                    if(NLContratti.item(i).getChildNodes().item(j).getNodeName().equals("numero")) city.Descr=NLContratti.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_contratto.addItem(city);
                }
            combo_contratto.revalidate();
            combo_contratto.repaint();
            Document Servizi=Main.ServerCall("spedizioni/servizi","RPC_azione=fillSped&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLServizi=Servizi.getElementsByTagName("servizio");
            for(int i=0;i<NLServizi.getLength();i++){
                cybMultiString city=new cybMultiString();
                for(int j=0;j<NLServizi.item(i).getChildNodes().getLength();j++){
                    if(NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("id")) city.ID=NLServizi.item(i).getChildNodes().item(j).getTextContent();
                    if(NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("descrizione")) city.Descr=NLServizi.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_servizio.addItem(city);
                }
            combo_servizio.revalidate();
            combo_servizio.repaint();
            Document Imballaggi=Main.ServerCall("spedizioni/imballaggi","RPC_azione=fillSped&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLImballaggi=Imballaggi.getElementsByTagName("imballaggio");
            for(int i=0;i<NLImballaggi.getLength();i++){
                cybMultiString city=new cybMultiString();
                for(int j=0;j<NLImballaggi.item(i).getChildNodes().getLength();j++){
                    if(NLImballaggi.item(i).getChildNodes().item(j).getNodeName().equals("id")) city.ID=NLImballaggi.item(i).getChildNodes().item(j).getTextContent();
                    if(NLImballaggi.item(i).getChildNodes().item(j).getNodeName().equals("descrizione")) city.Descr=NLImballaggi.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_imballaggio.addItem(city);
                }
            combo_imballaggio.revalidate();
            combo_imballaggio.repaint();
            Document tipoincasso=Main.ServerCall("tabelle/tipoincasso","RPC_azione=fill&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLtipoincasso=tipoincasso.getElementsByTagName("tipo");
            for(int i=0;i<NLtipoincasso.getLength();i++){
                cybMultiString city=new cybMultiString();
                for(int j=0;j<NLtipoincasso.item(i).getChildNodes().getLength();j++){
                    if(NLtipoincasso.item(i).getChildNodes().item(j).getNodeName().equals("codice")) city.ID=NLtipoincasso.item(i).getChildNodes().item(j).getTextContent();
                    if(NLtipoincasso.item(i).getChildNodes().item(j).getNodeName().equals("descrizione")) city.Descr=NLtipoincasso.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_tipoIncasso.addItem(city);
                }
            combo_tipoIncasso.revalidate();
            combo_tipoIncasso.repaint();
            }
        // Client defaults run on every item event, even when the carrier did not change. The
        // response must hold a profilo element with all five children, or item(0) yields null and
        // getTextContent throws. The client code is trimmed before it is sent.
        Document predefiniti=Main.ServerCall("spedizioni/spedizioni", "RPC_azione=preferiti&codcliente=".concat(text_codcli.getText().trim()).concat("&idSped=").concat(combo_spedizioniere.getSelectedItemID()));
        Element profilo=(Element)predefiniti.getElementsByTagName("profilo").item(0);
        combo_contratto.setSelectedItemID(profilo.getElementsByTagName("contratto").item(0).getTextContent());
        combo_servizio.setSelectedItemID(profilo.getElementsByTagName("servizio").item(0).getTextContent());
        combo_aspettocolli.setSelectedItemID(profilo.getElementsByTagName("aspetto").item(0).getTextContent());
        combo_imballaggio.setSelectedItemID(profilo.getElementsByTagName("imballaggio").item(0).getTextContent());
        combo_valuta.setSelectedItemID(profilo.getElementsByTagName("valuta").item(0).getTextContent());
        // The cash-on-delivery rule is applied here only while the form is editable, which is when
        // the country combo is enabled.
        if(combo_nazione.isEnabled()){
            if(combo_nazione.getSelectedItem()!=null){
               Document casse=Main.ServerCall("tabelle/nazioni","RPC_azione=cassegno".concat("&nazione=").concat(combo_nazione.getSelectedItemID()));
               cassegno=casse.getElementsByTagName("cassegno").item(0).getTextContent();
               }
            else cassegno="0";
            if(combo_nazione.getSelectedItem()!=null){
               // cash on delivery only with UPS towards countries that allow it
               if((cassegno.equals("1"))&&(combo_spedizioniere.getSelectedItemID().equals("UPS"))){
                   combo_tipoIncasso.setEnabled(true);text_incasso.setEditable(true);combo_tipoIncasso.setWhite();text_incasso.setWhite();
               }else{
                   // Disabling cash on delivery here also drops the chosen type, the amount and
                   // any error marks, so stale values are not kept for a carrier or country that
                   // does not allow it.
                   combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.clearSelection();text_incasso.setText("");combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
               }
            }else{
               combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.clearSelection();text_incasso.setText("");combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
            }
        }
        // The carrier is recorded last, so the next event compares against the one whose lists are
        // now loaded.
        IdSpedizioniereVecchio=combo_spedizioniere.getSelectedItemID();
    }

    private void combo_tipoIncassoItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Typing in the carrier combo empties the dependent lists and their selections.
     * IdSpedizioniereVecchio is left unchanged.
     */
    private void combo_spedizioniereKeyTyped(java.awt.event.KeyEvent evt) {
        combo_contratto.removeAllItems();combo_servizio.removeAllItems();combo_imballaggio.removeAllItems();combo_tipoIncasso.removeAllItems();
        combo_contratto.clearSelection();combo_servizio.clearSelection();combo_imballaggio.clearSelection();combo_tipoIncasso.clearSelection();
    }


    /**
     * Puts the form into edit mode. The extra size and weight fields open only when the company
     * type is not "cli". iscli locks the client name. isamm opens carrier and contract, otherwise
     * the carrier is disabled and the contract combo is left untouched. Total weight stays
     * read-only.
     */
    private void attivaCampi() {
        if(!Main.sysUtente.getTipoAzienda().equals("cli")){
           ExtraMis_check.setEnabled(true);ExtraPes_check.setEnabled(true);ExtraMis_text.setEditable(true);ExtraPes_text.setEditable(true);ExtraMis_text.setWhite();ExtraPes_text.setWhite();
        }
        ricalcola_but.setEnabled(true);
        ricalcola_but.setWhite();
        text_codcli.setWhite();
        if(!iscli){text_cliente.setEditable(true);text_cliente.setWhite();} else{text_cliente.setEditable(false);text_cliente.setErrors(false);}
        if(isamm){
            combo_spedizioniere.setEnabled(true);combo_contratto.setEnabled(true);
            combo_spedizioniere.setWhite();combo_contratto.setWhite();
        }else{combo_spedizioniere.setEnabled(false);combo_spedizioniere.setWhite();}
        text_coddest.setEditable(true);text_coddest.setWhite();text_destinatario.setEditable(true);text_destinatario.setWhite();text_indirizzo.setEditable(true);text_indirizzo.setEnabled(true);text_indirizzo.setOpaque(true);text_indirizzo.setWhite();
        combo_nazione.setEnabled(true);combo_nazione.setWhite();
        combo_regione.setEnabled(true);combo_regione.setWhite();
        combo_provincia.setEnabled(true);combo_provincia.setWhite();
        combo_citta.setEnabled(true);combo_citta.setWhite();
        text_cap.setEditable(true);text_cap.setWhite();
        text_referente.setEditable(true);text_referente.setWhite();
        text_tel.setEditable(true);text_tel.setWhite();
        text_fax.setEditable(true);text_fax.setWhite();
        text_mail.setEditable(true);text_mail.setWhite();
        text_pi.setEditable(true);text_pi.setWhite();
        date_spedizione.setEnabled(true);date_spedizione.setEditable(true);date_spedizione.setWhite();
        combo_valuta.setEnabled(true);combo_valuta.setWhite();
        combo_imballaggio.setEnabled(true);combo_imballaggio.setWhite();
        combo_servizio.setEnabled(true);combo_servizio.setWhite();
        text_dichiarato.setEditable(true);text_dichiarato.setFocusable(true);text_dichiarato.setWhite();
        text_doganale.setEditable(true);text_doganale.setFocusable(true);text_doganale.setWhite();
        text_riferimento.setEditable(true);text_riferimento.setWhite();
        text_notereparto.setEditable(true);text_notereparto.setWhite();
        text_pacchi.setEditable(true);text_pacchi.setWhite();text_pacchi.setText(text_pacchi.getText());
        text_pesotot.setEditable(false);text_pesotot.setErrors(false);
        combo_oneri.setEnabled(true);combo_oneri.setWhite();
        combo_contenuto.setEnabled(true);combo_contenuto.setWhite();
        // The product combo is opened only for content "P". Other types keep it locked as the
        // content handler set it.
        if(combo_contenuto.getSelectedItemID().equals("P")){combo_prodotto.setEnabled(true);combo_prodotto.setErrors(false);}
        combo_aspettocolli.setEnabled(true);combo_aspettocolli.setErrors(false);
        attivaDimensioni();
        // Same cash-on-delivery rule as the carrier handler. Unlike there, disabling keeps the
        // current type and amount, so values already on the form survive.
        if(combo_nazione.getSelectedItem()!=null){
           Document casse=Main.ServerCall("tabelle/nazioni","RPC_azione=cassegno".concat("&nazione=").concat(combo_nazione.getSelectedItemID()));
           cassegno=casse.getElementsByTagName("cassegno").item(0).getTextContent();
           }
        else cassegno="0";
        if(combo_nazione.getSelectedItem()!=null){
           if((cassegno.equals("1"))&&(combo_spedizioniere.getSelectedItemID().equals("UPS"))){
               combo_tipoIncasso.setEnabled(true);text_incasso.setEditable(true);combo_tipoIncasso.setWhite();text_incasso.setWhite();
           }else{
               combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
           }
        }else{
               combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
        }
        check_ritiro.setEnabled(true);
        data_ritiro.setEnabled(true);data_ritiro.setWhite();
        time_ritiro_ore.setEditable(true);time_ritiro_ore.setWhite();
        time_ritiro_minuti.setEditable(true);time_ritiro_minuti.setWhite();
        text_libero.setEnabled(true);text_libero.setEditable(true);text_libero.setWhite();
    }

    private JLabel lblNumeroContratto;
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
    private cybTextField text_aspettocolli;
    private cybTextField text_cap;
    private cybTextField text_cliente;
    private cybTextField text_codcli;
    private cybTextField text_coddest;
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
    private cybTextField text_pesotot;
    private cybTextField text_pi;
    private cybTextField text_prodotto;
    private cybTextField text_referente;
    private cybTextField text_riferimento;
    private cybTextField text_servizio;
    private cybTextField text_tel;
    private cybTextField text_valuta;
    private cybTextField text_w;
    public JCheckBox check_ritiro;
    public cybDatePicker data_ritiro;
    public cybTextPane text_libero;
    public cybToolBarButton ricalcola_but;
    public JCheckBox ExtraMis_check;
    public cybTextField ExtraMis_text;
    public JCheckBox ExtraPes_check;
    public cybTextField ExtraPes_text;
    public cybTextField time_ritiro_ore;
    public cybTextField time_ritiro_minuti;
}
