package torrelor.http;

import java.util.Base64;

import torrelor.string.cybStr;
import torrelor.xml.cybXML;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Document;

/**
 * cybUploader class is used to manage uploading of the files to a server using
 * Base64 transfer.
 */
public class cybUploader extends Thread
{
	// Information identifying the call
	protected String _serverAddress = ""; // path of the server
	protected String _uploadModule = ""; // Module of the upload handling
	protected String _sessionId = ""; // Session ID to pass to the server
	protected String _encoding = "ISO-8859-1"; // Encoding of the server's
													// answers
	protected String _database = ""; // Name of the database to upload on

	protected boolean _askTicket = false; // Use Ticket authentication system
	protected boolean _useSSL = false; // Use SSL encryption to make requests

	// Parameters of the upload process
	protected String _remoteName = ""; // Name of the file to save
	protected String _fileToUpload = ""; // Name of the local file to upload

	// Objects of the current status
	protected boolean _uploadOk = false; // Upload status
	protected boolean _isRunning = false; // Upload in progress
	protected boolean _stop = false; // Upload must stops
	protected float _progress = 0; // Current file progression

	/**
	 * Listener manager for events.
	 **/
	protected EventListenerList listenerList = new EventListenerList();

	// Constructors
	/**
	 * Class constructor, with required data.
	 *
	 * @param serverAddress
	 *            Server base path.
	 * @param uploadModule
	 *            Module of the upload.
	 * @param sid
	 *            Session ID to pass.
	 * @param askTicket
	 *            Use Ticket (for multisecurity systems).
	 * @param useSSL
	 *            Use SSL encryption.
	 * @param encoding
	 *            charset encoding of the server's answers.
	 * @param database
	 *            Database for the upload.
	 */

	public cybUploader(String serverAddress,
	                   String uploadModule,
	                   String sid,
	                   boolean askTicket,
	                   boolean useSSL,
	                   String encoding,
	                   String database)
	{
		init(serverAddress, uploadModule, sid, askTicket, useSSL, encoding, database);
	}

	// Methods
	/**
	 * To init the object with required data.
	 *
	 * @param serverAddress
	 *            Server base path.
	 * @param uploadModule
	 *            Module of the upload.
	 * @param sid
	 *            Session ID to pass.
	 * @param askTicket
	 *            Use Ticket (for multisecurity systems).
	 * @param useSSL
	 *            Use SSL encryption.
	 * @param encoding
	 *            charset encoding of the server's answers.
	 * @param database
	 *            Database for the upload.
	 **/
	public void init(String serverAddress,
	                 String uploadModule,
	                 String sid,
	                 boolean askTicket,
	                 boolean useSSL,
	                 String encoding,
	                 String database)
	{
		// The fixed RPC entry script is appended to the base address, with a single "/" assured by
		// endAssert.
		_serverAddress = cybStr.endAssert(serverAddress, "/").concat("lib/RPC_inizio.php");
		_uploadModule = uploadModule;
		_sessionId = sid;
		_askTicket = askTicket;
		_useSSL = useSSL;
		_encoding = encoding;
		_database = database;
	}

	/**
	 * Selects the file to upload and its upload name.
	 *
	 * @param remoteName
	 *            Name of the file for the upload.
	 * @param fileToUpload
	 *            Name of the local file to upload.
	 **/
	public void setFile(String remoteName, String fileToUpload)
	{
		_remoteName = remoteName;
		_fileToUpload = fileToUpload;

		// Status fields are reset for the new file.
		_uploadOk = false;
		_isRunning = false;
		_stop = false;
		_progress = 0;
	}

