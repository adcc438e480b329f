/*
 * Builds a toolbar panel for a data-entry form. Its sixteen built-in buttons, plus any added
 * later, turn clicks into typed events for registered cybToolBarEventListener objects.
 * initComponents creates and configures the buttons, placing each in both the JToolBar and the
 * buttons list, and the constructor then registers this panel as each button's ActionListener.
 * actionPerformed picks an event by comparing the pressed button's name with the built-in buttons'
 * names. The fire methods may first validate the form's fields or wait on a cybFrame, while
 * buttonManager and the Nav/Button helpers switch enabled and visible states using flags held on
 * each button.
 */
package torrelor.swing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Extends JPanel for layout and to reuse JComponent's listenerList for toolbar events. It
 * implements ActionListener so one actionPerformed handles every button this panel registers on.
 */
public class cybToolBar extends JPanel implements ActionListener{  

    private static final long serialVersionUID = 7194741020385190129L;
    /**
     * Ordered list that setButtons mirrors into main_ToolBar; getButton, removeButton and the
     * positional addButton all work against it. getButtons hands back this same list, so editing
     * it directly changes nothing on screen until a later add or remove calls setButtons.
     */
    public List<cybToolBarButton> buttons = new ArrayList<cybToolBarButton>();  
    public String percorso = "";
    /**
     * When true, checkComponent asks every cybDatePicker under the parent container to validate
     * before save, mail or import events fire.
     */
    public boolean checkDatesValid = true;
    /**
     * Same gate for cybTextField values, checked through checkValue.
     */
    public boolean checkNumValid = true;
    private boolean isLocked = false;
    /**
     * Mode codes accepted by buttonManager; any other value falls to the default case, which
     * changes no button but still revalidates and repaints.
     */
    public static final int STATO_VISUALIZZAZIONE=0;// => 0 normale
    public static final int STATO_MODIFICA=1;// => 1 modifica
    public static final int STATO_RICERCA=2;// => 2 ricerca
    public static final int STATO_DISATTIVA=3;// => 3 disattivo
    public static final int STATO_STAMPA=4;// => 4 Stampa
    public static final int STATO_INVISIBILE=5;// => 5 invisibile
    public static final int STATO_IMPORTAZIONE=6;// => 6 importazione
    /**
     * Frame whose waitCurrentThread is called before most events when useThread is set;
     * enableThreadWait sets both together.
     */
    protected cybFrame myForm = null;
    protected boolean useThread = false;

    /**
     * Delegates with an empty path, so both constructors build the same buttons and listener
     * wiring.
     */
    public cybToolBar(){
		this("");
    }
    
    public cybToolBar(String percorso){
    	this.percorso = percorso;
        // Must run first because it creates the button fields, which are null until then; the
        // registrations below would fail if the order were swapped.
        initComponents();
        
        // initComponents adds buttons without registering listeners, so the built-in ones are
        // wired here; buttons added later get the listener inside addButton.
        but_new.addActionListener(this);
        but_edit.addActionListener(this);
        but_save.addActionListener(this);  
        but_mail.addActionListener(this);
        but_print.addActionListener(this);
        but_search.addActionListener(this);
        but_launch.addActionListener(this);
        but_begin.addActionListener(this);  
        but_prev.addActionListener(this);
        but_next.addActionListener(this);
        but_end.addActionListener(this); 
        but_import.addActionListener(this);
        but_undo.addActionListener(this);
        but_delete.addActionListener(this);                
        but_exit.addActionListener(this);
        but_help.addActionListener(this);
    }    
    
