/*
 * Builds a 20-pixel-high status strip with a stretching message label, a fixed-width progress bar
 * and a small lock icon, arranged by GroupLayout in initComponents. The constructor runs
 * initComponents before anything else and hides the lock, so every accessor finds its component.
 * The two-argument setText also forwards the text and progress to an optional cybLayerWait
 * attached through SetLayerWait. Nascondi and Mostra both clear the text and progress, then hide
 * or show the bar.
 */
package torrelor.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

public class cybStatusBar extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until SetLayerWait is called; setText(String,int) copes with this because it swallows
	 * the exception.
	 */
	protected cybLayerWait LayerWaitUI;
	public JLabel label_lock;
	public JLabel label_message;
	public JProgressBar progress_bar;

	/** Creates new form statusBar */
	public cybStatusBar() {
		initComponents();
		setLockVisible(false);
	}
	
	public void setLockToolTipText(String text) {
		label_lock.setToolTipText(text);
	}

	public String getLockToolTipText() {
		return label_lock.getToolTipText();
	}
	
	public void setLockIcon(ImageIcon icon) {
		label_lock.setIcon(icon);
	}
	
	public void setLockVisible(boolean b) {
		label_lock.setVisible(b);
	}

	public void setMaxProgress(int max) {
		progress_bar.setMaximum(max);
	}

	public int getMaxProgress() {
		return progress_bar.getMaximum();
	}

	public void setMinProgress(int min) {
		progress_bar.setMinimum(min);
	}

	public int getMinProgress() {
		return progress_bar.getMinimum();
	}

	public void setProgress(int value) {
		progress_bar.setValue(value);
	}

	public int getProgress() {
		return progress_bar.getValue();
	}

	public void addProgress(int value) {
		// The bar's model keeps the value inside min..max. Example: max 100, value 95, adding 10
		// leaves 100.
		setProgress(getProgress() + value);
	}

	public void resetProgress() {
		// With a minimum above 0, the value is clamped to that minimum.
		setProgress(0);
	}

	public void setText(String text) {
		label_message.setText(text);
	}

	public String getText() {
		return label_message.getText();
	}

	public void setText(String text, int progress) {

		setText(text);
		setProgress(progress);
		// Covers a missing LayerWaitUI and any failure inside it; the label and bar are already
		// updated by then.
		try {
			LayerWaitUI.setText(text, progress);
		} catch (Exception e) {
		}
	}

	/**
	 * Nasconde progressBar
	 */
	public void Nascondi() {
		setText("");
		setProgress(0);
		progress_bar.setVisible(false);
	}

	/**
	 * Mostra progressBar
	 */
	public void Mostra() {
		setText("");
		setProgress(0);
		progress_bar.setVisible(true);
	}

	public void SetLayerWait(cybLayerWait LayerWaitUI) {
		this.LayerWaitUI = LayerWaitUI;
	}

	private void initComponents() {

		label_lock = new JLabel();
		progress_bar = new JProgressBar();
		label_message = new JLabel();

		// ======== this ========
		setMaximumSize(new Dimension(2000, 20));
		setMinimumSize(new Dimension(480, 20));
		setPreferredSize(new Dimension(571, 20));

		// ---- label_lock ----
		label_lock.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		// The icon is loaded from the classpath.
		label_lock.setIcon(new ImageIcon(getClass().getResource(
				"/torrelor/swing/icons/lock.png")));
		label_lock.setToolTipText("In lavorazione dall'utente ");
		label_lock.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 1));
		label_lock.setMaximumSize(new Dimension(18, 18));
		label_lock.setMinimumSize(new Dimension(18, 18));
		label_lock.setPreferredSize(new Dimension(18, 18));

		// ---- progress_bar ----
		progress_bar.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		progress_bar.setMaximumSize(new Dimension(250, 18));
		progress_bar.setMinimumSize(new Dimension(250, 18));
		progress_bar.setPreferredSize(new Dimension(250, 18));
		progress_bar.setForeground(SystemColor.activeCaption);
		progress_bar.setStringPainted(true);

		// ---- label_message ----
		label_message.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_message.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 1));

		// Horizontally the message stretches (preferred 283, no upper bound), the bar is fixed at
		// 180 (overriding the 250 set above), and the lock is fixed at 18, followed by a 6-pixel
		// gap. Vertically all three are 18 high.
		GroupLayout layout = new GroupLayout(this);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.TRAILING).addGroup(
				layout.createSequentialGroup()
						.addComponent(label_message, GroupLayout.DEFAULT_SIZE,
								283, Short.MAX_VALUE).addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(progress_bar,
								GroupLayout.PREFERRED_SIZE, 180,
								GroupLayout.PREFERRED_SIZE).addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(label_lock, GroupLayout.PREFERRED_SIZE,
								18, GroupLayout.PREFERRED_SIZE).addGap(6)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(progress_bar,
												GroupLayout.PREFERRED_SIZE, 18,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(label_lock,
												GroupLayout.PREFERRED_SIZE, 18,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(label_message,
												GroupLayout.PREFERRED_SIZE, 18,
												GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		setLayout(layout);
	}
}
