/*
 * Window that shows help pages in an embedded browser panel, optionally opened on a given HTML
 * help file. The constructor builds and packs the layout, then inizializzaPannelloBrowser queues
 * the browser's creation on the Swing event thread. It also keeps the browser's size in step with
 * the panel on every resize. Closing the window disposes it.
 */
package Framework;

import java.awt.EventQueue;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/* 
 * Finestra che mostra l'help in un browser integrato
 * */
public class Help extends JFrame {
	private static final long serialVersionUID = 1L;
	public cybPanelBrowser panelBro; // Container per help

	private String fileHtmlHelp;
	
	/**
	 * Costruttore
	 */
	public Help() {
		// Opens the help with an empty file name, which is passed unchanged to createHelp.
		this("");
	}

	/**
	 * Costruttore
	 */
	public Help(String fileHtmlHelp) {
		this.fileHtmlHelp = fileHtmlHelp;

		initComponents();

		this.inizializzaPannelloBrowser();
	}

	private void initComponents() {
		// Closing goes through the window listener below, which disposes the frame.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("Help");
		setIconImages(Main.imageList);
		setName("app_help");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		
		this.panelBro = new cybPanelBrowser(this.getName(), "A");
		this.panelBro.setBounds(0, 0, 690, 400);
		
		GroupLayout layout = new GroupLayout(getContentPane());
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.panelBro, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(1).addComponent(this.panelBro, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)));
		getContentPane().setLayout(layout);

		this.pack();
	}
	
	/**
	 * Gestisce l'evento gevuto quando la finestra è in chiusura
	 * @param evt
	 */
	private void formWindowClosing(WindowEvent evt) {
		this.dispose();
	}

	/**
	 * Metodo per inizializzare il browser dell'help
	 */
	private void inizializzaPannelloBrowser() {
		
		// Deferred with invokeLater so createHelp runs after the constructor has packed the frame,
		// and so reads the panel's laid-out width and height.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				panelBro.createHelp(panelBro.getWidth(), panelBro.getHeight(), fileHtmlHelp);
				panelBro.repaint();
				panelBro.jfxPanel.repaint();
			}
		});
		
		this.panelBro.addComponentListener(new ComponentListener() {
			
			@Override
			public void componentShown(ComponentEvent e) {}
			
			@Override
			public void componentResized(ComponentEvent e) {
				try {
					// The browser is kept 3 pixels narrower than the panel. Each size call has its
					// own try, so a failure in one still lets the other and the repaints run.
					panelBro.browser.setMinSize(panelBro.getWidth() -3, panelBro.getHeight());
				} catch (Exception e2) {}
				
				try {
					panelBro.browser.setPrefSize(panelBro.getWidth() -3, panelBro.getHeight());
				} catch (Exception e2) {}

				panelBro.repaint();
				panelBro.jfxPanel.repaint();
			}
			
			@Override
			public void componentMoved(ComponentEvent e) {}
			
			@Override
			public void componentHidden(ComponentEvent e) {}
		});
	}
	
	/**
	 * The main method.
	 * 
	 * @param args
	 *            The command line arguments
	 */
	public static void main(String args[]) {
		// Builds and shows the window on the event thread, with no help file.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new Help().setVisible(true);
			}
		});
	}


}
