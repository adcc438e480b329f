/*
 * Drives the client's main window in a fixed order: an empty user name refused, a login whose menu
 * tree must mirror the server's menu XML, then a phase's tab opened and closed. The order
 * annotations matter. The first test logs out any open session and checks that none comes back.
 * The later ones log in through App.accedi, which keeps a session already open for the same user.
 * App.avvia builds the window once, pointed at the local test server, before any test runs.
 */
package Framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import testsupport.App;
import torrelor.swing.cybTreeNode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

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
		App.avvia();
	}

	@Test
	@Order(1)
	void emptyUserIsRefusedBeforeAskingTheServer() throws Exception {
		// Logs out on the event thread when an earlier test class left a session open, so the
		// refusal is checked from a state with no session.
		if (!Main.IdSessione.equals("")) SwingUtilities.invokeAndWait(() -> Main.frmMenu.logOut());
		// premiAccedi does not wait, because the refusal message would block the event thread;
		// chiudiMessaggio then picks that message up and closes it.
		App.premiAccedi("", PASSWORD);
		String messaggio = App.chiudiMessaggio();
		assertTrue(messaggio.contains("Inserire un nome utente"), messaggio);
		// A still-empty IdSessione shows that no session was created, so the refusal happened on
		// the client side.
		assertEquals("", Main.IdSessione);
	}

	@Test
	@Order(2)
	void loginBuildsTheMenuTreeFromTheServerReply() throws Exception {
		App.accedi(UTENTE, PASSWORD);
		assertEquals(Main.IdSessione, Main.sysUtente.getIdSessione());
		List<String> voci = new ArrayList<String>();
		NodeList elementi = Main.MenuXML.getElementsByTagName("voce");
		for (int i = 0; i < elementi.getLength(); i++) {
			// Each entry has the form description|phase, the same shape built from the tree nodes
			// below, so the two lists can be compared element by element in document order.
			voci.add(((Element) elementi.item(i)).getAttribute("descrizione") + "|" + ((Element) elementi.item(i)).getAttribute("fase"));
		}
		List<String> nodi = new ArrayList<String>();
		Enumeration<TreeNode> albero = ((cybTreeNode) Main.frmMenu.tree_menu.getModel().getRoot()).preorderEnumeration();
		// Drops the root, which preorder yields first and which has no matching voce element.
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
		App.accedi(UTENTE, PASSWORD);
		int schede = Main.frmMenu.tab_main.getTabCount();
		App.menu("anag_banca");
		// An empty task on the event thread returns only after the events queued by the click have
		// run, including the one that adds the tab.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(schede + 1, Main.frmMenu.tab_main.getTabCount());
		assertEquals("Banche", Main.frmMenu.tab_main.getTitleAt(schede));
		SwingUtilities.invokeAndWait(() -> Main.frmMenu.tab_main.ChiudiTab(schede));
		assertEquals(schede, Main.frmMenu.tab_main.getTabCount());
		// Once closed, the phase is no longer found, so closing the tab also unregisters it.
		assertTrue(Main.RecuperaFaseEsistente("anag_banca") == null);
	}
}
