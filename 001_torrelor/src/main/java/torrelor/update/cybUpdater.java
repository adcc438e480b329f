package torrelor.update;

import torrelor.threads.cybThreadedRetrieveFile;
import torrelor.threads.cybThreadedUnzipFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

/**
 * Questa classe gestisce l'update e il download dentro le componenti Swing.
 */
public class cybUpdater extends JFrame implements Serializable, ActionListener {
	private static final long serialVersionUID = 1L;

	protected boolean _unzipFile = false;
	/**
	 * Read only in start(), so changing it afterwards does not show or hide the window.
	 */
	protected boolean _showMe = true;
	private cybThreadedRetrieveFile _downer;
	private cybThreadedUnzipFile _unzipper;
	private String _fileURL = "";
	private String _fileDownloaded = "";
	private String _unzipPath = "";
	
	// Listeners
	protected EventListenerList listenerList = new EventListenerList();
	
	// vari
	private boolean ssl = false;
	
	/**
	 * Only the window and settings are prepared here. No download starts until start() is called.
	 * The unzip path stays empty, so this overload is meant for downloads that are not unzipped.
	 */
	public cybUpdater(String URL, String Path, boolean UnzipFile, boolean ssl) {
		initComponents();

		setBounds(0, 0, 500, 150);

		// imposto l'URL e il percorso di salvataggio 
		this._fileURL = URL;
		this._fileDownloaded = Path;
		this.ssl = ssl;

		// imposto se unzippare o meno il file, e il percorso dove unzipparlo
		this.setUnzipFile(UnzipFile);
		this.setUnzipPath("");
		
		this.ssl = ssl;
	}
	
	/**
	 * This overload always turns unzipping on and extracts into UnzipPath.
	 */
	public cybUpdater(String URL, String Path, String UnzipPath, boolean ssl) {
		initComponents();

		setBounds(0, 0, 500, 150);

		// imposto l'URL e il percorso di salvataggio 
		this._fileURL = URL;
		this._fileDownloaded = Path;
		this.ssl = ssl;

		// imposto se unzippare o meno il file, e il percorso dove unzipparlo
		this.setUnzipFile(true);
		this.setUnzipPath(UnzipPath);

		this.ssl = ssl;
	}

	/**
	 * Eseguo il download e l'eventuale unzip
	 */
	public void start() {
		// avvio il download
		this._downer = new cybThreadedRetrieveFile(this._fileURL, this._fileDownloaded, this.ssl);
		// The download runs on its own thread. Progress is only polled, never pushed.
		this._downer.start();
		
		// timer per l'aggiornamento della progressBar
		Timer tempo = new Timer(100, this);
		// A javax.swing Timer fires on the event dispatch thread every 100 ms, so actionPerformed
		// may touch the progress bar directly.
		tempo.start();
		
		// mostro la finestra
		this.setVisible(this._showMe);
	}
	
	/**
	 * Qui avviene la gestione di alcune variabili temporizzate
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		// temporizzatore base
		if (source instanceof Timer) {
			System.out.print("prova1 ");
			Timer tempo = (Timer)source;
			
			// download
			if (this._downer!=null){
				System.out.print("prova2 ");
				if (this._downer.isAlive()){
					// With the bar's default 0–100 range, download progress fills the first half
					// when unzipping follows. A progress of 80 shows as 40, and the unzip later
					// maps 60 to 50 + 30 = 80.
					if (this._unzipFile) barProg.setValue(this._downer.getProgress()/2);
					else barProg.setValue(this._downer.getProgress());
				}
				else {
					System.out.print("prova3 ");
					// The timer stops before the unzip thread is created, and the same instance
					// restarts below to poll the unzipper.
					tempo.stop();
					// Only a download that reached its end is unzipped: a failed one leaves no
					// archive, or an earlier one, in its place.
					boolean scaricato = this._downer.getProgress() == 100;
					// Clearing the downloader makes later ticks skip this branch, so the end of
					// the download is handled only once.
					this._downer = null;
					
					if (this._unzipFile && scaricato) {
						System.out.print("prova4 ");
						// unzip
						this._unzipper = new cybThreadedUnzipFile(this._fileDownloaded, this._unzipPath);
						this._unzipper.start();

						// Listeners hear of the phase change only after the unzip thread has
						// started.
						firePhaseUpdated(new cybUpdaterEvent(this));
						
						tempo.start();
					}
					else {
						// chiudo la finestra
						fireUpdateFinished(new cybUpdaterEvent(this));
						// Without unzipping, the end of the download is the end of the update.
						this.setVisible(false);
					}
				}
			}
			
			// unzip
			if (this._unzipper!=null && this._unzipFile)
				if (this._unzipper.isAlive()) barProg.setValue(50+(this._unzipper.getProgress()/2));
			else {
				// This else pairs with the inner isAlive test. It runs only when an unzipper
				// exists and its thread has ended. It stops polling and reports completion.
				tempo.stop();

				// chiudo la finestra
				fireUpdateFinished(new cybUpdaterEvent(this));
				this.setVisible(false);
			}
		}
	}

	/**
	 * Aggiunge i listener degli eventi dell'updater
	 * @param listener
	 */
	public void addUpdaterEventListener(cybUpdaterEventListener listener){
		// Listeners are stored under their class key, which is the key the fire methods look for.
		this.listenerList.add(cybUpdaterEventListener.class, listener);
	}

