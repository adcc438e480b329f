package Framework;

import torrelor.check.cybMessage;
import torrelor.swing.ClosableTabbedPane;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybPanel;
import torrelor.swing.cybPasswordField;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTreeNode;
import torrelor.xml.cybXML;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Main window. Tab 0 of tab_main holds the logo jLabel1 and, beside it, the login form before
 * login and the menu tree sent by the server after it; the screens open in the tabs after it.
 */
public class Menu extends cybFrameMenu implements ActionListener {
	private static final long serialVersionUID = 1L;
	public JLabel jLabel1;
	public JLabel lblStatus;
	public cybTextField text_utente;
	public cybPasswordField text_password;
	public JButton but_login;
	public JTree tree_menu;
	private JButton but_config;
	private JButton but_help;
	private JButton but_logout;
	private JButton but_exit;
	private cybPanel panel_sx;
	private cybPanel panel_login;
	private JScrollPane scroll_menu;
	private boolean inLogout = false;

	public Menu() {
		initComponents();
		initLogin();
	}

	private void initComponents() {
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle(Main.NomeProgramma + " " + Main.appVersion);
		setName("menu");
		setIconImages(Main.imageList);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				but_exitActionPerformed();
			}
		});

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		but_help = creaBottone("Help");
		but_logout = creaBottone("Logout");
		but_exit = creaBottone("Esci");
		toolBar.add(but_help);
		toolBar.add(but_logout);
		toolBar.add(but_exit);

		// Login form
		text_utente = new cybTextField();
		text_utente.setFont(Main.AppDefaultFont);
		text_utente.setBorder(Main.greybord);
		text_password = new cybPasswordField();
		text_password.setFont(Main.AppDefaultFont);
		but_login = creaBottone("Accedi");
		but_config = creaBottone("Impostazioni");
		panel_login = new cybPanel();
		panel_login.setTitleBorder("Accesso");
		panel_login.setLayout(new GridLayout(0, 1, 0, 3));
		panel_login.add(new cybFormLabel("Utente"));
		panel_login.add(text_utente);
		panel_login.add(new cybFormLabel("Password"));
		panel_login.add(text_password);
		panel_login.add(but_login);
		panel_login.add(but_config);

		// Menu tree: a click on a leaf opens its phase
		tree_menu = new JTree(new DefaultTreeModel(new cybTreeNode("")));
		tree_menu.setRootVisible(false);
		tree_menu.setShowsRootHandles(true);
		tree_menu.setFont(Main.AppDefaultFont);
		tree_menu.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				TreePath path = tree_menu.getPathForLocation(evt.getX(), evt.getY());
				if (path != null && ((cybTreeNode) path.getLastPathComponent()).isLeaf()) {
					cybTreeNode voce = (cybTreeNode) path.getLastPathComponent();
					Main.ApriTab(voce.getAction(), voce.getPermessi());
				}
			}
		});
		scroll_menu = new JScrollPane(tree_menu);

		panel_sx = new cybPanel();
		panel_sx.setLayout(new BorderLayout());
		panel_sx.setPreferredSize(new Dimension(260, 0));
		jLabel1 = new JLabel(Main.RetrieveIcon("e4u_sfondo"));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		cybPanel panel_home = new cybPanel();
		panel_home.setLayout(new BorderLayout(6, 6));
		panel_home.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		panel_home.add(panel_sx, BorderLayout.WEST);
		panel_home.add(jLabel1, BorderLayout.CENTER);

		// The close button of a tab closes its screen as the screen's own window closing would
		// (with its confirmations), and then Main.ChiudiTab takes the tab away.
		SetTab(new ClosableTabbedPane() {
			private static final long serialVersionUID = 1L;

			@Override
			public void ChiudiTab(int index) {
				chiudiTab(index);
			}
		});
		tab_main.setFont(Main.AppDefaultFont);
		tab_main.addTab("Menu", panel_home);

		lblStatus = new JLabel("Pronto");
		lblStatus.setFont(new Font("DejaVu Serif", Font.PLAIN, 11));
		lblStatus.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));

		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(tab_main, BorderLayout.CENTER);
		getContentPane().add(lblStatus, BorderLayout.SOUTH);
		getContentPane().setPreferredSize(new Dimension(1024, 700));
		pack();
	}

	private JButton creaBottone(String testo) {
		JButton bottone = new JButton(testo);
		bottone.setFont(Main.AppDefaultFont);
		bottone.setFocusable(false);
		bottone.addActionListener(this);
		return bottone;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == but_login) {
			login();
		} else if (evt.getSource() == but_config) {
			Main.ApriFase("sys_config");
		} else if (evt.getSource() == but_help) {
			Main.OpenHelp("");
		} else if (evt.getSource() == but_logout) {
			if (Main.CloseAllWindows()) logOut();
		} else if (evt.getSource() == but_exit) {
			but_exitActionPerformed();
		}
	}

	private void but_exitActionPerformed() {
		if (Main.CloseAllWindows()) {
			logOut();
			System.exit(0);
		}
	}

	/**
	 * Shows the login form. Main calls it also when the settings dialog closes: an open session
	 * then stays, and if the server has changed, its first call meets the missing session and
	 * logs out.
	 */
	@Override
	public void initLogin() {
		if (!Main.IdSessione.equals("")) return;
		text_utente.setText("");
		text_password.setText("");
		panel_sx.removeAll();
		panel_sx.add(panel_login, BorderLayout.NORTH);
		panel_sx.revalidate();
		panel_sx.repaint();
		getRootPane().setDefaultButton(but_login);
		tab_main.setSelectedIndex(0);
		Main.RequestFocus(text_utente);
	}

	private void login() {
		if (text_utente.getText().trim().equals("")) {
			cybMessage.MSGINSERTUSER(this);
			return;
		}
		if (text_password.getText().equals("")) {
			cybMessage.MSGINSERTPSWD(this);
			return;
		}
		// Wrong credentials come back as a server error, which cybHTTP shows; ServerCall then
		// returns null.
		Document XMLLogin = Main.ServerCall("scripts/login", "RPC_azione=login&utente=" + text_utente.getText()
				+ "&password=" + text_password.getText(true), true);
		if (XMLLogin == null) return;
		String data = cybXML.getTextContent(XMLLogin, "data");
		Main.IdSessione = cybXML.getTextContent(XMLLogin, "sessione");
		Main.codAzienda = cybXML.getTextContent(XMLLogin, "codazienda");
		Main.descAzienda = cybXML.getTextContent(XMLLogin, "descazienda");
		Main.sysUtente.Auth(Integer.parseInt(cybXML.getTextContent(XMLLogin, "idutente")),
				Integer.parseInt(cybXML.getTextContent(XMLLogin, "idazienda")),
				cybXML.getTextContent(XMLLogin, "tipoutente"), cybXML.getTextContent(XMLLogin, "tipoazienda"),
				Main.IdSessione, data);
		Main.sysUtente.setCodAzienda(Main.codAzienda);
		Main.sysUtente.setRagSoc(Main.descAzienda);
		Main.sysUtente.account = text_utente.getText(false);
		Main.MenuXML = XMLLogin;

		cybTreeNode radice = new cybTreeNode(Main.descAzienda);
		caricaMenu(XMLLogin.getElementsByTagName("menu").item(0), radice);
		tree_menu.setModel(new DefaultTreeModel(radice));
		panel_sx.removeAll();
		panel_sx.add(scroll_menu, BorderLayout.CENTER);
		panel_sx.revalidate();
		panel_sx.repaint();
		getRootPane().setDefaultButton(null);
		setTitle(Main.NomeProgramma + " " + Main.appVersion + " - " + Main.descAzienda);
		Main.AggiornaLogo(data);
	}

	/**
	 * Adds a node under padre for each voce of the menu element: groups hold voci, leaves carry
	 * the phase and the permissions passed to Main.ApriTab.
	 */
	private void caricaMenu(Node voci, cybTreeNode padre) {
		for (Node figlio = voci.getFirstChild(); figlio != null; figlio = figlio.getNextSibling()) {
			if (figlio instanceof Element) {
				Element voce = (Element) figlio;
				cybTreeNode nodo = new cybTreeNode(voce.getAttribute("descrizione"));
				nodo.setAction(voce.getAttribute("fase"));
				nodo.setPermessi(voce.getAttribute("permessi"));
				padre.add(nodo);
				caricaMenu(voce, nodo);
			}
		}
	}

	private void chiudiTab(int index) {
		cybPanel pannello = (cybPanel) ((JScrollPane) tab_main.getComponentAt(index)).getViewport().getComponent(0);
		JFrame maschera = (JFrame) Main.RecuperaFase(pannello.getName(), pannello.getID());
		if (maschera != null) {
			maschera.dispatchEvent(new WindowEvent(maschera, WindowEvent.WINDOW_CLOSING));
			// A screen that asked to keep its changes stays open.
			if (maschera.isDisplayable()) return;
		}
		Main.ChiudiTab(pannello.getName(), pannello.getID());
	}

	/**
	 * Closes every screen left, ends the session on the server and shows the login again. Main
	 * calls it also when the server no longer knows the session; the logout call then meets the
	 * same error, and the nested call returns at once.
	 */
	public void logOut() {
		if (inLogout) return;
		inLogout = true;
		for (int i = 0; i < Main.lstWindows.size(); i++) {
			Main.lstWindows.get(i).dispose();
		}
		Main.lstWindows.clear();
		while (tab_main.getTabCount() > 1) {
			tab_main.removeTabAt(1);
		}
		if (!Main.IdSessione.equals("")) {
			Main.ServerCall("scripts/login", "RPC_azione=logout");
		}
		Main.IdSessione = "";
		Main.codAzienda = "";
		Main.descAzienda = "";
		Main.MenuXML = null;
		Main.sysUtente.LogOut();
		setTitle(Main.NomeProgramma + " " + Main.appVersion);
		inLogout = false;
		initLogin();
	}

	/**
	 * The menu has no cybToolBar for cybFrame.setEnabled to walk: enabling the menu enables its
	 * tabs again, which the screens switch off while a print runs.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		tab_main.setEnabled(enabled);
	}
}