    /**
     * Sets each button's enabled state, and in some modes its visibility, for a form mode. It
     * reads main_ToolBar's children rather than the buttons list and skips anything that is not a
     * cybToolBarButton. The three ordinary modes copy a per-button flag, so a button added with no
     * flags set stays disabled in all of them.
     */
    public void buttonManager(int stato){
    	Component[] tmps = main_ToolBar.getComponents();
    	for (Component tmp : tmps) {
    		if (tmp instanceof cybToolBarButton){
    			cybToolBarButton button = (cybToolBarButton) tmp; 
            	switch(stato){
            	// Example with the flags from initComponents: enables new, edit, mail, print,
            	// search, begin, prev, next, end, delete and exit, and disables save, launch,
            	// import, undo and help. Only the enabled state changes, so mail and exit stay
            	// hidden.
            	case STATO_VISUALIZZAZIONE:
            		button.setEnabled(button.getActiveInNavigating());
            		break;
            	case STATO_MODIFICA:
            		// With the initial flags only save, import, undo and exit are enabled here,
            		// plus help once MostraHelpButton has run.
            		button.setEnabled(button.getActiveInEditing());
            		break;
            	case STATO_RICERCA:
            		// With the initial flags this enables launch, undo and exit, plus help once
            		// MostraHelpButton has run.
            		button.setEnabled(button.getActiveInSearching());
            		break;	            	
            	case STATO_DISATTIVA:
            		button.setEnabled(false);
            		break;
            	// Print mode acts only on the named buttons: new, edit, save, launch, delete and
            	// undo are hidden and disabled, while search, print and the four navigation
            	// buttons are shown and enabled. Every other button keeps its current state. No
            	// other mode makes the hidden ones visible again, so they stay hidden after
            	// switching back.
            	case STATO_STAMPA:
            		if (button.getName().equals("but_new")){
            			button.setEnabled(false); 
            			button.setVisible(false); 
            		}
            		if (button.getName().equals("but_edit")){
            			button.setEnabled(false); 
            			button.setVisible(false); 
            		}
            		if (button.getName().equals("but_save")){
            			button.setEnabled(false); 
            			button.setVisible(false); 
            		}
            		if (button.getName().equals("but_launch")){
            			button.setEnabled(false); 
            			button.setVisible(false); 
            		}
            		if (button.getName().equals("but_delete")){
            			button.setEnabled(false); 
            			button.setVisible(false); 
            		}
            		if (button.getName().equals("but_undo")){
            			button.setEnabled(false); 
            			button.setVisible(false); 
            		}
            		if (button.getName().equals("but_search")){
            			button.setEnabled(true); 
            			button.setVisible(true);
            		}	
            		if (button.getName().equals("but_print")){
            			button.setEnabled(true); 
            			button.setVisible(true);
            		}
            		if (button.getName().equals("but_begin")){
            			button.setEnabled(true);   
            			button.setVisible(true);
            		}
            		if (button.getName().equals("but_prev")){
            			button.setEnabled(true);   
            			button.setVisible(true);
            		}
            		if (button.getName().equals("but_next")){
            			button.setEnabled(true);  
            			button.setVisible(true);
            		}
            		if (button.getName().equals("but_end")){
            			button.setEnabled(true);  
            			button.setVisible(true);
            		}	            		
            		break;
            	// Hides and disables every button. Later modes restore the enabled state, but only
            	// import mode restores visibility, and only for but_import.
            	case STATO_INVISIBILE:
            		button.setEnabled(false);
        			button.setVisible(false); 
            		break;
            	// Import mode rewrites the navigating flags, not just the enabled state.
            	// but_import gains them and every button other than the four navigation ones loses
            	// them, so a later switch to navigating mode keeps those buttons disabled and
            	// enables import. The navigation buttons keep whatever flag they already had.
            	case STATO_IMPORTAZIONE:
            		if (button.getName().equals("but_import")){
            			button.setEnabled(true); 
            			button.setVisible(true);
            			button.setActiveInNavigating(true);
            			button.setEnabledInNavigating(true);
            		} else if (button.getName().equals("but_next")||button.getName().equals("but_prev")||button.getName().equals("but_begin")||button.getName().equals("but_end")){
            			button.setEnabled(button.getActiveInNavigating());
            		} else {
            			button.setEnabled(false); 
            			button.setActiveInNavigating(false);
            			button.setEnabledInNavigating(false);
            		}
            		break;	            		
            	default:
            		break;
            	}
    		}
    	}
    	// Revalidate and repaint so that visibility changes relayout the toolbar at once.
    	this.revalidate();   
    	this.repaint();
    }     
 
    /**
     * Turns all four navigation buttons on regardless of mode flags. These helpers act on the
     * fields directly, so they still reach a built-in button even after it was removed from the
     * toolbar.
     */
    public void NavButtonEnabled(){  
        but_begin.setEnabled(true);//Bottone Inizio;
        but_prev.setEnabled(true);//Bottone Precendente;
        but_next.setEnabled(true);//Bottone Successivo;
        but_end.setEnabled(true);//Bottone Fine
    }
    