	/**
	 * True only once run() has finished with a successful last part.
	 */
	protected boolean isUploadOk()
	{
		if (_uploadOk && !_isRunning)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Get the last progress since the last update event.
	 *
	 * @return Last progress value (0/100).
	 **/
	public int getProgress()
	{
		return (int) _progress;
	}

	@Override
	public void run()
	{
		_isRunning = true;
		_stop = false;

		// Progress starts at 1 and rises by 98 divided by the chunk count per chunk, and is set to
		// 100 at the end. Example: a 1572864-byte file gives 3 chunks and a step of about 32.67,
		// so the values are 33.67, 66.33 and 99, then 100.
		_progress = 1;

		File file = new File(_fileToUpload);
		int chunksize = 0;
		boolean tmpupload = false;
		try
		{
			// 524288 bytes per chunk before Base64 encoding.
			int maxchunksize = 1024 * 512; // Chunks maximum size (hard coded)
			float filesize = file.length(); // Full size of the file (in bytes)
			float chunknumbers = (float) Math.ceil(filesize / maxchunksize); // Total
																				// amount
																				// of
																				// chunks
																				// to
																				// transfer
			float progress = 98 / chunknumbers; // Progress percentage increment
												// per chunk

			System.out.println("filesize: ".concat(String.valueOf(filesize)));
			System.out.println("filesize / maxchunksize: ".concat(String.valueOf(filesize / maxchunksize)));
			System.out.println("Math.ceil(filesize / maxchunksize): ".concat(String.valueOf(Math.ceil(filesize / maxchunksize))));
			System.out.println("chunknumbers: ".concat(String.valueOf(chunknumbers)));
			System.out.println("progress: ".concat(String.valueOf(progress)));

			byte[] buffer = new byte[maxchunksize]; // Buffer used to read
													// chunks

			// Open file for reading
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
			try
			{

			int partnum = 1; // Actual number of the file's part to transfer
			// _stop is checked only between chunks. An empty file reads -1 at once, sends nothing,
			// and ends with success false.
			while ((chunksize = bis.read(buffer)) > -1 && !_stop)
			{
				// The step is added before sending, and sendPart reports this value, so each event
				// already includes the chunk being sent.
				_progress += progress; // Updates progress percentage

				// Only the bytes actually read are encoded, so a short last chunk carries no
				// leftover buffer bytes. Part numbers start at 1.
				tmpupload = sendPart(Base64.getEncoder().encodeToString(Arrays.copyOfRange(buffer, 0, chunksize)), partnum++);
				if (!tmpupload)
				{
					System.out.println("Errore!!!");
					break;
				}

				Arrays.fill(buffer, (byte) 0); // Clean the buffer
			}
			} finally
			{
				bis.close();
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			_uploadOk = false;
			tmpupload = false;
		}
		// Success is the result of the last part sent. A break on a failed part or an exception
		// leaves it false.
		_uploadOk = tmpupload;
		_isRunning = false;

		_progress = 100;
		// This fires on the upload thread. The stopped flag is passed separately so that listeners
		// can tell a stop from a failure.
		fireUploaderEventUploadEnded(new cybUploaderEvent(this), isUploadOk(), _stop);
	}

	/**
	 * Check if the remote file already exists on the server.
	 *
	 * @return 1 if the file exists, 0 if not, -1 on error.
	 */
	public int fileExists()
	{
		// Returns 1 only when the "exist" text trims to "1", 0 for any other text, and -1 when the
		// call throws.
		int retval = 0;

		String parametri = "RPC_azione=fileexist";
		parametri = parametri.concat("&").concat("RPC_modulo=").concat(_uploadModule);
		parametri = parametri.concat("&").concat("RPC_db=").concat(_database);
		parametri = parametri.concat("&").concat("RPC_sid=").concat(_sessionId);
		parametri = parametri.concat("&").concat("filename=").concat(_remoteName);
		parametri = parametri.concat("&").concat("originalfilename=").concat(_fileToUpload);

		System.out.println("CHIAMATA: ".concat(_serverAddress).concat("?").concat(parametri));
		try
		{
			Document exists = cybHTTP.ServerCall(_serverAddress,
			                                     parametri,
			                                     true,
			                                     _askTicket,
			                                     _useSSL,
			                                     _encoding);
			retval = cybXML.getTextContent(exists, "exist").trim().equals("1") ? 1 : 0;
		} catch (Exception ex)
		{
			System.out.println("Eccezione");
			ex.printStackTrace();
			retval = -1;
		}

		return retval;
	}

	/**
	 * Stop uploading process (normally the thread will die when the file is
	 * completed).
	 */
	public void stopUpload()
	{
		// run() notices the flag only before reading the next chunk; a part already being sent
		// still completes.
		_stop = true;
		_uploadOk = false;
		_isRunning = false;
		_progress = 0;
	}

	/**
	 * Upload of a single part of the file. The partnumber parameter is useful
	 * for sorting purposes.
	 *
	 * @param encodedString
	 *            Base64 encoded string with chunk data.
	 * @param partNumber
	 *            Part number of the chunk in the file.
	 * @return Upload status of the part.
	 */
	protected boolean sendPart(String encodedString, int partNumber)
			throws Exception
	{
		boolean result = false;

		// The progress event fires before the request is made, so it reports the value run() set
		// for this chunk.
		fireUploaderEventProgress(new cybUploaderEvent(this), (int) _progress);

		System.out.println("Sending part ".concat(String.valueOf(partNumber)));
		String parametri = "RPC_azione=upload";
		parametri = parametri.concat("&").concat("RPC_modulo=").concat(_uploadModule);
		parametri = parametri.concat("&").concat("RPC_db=").concat(_database);
		parametri = parametri.concat("&").concat("RPC_sid=").concat(_sessionId);
		parametri = parametri.concat("&").concat("filename=").concat(_remoteName);
		parametri = parametri.concat("&").concat("originalfilename=").concat(_fileToUpload);

		System.out.println(String.valueOf(_serverAddress).concat("?").concat(parametri));

		// The part number and data are appended after the parameters shared with fileExists.
		String params = parametri;
		params = params.concat("&").concat("partnumber=").concat(String.valueOf(partNumber));
		params = params.concat("&").concat("base64-data=").concat(encodedString);

		Document xmlupload = cybHTTP.ServerCall(_serverAddress,
		                                        params,
		                                        true,
		                                        _askTicket,
		                                        _useSSL,
		                                        _encoding);

		// The part counts as uploaded when the "stato" text equals "OK", ignoring case.
		result = cybXML.getTextContent(xmlupload, "stato").toUpperCase().equals("OK");
		return result;
	}

	// Events management
	/**
	 * Add an event listener to the uploader.
	 *
	 * @param lst
	 *            the server event listener that will catch the server events.
	 */
	public void addUploaderEventListener(cybUploaderEventListener lst)
	{
		listenerList.add(cybUploaderEventListener.class, lst);
	}

	/**
	 * Removes an event listener from the uploader .
	 *
	 * @param lst
	 *            the server event listener that will catch the server events.
	 */
	public void removeServerEventListener(cybUploaderEventListener lst)
	{
		listenerList.remove(cybUploaderEventListener.class, lst);
	}

	/**
	 * Notifies an event to all listeners.
	 *
	 * @param evt
	 *            cybUploaderEvent object associated with the event.
	 * @param progress
	 *            Actual file uploading progress.
	 * @see cybUploaderEventListener
	 */
	// Events
	private void fireUploaderEventProgress(cybUploaderEvent evt, int progress)
	{
		// getListenerList returns flat pairs of (listener class, listener), hence the step of 2.
		Object[] listeners = listenerList.getListenerList();

		for (int i = 0; i < listeners.length; i = i + 2)
		{
			if (listeners[i] == cybUploaderEventListener.class)
			{
				((cybUploaderEventListener) listeners[i + 1]).cybUploaderEventProgress(evt, progress);
			}
		}
	}

	/**
	 * Dispatches an cybUploadEnded event information and information if the process was
	 * successful to listeners.
	 *
	 * @param evt
	 *            cybUploaderEvent object associated with the event.
	 * @param success
	 *            Status of the uploder ad the end of the process.
	 * @param stopped
	 *            True if the upload was stopped.
	 * @see cybUploaderEventListener
	 */
	private void fireUploaderEventUploadEnded(cybUploaderEvent evt,
	                                          boolean success,
	                                          boolean stopped)
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = 0; i < listeners.length; i = i + 2)
		{
			if (listeners[i] == cybUploaderEventListener.class)
			{
				((cybUploaderEventListener) listeners[i + 1]).cybUploaderEventUploadEnded(evt, success, stopped);
			}
		}
	}
}
