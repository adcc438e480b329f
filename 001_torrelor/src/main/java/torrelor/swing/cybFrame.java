package torrelor.swing;

import torrelor.threads.cybThread;
import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class cybFrame extends JFrame {
	private static final long serialVersionUID = 8192519416473134724L;
	public cybToolBar ToolBar;
	public String ID = "";
	public String IDtracciamento = "";
	public cybPanel PanelMain;
	public cybPanel PanelContainer;
	public cybStatusBar StatusBar;
	public String chiamata_email = ""; // tipo di chiamata mandata dalla maschera
	public ArrayList<cybSearchField> CampiRicerca = new ArrayList<cybSearchField>(0);

	/**
	 * Form states passed to formManager. STATO_TUTTI is also the initial value of stato_maschera.
	 */
	public static final int STATO_TUTTI = -1;
	public static final int STATO_VISUALIZZAZIONE = 0;
	public static final int STATO_MODIFICA = 1;
	public static final int STATO_RICERCA = 2;
	public static final int STATO_DISATTIVA = 3;
	public static final int STATO_STAMPA = 4;
	public static final int STATO_INVISIBILE = 5;

	/**
	 * Navigation steps. PRIMO and ULTIMO use ±999 to mark the first and last record.
	 */
	public static final int DELTA_PRIMO = -999;
	public static final int DELTA_PRECEDENTE = -1;
	public static final int DELTA_ZERO = 0;
	public static final int DELTA_SUCCESSIVO = 1;
	public static final int DELTA_ULTIMO = 999;

	public Component focusComponent = null; // Component in cui assegnare al focus
	public int stato_maschera = STATO_TUTTI;
	public cybThread currentThread = null;

	private int currentIndex = -1;
	public String[] allId = {};

	protected cybLayerWait LayerWaitUI;

	public void SetID(String ID) {
		this.ID = ID;
	}

	public String GetID() {
		return this.ID;
	}

	public void Get(cybTable tableModel, int rowselect) {
	}

	public void SetToolbar(cybToolBar ToolBar) {
		this.ToolBar = ToolBar;
	}

	public void SetPanelMain(cybPanel PanelMain) {
		this.PanelMain = PanelMain;
	}

	public void initForm(cybPanel PanelContainer, cybPanel PanelMain, cybToolBar ToolBar) {
		this.PanelContainer = PanelContainer;
		this.PanelMain = PanelMain;
		this.ToolBar = ToolBar; 
	}

	public void initForm(cybPanel PanelContainer, cybPanel PanelMain, cybToolBar ToolBar, cybStatusBar StatusBar) {
		initForm(PanelContainer, PanelMain, ToolBar, StatusBar, false);
	}
	
	public void initForm(cybPanel PanelContainer, cybPanel PanelMain, cybToolBar ToolBar, cybStatusBar StatusBar, boolean thread) {
		this.PanelContainer = PanelContainer;
		this.PanelMain = PanelMain;
		this.ToolBar = ToolBar; 
		this.StatusBar = StatusBar;
		// StatusBar must not be null. LayerWaitUI stays null unless set before this call.
		this.StatusBar.SetLayerWait(LayerWaitUI);
		// Thread waiting is enabled only when a toolbar exists.
		if (thread && this.ToolBar != null) this.ToolBar.enableThreadWait(this);
	}

	public void Annulla() {
	}

	public int ChiudiMaschera() {
		return 1;
	}

	public void PreClose() {
	}

	public void UpdateIDTracciamento(String idtrac) {
	};

	@Override
	public void setEnabled(boolean enabled) {
		if (enabled) {
			// enable
			for (Component tmp : ToolBar.main_ToolBar.getComponents()) {
				cybToolBarButton button = ((cybToolBarButton)tmp);
				if (!button.isEnabled() && button.ActiveOld) {
					button.ActiveOld = false;
					button.setEnabled(true);
				}
			}
		} else {
			// disable
			for (Component tmp : ToolBar.main_ToolBar.getComponents()) {
				cybToolBarButton button = ((cybToolBarButton)tmp);
				if (button.isEnabled()) {
					button.ActiveOld = true;
					button.setEnabled(false);
				}
			}
		}
	}

	public void ApriTab(String nomeMascheraLink, String permessiMascheraLink, String idMascheraLink) {
	}

	public void ApriTab(String nomeMascheraLink, String permessiMascheraLink, String idMascheraLink, String jclassname,
			String titleFrame) {
	}

	public void SalvaFile(String nomeFile, String connessione, String tipo) {
	}

	public void ApriFile(String nomeFile, String connessione, String tipo) {
	}

	public void PresBottom(String idDoc, String nameTable, String mode) {
	}

	public void BeforeCloseTab() {
	}
	
	/** metodo invocato quando la mail viene inviata **/
	public void EMailInviata() {
	}
	
	public cybParamList getFormParams() {
		return getFormParams(this.PanelMain);
	}
	
	public cybParamList getFormParams(cybPanel panel) {
		cybParamList list = new cybParamList();
		// RPC_fase is added first and carries the frame's component name. The panel's parameters
		// follow it.
		list.addParam("RPC_fase", this.getName());
		list.addAll(panel.getFormParams());
		return list;
	}
	
	public void setComponentsFromXML(Document xml) {
		this.PanelMain.setComponentsFromXML(xml);
	}
	
	public String[] getAllCybComponents() {
		return getAllCybComponents(STATO_TUTTI);
	}
	
	public String[] getAllCybComponents(int stato) {
		return this.PanelMain.getAllCybComponents(stato);
	}
	
	public void init(Document xml) {
		String name = null;
		Node campo = null;
		NamedNodeMap attributes = null;
        for (cybComponentsFunctions component : this.PanelMain.getComponentsList()) {
            name = component.getFormName();
            if (name != null) {
                // Only the first element with the component's tag is used. If that element lacks
                // any of the five attributes, getNamedItem returns null and the next call throws.
                campo = xml.getElementsByTagName(name).item(0);
                if (campo != null) {
                    attributes = campo.getAttributes();
                    component.setID(attributes.getNamedItem("cybid").getTextContent());
                    component.setEnabledInNavigating(attributes.getNamedItem("cybvisualizza").getTextContent().equals("1"));
                    component.setEnabledInEditing(attributes.getNamedItem("cybmodifica").getTextContent().equals("1"));
                    component.setEnabledInSearching(attributes.getNamedItem("cybricerca").getTextContent().equals("1"));
                    component.setVisible(attributes.getNamedItem("cybvisibile").getTextContent().equals("1"));
                }
            }
        }
	}

	/**
	 * Imposta gli oggetti cyb cybcomponents gestiti via classe relativa in
	 * visualizzazione,modifica,ricerca.
	 */
	public void formManager(int stato) {
		this.stato_maschera = stato;
		this.ToolBar.buttonManager(this.stato_maschera);
		// The toolbar gets the real state, but the panel only gets 0..2. DISATTIVA, STAMPA and
		// INVISIBILE all show the panel as in VISUALIZZAZIONE, while TUTTI (-1) passes through.
		this.PanelMain.componentsManager(this.stato_maschera > STATO_RICERCA ? STATO_VISUALIZZAZIONE : this.stato_maschera);
	}

	/**
	 * Inizializza l'indice dell'id corrente.
	 * 
	 * @param doc Il documento XML di risposta alla query.
	 */
	public void setNavID(Document doc) {
		String listid = cybXML.getTextContent(doc, "navid");
		// An empty navid keeps the previous id list.
		if (!listid.isEmpty())
			allId = listid.split(",");
		String updateid = cybXML.getTextContent(doc, "updateid");
		if (!updateid.isEmpty()) {
			System.out.println("caricamento da lista o in lingua");
			// The index is -1 when the id is not in allId, and currentId then throws.
			value2Index(cybXML.getTextContent(doc, "id"));
		}
	}

	/**
	 * Setta l'indice dell'id corrente in base all'ID passato.
	 * 
	 * @param value l'id da cercare nella lista degli id estratti
	 */
	public void value2Index(String value) {
		this.currentIndex = Arrays.asList(allId).indexOf(value);
	}

	/**
	 * Restituisce l'id del record precedente alla corrente.
	 * 
	 * @return l'id preso dalla lista degli id estratti
	 */
	public String prevId() {
		// The index is clamped at 0. From -1 (id not found), the index also lands on 0. An empty
		// allId throws.
		currentIndex--;
		if (currentIndex < 0)
			currentIndex = 0;
		return allId[currentIndex];
	}

	/**
	 * Restituisce l'id del record successivo alla corrente.
	 * 
	 * @return l'id preso dalla lista degli id estratti
	 */
	public String nextId() {
		currentIndex++;
		// The index is clamped at the last position. With an empty allId, max is -1 and the access
		// throws.
		int max = allId.length - 1;
		if (currentIndex > max)
			currentIndex = max;
		return allId[currentIndex];
	}

	/**
	 * Restituisce l'id del record corrente.
	 * 
	 * @return l'id preso dalla lista degli id estratti
	 */
	public String currentId() {
		return allId[currentIndex];
	}

	/**
	 * Imposta un nuovo indice corrente per l'id.
	 * 
	 * @param index Il nuovo indice.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/**
	 * Restituisce l'indice corrente per l'id.
	 * 
	 * @return indice
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	/**
	 * Crea un nuovo cybThread per il metodo indicato, avviandolo subito.
	 */
	public void startThread(String method, String id, String delta) {
		this.startThread(method, id, delta, true);
	}
	
	/**
	 * Crea un nuovo cybThread per il metodo indicato.
	 * @param autostart  se avviare subito il thread.
	 */
	public void startThread(String method, String id, String delta, boolean autostart) {
		// The previous thread reference is overwritten without waiting for it.
		this.currentThread = new cybThread(this, method, id, delta, autostart);
	}
	
	/**
	 * Blocca l'esecuzione del thread corrente mediante uno sleep sul loop fino alla
	 * terminazione. Usare con cautela.
	 */
	public void waitCurrentThread() {
		if (this.currentThread == null) return;
		if (!this.currentThread.isAlive()) return;
		
		// This blocks the caller, polling every 100 ms. Interrupts are swallowed, so the loop ends
		// only when the thread finishes.
		while (this.currentThread.isAlive()) {
			System.out.println(String.format("In attesa del Thread[%d]", this.currentThread.getMyNumber()));
			try {
				TimeUnit.MILLISECONDS.sleep(100);
			} catch (InterruptedException e) {
				// do nothing
			}
		}
		System.out.println(String.format("Thread[%d] terminato", this.currentThread.getMyNumber()));
	}
	
}