    /**
     * Disables begin and prev only; calling NavButtonEnabled first and then this leaves next and
     * end enabled.
     */
    public void NavButtonFirst(){        
        but_begin.setEnabled(false);//Bottone Inizio;
        but_prev.setEnabled(false);//Bottone Precendente;
    }
    
    /**
     * Mirror of NavButtonFirst for next and end; calling both after NavButtonEnabled disables all
     * four.
     */
    public void NavButtonLast(){
        but_next.setEnabled(false);//Bottone Successivo;
        but_end.setEnabled(false);//Bottone Fine
    }

    /**
     * Enables only the buttons flagged activeNoItem, which with the initial flags are new and
     * exit. Every toolbar child is cast without a type check, so the toolbar is expected to hold
     * only cybToolBarButton objects, as setButtons and initComponents add.
     */
    public void ButtonNoItems(){        
    	Component[] tmps = main_ToolBar.getComponents();
    	for (Component tmp : tmps) {
    		cybToolBarButton button = (cybToolBarButton) tmp; 
    			button.setEnabled(button.getActiveNoItem());
			}           	
        this.revalidate();
        this.repaint();
    }
    
    /**
     * Disables edit and delete and leaves every other button as it is. A buttonManager call made
     * afterwards re-enables them if their flags allow, so the order of the two calls matters.
     */
    public void ButtonItemLocked(){        
    	Component[] tmps = main_ToolBar.getComponents();
    	for (Component tmp : tmps) {
    		cybToolBarButton button = (cybToolBarButton) tmp;
    		if(button.getName().equals("but_edit") ||
    				button.getName().equals("but_delete")){
    			button.setEnabled(false);
    		}
    	}           	
        this.revalidate();
        this.repaint();
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<cybToolBarButton> getButtons(){
    	return buttons;  
    }
    
    
    /**
     * Registers this panel as the button's listener, appends the button and rebuilds the toolbar
     * from the list, so the new button ends up last.
     */
    public void addButton(cybToolBarButton button) {
    	button.addActionListener(this);
        buttons.add(button);  
        this.setButtons(buttons);
    }
    
    /**
     * Inserts before the button currently at position: with A, B, C, position 1 gives A, X, B, C,
     * and position 3 or more gives A, B, C, X. The result is a new ArrayList, which setButtons
     * installs as buttons in place of the old reference.
     */
    public void addButton(cybToolBarButton button, int position) {
    	button.addActionListener(this);
    	List<cybToolBarButton> newbuttons = new ArrayList<cybToolBarButton>();  
    	for (int i=0; i<buttons.size(); i++){
    		if (i!=position){
    			newbuttons.add(buttons.get(i));
    		} else {
    			newbuttons.add(button);
    			newbuttons.add(buttons.get(i));
    		}
    	}
    	// A position past the last index never matches in the loop above, so the button is
    	// appended here instead.
    	if (position>buttons.size()-1) newbuttons.add(button);
        this.setButtons(newbuttons);
        this.revalidate();
        this.repaint();
    }

    /**
     * Removes every button with this name, then re-adds the first match at the new position,
     * counted in the list after removal: with A, B, C, moving A to 2 gives B, C, A. The listener
     * is dropped first because addButton adds it again, and two registrations would make each
     * click fire twice.
     */
    public void moveButton(String name, int newPosition) {
    	cybToolBarButton tmp = getButton(name);
    	this.removeButton(name);
    	tmp.removeActionListener(this);
    	this.addButton(tmp,newPosition);
    }  
    
    /**
     * Linear search by component name; returns the first match, or null when none matches.
     */
    public cybToolBarButton getButton(String nome){
    	for (cybToolBarButton tmp : buttons) {
			if (tmp.getName().equals(nome)) return tmp;
		}
		return null;
    }
    
    /**
     * Removes all buttons with this name. Decrementing i after a removal rechecks the slot the
     * next button shifted into, so adjacent matches are both removed.
     */
    public void removeButton(String nome){
    	for (int i=0; i<buttons.size(); i++){
    		if (buttons.get(i).getName().equals(nome)){
    			buttons.remove(i--);
    		}
    	}
    	this.setButtons(buttons);
    }
    
    /**
     * The index refers to the buttons list, which setButtons keeps in the same order as the
     * toolbar.
     */
    public void removeButton(int index) throws IndexOutOfBoundsException{
    	buttons.remove(index);
    	this.setButtons(buttons);
    }
    
    /**
     * Clears main_ToolBar and re-adds the buttons in list order, so the toolbar's child order
     * always matches the list. Every add, remove and move goes through here.
     */
    private void setButtons(List<cybToolBarButton> newbuttons){
    	main_ToolBar.removeAll();
    	buttons = newbuttons;
        for (cybToolBarButton tmp : buttons) {
        	main_ToolBar.add(tmp);
        }  
        this.revalidate();
        this.repaint();
    }
    
    /**
     * Validates the input fields found under this panel's parent before save, mail or import. Each
     * enabled check stops at the first failing component and returns false, and the calling fire
     * method then sends no event at all. With both flags false it returns true without walking the
     * tree.
     */
    @SuppressWarnings("unchecked")
	protected boolean checkComponent(){
    	if(checkDatesValid){
			// The walk starts at the parent so the toolbar's sibling fields are included; the
			// component list is fetched again for the numeric pass.
			for (Component comp : cybForms.getCybComponentsRecursive(this.getParent())) {
				if(comp instanceof cybDatePicker){
					if(!((cybDatePicker)comp).checkDate())return false;
				}
			}
    	}
    	if(checkNumValid){
			for (Component comp : cybForms.getCybComponentsRecursive(this.getParent())) {
				if(comp instanceof cybTextField){
					if(!((cybTextField)comp).checkValue())return false;
				}  	  			
			}	
    	}
    	return true;	  	
    }  
    
    /**
     * Creates every built-in button with its icon, tooltip, name and mode flags. Each is added to
     * both main_ToolBar and buttons in the same order, so the two start out aligned.
     */
    private void initComponents() {

        main_ToolBar = new javax.swing.JToolBar();
        but_new = new cybToolBarButton();
        but_edit = new cybToolBarButton();
        but_save = new cybToolBarButton();
        but_mail = new cybToolBarButton();
        but_print = new cybToolBarButton();
        but_search = new cybToolBarButton();
        but_launch = new cybToolBarButton();
        but_begin = new cybToolBarButton();
        but_prev = new cybToolBarButton();
        but_next = new cybToolBarButton();
        but_end = new cybToolBarButton();
        but_import = new cybToolBarButton();
        but_delete = new cybToolBarButton();
        but_undo = new cybToolBarButton();
        but_exit = new cybToolBarButton();
        but_help = new cybToolBarButton();

        // Makes the toolbar a fixed, non-floatable 512 by 38 strip with rollover effects.
        main_ToolBar.setBorder(null);
        main_ToolBar.setFloatable(false);
        main_ToolBar.setRollover(true);
        main_ToolBar.setMaximumSize(new java.awt.Dimension(512, 38));
        main_ToolBar.setMinimumSize(new java.awt.Dimension(512, 38));
        main_ToolBar.setName("cybToolBar");

        but_new.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/new_24.png"))); // NOI18N
        but_new.setToolTipText("Nuovo");
        // The activeIn... flags set in this method are what buttonManager and ButtonNoItems read;
        // any flag not set here keeps cybToolBarButton's own default.
        but_new.setActiveInNavigating(true);
        but_new.setActiveNoItem(true);
        but_new.setFocusable(false);
        but_new.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // The name is the key used by actionPerformed, getButton, removeButton and buttonManager,
        // so renaming a button changes which event it fires and how modes treat it.
        but_new.setName("but_new");
        but_new.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_new);
        buttons.add(but_new);


        but_edit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/edit_24.png"))); // NOI18N
        but_edit.setToolTipText("Modifica");
        but_edit.setActiveInNavigating(true);
        but_edit.setFocusable(false);
        but_edit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_edit.setName("but_edit");
        but_edit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_edit);
        buttons.add(but_edit);


