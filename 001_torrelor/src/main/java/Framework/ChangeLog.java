/*
 * Builds a fixed-size window that lists application releases fetched from the server. Each release
 * is a small panel with a bold date and release label above a truncated note, and the note's full
 * text appears as a tooltip. The constructor lays out the frame, then CaricaVersioni requests the
 * release list, builds one panel per entry through creaLogPanel, reports the running version back
 * to the server and hands off to posizionaPannelli. Panels are placed by absolute bounds inside
 * panContVer, the view of scrollPane_2, and statoPannelli sets each panel's height. Clicking the
 * logo opens a web page, and closing the window disposes it.
 */
package Framework;

import torrelor.disk.cybFile;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTextPane;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ChangeLog extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Server path used for every request from this window, both to load the releases and to report
	 * which version was viewed.
	 */
	private String percorso = "anagrafiche/changeLog";
	private cybPanel panelGlue;

	
    /**
	 * Crea il frame
	 */
	public ChangeLog() {
		// The two calls below must keep this order, because loading adds panels to panContVer and
		// positioning reads scrollPane_2, and both are created in initComponents.
		setResizable(false);
		
		// invoca initComponent
		initComponents();

		// popola con i dati richiesti al server
		CaricaVersioni();
	}
	/**
	 * One flag per release panel, at the same index as pannelliVersione. False gives the compact
	 * 50-pixel layout and true gives the 100-pixel one with scrollable notes. Both arrays are
	 * built only after a successful load.
	 */
	private boolean[] statoPannelli;
	private cybPanel [] pannelliVersione;
	
	/**
	 * carica i pannelli e li posiziona nel pannello che funge da scrollpane
	 */
	private void CaricaVersioni(){
		// Verifica se i dati sono corretti
		Document XMLts = Main.ServerCall(percorso, "RPC_azione=loadVer");
		// A non-empty error element stops loading here: no panels are built, nothing is positioned
		// and the viewed version is not reported to the server.
		if (!XMLts.getElementsByTagName("error").item(0).getTextContent().equals("")) {
			return;
		}
				
		Node XMLpar = XMLts.getElementsByTagName("versioni").item(0);
		// Both arrays are sized by the child count of the first versioni element, so every child
		// node gets a slot and a panel read from its numversione, data and note children.
		pannelliVersione = new cybPanel[XMLts.getElementsByTagName("versioni").item(0).getChildNodes().getLength()];
		statoPannelli = new boolean[XMLts.getElementsByTagName("versioni").item(0).getChildNodes().getLength()];
		Arrays.fill(statoPannelli,false);
		for (int i = 0; i < XMLts.getElementsByTagName("versioni").item(0).getChildNodes().getLength(); i++) {
			Node dato = XMLpar.getChildNodes().item(i); 
			// The index is passed so the panel's text pane gets the ID testo_i, which
			// posizionaPannelli later looks up.
			pannelliVersione[i] = creaLogPanel(cybXML.getTextContent(dato, "numversione"),
										cybXML.getTextContent(dato, "data"),
										cybXML.getTextContent(dato, "note"),
										i);
			panContVer.add(pannelliVersione[i]);
		}
		// comunica al server la versione visualizzata dall'utente
		Main.ServerCall(percorso, "RPC_azione=updateLogVersionUser&versioneVista="+Main.appVersion);
		
		// Runs only once every panel exists and the server has been told which version the user
		// saw.
		posizionaPannelli();
	}

	/**
	 * posiziona i  pannelli all'interno del pannello che funge da scrollpane
	 */
	private void posizionaPannelli(){
		// Panels stack downward from y = 6, collapsed ones 50 pixels tall and expanded ones 100.
		// For example, three collapsed panels sit at y = 6, 56 and 106 and leave posH at 156, so
		// the container becomes 245 by 156 (250 by 156 without the scrollbar).
		int standardH = 50,posH = 6, standardW=245;
		if(!this.scrollPane_2.getVerticalScrollBar().isVisible()){
			//se non è visibile allora aggiungo 5 px
			standardW=250;
		}
		// Each scroll unit step moves the view 3 pixels.
		scrollPane_2.getVerticalScrollBar().setUnitIncrement(3);
		for(int i = 0; i < this.pannelliVersione.length;i++ ) {
			if(!statoPannelli[i]){
				this.pannelliVersione[i].setBounds(6, posH,standardW, standardH);
				// The text pane registered as testo_i sits in a viewport whose parent is its
				// JScrollPane. Collapsed panels hide both scrollbars so only the truncated note
				// shows.
				JScrollPane scrolPane = (JScrollPane)this.pannelliVersione[i].getCybComponent("testo_"+i).getParent().getParent();
				scrolPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				scrolPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
				posH+=standardH;
			}else{
				// Expanded panels let their note scroll in either direction and take twice the
				// standard height.
				JScrollPane scrolPane = (JScrollPane)this.pannelliVersione[i].getCybComponent("testo_"+i).getParent().getParent();
				scrolPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scrolPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				this.pannelliVersione[i].setBounds(6, posH, standardW, 2*standardH);				
				posH+=2*standardH;
			}
		}
		// panContVer's GroupLayout holds only gaps, so its size is fixed on every axis to the
		// stacked extent, and scrollPane_2 scrolls over that area.
		Dimension d = new Dimension(standardW,posH);
		panContVer.setSize(d);
		panContVer.setPreferredSize(d);
		panContVer.setMinimumSize(d);
		panContVer.setMaximumSize(d);
		// revalidate and repaint make the scroll pane pick up the new size and redraw the moved
		// panels.
		panContVer.revalidate();
		panContVer.repaint();
	}

    /**
	 * Crea e agsiunge i componenti al frame
	 */
	private void initComponents() {
		// Closing goes through the window listener below, which disposes the frame.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("Release");
		setIconImages(Main.imageList); 
		setName("change_log");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		
		// Titled box that holds scrollPane_2; its GroupLayout is attached further down.
		cybPanel = new cybPanel();
		cybPanel.setTitleBorder("Ultime 10 release");
		cybPanel.setTitleBorderBlu("");
		
		scrollPane_2 = new JScrollPane();
				
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		panelGlue = new cybPanel();
		scrollPane.setViewportView(panelGlue);
		panelGlue.setLayout(new GridLayout(0, 1, 0, 0));
		
		label = new JLabel();
		label.setText("<html><center>Sviluppo e realizzazione a cura di:<br /> Esempio Software</center></html>");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		logo_cyber = new JLabel();
		logo_cyber.setIcon(Main.RetrieveIcon("cyber_info"));	
		logo_cyber.setCursor(Main.clickCursor);
		logo_cyber.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				logo_cyberMouseClicked(evt);
			}
		});
		
		GroupLayout gl_cybPanel = new GroupLayout(cybPanel);
		gl_cybPanel.setHorizontalGroup(
			gl_cybPanel.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addGap(1)
					.addComponent(scrollPane_2, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
		);
		gl_cybPanel.setVerticalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addGap(1)
					.addComponent(scrollPane_2, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
					.addGap(1))
		);
		
		// panContVer is the scroll view that CaricaVersioni fills and posizionaPannelli sizes.
		panContVer = new cybPanel();
		scrollPane_2.setViewportView(panContVer);
		scrollPane_2.setBorder(BorderFactory.createEmptyBorder());
		
		GroupLayout groupLayout_1 = new GroupLayout(panContVer);
		groupLayout_1.setHorizontalGroup(
			groupLayout_1.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, groupLayout_1.createSequentialGroup()
					.addGap(1)
					.addGap(1))
		);
		groupLayout_1.setVerticalGroup(
			groupLayout_1.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout_1.createSequentialGroup()
					.addGap(1)
					.addContainerGap(52, Short.MAX_VALUE))
		);
		panContVer.setLayout(groupLayout_1);
		cybPanel.setLayout(gl_cybPanel);
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addGroup(Alignment.LEADING, groupLayout.createSequentialGroup()
							.addContainerGap()
							.addComponent(cybPanel, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(10)
							.addComponent(label, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(157)
							.addComponent(logo_cyber, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
							.addGap(11)))
					.addContainerGap())
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(11)
					.addComponent(label)
					.addGap(11)
					.addComponent(logo_cyber, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
					.addComponent(cybPanel, GroupLayout.PREFERRED_SIZE, 349, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		getContentPane().setLayout(groupLayout);
		// pack sizes the frame from the preferred sizes above; the 349-pixel release box takes up
		// most of the height.
		pack();
	}
	
	/**
	 * Riceve il click sul logo, apre il sito aziendale
	 * @param evt
	 */
	private void logo_cyberMouseClicked(MouseEvent evt) {
		// Hands the web address to cybFile.execFile to be opened.
		cybFile.execFile("http://www.esempio-software.example");
	}
	
	/**
	 * crea un pannello per il log delle versioni
	 * @param versione - versione dell'applicazione
	 * @param data - data in cui è stata rilasciata
	 * @param note - note relative al rilascio
	 * @param posizioneArrayStato - indica la posizione del pannello all'interno dell'array statoPannelli
	 * @return il pannello della versione
	 */
	private cybPanel creaLogPanel(String versione,String data,String note,int posizioneArrayStato){
		String noteVisibiliText = "";
		cybPanel panelVersione = new cybPanel();
		// The first panel gets a top and a bottom line and the rest only a bottom line, so
		// adjacent panels share a single 1-pixel separator.
		if(posizioneArrayStato == 0)
			panelVersione.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.LIGHT_GRAY));
		else
			panelVersione.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));
		
		JScrollPane scrollPane_1 = new JScrollPane();
		
		cybTextPane cybTextPane1 = new cybTextPane();	
		// This ID is the key posizionaPannelli uses to find the text pane again.
		cybTextPane1.setID("testo_"+posizioneArrayStato);
		scrollPane_1.setViewportView(cybTextPane1);
		scrollPane_1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane_1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		// Notes longer than 33 characters are cut. A 40-character note shows its first 33
		// characters plus "...", 36 characters in all.
		if(note.length()> 33)
			noteVisibiliText = note.substring(0, 33).concat("...");
		else
			noteVisibiliText = note;
		cybTextPane1.setText(noteVisibiliText);
		cybTextPane1.setCaretPosition(0);
		cybTextPane1.setErrors(false);
		cybTextPane1.SetBorder();
		// The tooltip carries the full note, with each CRLF or LF turned into one HTML break; CRLF
		// is tried first so a Windows line end does not become two breaks.
		cybTextPane1.setToolTipText("<html><body>"+(note.replaceAll("(\r\n|\n)","<br />"))+"</body></html>");
		((JScrollPane)cybTextPane1.getParent().getParent()).setBackground(null);
		// With the scroll pane background cleared and the pane non-opaque, the panel's own
		// background shows behind the note; the pane is read-only and disabled, so it only
		// displays text.
		cybTextPane1.setOpaque(false);
		cybTextPane1.setEditable(false);
		cybTextPane1.setEnabled(false);
		
		cybFormLabel cybFormLabel1 = new cybFormLabel();
		cybFormLabel1.setFont(new Font("DejaVu Serif", Font.BOLD, 12));
		cybFormLabel1.setText(data+"   Rel.: "+versione);
		GroupLayout gl_panelVersione = new GroupLayout(panelVersione);
		gl_panelVersione.setHorizontalGroup(
			gl_panelVersione.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelVersione.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_panelVersione.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panelVersione.createSequentialGroup()
							.addComponent(scrollPane_1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
						.addComponent(cybFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(11))
		);
		gl_panelVersione.setVerticalGroup(
			gl_panelVersione.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panelVersione.createSequentialGroup()
					.addGap(6)
					.addComponent(cybFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addGroup(gl_panelVersione.createParallelGroup(Alignment.LEADING)
					.addComponent(scrollPane_1, GroupLayout.DEFAULT_SIZE, 19, Short.MAX_VALUE))
					.addGap(7))
		);
		panelVersione.setLayout(gl_panelVersione);				
		return panelVersione;
	}
	
	/**
	 * Gestisce l'evento gevuto quando la finestra è in chiusura
	 * @param evt
	 */
	private void formWindowClosing(WindowEvent evt) {
			dispose();
	}
	/**
	 * Components created in initComponents; scrollPane_2 and panContVer are also used by the
	 * loading and positioning methods.
	 */
	public cybPanel cybPanel;
	public JLabel label;
	public JLabel logo_cyber;
	public JScrollPane scrollPane_2;
	public cybPanel panContVer;
}
