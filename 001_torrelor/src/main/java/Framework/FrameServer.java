/*
 * Server client that switches to SSL when the configured port is 443, and sends every queued call
 * to one script with the session id and module name prepended.
 */
package Framework;

import torrelor.http.cybServer;

public class FrameServer extends cybServer {

	public FrameServer(String baseurl) {
		super(baseurl, false);
		boolean sslT = false;

		if(Main.sysconf.getServer_Port()==443) {
			sslT=true;
		}
		ssl = sslT;
	}
	
	@Override
	public int addToQueue(String name, String call, String params)  {
		String strUrl = "lib/RPC_inizio.php";
		String strParams = "RPC_sid=" + Main.IdSessione + "&RPC_modulo=" + call + "&" + params;
		return super.addToQueue(name, strUrl, strParams);
	}
}
