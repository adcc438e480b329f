package torrelor.swing;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * Toolbar that adds a copy button to the base toolbar and passes every button press to
 * cybToolBarFullEventListener listeners, one callback per button.
 */
public class cybToolBarFull extends cybToolBar
{
	private static final long serialVersionUID = 1L;

	// Dichiarazione dei componenti
	public cybToolBarButton but_copy;

	/**
	 * Costruttore
	 */
	public cybToolBarFull()
	{
		super("");
		// Both constructors end here, so the copy button is added however the toolbar is built.
		initComponents();
	}

	/**
	 * Costruttore con assegnazione del percorso
	 * 
	 * @param percorso
	 *            Percorso passato alla toolbar di base
	 */
	public cybToolBarFull(String percorso)
	{
		super(percorso);
		initComponents();
	}

	// Inizializzazione dei componenti
	private void initComponents()
	{
		but_copy = new cybToolBarButton();
		// If the icon is not on the classpath, getResource returns null and the ImageIcon
		// constructor throws NullPointerException.
		but_copy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/icons/copy_24.png")));
		but_copy.setToolTipText("Copia");
		but_copy.setActiveInNavigating(false);
		but_copy.setFocusable(false);
		but_copy.setVisible(true);
		but_copy.setHorizontalTextPosition(SwingConstants.CENTER);
		// actionPerformed tells buttons apart only by getName(), so this name must differ from
		// every other button's name.
		but_copy.setName("but_copy");
		but_copy.setVerticalTextPosition(SwingConstants.BOTTOM);
		addButton(but_copy, 3);

		// Mail and import are made visible and start inactive while navigating; ImpostaBottoni
		// later sets them for each type of map.
		but_mail.setVisible(true);
		but_mail.setActiveInNavigating(false);
		but_import.setVisible(true);
		but_import.setActiveInNavigating(false);

	}

	/**
	 * Imposta corretamente i bottoni per la mappa delle anagrafiche
	 */
	public void ImpostaAnagrafiche()
	{
		ImpostaBottoni("a");
	}

	/**
	 * Imposta corretamente i bottoni per la mappa dei documenti
	 */
	public void ImpostaDocumenti()
	{
		ImpostaBottoni("d");
	}

	/**
	 * Imposta correttamente i bottoni per una mappa
	 * 
	 * @param tipologia
	 *            Tipologia della mappa: <b>a</b>, per anagrafiche, o <b>d</b>,
	 *            per documenti
	 */
	protected void ImpostaBottoni(String tipologia)
	{
		// Only "a" and "d" enable anything. Any other value leaves all nine flags false, so copy,
		// mail and import stay inactive in every mode. A null tipologia throws
		// NullPointerException.
		but_copy.setActiveInNavigating(tipologia.equals("a") || tipologia.equals("d"));
		but_copy.setActiveInEditing(false);
		but_copy.setActiveInSearching(false);
		// Mail is active only while navigating documents, and import only while editing documents.
		but_mail.setActiveInNavigating(tipologia.equals("d"));
		but_mail.setActiveInEditing(false);
		but_mail.setActiveInSearching(false);
		but_import.setActiveInNavigating(false);
		but_import.setActiveInEditing(tipologia.equals("d"));
		but_import.setActiveInSearching(false);

	}

	/**
	 * Aggiunge un listener agli eventi generati
	 * 
	 * @param toolBarEventListener
	 *            Listener per l'evento generato
	 */
	public void addToolBarEventListener(cybToolBarFullEventListener toolBarEventListener)
	{
		// The listener is stored under the cybToolBarFullEventListener class key. The fire methods
		// below call only entries registered with exactly this key.
		listenerList.add(cybToolBarFullEventListener.class, toolBarEventListener);
	}

	/**
	 * Rimuove un listener dagli eventi generati
	 * 
	 * @param toolBarEventListener
	 *            Listener per l'evento generato
	 */
	public void removeToolBarEventListener(cybToolBarFullEventListener toolBarEventListener)
	{
		listenerList.remove(cybToolBarFullEventListener.class, toolBarEventListener);
	}

