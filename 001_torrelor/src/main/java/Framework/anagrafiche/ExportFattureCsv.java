package Framework.anagrafiche;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybRadioButton;
import torrelor.swing.cybSearchField;
import torrelor.swing.cybSearchFieldEvent;
import torrelor.swing.cybSearchFieldEventListener;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarButton;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;

import org.w3c.dom.Document;

/**
 * One instance handles server replies, window events, toolbar clicks, actions and search-field
 * events itself.
 */
public class ExportFattureCsv extends cybFrame implements cybServerEventListener, WindowListener,cybToolBarEventListener,ActionListener,cybSearchFieldEventListener
{
	private static final long serialVersionUID=1L;
	
	public int search                      =-1;
	/**
	 * The server client is created with the frame itself, so Main.sysconf must already hold the
	 * server base URL before any instance of this frame is constructed.
	 */
	public FrameServer srv                 =new FrameServer(Main.sysconf.getServer_BaseUrl());      
	public String Tipo                     ="";
	public String percorso                 ="fatturazione/export_fattcsv";
	public String param                    ="";
	public Document XmlCombo;
	public Document XMLPrint;
	private boolean play                   =false;
	private boolean finito                 =false;
	/**
	 * Starts with capacity zero and grows only as search fields are added.
	 */
	private ArrayList<cybSearchField> CampiRicerca=new ArrayList<cybSearchField>(0);
	public cybPanel PanelMain;
	public cybStatusBar StatusBar;
	public cybToolBar ToolBar;
	private JTabbedPaneHolder unused_placeholder_never_declared;
}
