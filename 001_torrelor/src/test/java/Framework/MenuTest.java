package Framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import lanmeRix.Config;
import testsupport.Server;
import torrelor.swing.cybTreeNode;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The main window against the stand-in: login, its menu tree, and a phase's tab. */
@TestMethodOrder(OrderAnnotation.class)
class MenuTest {
	static final String UTENTE = "admin";
	static final String PASSWORD = "admin";

	@BeforeAll
	static void avvia() throws Exception {
		Main.sysUtente = new Utente();
		Main.sysconf = new Config();
		Main.sysconf.setServer_Host("localhost");
		Main.sysconf.setServer_Port(Server.port());
		SwingUtilities.invokeAndWait(() -> {
			Main.frmMenu = new Menu();
			Main.frmMenu.setVisible(true);
		});
	}

	@AfterAll
	static void ferma() throws Exception {
		SwingUtilities.invokeAndWait(() -> Main.frmMenu.dispose());
	}

	@Test
	@Order(1)
	void emptyUserIsRefusedBeforeAskingTheServer() throws Exception {
		accedi("", PASSWORD);
		JDialog dialogo = dialogoAperto();
		String messaggio = ((JOptionPane) dialogo.getContentPane().getComponent(0)).getMessage().toString();
		SwingUtilities.invokeAndWait(dialogo::dispose);
		assertTrue(messaggio.contains("Inserire un nome utente"), messaggio);
		assertEquals("", Main.IdSessione);
	}

	@Test
	@Order(2)
	void loginBuildsTheMenuTreeFromTheServerReply() throws Exception {
		accedi(UTENTE, PASSWORD);
		attendiLogin();
		assertEquals(Main.IdSessione, Main.sysUtente.getIdSessione());
		List<String> voci = new ArrayList<String>();
		NodeList elementi = Main.MenuXML.getElementsByTagName("voce");
		for (int i = 0; i < elementi.getLength(); i++) {
			voci.add(((Element) elementi.item(i)).getAttribute("descrizione") + "|" + ((Element) elementi.item(i)).getAttribute("fase"));
		}
		List<String> nodi = new ArrayList<String>();
		Enumeration<TreeNode> albero = ((cybTreeNode) Main.frmMenu.tree_menu.getModel().getRoot()).preorderEnumeration();
		albero.nextElement();
		while (albero.hasMoreElements()) {
			cybTreeNode nodo = (cybTreeNode) albero.nextElement();
			nodi.add(nodo + "|" + nodo.getAction());
		}
		assertFalse(voci.isEmpty());
		assertEquals(voci, nodi);
		assertTrue(Main.frmMenu.tree_menu.isShowing());
	}

	@Test
	@Order(3)
	void aMenuLeafOpensItsTabAndItsCloseButtonClosesIt() throws Exception {
		if (Main.IdSessione.equals("")) {
			accedi(UTENTE, PASSWORD);
			attendiLogin();
		}
		SwingUtilities.invokeAndWait(() -> {
			JTree albero = Main.frmMenu.tree_menu;
			for (int riga = 0; riga < albero.getRowCount(); riga++) {
				albero.expandRow(riga);
			}
			for (int riga = 0; riga < albero.getRowCount(); riga++) {
				if ("anag_banca".equals(((cybTreeNode) albero.getPathForRow(riga).getLastPathComponent()).getAction())) {
					Rectangle r = albero.getRowBounds(riga);
					albero.dispatchEvent(new MouseEvent(albero, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + r.height / 2, 1, false));
				}
			}
		});
		assertEquals(2, Main.frmMenu.tab_main.getTabCount());
		assertEquals("Banche", Main.frmMenu.tab_main.getTitleAt(1));
		SwingUtilities.invokeAndWait(() -> Main.frmMenu.tab_main.ChiudiTab(1));
		assertEquals(1, Main.frmMenu.tab_main.getTabCount());
		assertTrue(Main.lstWindows.isEmpty());
	}

	/** Fills the login form and presses Accedi, without waiting: a message may block the event thread. */
	private static void accedi(String utente, String password) {
		SwingUtilities.invokeLater(() -> {
			Main.frmMenu.text_utente.setText(utente);
			Main.frmMenu.text_password.setText(password);
			Main.frmMenu.but_login.doClick();
		});
	}

	private static void attendiLogin() throws Exception {
		for (int i = 0; i < 100 && Main.IdSessione.equals(""); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(Main.IdSessione.equals(""), "login failed");
	}

	private static JDialog dialogoAperto() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			}
			Thread.sleep(100);
		}
		return fail("no message shown");
	}
}
