/*
 * Lets the user pick a date range and a customer, asks the shipments server module to build a
 * list, then polls the job until it finishes and opens the resulting PDF. The launch button checks
 * the dates and sends RPC_azione=lista. An OK reply starts a wait layer and queues a
 * check_sessione call on srv. Each finished check updates the status bar and, below 100 percent,
 * queues the next check, so polling runs as a chain of single-call queues. When progress reaches
 * 100 with an empty message, finito is set and the queue-ended event downloads the file named in
 * XMLPrint. The play flag gates the poll callbacks, the stop button and window closing.
 */
package Framework.spedizioni;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.disk.cybFile;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybLayerWait;
import torrelor.swing.cybPanel;
import torrelor.swing.cybSearchField;
import torrelor.swing.cybSearchFieldEvent;
import torrelor.swing.cybSearchFieldEventListener;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;
import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.w3c.dom.Document;

public class Filtro extends cybFrame implements cybServerEventListener,cybSearchFieldEventListener
{
	private static final long serialVersionUID = 1L;
	
	public Document searchcli ;
	/**
	 * SearchID of the field that opened the search form; Get fills only fields whose SearchID
	 * matches, then resets it to 0.
	 */
	public int search;
	public boolean getsearch=false;
	/**
	 * Sent to the server as "true" or "false" in the confermate parameter of the list request.
	 */
	private boolean confermate;

	
	/**
	 * Server module that receives both the list request and the stop request.
	 */
	public String percorso = "spedizioni/spedizioni";
	
	/**
	 * Queue-based caller used only for progress polling; the constructor registers this frame as
	 * its listener.
	 */
	public FrameServer srv = new FrameServer(Main.sysconf.getServer_BaseUrl());
	/**
	 * Most recent check_sessione response, read for phase, progress and message.
	 */
	public Document XmlCombo;
	
	/**
	 * Holds the list response, whose file element names the PDF to download; EventStop replaces it
	 * with the stop reply.
	 */
	public Document XMLPrint;
	
	/**
	 * True while a list job is running; poll results that arrive while it is false are ignored.
	 */
	private boolean play = false;
	/**
	 * Set only when progress reaches 100 with an empty message; the queue-ended handler downloads
	 * the file only in that case.
	 */
	private boolean finito = false;
	
