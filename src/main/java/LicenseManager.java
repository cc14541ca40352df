/*
 * Decides whether the game may start from a license string, taken from the application properties
 * or from record 1 of a record store that holds either fullKey or the current license text. When
 * the license passes, the tries count is lowered and saved and control goes to the midlet;
 * otherwise forms offer renewing or buying. Those commands store a URL and request type and set a
 * flag that a background thread, polling every 100 ms, picks up to fetch the server reply and show
 * a result form. parseLicense fills shared fields (tries, renewSeconds, the date parts,
 * timedLicense and the trial timer), so decrementTries and the timer depend on it being called
 * first.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.rms.RecordStore;

class LicenseManager implements CommandListener, Runnable {
	

	/**
	 * These codes match the case labels in showResult.
	 */
	final byte msgRenewed=1;
	final byte msgRenewOffer=2;
	final byte msgBuyOffer=3;
	final byte msgPurchased=4;
	final byte msgTriesOver=5;
	final byte msgConnectionError=6;



	/**
	 * Built in readAppProperties: the sub URLs carry SUB_ID, and the override=1 variants are the
	 * ones whose reply run parses as a license, while override=0 replies are shown as offer text.
	 */
	private String subOverrideUrl = "";
	private       String subUrl = "";

	private  String gameOverrideUrl = "";
	private  String gameUrl = "";

	/**
	 * Base name that readAppProperties extends with GAME_ID and then DB; with GAME_ID "12" and DB
	 * "a" it becomes "s_dta12a".
	 */
	String storeName = "s_dta";

	GameMidlet midlet;

	private Command renewCommand;
	private Command buyGameCommand;
	private Command exitCommand;
	private Command playCommand;
	private Command buyCommand;
	private Command buyOverrideCommand;
	private Gauge gauge;

	RecordStore recordStore;

	/**
	 * Set by commandAction after the URL and type are stored, and cleared by the worker thread
	 * once it has handled the reply.
	 */
	private boolean requested;
	private Thread worker;

	/**
	 * Fetch steps write 1, 4, 6, 8 and 10 here, matching the gauge maximum of 10.
	 */
	int progress = 0;

	private String license = "";
	/**
	 * A stored record equal to this string marks the full version and skips every license check.
	 */
	final String fullKey = "999";
	int port  = 9401;

	final byte phoneNone=0;
	final byte phoneSE=1;
	final byte phoneSGH=2;
	final byte phoneMOT=3;
	byte phoneType=phoneNone;


	String requestUrl="";
	String response="";
	int requestType;
	boolean running;

	/**
	 * Static buffer reused by each fetch and emptied at its start.
	 */
	static StringBuffer buffer = new StringBuffer();


	/**
	 * The fields below are written by parseLicense and read by decrementTries and the worker's
	 * timer check.
	 */
	int tries;
	int renewSeconds;
	int startYear;
	int startMonth;
	int startDay;

	int endYear;
	int endMonth;
	int endDay;

	boolean timedLicense;

	long timerStart;
	static int timeoutMillis;
	/**
	 * While set, the worker only checks for expiry and does not serve requests.
	 */
	static boolean timerActive;


	public LicenseManager(GameMidlet midlet) {
		this.midlet = midlet;



		// Properties are read before the worker starts because the URLs and the store name come
		// from them.
		readAppProperties();
		worker = new Thread(this);
		running = true;
		worker.start();


		createCommands();

	}

	void readAppProperties() {
		license =midlet.getAppProperty("LIC");
		String GAME_ID=midlet.getAppProperty("GAME_ID");
		String SUB_ID =midlet.getAppProperty("SUB_ID");
		String ENC =midlet.getAppProperty("ENC");
		String  db =midlet.getAppProperty("DB");
		String ph=midlet.getAppProperty("PH_TYPE");


		// The first matching substring wins, in the order SGH, SE, MOT; the type only changes the
		// connection error text.
		if (ph != null) {
			if (ph.indexOf("SGH")!=-1) {
				phoneType=phoneSGH;

			}
			else if (ph.indexOf("SE")!=-1) {
				phoneType=phoneSE;
			}
			else if (ph.indexOf("MOT")!=-1) {
				phoneType=phoneMOT;
			}
		}


		if (ENC != null) {
			try {

				// Each char is XORed with the number in ENC. If ENC is not a number, or LIC is
				// missing, the exception branch swaps in a license with zero tries, so the check
				// fails and the tries-over form appears.
				char[] c = license.toCharArray();
				for (int i=0; i<c.length; i++) {
					c[i] ^= Integer.parseInt(ENC);
				}
				license = new String(c);

				System.out.println("license="+license);
			}
			catch (Exception e) {
				System.out.println("e="+e);

				license = "#<ce=0>#";
				System.out.println("Cant encode");
			}
		}

		if (midlet.getAppProperty("PORT") != null) {
			try {
				// A value that does not parse falls back to 9401; the port appears only in the
				// connection error text.
				port = Integer.parseInt(midlet.getAppProperty("PORT"));
			}
			catch (Exception e) {
				port = 9401;
			}
		}


		if (db != null && GAME_ID != null) {
			storeName += GAME_ID + db;
		}
		else if (db != null) {
			storeName += db;
		}
		else if (GAME_ID != null) {
			storeName += GAME_ID;
		}




		// String concatenation writes a missing GAME_ID or SUB_ID as the text "null".
		subUrl = "http://wap.gamestore.example/drm/gamedeck/gamedec.php?gameid="+GAME_ID + "&subid="+SUB_ID + "&override=0" ;
		subOverrideUrl = "http://wap.gamestore.example/drm/gamedeck/gamedec.php?gameid="+GAME_ID + "&subid="+SUB_ID + "&override=1";


		gameUrl = "http://wap.gamestore.example/drm/gamedeck/gamedec.php?gameid="+GAME_ID + "&override=0";
		gameOverrideUrl = "http://wap.gamestore.example/drm/gamedeck/gamedec.php?gameid="+GAME_ID + "&override=1";


	}



	void showConnecting() {
		gauge = new Gauge("Connecting", false, 10,0);
		Form connectingForm = new Form("Please wait");
		connectingForm.append(gauge);

		Display.getDisplay(midlet).setCurrent(connectingForm);

	}



	void createCommands() {
		renewCommand = new Command("Renew", Command.SCREEN, 1);
		buyGameCommand = new Command("Buy Game", Command.SCREEN, 1);
		exitCommand = new Command("Exit", Command.SCREEN, 1);
		playCommand = new Command("Play", Command.SCREEN, 1);
		buyCommand = new Command("Buy", Command.SCREEN, 1);
		// Same label as buyCommand, but commandAction compares command objects by identity, so
		// this one requests the game override URL.
		buyOverrideCommand = new Command("Buy", Command.SCREEN, 1);
	}

	/**
	 * The message is shown only for types 2 and 3; with inbox set, the form gets no buy command,
	 * only exit.
	 */
	void showResult(String message, int type, boolean inbox) {
		Form f = new Form("");

		switch(type) {

		case 1:
			f.append("You have renewed the game for 5 more tries.");
			f.addCommand(playCommand);
			break;

		case 2:
			if (inbox) {
				f.append(message);

			}
			else {
				f.append(message);
				f.addCommand(buyCommand);
			}
			break;

		case 3:
			if (inbox) {
				f.append(message);

			}
			else {
				f.append(message);
				f.addCommand(buyOverrideCommand);
			}

			break;

		case 4:
			f.append("Congratulations! \nYou've purchased the full game now.\nYou could enjoy playing it endlessly.");
			f.addCommand(playCommand);
			break;
		case 5:
			f.append("Your game tries are over. \nPlease renew the game to play further.");
			f.addCommand(renewCommand);
			f.addCommand(buyGameCommand);
			break;

		case 6:
			if(phoneType==phoneSE){
				f.append("Either the network is unable to connect or the java settings on your phone needs to be changed." + "Please go to settings and in 'Settings for java' and 'Internet Settings' change internet mode-HTTP \nSet Proxy-Yes \nPort - "+port+"\n"+"If still its unable to connect, Please try again later or try downloading the game from the Games Club again.");
			}
			else if(phoneType==phoneMOT){
				f.append("Either the network is unable to connect or the java settings on your phone needs to be changed." +
				"Please go to settings and in 'Web access'->'Web session'->Settings and  change Service type-HTTP \nPort - "+port+"\n"+"If still its unable to connect, Please try again later or try downloading the game from the Games Club again.");
			}
			else if(phoneType==phoneSGH){
				f.append("Either the network is unable to connect or the java connection settings on your phone needs to be modified.If still its unable to connect, Please try again later or try downloading the game from the Games Club again.");
			}
			else{
				f.append("The connection is taking too long.\nPlease try again later or try downloading the game from the Games Club again.");
			}

			break;

		}

		f.addCommand(exitCommand);
		f.setCommandListener(this);
		Display.getDisplay(midlet).setCurrent(f);
	}


	/**
	 * When a record exists, a fullKey record starts the game at once, and any other record must
	 * pass as a normal license, after which one try is taken off and saved. With no record, the
	 * property license is tried first as a full license and then as a normal one. Exceptions are
	 * printed and swallowed, leaving the current screen in place.
	 */
	void checkLicense() {
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			if (recordStore.getNumRecords() > 0) {
				String rec = new String(recordStore.getRecord(1));
				if (rec.equals(fullKey)) {
					//full version started
					recordStore.closeRecordStore();
					midlet.destroyDrmwrapper();
					midlet.startApp_old();
					return;
				}
				recordStore.closeRecordStore();
				if (parseLicense(rec, false)) {
					// decrementTries relies on the fields that parseLicense has just set.
					rec = decrementTries(rec);
					saveRecord(rec);
					midlet.destroyDrmwrapper();
					midlet.startApp_old();
				}
				else {
					this.showResult("", msgTriesOver, false);
				}

			}
			else {

				recordStore.closeRecordStore();

				// With carrier_update set, only a date tag without an end date passes, and success
				// stores fullKey so later starts skip parsing.
				boolean done = parseLicense(license, true);
				if (done) {
					saveRecord(fullKey);
					midlet.destroyDrmwrapper();
					midlet.startApp_old();
					return;
				}
				done = parseLicense(license, false);

				if (done) {
					saveRecord(decrementTries(license));
					midlet.destroyDrmwrapper();
					midlet.startApp_old();
				}
				else {

					this.showResult("", msgTriesOver, false);
				}

			}

		}
		catch (Exception e) {
			System.out.println("Exception e"+e);


		}
	}

	void saveRecord(String rec) {

		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			if (recordStore.getNumRecords() > 0) {
				// Record 1 is overwritten when present, so this method keeps the store at a single
				// record; errors are ignored.
				recordStore.setRecord(1, rec.getBytes(), 0, rec.length());

			}
			else {
				recordStore.addRecord(rec.getBytes(), 0, rec.length());
			}

			recordStore.closeRecordStore();
		}
		catch (Exception e) {
		}

	}

	void exitApp() {
		try {
			// Clearing running lets the worker loop finish after its current sleep.
			running = false;

			worker.yield();
			worker = null;

			System.out.println("in here11");

			Display.getDisplay(midlet).setCurrent(null);

			midlet.notifyDestroyed();
		}
		catch(Exception e){
			System.out.println("Error"+e);
		}



	}

	/**
	 * Purchase commands show the wait form, store the URL and request type, and set requested
	 * last; any other screen command not matched here exits.
	 */
	public void commandAction(Command c, Displayable d) {
		switch (c.getCommandType()) {


		case Command.SCREEN:
			if (c == exitCommand) {

				exitApp();

				return;
			}
			if (c == renewCommand) {
				showConnecting();
				requested = true;
				requestUrl = subUrl;
				requestType = 2;
				return;
			}
			if (c == buyCommand) {
				showConnecting();
				requested = true;
				requestUrl = subOverrideUrl;
				requestType = 1;
				return;
			}
			if (c == playCommand) {


				checkLicense();



				return;
			}


			if (c == buyGameCommand) {
				showConnecting();
				requested = true;
				requestUrl = gameUrl;
				requestType = 3;
				return;
			}
			if (c == buyOverrideCommand) {
				showConnecting();
				requested = true;
				requestUrl = gameOverrideUrl;
				requestType = 4;
				return;
			}

			exitApp();

			break;
		}
	}

	boolean hasCaretMarker(String message) {
		try {
			// Without a '^', indexOf gives -1 and charAt throws, which the catch turns into false;
			// a null message also gives false.
			if (message.charAt(message.indexOf('^')) == '^') {
				return true;
			}
		}
		catch (Exception e) {

		}

		return false;
	}


	void showTrialExpired() {
		Form f = new Form("");

		f.append("Free Game Time Limit Expired");

		f.addCommand(exitCommand);
		f.setCommandListener(this);
		Display.getDisplay(midlet).setCurrent(f);
	}

	public void run() {

		try {
			while (running) {

				if (timerActive) {
					long now = System.currentTimeMillis();
					// Elapsed time since parseLicense started the timer; once it reaches
					// timeoutMillis the expiry form is shown once.
					int diff = (int)(now - timerStart);
					if (diff >= timeoutMillis) {
						showTrialExpired();
						timerActive = false;
					}
				}
				else {
					if (requested) {
						response = fetch(requestUrl);
						// These are the reply values fetch gives on failure; returning ends the
						// worker loop, and the finally block clears requested.
						if (response.equals("") || response.equals("err") || response.equals("connerr")) {
							showResult(response, msgConnectionError, false);
							return;
						}





						if (requestType == 2) {

							// A reply with text between its first and last '^' is shown as an
							// inbox message. Otherwise the offer is the text between the first and
							// last '$', so "x$Pay$y" shows "Pay".
							if (hasCaretMarker(response)) {
								showResult(response.substring(response.indexOf('^') + 1, response.lastIndexOf('^')), 2, true);
								return;
							}

							String msg = response.substring(response.indexOf('$') + 1, response.lastIndexOf('$'));
							requested = false;
							showResult(msg, msgRenewOffer, false);

						}

						else if (requestType == 1) {
							String rec = response;
							requested = false;
							// The whole reply must parse as a normal license; it is stored only on
							// success, and on failure no new form is shown.
							boolean done = parseLicense(rec, false);
							if (done) {
								saveRecord(rec);
								showResult(response, msgRenewed, false);
							}
						}

						else if (requestType == 3) {
							if (hasCaretMarker(response)) {
								showResult(response.substring(response.indexOf('^') + 1, response.lastIndexOf('^')), 3, true);
								return;
							}

							String msg = response.substring(response.indexOf('$') + 1, response.lastIndexOf('$'));
							requested = false;
							showResult(msg, msgBuyOffer, false);
						}

						else if (requestType == 4) {

							requested = false;

							// Parsed in full-license mode; on success fullKey is stored rather
							// than the reply.
							boolean done = parseLicense(response, true);

							if (done) {
								saveRecord(fullKey);
								showResult(response, msgPurchased, false);
							}
						}

						gauge.setValue(progress);
					}
				}

				worker.sleep(100);
			}
		}
		catch (Exception e) {
		   // Any exception ends the loop; the value is stored but no form is shown.
		   response = "err";
		}
		finally {

			requested = false;
		}

	}






 private String fetch(String url) throws IOException {
        url=url.trim();
        String msg = "";
        buffer.delete(0, buffer.length());

        HttpConnection c = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // Redirect codes reopen the connection at the Location header, several other 5xx codes
            // return "connerr", and any other non-200 code returns "err".
            while (true) {
				c = (HttpConnection) Connector.open(url);
				setHeaders(c);
				int retcode = c.getResponseCode();

				progress = 1;


				if (retcode == HttpConnection.HTTP_TEMP_REDIRECT || retcode == HttpConnection.HTTP_MOVED_TEMP || retcode == HttpConnection.HTTP_MOVED_PERM) {
					url = c.getHeaderField("location");
					c.close();
				}
				else if (retcode == HttpConnection.HTTP_NOT_IMPLEMENTED  ||  retcode == HttpConnection.HTTP_VERSION  ||  retcode == HttpConnection.HTTP_INTERNAL_ERROR ||  retcode == HttpConnection.HTTP_GATEWAY_TIMEOUT  || retcode == HttpConnection.HTTP_BAD_GATEWAY) {
					msg = "connerr";
					return msg;
				}
				else if (retcode != HttpConnection.HTTP_OK) {
					msg = "err";
					return msg;
				}
				else {
					break;
				}
			}

			progress = 4;
			String encoding = c.getType();
			in = c.openInputStream();
			buffer.setLength(0);
			// getLength gives -1 when the server sends no length, which leads to the byte-by-byte
			// read.
			int len = (int)c.getLength();

			progress = 6;

			if (len > 0) {
				byte[] buf = new byte[len];
				in.read(buf);
				appendBytes(buf);
			}
			else {
				int ch;
				while ((ch = in.read()) != -1) {
					appendByte((byte)ch);
				}
			}

			progress = 8;

			msg = buffer.toString();



			progress = 10;

           return msg;

        }
        catch (Exception e) {
           return "err";
        }
        finally {
            if (in != null) {
                in.close();

            }

            if (c != null) {
                c.close();

            }
            url=null;
            in=null;
            out=null;
            c=null;
        }


    }

	private void appendByte(byte b) {
        // Each byte becomes one char, sign-extended, so multi-byte text is not decoded.
        buffer.append((char)b);
    }

    private void appendBytes(byte[] data) {
       for (int i=0; i<data.length; i++) {
          appendByte(data[i]);
       }
    }

	private void setHeaders(HttpConnection c) throws IOException {
       String configuration = System.getProperty("microedition.configuration");
       String profiles = System.getProperty("microedition.profiles");
       String locale = System.getProperty("microedition.locale");
       // The User-Agent is built from the device's MIDP profile and configuration properties.
       c.setRequestProperty("User-Agent", "Profile/" +profiles+ " Configuration/" +configuration);
       c.setRequestProperty("Accept", "application/octet-stream");
       c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
       c.setRequestProperty("Connection", "close");

    }

	// with carrier_update set, only a date tag without end date counts as a full license
	boolean parseLicense(String l,boolean carrier_update) {
		// Reads the text between the first and last '#' as a run of <tag> entries: a tag
		// containing "ce=" sets tries, one containing "re" sets renewSeconds, and one containing
		// "dt" sets the date fields. Parsing "#<ce=5>#" sets tries to 5 and returns true.
		System.out.println("parsing"+l);


		timedLicense = false;
		boolean encoding = false;
		boolean date = false;
		boolean renew = false;
		long timeDiff = 0;
		long timeToExpiry = 0;

		Calendar cal = null;






		long now = Calendar.getInstance().getTime().getTime();
		long expiry = 0;
		// A string without '#' makes substring throw, and the exception reaches the caller.
		l = l.substring(l.indexOf('#') + 1, l.lastIndexOf('#'));
		while (l.indexOf('<')>-1) {
			String tag = l.substring(l.indexOf("<") + 1, l.indexOf(">"));
			l = l.substring(l.indexOf('>') + 1);
			if (tag.indexOf("ce=") != -1) {
				encoding = true;
				String tries = tag.substring(tag.indexOf('=', 0) + 1).trim();
				this.tries = Integer.parseInt(tries);
				continue;
			}
			else if (tag.indexOf("re") != -1) {
				renew = true;
				String rv = tag.substring(tag.indexOf('=', 0) + 1).trim();
				this.renewSeconds = Integer.parseInt(rv);
				continue;
			}
			else if (tag.indexOf("dt") != -1) {
				date = true;

				try {
					// Expected form is "dt=Y-M-Den=Y-M-D". Without "en", only year and month are
					// read and the start day becomes 1. Parse errors are swallowed, so fields keep
					// what they held before.
					String dt = tag.substring(tag.indexOf('=', 0) + 1);

					String sy = dt.substring(0, dt.indexOf('-')).trim();
					startYear = Integer.parseInt(sy);

					dt = dt.substring(dt.indexOf('-') + 1);
					String sm = dt.substring(0, dt.indexOf('-')).trim();
					startMonth = Integer.parseInt(sm);

					if (dt.indexOf("en") > -1) {
						dt = dt.substring(dt.indexOf('-') + 1);


						String spd = dt.substring(0, dt.indexOf("en")).trim();
						startDay = Integer.parseInt(spd);



						dt = dt.substring(dt.indexOf('=') + 1);
						String ey = dt.substring(0, dt.indexOf('-')).trim();
						endYear = Integer.parseInt(ey);


						dt = dt.substring(dt.indexOf('-') + 1);
						String em = dt.substring(0, dt.indexOf('-')).trim();
						endMonth = Integer.parseInt(em);

						dt = dt.substring(dt.indexOf('-') + 1);
						String ed = dt.trim();
						endDay = Integer.parseInt(ed);
					}
					else {
						startDay = 1;
					}


				}
				catch (Exception e) {
				}



				cal = java.util.Calendar.getInstance();
				if (startDay > 0) {
					cal.set(Calendar.DAY_OF_MONTH, startDay);
				}

				cal.set(Calendar.MONTH, startMonth - 1);
				cal.set(Calendar.YEAR, startYear);
				// Start and end get the same time-of-day fields, so timeDiff counts only the
				// difference in days.
				cal.set(Calendar.HOUR, 24);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				long start =cal.getTime().getTime();



				// With no end day, end equals start and timeDiff is 0, which is the full-license
				// case for carrier_update.
				if (endDay > 0) {
					cal.set(Calendar.DAY_OF_MONTH, endDay);
					cal.set(Calendar.MONTH, endMonth - 1);
					cal.set(Calendar.YEAR, endYear);
					cal.set(Calendar.HOUR, 24);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
				}


				long end =cal.getTime().getTime();

				timeDiff = end - start;
				timeToExpiry = end - now;

			}
		}

		// The branches below pick a rule from which tag kinds were seen. A date must not have
		// expired, renewSeconds above 0 starts the trial timer, and a "ce" tag needs tries above
		// 0.
		if (encoding == false && renew == false && date == false && carrier_update == false) {
			return false;
		}
		else if (encoding == false && renew == false && date == true) {
			if (carrier_update) {
				if (endDay > 0 || timeDiff > 0) {
					return false;
				}
				return true;
			}

			if (endDay > 0 && timeToExpiry > 0) {
				timedLicense = true;
				return true;
			}
			return false;
		}
		else if (encoding == false && renew == true && date == false && carrier_update == false) {
			if (renewSeconds > 0) {

				timerStart = System.currentTimeMillis();

				timerActive = true;
				// For example, a "re=60" tag gives a 60000 ms trial before the expiry form
				// appears.
				timeoutMillis = renewSeconds*1000;
				return true;

			}

			return false;
		}
		else if (encoding == false && renew == true && date == true && carrier_update == false) {
			if (endDay > 0 && timeToExpiry > 0 && renewSeconds > 0) {
				timerStart = System.currentTimeMillis();
				timerActive = true;
				timeoutMillis = renewSeconds*1000;
				return true;
			}

			return false;
		}
		else if (encoding == true && renew == false && date == false && carrier_update == false) {
			String encodeStr = "#<ce=" + tries + ">#";

			if (tries > 0) {
				return true;
			}

			return false;
		}
		else if (encoding == true && renew == false && date == true && carrier_update == false) {
			if (endDay <= 0 || timeToExpiry <= 0) {
				return false;
			}
			if (tries > 0) {
				return true;
			}

			return false;
		}
		else if (encoding == true && renew == true && date == false && carrier_update == false) {
			if (tries > 0) {
				timerStart = System.currentTimeMillis();
				timerActive = true;
				timeoutMillis = renewSeconds*1000;
				return true;
			}

			return false;
		}
		else if (encoding == true && renew == true && date == true && carrier_update == false) {
			if (endDay <= 0 || timeToExpiry <= 0) {
				return false;
			}
			if (tries > 0) {
				timerStart = System.currentTimeMillis();
				timerActive = true;
				timeoutMillis = renewSeconds*1000;
				return true;
			}

			return false;
		}

		return false;
	}


	/**
	 * Expects the "ce" tag to hold the first '=' and the first '>', and rebuilds the string with
	 * the number one lower: "#<ce=5>#" becomes "#<ce=4>#". A timed license is returned unchanged.
	 */
	String decrementTries(String l) {

		if (timedLicense) {
			return l;
		}

		String ptag = l.substring(l.indexOf("#"), l.indexOf("=") + 1);
		String etag = l.substring(l.indexOf(">"), l.lastIndexOf('#') + 1);

		String triesTxt = l.substring(l.indexOf('=') + 1, l.indexOf(">"));
		boolean encoding = l.indexOf("ce=") != -1;

		int t = Integer.parseInt(triesTxt);

		if (encoding) {
			t--;
		}

		return ptag + t + etag;
	}



}