	/**
	 * Rimuove i listener degli eventi dell'updater
	 * @param listener
	 */
	public void removeUpdaterEventListener(cybUpdaterEventListener listener){
		this.listenerList.remove(cybUpdaterEventListener.class, listener);
	}

	/**
	 * Lancia l'evento al finire dell'update
	 * @param evt
	 */
	private void fireUpdateFinished(cybUpdaterEvent evt) {
		// The array alternates class and listener, so i steps by 2 and the listener sits at i+1.
		Object[] listeners = this.listenerList.getListenerList();
		
		// ciclo tutti i listener registrati
		for (int i = 0; i<listeners.length; i+=2) {
			if (listeners[i] == cybUpdaterEventListener.class){
				((cybUpdaterEventListener)listeners[i+1]).cybUpdaterEventUpdateFinished(evt);
			}
		}
	}
	
	/**
	 * Lancia l'evento all'aggiornamento della fase
	 * @param evt
	 */
	private void firePhaseUpdated(cybUpdaterEvent evt) {
		// Same pair layout as in fireUpdateFinished.
		Object[] listeners = this.listenerList.getListenerList();
		
		// ciclo tutti i listener registrati
		for (int i = 0; i<listeners.length; i+=2) {
			if (listeners[i] == cybUpdaterEventListener.class){
				((cybUpdaterEventListener)listeners[i+1]).cybUpdaterEventPhaseUpdated(evt);
			}
		}
	}	

	/**
	 * Abilita o disabilita l'unzipping
	 * @param v
	 */
	public final void setUnzipFile(boolean v){
		this._unzipFile = v;
	}
	public final boolean isUnzipFile(){
		return this._unzipFile;
	}

	public final void setShowMe(boolean v){
		this._showMe = v;
	}
	public final boolean getShowMe(){
		return this._showMe;
	}

	/**
	 * Imposta l'URL del file da caricare
	 * @param URL
	 */
	public final void setFileURL(String URL) {
		this._fileURL = URL;
	}
	public final String getFileURL() {
		return this._fileURL;
	}

	/**
	 * Imposta il Path del file scaricato dall'URL
	 * @param Path
	 */
	public final void setFilePath(String Path) {
		this._fileDownloaded = Path;
	}
	public final String getFilePath() {
		return this._fileDownloaded;
	}

	/**
	 * Imposta il Path dove unzippare
	 * @param Path
	 */
	public final void setUnzipPath(String Path) {
		this._unzipPath = Path;
	}
	public final String getUnzipPath() {
		return this._unzipPath;
	}
	
	/**
	 * Questa procedura inizializza tutti i componenti grafici
	 */
    private void initComponents() {//GEN-BEGIN:initComponents

        barProg = new javax.swing.JProgressBar();
        lblStatus = new javax.swing.JLabel();

        // Closing this window ends the whole JVM, even while a download or unzip is running.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        barProg.setValue(0);
        barProg.setStringPainted(true);

        lblStatus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblStatus.setText("<html><center>Recupero dei file del programma in corso...<br />Attendere prego...</center></html>");
        lblStatus.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblStatus, javax.swing.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addComponent(barProg, javax.swing.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barProg, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(83, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents
    
    
    private javax.swing.JProgressBar barProg;
    private javax.swing.JLabel lblStatus;
    
}
