package torrelor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Progress shown on a timer: every 500 ms the displayed percentage moves by range. The owning
 * frame stays disabled until testo is set, the user cancels, or the count passes 100.
 */
public class progress implements ActionListener
{
	/**
	 * Static, so every progress instance shares one monitor and one counter; two instances running
	 * at once overwrite each other.
	 */
	static ProgressMonitor pbar;

	static int counter = 0;

	// Stato dell'operazione: 1 quando termina con un testo o viene annullata
	public int status = 0;

	public Timer timer = new Timer(500, this);

	// valore minimo del range
	public int min = 0;

	// valore massimo del range
	public int max = 100;

	// valore incremento del range
	public int range = 10;

	// numero di intervalli
	public int num = 10;

	public int i = 0;

	// flag per far capire al sistema quando mettere fine alla barra del
	// progresso anche se siamo arrivati al 99%
	public int finish = 0;

	public JFrame j;

	public String testo = "";
	
	public progress(JFrame jf, String messaggio, int minP, int maxP, int rangeP)
	{
		pbar = new ProgressMonitor(jf, messaggio, "Initializing . . .", minP, maxP);
		min = minP;
		max = maxP;
		range = rangeP;
		// Example: maxP 100 and rangeP 10 give num 10. A rangeP of 0 throws ArithmeticException.
		num = maxP / rangeP;
		j = jf;
	}

	public void start()
	{
		pbar.close();
		pbar.setProgress(0);
		status = 0;
		i = 0;
		counter = 0;
		finish = 0;
		testo = "";
		pbar.setNote("Operation is " + counter + "% complete");
		timer.start();
		// The frame stays disabled until one of the stopping branches in Update re-enables it.
		j.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Schedule a job for event dispatch thread:
		SwingUtilities.invokeLater(new Update());
	}

	class Update implements Runnable
	{

		public void run()
		{
			// i is reset by start.
			i++;
			// Se la stringa viene definita allora l'operazione deve finire con
			// 100%
			if (!testo.equals(""))
			{
				pbar.setProgress(100);
				pbar.setNote(testo);
				timer.stop();
				j.setEnabled(true);
				counter = 0;
				status = 1;
				finish = 0;
				testo = "";
			}
			else
			{
				if (pbar.isCanceled())
				{
					pbar.close();
					pbar.setProgress(100);
					pbar.setNote("Operazione annullata");
					timer.stop();
					j.setEnabled(true);
					counter = 0;
					finish = 0;
					status = 1;
					testo = "";
				}

				else
				{
					if (finish == 0)
					{
						// Example with range 10 and num 10: ticks 1 to 9 show 0 to 80 in steps of
						// 10. Tick 10 shows 90 and jumps to 99. Tick 11 shows 99 and sets 100, so
						// the bar waits at 99 instead of overshooting to 101.
						if (i == num)
						{
							pbar.setProgress(counter);
							pbar.setNote("Operation is " + counter + "% complete");
							counter = counter + range - 1;
						}
						else
						// solito problema per valore 100 quando sforiamo
						// passando a 101 e non facendolo vedere all'utente
						if (i - 1 == num)
						{
							pbar.setProgress(counter);
							pbar.setNote("Operation is " + counter + "% complete");
							counter++;
						}
						else
						// al 100% la barra si completa solo se è stato
						// definito il testo, altrimenti rimane ferma
						if (counter == 100)
						{
							if (!testo.equals(""))
							{
								pbar.setProgress(100);
								pbar.setNote(testo);
								timer.stop();
								j.setEnabled(true);
								counter = 0;
								status = 0;
								finish = 0;
								testo = "";
							}
						}
						else
						{
							pbar.setProgress(counter);
							pbar.setNote("Operation is " + counter + "% complete");
							counter = counter + range;
						}
					}
					else
					// Se il counter è a 99 facciamo fare al sistema un
					// ciclo
					// a 100 prima di chiudere
					if (counter == 100)
					{
						// With finish set, the bar shows 99 first, then 100 on the next tick, and
						// then stops because counter exceeds 100.
						pbar.setProgress(counter);
						pbar.setNote("Operation is " + counter + "% complete");
						counter = counter + range;
					}
					else
					{
						pbar.setProgress(99);
						pbar.setNote("Operation is 99% complete");
						counter = 100;

					}
					// chiusura quando il contatore supera 100
					if (counter > 100)
					{
						// Only the timer stops here; the monitor stays open and status remains 0.
						timer.stop();
						j.setEnabled(true);
						counter = 0;
						status = 0;
						finish = 0;
						testo = "";
					}
				}
			}
		}
	}
}