	// Eventi per la pressione dei bottoni
	private void fireEventCopy(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		// getListenerList returns alternating pairs of class key and listener, hence the step of 2
		// and the listener at i + 1.
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				// waitForThread runs once for each matching listener, not once for each event.
				waitForThread();
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventCopy(evt);
			}
		}
	}

	private void fireEventNew(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				waitForThread();
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventNew(evt);
			}
		}
	}

	private void fireEventEdit(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				waitForThread();
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventEdit(evt);
			}
		}
	}

	private void fireEventSave(cybToolBarEvent evt)
	{
		// Save, mail and import notify listeners only when checkComponent() returns true.
		// Otherwise the press is dropped silently. Save, unlike mail and import, does not call
		// waitForThread.
		if (checkComponent())
		{
			Object[] listeners = listenerList.getListenerList();
			cybToolBarFullEventListener clisten;
			for (int i = 0; i < listeners.length; i += 2)
			{
				if (listeners[i] == cybToolBarFullEventListener.class)
				{
					clisten = (cybToolBarFullEventListener) listeners[i + 1];
					clisten.cybToolBarEventSave(evt);
				}
			}
		}
	}

	private void fireEventMail(cybToolBarEvent evt)
	{
		if (checkComponent())
		{
			Object[] listeners = listenerList.getListenerList();
			cybToolBarFullEventListener clisten;
			for (int i = 0; i < listeners.length; i += 2)
			{
				if (listeners[i] == cybToolBarFullEventListener.class)
				{
					waitForThread();
					clisten = (cybToolBarFullEventListener) listeners[i + 1];
					clisten.cybToolBarEventMail(evt);
				}
			}
		}
	}

	private void fireEventPrint(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				waitForThread();
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventPrint(evt);
			}
		}
	}

	private void fireEventSearch(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				waitForThread();

				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventSearch(evt);
			}
		}
	}

	private void fireEventLaunch(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				// Launch, begin, prev, next, end and undo call listeners directly, without
				// waitForThread.
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventLaunch(evt);
			}
		}
	}

	private void fireEventBegin(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventBegin(evt);
			}
		}
	}

	private void fireEventPrev(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventPrev(evt);
			}
		}
	}

	private void fireEventNext(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventNext(evt);
			}
		}
	}

	private void fireEventEnd(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventEnd(evt);
			}
		}
	}

	private void fireEventImport(cybToolBarEvent evt)
	{
		if (checkComponent())
		{
			Object[] listeners = listenerList.getListenerList();
			cybToolBarFullEventListener clisten;
			for (int i = 0; i < listeners.length; i += 2)
			{
				if (listeners[i] == cybToolBarFullEventListener.class)
				{
					waitForThread();
					clisten = (cybToolBarFullEventListener) listeners[i + 1];
					clisten.cybToolBarEventImport(evt);
				}
			}
		}
	}

	private void fireEventUndo(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventUndo(evt);
			}
		}
	}

	private void fireEventDelete(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				waitForThread();

				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventDelete(evt);
			}
		}
	}

	private void fireEventExit(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				waitForThread();
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventExit(evt);
			}
		}
	}

	private void fireEventButtonPressed(cybToolBarEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		cybToolBarFullEventListener clisten;
		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners[i] == cybToolBarFullEventListener.class)
			{
				waitForThread();
				clisten = (cybToolBarFullEventListener) listeners[i + 1];
				clisten.cybToolBarEventButtonPressed(evt);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Presses from sources that are not cybToolBarButton are ignored. The branches below
		// compare names in order and the first match wins, so a button that shares a name with an
		// earlier one always triggers the earlier branch. Help gets the same generic
		// fireEventButtonPressed as any unmatched button.
		if (e.getSource() instanceof cybToolBarButton)
		{
			cybToolBarButton tmp;
			// A button with a null name makes the first equals call throw NullPointerException.
			tmp = (cybToolBarButton) e.getSource();

			// Se è stato premuto il bottone per la creazione di un nuovo
			// itemToolBar
			if (tmp.getName().equals(but_new.getName()))
				fireEventNew(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per la modifica
			if (tmp.getName().equals(but_edit.getName()))
				fireEventEdit(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per il salvataggio
			if (tmp.getName().equals(but_save.getName()))
				fireEventSave(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per la copia
			if (tmp.getName().equals(but_copy.getName()))
				fireEventCopy(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per l'invio di una e-mail
			if (tmp.getName().equals(but_mail.getName()))
				fireEventMail(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per la stampa
			if (tmp.getName().equals(but_print.getName()))
				fireEventPrint(new cybToolBarEvent(tmp));
			else
			// Se è stata premuta il bottone per la ricerca
			if (tmp.getName().equals(but_search.getName()))
				fireEventSearch(new cybToolBarEvent(tmp));
			else
			// Se è stata premuta il bottone per l'esecuzione di un'azione
			if (tmp.getName().equals(but_launch.getName()))
				fireEventLaunch(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per andare al primo elemento
			if (tmp.getName().equals(but_begin.getName()))
				fireEventBegin(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per andare all'elemento
			// precedente
			if (tmp.getName().equals(but_prev.getName()))
				fireEventPrev(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per andare all'elemento
			// successivo
			if (tmp.getName().equals(but_next.getName()))
				fireEventNext(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per andare all'ultimo elemento
			if (tmp.getName().equals(but_end.getName()))
				fireEventEnd(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per l'importazione
			if (tmp.getName().equals(but_import.getName()))
				fireEventImport(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per annullare
			if (tmp.getName().equals(but_undo.getName()))
				fireEventUndo(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone per la cancellazione di un
			// itemToolBar
			if (tmp.getName().equals(but_delete.getName()))
				fireEventDelete(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone dell'aiuto
			if (tmp.getName().equals(but_help.getName()))
				fireEventButtonPressed(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto il bottone di uscita
			if (tmp.getName().equals(but_exit.getName()))
				fireEventExit(new cybToolBarEvent(tmp));
			else
			// Se è stato premuto un bottone qualunque fa l'azione di default
			// del bottone custom
				fireEventButtonPressed(new cybToolBarEvent(tmp));

		}
	}

	/**
	 * Imposta i bottoni per la gestione delle procedure
	 * 
	 * @param indietro
	 *            Icona della freccia per tornare indietro
	 * @param avanti
	 *            Icona della freccia per andare avanti
	 * @param go
	 *            Icona del pulsante di esecuzione
	 * @param stop
	 *            Icona del pulsante di stop
	 */
	public void setProcedure(ImageIcon indietro, ImageIcon avanti, ImageIcon go, ImageIcon stop)
	{
		buttonManager(STATO_INVISIBILE);
		// Frecce indietro e avanti
		getButton("but_prev").setVisible(true);
		// Back and forward start disabled and must be enabled by whoever drives the procedure.
		getButton("but_prev").setEnabled(false);
		getButton("but_prev").setIcon(indietro);
		getButton("but_prev").setToolTipText("Indietro"); // NOI18N

		getButton("but_next").setVisible(true);
		getButton("but_next").setEnabled(false);
		getButton("but_next").setIcon(avanti);
		getButton("but_next").setToolTipText("Avanti"); // NOI18N

		// Bottone di esecuzione
		getButton("but_end").setVisible(true);
		// Only the icon and tooltip change here. The button's name stays the same, so
		// actionPerformed still dispatches "run" and "stop" through the end and delete branches.
		getButton("but_end").setIcon(go);
		getButton("but_end").setToolTipText("Esegui"); // NOI18N

		// Bottone di stop
		getButton("but_delete").setVisible(true);
		getButton("but_delete").setIcon(stop);
		getButton("but_delete").setToolTipText("Stop"); // NOI18N

	}
}
