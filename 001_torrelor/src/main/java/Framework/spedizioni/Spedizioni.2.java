package Framework.spedizioni;
import Framework.Main;
import torrelor.http.cybServerEventListener;
import torrelor.string.cybStr;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;

import java.awt.Color;
import java.awt.event.KeyListener;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;
import org.w3c.dom.Element;

public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener
{
    private String tmppeso=null;
    private String tmpl=null;
    private String tmpw=null;
    private String tmph=null;
    private String tmpdp=null;
    private DefaultTableModel list_pacchiModel = new DefaultTableModel();
    
    public boolean ritiro_attivo=false;
    public boolean prezzo_attivo=false;
    private cybComboBox combo_nazione;
    private TablePacchi list_pacchi;
    private JTabbedPane panel_main;
    private cybPanel panel_pacchi;
    private cybTextField text_dp;
    private cybTextField text_h;
    private cybTextField text_l;
    private cybTextField text_pacchi;
    private cybTextField text_peso;
    private cybTextField text_pesotot;
    private cybTextField text_w;
    
    public cybPanel panel_ritiro;
    
    public JCheckBox check_ritiro;
    
    public cybDatePicker data_ritiro;
    
    public cybTextPane text_libero;
    
    public cybPanel panel_prezzo;
    
    private void piu_pacchi() {
        // Nothing to do when the table already has the requested row count and is enabled.
        if(list_pacchi.getRowCount()==Integer.parseInt(text_pacchi.getText().trim()) && list_pacchi.isEnabled()) return;
        list_pacchiModel=(DefaultTableModel)list_pacchi.getModel();
        
        if(Integer.parseInt(text_pacchi.getText())>list_pacchiModel.getRowCount()) {
            int numrow=Integer.parseInt(text_pacchi.getText())-list_pacchiModel.getRowCount();
            // New rows are numbered from the current count plus one and start with weight "1,00".
            for(int i=0;i<numrow;i++) list_pacchiModel.addRow(new Object[] { String.valueOf((list_pacchiModel.getRowCount()+1)),"1,00","0,00","0,00","0,00","" });
        } else if(Integer.parseInt(text_pacchi.getText())<list_pacchiModel.getRowCount()) {
            int numrow=list_pacchiModel.getRowCount()-Integer.parseInt(text_pacchi.getText());
            // Excess rows are dropped from the end, so the first rows keep their data.
            for(int i=0;i<numrow;i++) list_pacchiModel.removeRow(list_pacchiModel.getRowCount()-1);
        }
    
        // i valori del pacco singolo passano nella prima riga della tabella
        if(!text_peso.getText().equals("0,00")) tmppeso=text_peso.getText();
        // The single-parcel values are kept only when not "0,00", so an earlier saved value
        // survives a zeroed field.
        if(!text_l.getText().equals("0,00")) tmpl=text_l.getText();
        if(!text_w.getText().equals("0,00")) tmpw=text_w.getText();
        if(!text_h.getText().equals("0,00")) tmph=text_h.getText();
        if(!text_dp.getText().equals("0,00")) tmpdp=text_dp.getText();

        list_pacchi.setModel(list_pacchiModel);
        text_peso.setEditable(false);
        text_peso.setText(null);
        text_peso.setErrors(false);
        attivaDimensioni();
        
        panel_main.addTab("Pacchi",panel_pacchi);

        text_peso.setText("0");
        text_l.setText("0");
        text_w.setText("0");
        text_h.setText("0");
        text_dp.setText("0");

        // Row 0 always exists here because this method is reached only for more than one parcel.
        if(tmppeso!=null) list_pacchi.setValueAt(tmppeso,0,1);
        if(tmpl!=null) list_pacchi.setValueAt(tmpl,0,2);
        if(tmpw!=null) list_pacchi.setValueAt(tmpw,0,3);
        if(tmph!=null) list_pacchi.setValueAt(tmph,0,4);
        if(tmpdp!=null) list_pacchi.setValueAt(tmpdp,0,5);
        else list_pacchi.setValueAt("0,00",0,5);
        
        if(text_pacchi.isEditable()) {
            list_pacchi.setEnabled(true);
            list_pacchi.setBackground(Color.WHITE);
            list_pacchi.setWhite();
        }
    }
    
    private void no_pacchi() {
        clean_pacchi();
    }
    
    private void check_pacchi() {
        try {
            // Zero, negative or non-numeric counts all clear the parcels.
            if(Integer.parseInt(text_pacchi.getText().trim())==1) un_pacco();
            else if(Integer.parseInt(text_pacchi.getText().trim())>1) piu_pacchi();
            else no_pacchi();
        } catch(NumberFormatException nfe) { no_pacchi(); }
    }
    
    private void calcoladimpeso() {
        // coefficiente del peso volumetrico, nazionale per le spedizioni in Italia
        int pv=Main.pesoVolume;
        if(combo_nazione.getSelectedItemID().equals("IT")) pv=Main.pesoVolume_naz;

        float p=0;
        float l=0;
        float w=0;
        float h=0;
        float dp=0;
        try {
            p=Float.parseFloat(cybStr.evalNum(text_peso.getText()));
            l=Float.parseFloat(cybStr.evalNum(text_l.getText()));
            w=Float.parseFloat(cybStr.evalNum(text_w.getText()));
            h=Float.parseFloat(cybStr.evalNum(text_h.getText()));
            // Volumetric weight: with 40 x 30 x 20 and a coefficient of 5000, dp is 24000 / 5000 =
            // 4.8.
            dp=l*w*h/pv;
            text_dp.setText(cybStr.formatNum(String.valueOf(dp)));
            list_pacchi.setValueAt(String.valueOf(dp),0,5);
        } catch(NumberFormatException nfe) { text_dp.setText("0,00");return; } finally {
        // il peso totale è il maggiore tra peso reale e peso volumetrico
        if(p>dp) text_pesotot.setText(cybStr.formatNum(String.valueOf(p)));
        else text_pesotot.setText(cybStr.formatNum(String.valueOf(dp)));
        
        loadPrezzo(false); }
    }
    
    private void no_ritiro() {
        // All pickup fields are reset so no stale pickup data remains once the tab is removed.
        ritiro_attivo=false;
        check_ritiro.setSelected(false);
        data_ritiro.clearDate();
        pulisciOraRitiro();
        text_libero.setText("");
        panel_main.remove(panel_ritiro);
    }
    
    private void si_ritiro(Element profilo) {
        ritiro_attivo=true;
        panel_main.add("Ritiro",panel_ritiro);
        
        // Only the value "1" ticks the pickup checkbox.
        if(profilo.getElementsByTagName("flagritiro").item(0).getTextContent().equals("1")) check_ritiro.setSelected(true);
        else check_ritiro.setSelected(false);
        
        // These tags must be present; only the free-text tag may be missing, leaving the text
        // empty.
        data_ritiro.setDateFromString(profilo.getElementsByTagName("dataritiro").item(0).getTextContent());
        
        impostaOraRitiro(profilo.getElementsByTagName("oraritiro").item(0).getTextContent());
        
        String libero="";
        try { libero=profilo.getElementsByTagName("testolibero").item(0).getTextContent(); } catch(NullPointerException npe) { System.out.println("npe!!!"); }
        text_libero.setText(libero);
    }
    
    private void no_prezzo() {
        prezzo_attivo=false;
        panel_main.remove(panel_prezzo);
    }
    
    private void si_prezzo() {
        prezzo_attivo=true;
        panel_main.add("Prezzo",panel_prezzo);
    }
}