        but_save.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/save_24.png"))); // NOI18N
        but_save.setToolTipText("Salva");
        but_save.setActiveInEditing(true);
        but_save.setFocusable(false);
        but_save.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_save.setName("but_save");
        but_save.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_save);
        buttons.add(but_save);


        but_mail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/mail_24.png"))); // NOI18N
        but_mail.setToolTipText("Invia Email");
        but_mail.setActiveInNavigating(true);
        but_mail.setFocusable(false);
        // Hidden from the start; the ordinary modes only change enabled state, so it stays hidden
        // unless some code calls setVisible(true).
        but_mail.setVisible(false);
        but_mail.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_mail.setName("but_mail");
        but_mail.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_mail);
        buttons.add(but_mail);

        but_print.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/print_24.png"))); // NOI18N
        but_print.setToolTipText("Stampa");
        but_print.setActiveInNavigating(true);
        but_print.setFocusable(false);
        but_print.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_print.setName("but_print");
        but_print.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_print);
        buttons.add(but_print);


        but_search.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/search_24.png"))); // NOI18N
        but_search.setToolTipText("Inizializza Ricerca");
        but_search.setActiveInNavigating(true);
        but_search.setFocusable(false);
        but_search.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_search.setName("but_search");
        but_search.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_search);
        buttons.add(but_search);


        but_launch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/filtro_24.png"))); // NOI18N
        but_launch.setToolTipText("Esegui Ricerca");
        but_launch.setActiveInSearching(true);
        but_launch.setFocusable(false);
        but_launch.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_launch.setName("but_launch");
        but_launch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_launch);
        buttons.add(but_launch);


        but_begin.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/first_24.png"))); // NOI18N
        but_begin.setToolTipText("Inizio");
        but_begin.setActiveInNavigating(true);
        but_begin.setFocusable(false);
        but_begin.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_begin.setName("but_begin");
        but_begin.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_begin);
        buttons.add(but_begin);


        but_prev.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/after_24.png"))); // NOI18N
        but_prev.setToolTipText("Precedente");
        but_prev.setActiveInNavigating(true);
        but_prev.setFocusable(false);
        but_prev.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_prev.setName("but_prev");
        but_prev.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_prev);
        buttons.add(but_prev);


        but_next.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/next_24.png"))); // NOI18N
        but_next.setToolTipText("Successivo");
        but_next.setActiveInNavigating(true);
        but_next.setFocusable(false);
        but_next.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_next.setName("but_next");
        but_next.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_next);
        buttons.add(but_next);


        but_end.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/last_24.png"))); // NOI18N
        but_end.setToolTipText("Fine");
        but_end.setActiveInNavigating(true);
        but_end.setFocusable(false);
        but_end.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_end.setName("but_end");
        but_end.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_end);
        buttons.add(but_end);


        but_import.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/import_24.png"))); // NOI18N
        but_import.setToolTipText("Importazione");
        // Starts hidden and, in the ordinary modes, is enabled only while editing; import mode
        // makes it visible.
        but_import.setActiveInNavigating(false);
        but_import.setActiveInEditing(true);
        but_import.setVisible(false);
        but_import.setFocusable(false);
        but_import.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_import.setName("but_import");
        but_import.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_import);
        buttons.add(but_import);

        but_delete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/delete_24.png"))); // NOI18N
        but_delete.setToolTipText("Elimina");
        but_delete.setActiveInNavigating(true);
        but_delete.setFocusable(false);
        but_delete.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_delete.setName("but_delete");
        but_delete.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_delete);
        buttons.add(but_delete);


        but_undo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/undo_24.png"))); // NOI18N
        but_undo.setToolTipText("Annulla");
        but_undo.setActiveInEditing(true);
        but_undo.setActiveInSearching(true);
        but_undo.setFocusable(false);
        but_undo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_undo.setName("but_undo");
        but_undo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_undo);
        buttons.add(but_undo);


        but_exit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/exit_24.png"))); // NOI18N
        but_exit.setToolTipText("Esci");
        but_exit.setActiveInEditing(true);
        but_exit.setActiveInNavigating(true);
        but_exit.setActiveInSearching(true);
        but_exit.setActiveNoItem(true);
        but_exit.setFocusable(false);
        but_exit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_exit.setName("but_exit");
        but_exit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_exit);
        buttons.add(but_exit);


        but_help.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/help_24.png"))); // NOI18N
        but_help.setToolTipText("Help");
        // Help starts with every active flag off and stays hidden until MostraHelpButton turns
        // them on and shows it.
        but_help.setActiveInNavigating(false);
        but_help.setActiveInSearching(false);
        but_help.setActiveInEditing(false);
        but_help.setFocusable(false);
        but_help.setVisible(false);
        but_help.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        but_help.setName("but_help");
        but_help.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        main_ToolBar.add(but_help);
        buttons.add(but_help);

        // GroupLayout lets the toolbar stretch horizontally from a minimum of its 500 preferred
        // width up to Short.MAX_VALUE, while its height is fixed at 38.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(main_ToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 500, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(main_ToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // Exit is hidden after being added, so it keeps its place in the list and toolbar order
        // and can be shown later without re-adding.
        but_exit.setVisible(false);
    }                      

    /**
     * Registers a listener for the toolbar events.
     */
    public void addToolBarEventListener(cybToolBarEventListener listener) {
        // Stores the listener in JComponent's listenerList, which allows duplicates, so adding the
        // same listener twice means two notifications per event.
        listenerList.add(cybToolBarEventListener.class, listener);
    }

    /**
     * Unregisters a listener for the toolbar events.
     */
    public void removeToolBarEventListener(cybToolBarEventListener listener) {
        listenerList.remove(cybToolBarEventListener.class, listener);
    }
    
    /**
     * Each fire method walks listenerList's flat array of class and listener pairs, hence the step
     * of 2, and notifies listeners in registration order. Here waitForThread runs before every
     * listener, not once per click.
     */
    private void fireEventNew(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.waitForThread();
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventNew(evt);
    		}
	       }
    }
    
    
    private void fireEventEdit(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.waitForThread();
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventEdit(evt);
    		}
	       }
    }
    
    /**
     * Save is gated by checkComponent and, unlike most events, does not call waitForThread.
     */
    private void fireEventSave(cybToolBarEvent evt) {
    	if(checkComponent()){
	        Object[] listeners = listenerList.getListenerList();
	    	for (int i = 0; i < listeners.length; i+=2) {
	    		if (listeners[i]==cybToolBarEventListener.class) {
	    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventSave(evt);
	    		}
		    }
    	}
    }
    
    /**
     * Mail is gated by field validation and also calls waitForThread before each listener.
     */
    private void fireEventMail(cybToolBarEvent evt) {
    	if(checkComponent()){
	        Object[] listeners = listenerList.getListenerList();
	    	for (int i = 0; i < listeners.length; i+=2) {
	    		if (listeners[i]==cybToolBarEventListener.class) {
	    			this.waitForThread();
	    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventMail(evt);
	    		}
		    }
    	}
    }

    
    private void fireEventPrint(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.waitForThread();
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventPrint(evt);
    		}
	       }
    }

    
    private void fireEventSearch(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.waitForThread();
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventSearch(evt);
    		}
	       }
    }

    
    /**
     * Shows the wait cursor on this panel during each listener call and restores the default after
     * it returns; this event does not wait on the frame.
     */
    private void fireEventLaunch(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventLaunch(evt);
    			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    		}
	       }
    }
    
    
    /**
     * The navigation and undo events, like save, go straight to listeners without waiting on the
     * frame.
     */
    private void fireEventBegin(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventBegin(evt);
    		}
	       }
    }    
    
    private void fireEventPrev(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventPrev(evt);
    		}
	       }
    }       
    
    private void fireEventNext(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventNext(evt);
    		}
	       }
    }      
    
    private void fireEventEnd(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventEnd(evt);
    		}
	       }
    }       
    
    /**
     * Import uses the same validation gate as save and mail.
     */
    private void fireEventImport(cybToolBarEvent evt) {
    	if(checkComponent()){
	        Object[] listeners = listenerList.getListenerList();
		    	for (int i = 0; i < listeners.length; i+=2) {
		    		if (listeners[i]==cybToolBarEventListener.class) {
		    			this.waitForThread();
		    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventImport(evt);
		    		}
			       }
    	}
    }     
    
    private void fireEventUndo(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventUndo(evt);
    		}
	       }
    }          
    
    
    private void fireEventDelete(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.waitForThread();
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventDelete(evt);
    		}
	       }
    }    
    
    
    private void fireEventExit(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.waitForThread();
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventExit(evt);
    		}
	       }
    }      
   
    
    /**
     * Fired for the help button and for any added button whose name matches no built-in one; the
     * event is built from the pressed button.
     */
    private void fireEventButtonPressed(cybToolBarEvent evt) {
        Object[] listeners = listenerList.getListenerList();
    	for (int i = 0; i < listeners.length; i+=2) {
    		if (listeners[i]==cybToolBarEventListener.class) {
    			this.waitForThread();
    			((cybToolBarEventListener)listeners[i+1]).cybToolBarEventButtonPressed(evt);
    		}
	       }
    }    

    /**
     * Turns on all three mode flags so buttonManager keeps help enabled in every ordinary mode,
     * then enables and shows it at once.
     */
    public void MostraHelpButton(){
		but_help.setActiveInNavigating(true);
		but_help.setActiveInSearching(true);
		but_help.setActiveInEditing(true);
		but_help.setEnabled(true);
		but_help.setVisible(true);
    }
    
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatch is by name, not identity: any button whose name equals a built-in one fires
		// that button's event. Sources that are not a cybToolBarButton are ignored, and the chain
		// is checked top to bottom, so the first matching name wins.
		if (e.getSource() instanceof cybToolBarButton){
		cybToolBarButton tmp = (cybToolBarButton) e.getSource(); 
		if(tmp.getName().equals(this.but_new.getName())) {
			fireEventNew(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_edit.getName())) {
			fireEventEdit(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_save.getName())) {
			fireEventSave(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_mail.getName())) {
			fireEventMail(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_print.getName())) {
			fireEventPrint(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_search.getName())) {
			fireEventSearch(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_launch.getName())) {
			fireEventLaunch(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_begin.getName())) {
			fireEventBegin(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_prev.getName())) {
			fireEventPrev(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_next.getName())) {
			fireEventNext(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_end.getName())) {
			fireEventEnd(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_import.getName())) {
			fireEventImport(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_undo.getName())) {
			fireEventUndo(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_delete.getName())) {
			fireEventDelete(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_exit.getName())) {
			fireEventExit(new cybToolBarEvent(tmp));
		} else if(tmp.getName().equals(this.but_help.getName())) {
			fireEventButtonPressed(new cybToolBarEvent(tmp));
		} else {
			fireEventButtonPressed(new cybToolBarEvent(tmp));
		}  
		}
	}
	
	/**
	 * Turns the date check in checkComponent on or off; numeric checks use the public
	 * checkNumValid field.
	 */
	public void setCheckDatesValid(boolean s){
		checkDatesValid=s;
	}
	
	public boolean getCheckDatesValid(){
		return checkDatesValid;
	}
	
	/**
	 * After this call, waitForThread calls the frame's waitCurrentThread before the events that
	 * use it.
	 */
	public void enableThreadWait(cybFrame frame){
		useThread = true;
		myForm = frame;
	}
	
	/**
	 * Does nothing until enableThreadWait has stored a non-null frame.
	 */
	public void waitForThread(){
		if(useThread && myForm != null){
			myForm.waitCurrentThread();
		}
	}
	// Variables declaration - do not modify                     
    public cybToolBarButton but_begin;
    public cybToolBarButton but_delete;
    public cybToolBarButton but_edit;
    public cybToolBarButton but_end;
    public cybToolBarButton but_exit;
    public cybToolBarButton but_launch;
    public cybToolBarButton but_new;
    public cybToolBarButton but_next;
    public cybToolBarButton but_prev;
    public cybToolBarButton but_print;
    public cybToolBarButton but_save;
    public cybToolBarButton but_search;  
    public cybToolBarButton but_undo;
    public cybToolBarButton but_mail;
    public cybToolBarButton but_import;
    public cybToolBarButton but_help;
    /**
     * Holds the buttons shown on screen; setButtons rebuilds its children from the buttons list.
     */
    public JToolBar main_ToolBar;

}
