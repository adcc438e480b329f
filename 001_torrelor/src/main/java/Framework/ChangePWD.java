package Framework;

import torrelor.check.cybMessage;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybPanel;
import torrelor.swing.cybPasswordField;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Window changing the password of the logged-in user: the old and the new one go to the server.
 */
public class ChangePWD extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	private cybPasswordField text_vecchia;
	private cybPasswordField text_nuova;

	public ChangePWD() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Cambio password");
		setName("change_pwd");
		setIconImages(Main.imageList);
		setResizable(false);
		text_vecchia = new cybPasswordField();
		text_nuova = new cybPasswordField();
		text_vecchia.setColumns(16);
		text_nuova.setColumns(16);
		JButton but_salva = new JButton("Salva");
		but_salva.addActionListener(this);
		cybPanel panel_pwd = new cybPanel();
		panel_pwd.setLayout(new GridLayout(0, 1, 0, 3));
		panel_pwd.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		panel_pwd.add(new cybFormLabel("Vecchia password"));
		panel_pwd.add(text_vecchia);
		panel_pwd.add(new cybFormLabel("Nuova password"));
		panel_pwd.add(text_nuova);
		panel_pwd.add(but_salva);
		getContentPane().add(panel_pwd);
		getRootPane().setDefaultButton(but_salva);
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (text_vecchia.getText().equals("") || text_nuova.getText().equals("")) {
			cybMessage.MSGINSERTPSWD(this);
			return;
		}
		// A wrong old password comes back as a server error, which cybHTTP shows; ServerCall then
		// returns null and the window stays.
		if (Main.ServerCall("scripts/login", "RPC_azione=password&vecchia=" + text_vecchia.getText(true)
				+ "&nuova=" + text_nuova.getText(true), true) != null) {
			cybMessage.MSGBASEINF(this, "Password modificata");
			dispose();
		}
	}
}
