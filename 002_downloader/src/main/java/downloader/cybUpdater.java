/*
 * Shows a small window with a progress bar while it downloads a file and optionally unpacks it,
 * then tells its listeners it is done. start() launches the download thread and a 100 ms Swing
 * timer. Each tick of the timer, in actionPerformed, polls the worker threads, moves the bar, and
 * switches phase when a thread dies. When unzipping is on, the download fills the bar up to 98 and
 * the unzip fills the rest. Events reach listeners on the Swing event thread, because they are
 * fired from timer ticks.
 */
package downloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;

public class cybUpdater extends JFrame implements Serializable, ActionListener {

    private static final long serialVersionUID = 1L;

    protected boolean _unzipFile = false;

    private cybThreadedRetrieveFile _downer;

    private cybThreadedUnzipFile _unzipper;

    private String _fileURL = "";

    private String _fileDownloaded = "";

    private String _unzipPath = "";

    protected EventListenerList listenerList = new EventListenerList();
    private JProgressBar barProg;
    private JLabel lblStatus;

    /**
     * The fixed bounds place the window at 0,0; callers such as Main move it afterwards. This
     * constructor leaves unzipping off.
     */
    public cybUpdater(String serverURL, String localPath)
    {
        super();

        initComponents();
        this.setBounds(0, 0, 500, 150);

        this._fileURL = serverURL;
        this._fileDownloaded = localPath;
    }

    public cybUpdater(String serverURL, String localPath, boolean UnzipFile)
    {
        this(serverURL, localPath);
        this.setUnzipFile(UnzipFile);
        this.setUnzipPath("");
    }

    public cybUpdater(String serverURL, String localPath, String unzipPath)
    {
        this(serverURL, localPath);
        this.setUnzipFile(true);
        this.setUnzipPath(unzipPath);
    }

    /**
     * Expects the URL and the local path to be set already. Each call creates a new download
     * thread and a new timer.
     */
    public void start() {
        this._downer = new cybThreadedRetrieveFile(this._fileURL, this._fileDownloaded);
        this._downer.start();
        Timer tempo = new Timer(100, this);
        tempo.start();
        this.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof Timer) {
            Timer tempo = (Timer) source;
            if(this._downer != null) {
                if (this._downer.isAlive()) {
                    if(this._unzipFile)
                    {
                        // Leaves room for the unzip phase; for example, a download at 50% shows
                        // 49.
                        this.barProg.setValue((int)(this._downer.getProgress() * 0.98));
                    }
                    else
                    {
                        this.barProg.setValue(this._downer.getProgress());
                    }
                } else {
                    // The same timer is restarted below for the unzip phase. Nulling _downer makes
                    // later ticks skip this branch.
                    tempo.stop();
                    // only a download that reached its end is unzipped: a failed one leaves no
                    // archive, or an earlier one, in its place
                    boolean scaricato = this._downer.getProgress() == 100;
                    this._downer = null;
                    // Without unzipping, or after an incomplete download, the finished event fires
                    // straight away.
                    if(this._unzipFile && scaricato)
                    {
                        this._unzipper = new cybThreadedUnzipFile(this._fileDownloaded, this._unzipPath);
                        this._unzipper.start();
                        this.firePhaseUpdated(new cybUpdaterEvent(this));
                        tempo.start();
                    }
                    else
                    {
                        this.fireUpdateFinished(new cybUpdaterEvent(this));
                        this.setVisible(false);
                    }
                }
            }
            // Also runs in the tick that just started the unzipper, so the bar is updated at once.
            if(this._unzipper != null && this._unzipFile)
            {
                // Unzip progress adds a tenth on top of 98; for example, 10 gives 99.
                if(this._unzipper.isAlive())
                    this.barProg.setValue(98 + (this._unzipper.getProgress()/10));
                else
                {
                    // In Main, the finished listener exits the JVM, so nothing after this point is
                    // meant to run.
                    tempo.stop();
                    this.fireUpdateFinished(new cybUpdaterEvent(this));
                    this.setVisible(false);
                }
            }

        }
    }

    public void addUpdaterEventListener(final cybUpdaterEventListener listener) 
    {
            listenerList.add(cybUpdaterEventListener.class, listener);
    }

    public void removeUpdaterEventListener(final cybUpdaterEventListener listener) 
    {
            listenerList.remove(cybUpdaterEventListener.class, listener);
    }

    private void fireUpdateFinished(cybUpdaterEvent evt) 
    {
        // The array alternates listener class and listener instance, so the loop steps by two and
        // checks the class at even positions.
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) 
        {
            if (listeners[i] == cybUpdaterEventListener.class) 
            {
                    ((cybUpdaterEventListener) listeners[i + 1]).cybUpdaterEventUpdateFinished(evt);
            }
        }
    }

    private void firePhaseUpdated(cybUpdaterEvent evt) 
    {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) 
        {
            if (listeners[i] == cybUpdaterEventListener.class) 
            {
                    ((cybUpdaterEventListener) listeners[i + 1]).cybUpdaterEventPhaseUpdated(evt);
            }
        }
    }

    public final void setUnzipFile(boolean v)
    {
        this._unzipFile = v;
    }

    public final boolean isUnzipFile()
    {
        return this._unzipFile;
    }
    
    public final void setFileURL(String URL)
    {
        this._fileURL = URL;
    }
    
    public final String getFileURL()
    {
        return this._fileURL;
    }
    
    public final void setFilePath(String Path)
    {
        this._fileDownloaded = Path;
    }
 
    public final String getFilePath()
    {
        return this._fileDownloaded;
    }
    
    public final void setUnzipPath(String Path)
    {
        this._unzipPath = Path;
    }
    
    public final String getUnzipPath()
    {
        return this._unzipPath;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        barProg = new JProgressBar();
        lblStatus = new JLabel();
        // Closing the window exits the whole program, even in the middle of a download or unzip.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        barProg.setValue(0);
        barProg.setStringPainted(true);
        lblStatus.setHorizontalAlignment(SwingConstants.CENTER);
        lblStatus.setText("<html><font face=\"Dejavu Serif\" size=\"3\"><center>Recupero dei file del programma in corso...<br />Attendere prego...</center></font></html>");
        lblStatus.setVerticalAlignment(SwingConstants.BOTTOM);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblStatus, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addComponent(barProg, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barProg, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(83, Short.MAX_VALUE))
        );
    } // </editor-fold>
}
