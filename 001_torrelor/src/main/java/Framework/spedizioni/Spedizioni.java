package Framework.spedizioni;

import Framework.FrameServer;
import Framework.Main;
import Framework.anagrafiche.DefaultCellEditorPan;
import torrelor.date.cybCal;
import torrelor.http.cybServerEventListener;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener
{
	// private variables
	private String idstart = "0";
	private String cassegno = "0";
	private final int RADIUS = 6;
	private String stato = "";
	private String idcliente = "";
	private String fromnew = "0";
	
	private String tmppeso = null;
	private String tmpl = null;
	private String tmpw = null;
	private String tmph = null;
	private String tmpdp = null;
	
	private int statusInfo = 0;
	private int delta = 999;
	private int callcount = 0;
	private int oldrow = -1;
	
	private boolean iscli = false;
	private boolean isamm = true;
	private boolean dest_save = false;
	private boolean isLocked = false;

	private Document load;
	private DefaultTableModel list_pacchiModel = new DefaultTableModel();
	
	private final cybTextField editor_field = new cybTextField("", "", true, false, false);
	private static final long serialVersionUID = 1L;
	private cybCal oggi = new cybCal();
	public FrameServer srv = new FrameServer(Main.sysconf.getServer_BaseUrl());
	
	public String RestDoc = "";
	public boolean ritiro_attivo = false;
	public boolean prezzo_attivo = false;
	
	public DefaultTableModel modelDesc;
	public Object[] arraycolonne = { "", "", "" };
	public int PosDescr_prezzi = 0;
	public int PosImp_prezzi = 1;
	public int PosIdRiga_prezzi = 2;
	public int NroRighe = 13;
	public String IdSpedizioniereVecchio = "";
	public String TipoContenutoVecchio = "";
	
	int search;
	
	private JLabel AziendaLabel;
	private JLabel Fax;
	private JLabel Nazione;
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
	private JLabel cont_indirizzo;
	private cybDatePicker date_spedizione;
	private cybPanel frame_cont;
	private cybPanel frame_details;
	private cybPanel frame_details1;
	private cybPanel frame_ind;
	private cybPanel jPanel1;
	private cybPanel jPanel4;
	private JLabel lab_cap;
	private JLabel lab_cf1;
	private JLabel lab_city;
	private JLabel lab_destinatario;
	private JLabel lab_indirizzo;
	private JLabel lab_mail;
	private JLabel lab_pi1;
	private JLabel lab_prov;
	private JLabel lab_reg;
	private JLabel lab_tel;
	private JLabel label_1;
	private JLabel label_10;
	private JLabel label_11;
	private JLabel label_12;
	private JLabel label_13;
	private JLabel label_14;
	private JLabel label_15;
	private JLabel lblNumeroContratto;
	private JLabel label_17;
	private JLabel label_18;
	private JLabel label_19;
	private JLabel label_2;
	private JLabel label_20;
	private JLabel label_21;
	private JLabel label_22;
	private JLabel label_23;
	private JLabel label_24;
	private JLabel label_3;
	private JLabel label_4;
	private JLabel label_5;
	private JLabel label_6;
	private JLabel label_7;
	private JLabel label_8;
	private JLabel label_9;
	private JLabel label_cliente;
	private JLabel label_cliente1;
	private JLabel label_coddest;
	private JLabel label_codicesped;
	private JLabel label_codicesped1;
	JLabel label_lock;
	JLabel label_wait;
	private TablePacchi list_pacchi;
	private JToolBar main_ToolBar;
	private JScrollPane pane_pacchi;
	private JScrollPane panel_indirizzo;
	private cybPanel panel_listpacchi;
	private JTabbedPane panel_main;
	private cybPanel panel_pacchi;
	private JPanel statusPanel;
	private cybPanel tab_destinatario;
	private cybPanel tab_dettagli;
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
	private JToolBar toolbar_cliente;
	private JToolBar toolbar_destinatario;
	private cybTextField track_text;
	public cybPanel PanelContainer;
	public cybPanel panel_ritiro;
	public cybPanel panel_1;
	public JCheckBox check_ritiro;
	public JLabel lblDataRitiro;
	public cybDatePicker data_ritiro;
	public JLabel lblNewLabel;
	public JLabel lblDescrizione;
	public JScrollPane scrollPane;
	public cybTextPane text_libero;
	public cybPanel panel_prezzo;
	public cybPanel cybPanel_1;
	public cybTextField text_imponibile;
	public cybFormLabel cybFormLabel;
	public cybToolBarButton ricalcola_but;
	public JScrollPane scrollPane_1;
	public cybTable prezzi_table;
	public cybPanel PanelMain;
	public cybToolBar ToolBar;
	public cybToolBarButton but_printEtiNew;
	public cybToolBarButton but_printFattNew;
	public cybToolBarButton but_trackingNew;
	public cybPanel cybPanel;
	public JCheckBox ExtraMis_check;
	public cybTextField ExtraMis_text;
	public JCheckBox ExtraPes_check;
	public cybTextField ExtraPes_text;
	public cybTextField time_ritiro_ore;
	public cybFormLabel cybFormLabel_1;
	public cybTextField time_ritiro_minuti;
	
	
	/**
	 * Create the frame.
	 */
	public Spedizioni()
	{
		initComponents();
		
		// Printing stays available while browsing records, not only while editing.
		ToolBar.getButton("but_print").setEnabledInNavigating(true);
		ToolBar.getButton("but_print").setActiveInNavigating(true);
		
		// The pickup and price tabs leave the tabbed pane at start-up, but their components stay
		// built and referenced.
		panel_main.remove(panel_ritiro);
		panel_main.remove(panel_prezzo);
		
		pulisciCampi();
		disattivaCampi();
		ButtonStateVis();
		SetTable();
		GetSpedizione(999);
		ButtonNoSped();
		
		threadedBuildForm();
		
	}
	
	
	public Spedizioni(final String codsped)
	{
		initComponents();
		
		SetTable();
		
		threadedBuildForm();
		
		// Opens a single shipment by code with delta 0. Every edit and navigation button is
		// disabled afterwards, so only exit stays usable.
		idstart = codsped;
		delta = 0;
		but_new.setEnabled(false);
		but_edit.setEnabled(false);
		but_search.setEnabled(false);
		but_delete.setEnabled(false);
		but_save.setEnabled(false);
		but_launch.setEnabled(false);
		
		but_begin.setEnabled(false);
		but_next.setEnabled(false);
		but_prev.setEnabled(false);
		but_end.setEnabled(false);
		
		but_undo.setEnabled(false);
		but_exit.setEnabled(true);
		
	}
	
	
	private void threadedBuildForm()
	{
		// Every toolbar component starts disabled while the lookup lists load.
		for (final Component c : ToolBar.getComponents())
		{
			c.setEnabled(false);
		}
		
		editor_field.addFocusListener(new FocusListener()
		{
			
			@Override
			public void focusGained(final FocusEvent e)
			{
				// Selecting the whole text on focus makes typing replace the amount instead of
				// appending to it.
				editor_field.setSelectionStart(0);
				editor_field.setSelectionEnd(editor_field.getText().length());
			}
			
			
			@Override
			public void focusLost(final FocusEvent e)
			{
				// An emptied amount falls back to "0,00", written with a comma as the decimal
				// separator.
				if (editor_field.getText().equals("") || (editor_field.getText() == null))
				{
					editor_field.setText("0,00");
				}
			}
		});
		
		editor_field.addKeyListener(new KeyListener()
		{
			
			@Override
			public void keyTyped(final KeyEvent e)
			{
			}
			
			
			@Override
			public void keyPressed(final KeyEvent e)
			{
				e.getKeyCode();
			}
			
			
			@Override
			public void keyReleased(final KeyEvent e)
			{
			}
		});
		
		editor_field.setHorizontalAlignment(SwingConstants.RIGHT);
		editor_field.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		
		text_dichiarato.addFocusListener(new FocusListener()
		{
			
			@Override
			public void focusGained(final FocusEvent e)
			{
				text_dichiarato.setSelectionStart(0);
				text_dichiarato.setSelectionEnd(text_dichiarato.getText().length());
			}
			
			
			@Override
			public void focusLost(final FocusEvent e)
			{
				if (text_dichiarato.getText().equals("") || (text_dichiarato.getText() == null))
				{
					text_dichiarato.setText("0,00");
				}
			}
		});
		text_doganale.addFocusListener(new FocusListener()
		{
			
			@Override
			public void focusGained(final FocusEvent e)
			{
				text_doganale.setSelectionStart(0);
				text_doganale.setSelectionEnd(text_doganale.getText().length());
			}
			
			
			@Override
			public void focusLost(final FocusEvent e)
			{
				if (text_doganale.getText().equals("") || (text_doganale.getText() == null))
				{
					text_doganale.setText("0,00");
				}
			}
		});
		
		
		// Every column shares the one editor_field instance, so its select-all and "0,00" rules
		// apply to every parcel cell.
		for (int i = 0; i < list_pacchi.getColumnCount(); i++)
		{
			list_pacchi.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditorPan(editor_field));
		}
		list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
		
		
		// The listener gets the model, the table and text_pesotot, so edits to the parcel rows can
		// reach the total field.
		list_pacchiModel.addTableModelListener(new TableModelListenerPacchi(list_pacchiModel, list_pacchi, text_pesotot));
		
		
		srv.addServerEventListener(this);
		setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
		
		disattivaCampi();
		pulisciCampi();
		
		final String fill = "RPC_azione=fill";
		srv.addToQueue("nazioni", "tabelle/nazioni", fill);
		srv.addToQueue("valuta", "tabelle/valuta", fill);
		srv.addToQueue("aspbeni", "spedizioni/aspbeni", fill);
		
		srv.addToQueue("restDoc", "spedizioni/spedizioni", "RPC_azione=fillSpese");
		srv.addToQueue("spedizioniere", "tabelle/contratti", "RPC_azione=fillSpedizioniere");
		// Matches the five requests queued just above; keep it in step if a request is added or
		// removed.
		callcount = 5;
		srv.StartQueue();
		
		/* inserisco direttamente le combo */
		combo_oneri.addItem("D", "Destinatario");
		// The first argument is the id returned by getSelectedItemID; the second is the text
		// shown.
		combo_oneri.addItem("M", "Mittente");
		combo_oneri.addItem("T", "Terzi");
		
		combo_contenuto.addItem("P", "Prodotto");
		combo_contenuto.addItem("D", "Documento");
		
		// A user of client type is tied to their own company. The client fields come from the
		// server and cannot be edited, and the client search is hidden. The response must contain
		// a "clienti" element with "idcliente" and "nome".
		if (Main.sysUtente.getTipoAzienda().equals("cli"))
		{
			iscli = true;
			idcliente = String.valueOf(Main.sysUtente.getIdAzienda());
			final Document clienti = Main.ServerCall("anagrafiche/clienti", "RPC_azione=load&delta=0&idcli=".concat(idcliente));
			final Element cliente = (Element) clienti.getElementsByTagName("clienti").item(0);
			
			text_codcli.setText(cliente.getElementsByTagName("idcliente").item(0).getTextContent());
			text_cliente.setText(cliente.getElementsByTagName("nome").item(0).getTextContent());
			
			text_cliente.setEditable(false);
			text_cliente.setErrors(false);
			but_searchcli.setVisible(false);
			but_searchcli.setEnabled(false);
			
			/* permessi */
			if (!Main.sysUtente.getTipoUtente().equals("amm"))
			{
				isamm = false;
			}
			// Carrier and contract selectors and their labels are hidden for every client user,
			// administrator or not.
			label_23.setVisible(false);
			label_10.setVisible(false);
			combo_spedizioniere.setVisible(false);
			combo_contratto.setVisible(false);
		}
		
	}
	
	
	/*
	 * TABELLA PER DETTAGLIO COSTI PER INVOICE
	 */
	
	/*
	 * Imposta_Model
	 */
	public void SetTable()
	{
		// Thirteen rows, matching NroRighe, each starting from the three empty strings of
		// arraycolonne.
		final Object[][] obj = { arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne };
		final String[] colonne = { "<html><font face='Dejavu Serif' size='3'>Descrizione</font></html>", "<html><font face='Dejavu Serif' size='3'>Imponibile</font></html>", "" };
		
		final Class[] types = { Object.class, Object.class, Object.class };
		
		final boolean[] canEdits = new boolean[] { false, false, false };
		
		
		int[] dimensioni = new int[3];
		
		
		dimensioni[0] = 750;
		
		
		dimensioni[1] = 80;
		
		
		// Width 0 hides the third column, which sits at PosIdRiga_prezzi, while keeping its value
		// in the model.
		dimensioni[2] = 0;
		
		
		prezzi_table.ImpostaModel(obj, colonne, types, canEdits, dimensioni, true);
		
		// nrcol[0] keeps its default 0, so columns 0, 1 and 2 are aligned left, right and left;
		// the amount column is right-aligned.
		int[] nrcol = new int[3];
		nrcol[1] = 1;
		nrcol[2] = 2;
		final String[] align = { "L", "R", "L" };
		prezzi_table.ImpostaAlign(nrcol, align);
		
		// modelDesc must be read after ImpostaModel, which installs the model it points to.
		modelDesc = (DefaultTableModel) prezzi_table.getModel();
		prezzi_table.repaint();
		
	}
	
	
	private void clean_pacchi()
	{
		list_pacchi.setEnabled(false);
		list_pacchi.setBackground(panel_pacchi.getBackground());
		list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
		
		int tmprow = list_pacchiModel.getRowCount();
		
		// Removing index 1 repeatedly keeps only row 0, whatever the count. For example, 4 rows
		// means 3 removals and leaves the original first row. An empty model skips the loop.
		for (int i = 1; i < tmprow; i++)
		{
			list_pacchiModel.removeRow(1);
		}
		list_pacchi.setModel(list_pacchiModel);
		
	}
	
	
	
	private void checkNumRows()
	{
		list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
		
		// An empty parcel model gets one blank row, so row 0 always exists for un_pacco.
		if (list_pacchiModel.getRowCount() < 1)
		{
			list_pacchiModel.setRowCount(1);
		}
		
		list_pacchi.setModel(list_pacchiModel);
	}
	
	
	private void attivaDimensioni()
	{
		// Without CPK or UPK packaging and with a carrier other than DHL, length, width and height
		// are never editable. Weight is editable only for exactly one parcel while
		// combo_imballaggio is enabled. The parcel table follows combo_imballaggio's enabled
		// state.
		if (!combo_imballaggio.getSelectedItemID().equals("CPK") && !combo_imballaggio.getSelectedItemID().equals("UPK") && !combo_spedizioniere.getSelectedItemID().equals("DHL"))
		{
			try
			{
				if (Integer.parseInt(text_pacchi.getText()) == 1)
				{
					text_peso.setEditable(combo_imballaggio.isEnabled());
					text_peso.setFocusable(combo_imballaggio.isEnabled());
				}
				else
				{
					text_peso.setEditable(false);
					text_peso.setFocusable(false);
					text_peso.setErrors(false);
				}
			}
			catch (final NumberFormatException nfe)
			{
				text_peso.setEditable(false);
				text_peso.setFocusable(false);
				text_peso.setErrors(false);
			}
			
			text_l.setEditable(false);
			text_l.setFocusable(false);
			text_l.setErrors(false);
			text_w.setEditable(false);
			text_w.setFocusable(false);
			text_w.setErrors(false);
			text_h.setEditable(false);
			text_h.setFocusable(false);
			text_h.setErrors(false);
			
			list_pacchi.setEnabled(combo_imballaggio.isEnabled());
			
			if (combo_imballaggio.isEnabled())
			{
				list_pacchi.setBackground(Color.WHITE);
				list_pacchi.setWhite();
			}
			else
			{
				list_pacchi.setBackground(panel_listpacchi.getBackground());
				list_pacchi.setErrors(false);
			}
		}
		else if (Integer.parseInt(text_pacchi.getText()) == 1)
		{
			text_peso.setEditable(combo_imballaggio.isEnabled());
			text_peso.setFocusable(combo_imballaggio.isEnabled());
			text_l.setEditable(combo_imballaggio.isEnabled());
			text_l.setFocusable(combo_imballaggio.isEnabled());
			text_w.setEditable(combo_imballaggio.isEnabled());
			text_w.setFocusable(combo_imballaggio.isEnabled());
			text_h.setEditable(combo_imballaggio.isEnabled());
			text_h.setFocusable(combo_imballaggio.isEnabled());
			list_pacchi.setEnabled(false);
			
			if (combo_imballaggio.isEnabled())
			{
				list_pacchi.setBackground(Color.WHITE);
			}
			else
			{
				list_pacchi.setBackground(panel_listpacchi.getBackground());
			}
		}
		else
		{
			text_peso.setEditable(false);
			text_peso.setFocusable(false);
			
			text_peso.setErrors(false);
			text_l.setEditable(false);
			text_l.setFocusable(false);
			text_l.setErrors(false);
			text_w.setEditable(false);
			text_w.setFocusable(false);
			text_w.setErrors(false);
			text_h.setEditable(false);
			text_h.setFocusable(false);
			text_h.setErrors(false);
			
			list_pacchi.setEnabled(combo_imballaggio.isEnabled());
			
			if (combo_imballaggio.isEnabled())
			{
				list_pacchi.setBackground(Color.WHITE);
			}
			else
			{
				list_pacchi.setBackground(panel_listpacchi.getBackground());
			}
		}
		
	}
	
	
	private void un_pacco()
	{
		// A single enabled row means the parcel table is still in use, so the tab stays and
		// nothing is copied.
		if ((list_pacchi.getRowCount() == 1) && list_pacchi.isEnabled())
		{
			return;
		}
		
		// Columns 1 to 4 of the first row go to weight, length, width and height. A null cell
		// leaves the field's current text unchanged.
		if (list_pacchi.getValueAt(0, 1) != null)
		{
			text_peso.setText(list_pacchi.getValueAt(0, 1).toString());
		}
		
		if (list_pacchi.getValueAt(0, 2) != null)
		{
			text_l.setText(list_pacchi.getValueAt(0, 2).toString());
		}
		
		if (list_pacchi.getValueAt(0, 3) != null)
		{
			text_w.setText(list_pacchi.getValueAt(0, 3).toString());
		}
		
		if (list_pacchi.getValueAt(0, 4) != null)
		{
			text_h.setText(list_pacchi.getValueAt(0, 4).toString());
		}
		
		// The tab is dropped only after its first row has been copied out. attivaDimensioni then
		// resets which single fields are editable.
		panel_main.remove(panel_pacchi);
		
		attivaDimensioni();
	}
	
	
	
}