	public Filtro(boolean confermate)
	{
		this.confermate = confermate;
		
		initComponents();
		
		srv.addServerEventListener(this);
		
		ToolBar.buttonManager(5);
		ToolBar.getButton("but_launch").setVisible(true);
		ToolBar.getButton("but_launch").setEnabled(true);
		ToolBar.getButton("but_launch").setIcon(Main.RetrieveIcon("print_24"));
		ToolBar.getButton("but_launch").setToolTipText("Genera Lista");
		
		// The begin button is reused as Stop and starts disabled; AbilitaMaschera later keeps its
		// state opposite to launch.
		ToolBar.getButton("but_begin").setVisible(true);
		ToolBar.getButton("but_begin").setEnabled(true);
		ToolBar.getButton("but_begin").setIcon(Main.RetrieveIcon("stop_24"));
		ToolBar.getButton("but_begin").setToolTipText("Stop");
		ToolBar.getButton("but_begin").setEnabled(false);
		
		setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
		
		// Defaults the range to the last four days, e.g. today the 10th gives end 10 and start 6.
		// Both pickers are created in initComponents, so this has to run after it.
		Calendar oggi = Calendar.getInstance();
		date_end.setDateFromCal(oggi);
		oggi.add(Calendar.DATE,-4);
		date_start.setDateFromCal(oggi);
			
		cybFormLabel_1 = new cybFormLabel();
		cybFormLabel_1.setText("Da data");
		
		cybFormLabel_2 = new cybFormLabel();
		cybFormLabel_2.setText("A data");
		
		// Date labels sit above their pickers, with start on the left and end to its right.
		GroupLayout gl_cybPanel_3 = new GroupLayout(cybPanel_3);
		gl_cybPanel_3.setHorizontalGroup(
			gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_3.createSequentialGroup()
					.addGroup(gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_cybPanel_3.createSequentialGroup()
							.addGap(7)
							.addComponent(date_start, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_cybPanel_3.createSequentialGroup()
							.addGap(6)
							.addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)))
					.addGap(25)
					.addGroup(gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
						.addComponent(cybFormLabel_2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
						.addComponent(date_end, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
					.addGap(46))
		);
		gl_cybPanel_3.setVerticalGroup(
			gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_3.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel_3.createParallelGroup(Alignment.BASELINE)
						.addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(cybFormLabel_2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addGap(1)
					.addGroup(gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
						.addComponent(date_start, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(date_end, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
		);
		cybPanel_3.setLayout(gl_cybPanel_3);
		
		GroupLayout gl_cybPanel_1 = new GroupLayout(cybPanel_1);
		gl_cybPanel_1.setHorizontalGroup(
			gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_1.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
						.addComponent(cybPanel_3, GroupLayout.PREFERRED_SIZE, 426, GroupLayout.PREFERRED_SIZE)
						.addComponent(cybPanel_2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
		);
		gl_cybPanel_1.setVerticalGroup(
			gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_1.createSequentialGroup()
					.addGap(6)
					.addComponent(cybPanel_3, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
					.addGap(6)
					.addComponent(cybPanel_2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(134))
		);
		cybPanel_1.setLayout(gl_cybPanel_1);
		
		// Hidden until a run starts; AbilitaMaschera and Mostra show it again.
		StatusBar.setVisible(false);
		 
		// For a company of type "cli" the customer is fixed to the logged-in company and the field
		// is locked.
		if (Main.sysUtente.getTipoAzienda().equals("cli"))
		{
			searchCliente.setText(Main.codAzienda);
			descCliente.setText(Main.descAzienda);
			searchCliente.setEnabled(false);
		}

	}

	private void initComponents()
	{
		// Closing goes through formWindowClosing, so a running job is stopped and the window
		// deregistered before dispose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Lista Inserite");
		setName("sped_inserite");
		setResizable(false);
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				formWindowClosing(evt);
			}
		});

		PanelContainer = new cybPanel();
		main_ToolBar = new JToolBar();
		main_ToolBar.setEnabled(false);
		main_ToolBar.setVisible(false);
		
		cybPanel = new cybPanel();
		cybPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		ToolBar = new cybToolBar();
		// Only search, launch, begin (used as Stop) and exit do anything; every other toolbar
		// event is ignored.
		ToolBar.addToolBarEventListener(new cybToolBarEventListener()
		{
			public void cybToolBarEventNew(cybToolBarEvent evt) {}
			public void cybToolBarEventEdit(cybToolBarEvent evt) {}
			public void cybToolBarEventSave(cybToolBarEvent evt) {}
			public void cybToolBarEventPrint(cybToolBarEvent evt) {}
			public void cybToolBarEventSearch(cybToolBarEvent evt)
			{
				but_searchcliActionPerformed();
			}
			public void cybToolBarEventLaunch(cybToolBarEvent evt)
			{
				but_launchActionPerformed();
			}
			public void cybToolBarEventBegin(cybToolBarEvent evt)
			{
				EventStop();
			}
			public void cybToolBarEventPrev(cybToolBarEvent evt) {}
			public void cybToolBarEventNext(cybToolBarEvent evt) {}
			public void cybToolBarEventEnd(cybToolBarEvent evt) {}
			public void cybToolBarEventUndo(cybToolBarEvent evt) {}
			public void cybToolBarEventDelete(cybToolBarEvent evt) {}
			public void cybToolBarEventExit(cybToolBarEvent evt)
			{
				but_exitActionPerformed();
			}
			public void cybToolBarEventButtonPressed(cybToolBarEvent evt) {}
			public void cybToolBarEventButtonAdded(cybToolBarEvent evt) {}
			public void cybToolBarEventButtonRemoved(cybToolBarEvent evt) {}
			public void cybToolBarEventMail(cybToolBarEvent evt) {}
			public void cybToolBarEventImport(cybToolBarEvent evt) {}
		});

		StatusBar = new cybStatusBar();

		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addComponent(main_ToolBar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(54, Short.MAX_VALUE))
				.addComponent(cybPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(StatusBar, GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
		);
		gl_PanelContainer.setVerticalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addGroup(gl_PanelContainer.createParallelGroup(Alignment.LEADING)
						.addComponent(main_ToolBar, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cybPanel, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
					.addGap(5)
					.addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		tabbedPane = new JTabbedPane(SwingConstants.TOP);

		GroupLayout gl_cybPanel = new GroupLayout(cybPanel);
		gl_cybPanel.setHorizontalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
		);
		gl_cybPanel.setVerticalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
					.addGap(1))
		);
	
		cybPanel_1 = new cybPanel();
		cybPanel_1.setTitleBorder("Ricerca");
		cybPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		tabbedPane.addTab("Inserite", null, cybPanel_1, null);
		
		cybPanel_3 = new cybPanel();
		cybPanel_3.setTitleBorder("Data");
		
		cybPanel_2 = new cybPanel();
		cybPanel_2.setTitleBorder("Ragione Sociale");
		
		descCliente = new cybTextField();
		descCliente.setEditable(false);
		descCliente.setEnabledInEditing(false);
		descCliente.setID("13");

		searchCliente = new cybSearchField();
		// Column of the search-form result row that Get uses as the description.
		searchCliente.ResultPosDesc = 1;
		// Parameter name under which Cerca sends the field's typed text.
		searchCliente.SearchKey = "codcliente";
		searchCliente.setComponentDescr(descCliente);
		// Identifies this field when Get routes a search-form result and when Cerca adds the
		// ragsoc parameter.
		searchCliente.SearchID=5;
		searchCliente.setID("12");
		// Sent as RPC_azione to SearchModule.
		searchCliente.SearchName = "riempi";
		searchCliente.SearchModule = "anagrafiche/clienti";
		searchCliente.addSearchFieldEventListener(this);
		// Registering the field lets Get find it among CampiRicerca by SearchID.
		CampiRicerca.add(searchCliente);
		
		cybFormLabel = new cybFormLabel();
		cybFormLabel.setText("Ragione sociale");
		
		GroupLayout gl_cybPanel_2 = new GroupLayout(cybPanel_2);
		gl_cybPanel_2.setHorizontalGroup(
			gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_2.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_cybPanel_2.createSequentialGroup()
							.addComponent(searchCliente, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
							.addGap(1)
							.addComponent(descCliente, GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE))
						.addComponent(cybFormLabel, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(20, Short.MAX_VALUE))
		);
		gl_cybPanel_2.setVerticalGroup(
			gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_2.createSequentialGroup()
					.addGap(6)
					.addComponent(cybFormLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addGroup(gl_cybPanel_2.createParallelGroup(Alignment.TRAILING)
						.addComponent(searchCliente, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(descCliente, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		cybPanel_2.setLayout(gl_cybPanel_2);
		
		date_start = new cybDatePicker();
		date_start.setID("10");
		date_start.setBorder(Main.greybord);
		date_start.setEnabled(true);
		
		date_end = new cybDatePicker();
		date_end.setID("11");
		date_end.setBorder(Main.greybord);
		date_end.setEnabled(true);
		
		cybPanel.setLayout(gl_cybPanel);
		PanelContainer.setLayout(gl_PanelContainer);
		
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.PREFERRED_SIZE, 507, Short.MAX_VALUE)
		);
		getContentPane().setLayout(groupLayout);

		// Wait overlay over the tab content, started when the server accepts a list request and
		// stopped on finish, on a server message, or on Stop.
		LayerWaitUI = new cybLayerWait(tabbedPane, cybPanel_1);

		PanelContainer.setName(getName()); 
		initForm(PanelContainer, cybPanel, ToolBar, StatusBar);
		pack();
	}
	/**
	 * The toolbar search does nothing; customer lookups come from the search field's own events.
	 */
	private void but_searchcliActionPerformed() {}
		
	/**
	 * Ends the run locally first, clearing play so late poll results are ignored, then asks the
	 * server to stop the job and re-enables the main menu tabs.
	 */
	private void EventStop()
	{
		LayerWaitUI.stop();
		play = false;
		AbilitaMaschera();
		XMLPrint = Main.ServerCall(this.percorso,"RPC_azione=stop");
		Main.stopWaitCursor();
	    Main.frmMenu.tab_main.setEnabled(true);
	}
	
	/**
	 * Called back by the search form with the chosen row; a row out of range fills nothing. For
	 * each registered field whose SearchID equals search, the id, code and description are read
	 * from the columns that field names and passed to DatiCampoRicerca.
	 */
	public void Get(cybTable modelSearch, int rowselect)
	{
		if (rowselect>=0 && rowselect<modelSearch.getRowCount())
		{
			for (cybSearchField c : this.CampiRicerca)
			{
				if (c.SearchID==search)
				{
					String id   = modelSearch.getValueAt(rowselect,c.ResultPosID).toString();
					String cod  = modelSearch.getValueAt(rowselect,c.ResultPosCod).toString();
					String desc = modelSearch.getValueAt(rowselect,c.ResultPosDesc).toString();
					DatiCampoRicerca( c, cod, desc, id );
				}
			}
		}
		// Reset on every call, including out-of-range rows, so the next result needs a new search.
		search=0;
	}
	/**
	 * Looks up the field's typed text on its module. With button true the reply opens the search
	 * form and the choice comes back through Get; otherwise the first match fills the field
	 * directly, but only when its cod is non-empty.
	 */
	public void Cerca(cybSearchField caller,boolean button)
	{	
		Main.startWaitCursor();
		cybParamList par = new cybParamList();
	
		par.addParam("RPC_azione", caller.SearchName);
		par.addParam(caller.SearchKey, caller.getText());
		par.addParam("righe", "1");

		// diretto=1 marks a lookup typed straight into the field rather than one made through the
		// search form.
		if (!button)
			par.addParam("diretto", "1");
		
		// Appends the field's extra search parameters as a raw string.
		par.addString(caller.SearchParams);
		
		// For the customer field the typed text goes out twice, as codcliente and as ragsoc.
		if(caller.SearchID == searchCliente.SearchID)
		{
			par.addParam("ragsoc", searchCliente.getText());	
		}
		
		Document XMLSearch = Main.ServerCall( caller.SearchModule, par.toString() );

    	if (button)
     	{
      		// Remembered so Get knows which field the chosen row belongs to.
      		this.search=caller.SearchID;
      		Main.ApriFaseRicerca("search_form",XMLSearch, this,"","");
      	}
     	else if (!XMLSearch.getElementsByTagName("cod").item(0).getTextContent().equals(""))
     	{
     		DatiCampoRicerca( caller,cybXML.getTextContent(XMLSearch, "cod"), cybXML.getTextContent(XMLSearch, "desc"), cybXML.getTextContent(XMLSearch, "id"));
     	}
		Main.stopWaitCursor();
	}
	
	public void DatiCampoRicerca(cybSearchField caller,String cod,String desc,String id)
	{
  		// Fill takes id first, then code and description; focus returns to the field afterwards.
  		caller.Fill(id,cod, desc);
  		caller.requestFocusInWindow();
	}
	
	/**
	 * A running job is stopped first so the server gets the stop request. Flushing the queue then
	 * drops any pending poll before the window leaves Main.lstWindows and is disposed.
	 */
	private void formWindowClosing(WindowEvent evt)
	{
		if (this.play)
			EventStop();
		this.srv.flushQueue();
		Main.lstWindows.removeElement(this);
		Main.frmMenu.setEnabled(true);
		Main.frmMenu.setFocusable(true);
		Main.frmMenu.setResizable(true);
		this.dispose();
	}

	/**
	 * Checks both dates, then requests the list and, when the content is OK, starts polling.
	 */
	private void but_launchActionPerformed()
	{
		Main.Cursor(true);
		boolean check = true;
		String msg = "E' necessario inserire: \n";
		
		// Clears earlier error styling on both pickers so only current problems stay marked.
		this.date_start.setBorder(Main.greybord);
		this.date_start.setBackground(Color.WHITE);
		this.date_end.setBorder(Main.greybord);
		this.date_end.setBackground(Color.WHITE);
		
		if (this.date_start.getDateAsCal() == null)
			{
				check = false;
				msg += "- La data inizio \n";
				this.date_start.setBorder(Main.redbord);
				this.date_start.setBackground(Main.errorBg);
			}
		
		if (this.date_end.getDateAsCal() == null)
			{
				check = false;
				msg += "- La data fine \n";
				this.date_end.setBorder(Main.redbord);
				this.date_end.setBackground(Main.errorBg);
			}
		// The order check runs only when both dates are set, so it never compares a null. Start
		// must be strictly earlier: start 10 and end 10 give compareTo 0 and are rejected.
		if(check)
			if (this.date_start.getDateAsCal().compareTo(this.date_end.getDateAsCal()) >= 0)
				{
					check = false;
					msg += "- Una data inizio precedente alla data fine \n";
					this.date_start.setBorder(Main.redbord);
					this.date_start.setBackground(Main.errorBg);
					this.date_end.setBorder(Main.redbord);
					this.date_end.setBackground(Main.errorBg);
				}
			
		// Every missing or wrong item is shown in one message before returning.
		if (!check)
		{
			cybMessage.MSGBASE(this, msg);
			Main.Cursor(false);
			return;
		}
		 Main.startWaitCursor();
		this.ToolBar.getButton("but_print").setEnabled(false);
		
		this.finito = false;
		
		// The request carries codcliente from the field's DataID, inizio and fine as the pickers'
		// date strings, and confermate as true or false.
		String param = "RPC_azione=lista";
		
		param += "&codcliente=".concat(this.searchCliente.DataID);
		param += "&inizio=".concat(this.date_start.getDateAsString());
		param += "&fine=".concat(this.date_end.getDateAsString());
		param += "&confermate="+String.valueOf(confermate).toLowerCase();

		XMLPrint = Main.ServerCall(this.percorso,param);
	
		// Only a content of exactly "OK" after trimming starts the run; any other reply is handled
		// as errors.
		if (XMLPrint.getElementsByTagName("content").item(0).getTextContent().trim().equals("OK"))
		{
			LayerWaitUI.start();
			Main.startWaitCursor();
			this.play = true;
			this.AbilitaMaschera();
			StatusBar.Mostra();
			Main.frmMenu.tab_main.setEnabled(false);
			// Seeds the poll chain; cybServerEventCallFinished queues each following check.
			this.srv.addToQueue("check_sessione","scripts/sessione","RPC_NoSesUpdate=1");
			this.srv.StartQueue();
			
		}
		else
		{
			Main.stopWaitCursor();
			Main.frmMenu.tab_main.setEnabled(true);
			this.ToolBar.getButton("but_print").setEnabled(true);
			// errori and testo are comma-separated lists: errori marks fields on PanelMain, and
			// testo becomes the messages shown.
			this.PanelMain.setErrors(this.XMLPrint.getElementsByTagName("errori").item(0).getTextContent().toString().split(","),true);
			String[] testi = this.XMLPrint.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
			cybMessage.MSGERRORS(this,testi);
		}

	}
	
	/**
	 * Launch is enabled only when idle and Stop only while running; the status bar is visible
	 * during a run.
	 */
	public void AbilitaMaschera()
	{
		ToolBar.getButton("but_launch").setEnabled(!this.play);
		ToolBar.getButton("but_begin").setEnabled(this.play);
		StatusBar.setVisible(this.play);
	}

	private void but_exitActionPerformed()
	{
		 // Routes exit through the same windowClosing handler as the title-bar close.
		 processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	public void cybServerEventCallStarted(cybServerEvent evt) {} 
	
	/**
	 * Acts only on check_sessione results while play is true. A non-numeric progress counts as 0.
	 * Below 100 the queue is flushed and a new check is queued; at 100 or more none is queued, so
	 * the queue can end. If an expected element is missing, the exception branch queues another
	 * check and polling goes on.
	 */
	public void cybServerEventCallFinished(cybServerEvent evt)
	{	
		 if(evt.getSource() instanceof cybServerItem)
	        {
				cybServerItem tmp =  (cybServerItem)evt.getSource();

				if (tmp.getName().equals("check_sessione") && this.play)
	            {
					this.XmlCombo = tmp.Result;
					
					try
					{
						String phase    = XmlCombo.getElementsByTagName("phase").item(0).getTextContent().trim();
						String progress = XmlCombo.getElementsByTagName("progress").item(0).getTextContent().trim();
						// Cleared on every poll, so only a completed poll can leave it true.
						this.finito=false;
						
						int prog = 0;
						try { prog = Integer.parseInt(progress); } catch (Exception eax) { prog = 0; }
						
						this.StatusBar.setText(phase,prog);
						
						// Example: progress "100" with an empty message sets finito and leaves the
						// download to cybServerEventQueueEnded. A non-empty message ends the run
						// here and is shown, and finito stays false.
						if (prog>=100)
						{
							if (XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim().equals(""))
							{
								this.finito = true;
							}
							else
							{
								LayerWaitUI.stop();
								this.play = false;
								this.AbilitaMaschera();
								this.StatusBar.Nascondi();
								cybMessage.MSGBASE(this, XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim());
							}
							this.ToolBar.getButton("but_print").setEnabled(true);
							Main.stopWaitCursor();
							Main.frmMenu.tab_main.setEnabled(true);
						}
						else
						{
							try
							{
								// Flushing first keeps older pending calls from piling up ahead of
								// the new check.
								this.srv.flushQueue();
								this.srv.addToQueue("check_sessione","scripts/sessione","RPC_NoSesUpdate=1");
								this.srv.StartQueue();
							}
							catch (Exception ax)
							{
							}
						}
					}
					catch (Exception e)
					{
						this.srv.flushQueue();
						this.srv.addToQueue("check_sessione","scripts/sessione","RPC_NoSesUpdate=1");
						this.srv.StartQueue();
					}
	            }
	            
	        }		
	}
	/**
	 * Runs whenever srv's queue empties but acts only after a successful finish. It clears the run
	 * state, fetches the file named in the list response from the server's temp folder to a local
	 * PDF path, and opens it.
	 */
	public void cybServerEventQueueEnded(cybServerEvent evt) 
	{
		if (!this.finito)
			return;
		
		LayerWaitUI.stop();

		this.play=false;
		this.AbilitaMaschera();
		this.StatusBar.Nascondi();
		String full_local_path=Main.NomePDF("Stampa_Spedizioni_Inviate");
		// Relies on XMLPrint still holding the list reply from but_launchActionPerformed.
		String full_server_path = "temp/" + this.XMLPrint.getElementsByTagName("file").item(0).getTextContent().trim();
		Main.ServerFile(full_local_path,full_server_path);
		cybFile.execFile(full_local_path);
		Main.stopWaitCursor();
	    Main.frmMenu.tab_main.setEnabled(true);
	    Main.stopWaitCursor();
	}
	public void cybServerEventQueueElementAdded(cybServerEvent evt) {}
	public void cybServerEventQueueElementRemoved(cybServerEvent evt) {}

	@Override
	public void cybSearchFieldEventSearch(cybSearchFieldEvent evt) {}

	@Override
	public void cybSearchFieldEventSearch(cybSearchFieldEvent evt,boolean pressBottom) 
	{
		Cerca((cybSearchField)evt.getSource(),pressBottom);
		
	}

	@Override
	public void cybSearchFieldEventMaschera(cybSearchFieldEvent evt) {}

	@Override
	public void cybSearchFieldEventOnDblClickClear(cybSearchFieldEvent evt) {}

	private JToolBar main_ToolBar;
	public cybPanel PanelContainer;
	public cybPanel cybPanel;
	public JTabbedPane tabbedPane;
	public cybPanel cybPanel_1;
	public cybPanel cybPanel_2;
	public cybPanel cybPanel_3;
	public cybToolBar ToolBar;
	public cybStatusBar StatusBar;
	public cybSearchField searchCliente;
	public cybTextField descCliente;
	public cybFormLabel cybFormLabel;
	public cybFormLabel cybFormLabel_1;
	public cybFormLabel cybFormLabel_2;
	/**
	 * Both pickers are checked in but_launchActionPerformed and sent as inizio and fine.
	 */
	private cybDatePicker date_end;
	private cybDatePicker date_start;

	
}
