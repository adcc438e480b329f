/*
 * Embeds a JavaFX WebView in a Swing panel through a JFXPanel. Construction only adds the empty
 * JFXPanel. The page appears once createScene or createHelp builds a URL from Main.sysconf and the
 * session id and runs the scene setup on the JavaFX thread. finito turns true when that setup
 * completes. fase and stato, with "A" as the default stato, go into the page's query string.
 */
package Framework;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.swing.JPanel;

public class cybPanelBrowser extends JPanel
{
     private static final long serialVersionUID = 1L;
	private Stage stage;
     public  WebView browser;
     public  JFXPanel jfxPanel;
     public  WebEngine webEngine;
     private String fase="";
     private String stato="";
     public boolean finito=false;
     
     public cybPanelBrowser(String f)
     {
     	this(f,"A");
     }
     
     public cybPanelBrowser(String f, String s)
     {
    	 super();
    	 this.fase=f;
    	 this.stato=s;
         initComponents();
     }
 
     private void initComponents()
     {           
    	 // With implicit exit off, the JavaFX runtime keeps running after its last window closes,
    	 // so later scenes can still be created.
    	 Platform.setImplicitExit(false);
         
         jfxPanel = new JFXPanel();
 
         setLayout(new BorderLayout());
         add(jfxPanel, BorderLayout.CENTER);
     }
     
     public void createScene(int w, int h)
     {
     	this.createScene(w, h, "");
     }
     
     /**
      * Builds the page URL from the configured base URL and newsletter page, appending the session
      * id, fase, stato and idstart as query parameters exactly as given.
      */
     public void createScene(int w,int h,String idstart)
     {
    	String url = Main.sysconf.getServer_BaseUrl()+"/"+Main.sysconf.getPagNewsletter()+"?RPC_sid="+Main.sysUtente.getIdSessione()+"&RPC_fase="+this.fase+"&RPC_stato="+this.stato+"&RPC_id="+idstart;
        createScene(w,h,url,idstart);
     }
     
     public void createHelp(int w,int h,String pageToLoad)
     {
    	// Joins the base URL and the help path directly, and pageToLoad becomes the whole query
    	// string.
    	String url = Main.sysconf.getServer_BaseUrl()+Main.sysconf.getPathHelp()+"?"+pageToLoad;
        createScene(w,h,url,"");
     }
     
     public void createScene(int w,int h,String url,String idstart) {
         // The setup runs on the JavaFX thread. finito is set only at its end, after the scene is
         // attached to jfxPanel, so Swing callers can poll it.
         PlatformImpl.startup(new Runnable() {
             @Override public void run() {
 
                 stage = new Stage();
                 stage.setTitle("Browser");
                 stage.setResizable(true);
 
                 Group root  =  new  Group();
                 Scene scene = new  Scene(root,Color.web("f0f0f0"));
                 stage.setScene(scene);
 
                 // Set up the embedded browser:
                 browser = new WebView();
                 // Wrapping the view's dispatcher drops secondary-button mouse events and F5
                 // presses before the page sees them.
                 browser.setEventDispatcher(new cybEventDispatcher(browser.getEventDispatcher()));
                 webEngine = browser.getEngine();

                 webEngine.load(url);
                 
                 // One handler object serves both page alerts and confirm dialogs.
                 cybAlertHandler alerthandler = new cybAlertHandler();
                 
                 webEngine.setConfirmHandler(alerthandler);
                 webEngine.setOnAlert(alerthandler);
                 
                 browser.setPrefSize(w,h);
                 browser.setMinSize(w, h);
                 ObservableList<Node> children = root.getChildren();
                 children.add(browser);
 
                 jfxPanel.setScene(scene);
                 finito=true;
                 System.out.println("HO FINITO!!!!");
             }
           });        
       }
    
    /**
     * Passes the enabled state on to the embedded JFXPanel as well.
     */
    @Override
    public void setEnabled(boolean enabled) {
    	super.setEnabled(enabled);
        jfxPanel.setEnabled(enabled);
    }
}
