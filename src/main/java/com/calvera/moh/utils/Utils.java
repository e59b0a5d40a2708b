/*
 * Stores and reads a chat session id in private shared preferences and builds the JSON for a sent
 * message. It also offers static helpers for emptiness checks, email validation and converting
 * date strings between patterns. Only the session and JSON methods need an instance, which opens
 * the preference file once at construction. The static helpers share isEmpty, which also treats
 * the literal text "null" as empty. Every date helper returns an empty string when parsing fails.
 */
package com.calvera.moh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	private Context context;
	private SharedPreferences sharedPref;

	private static final String KEY_SHARED_PREF = "ANDROID_WEB_CHAT";
	/**
	 * 0 is the value of Context.MODE_PRIVATE, so only this app can open the file.
	 */
	private static final int KEY_MODE_PRIVATE = 0;
	private static final String KEY_SESSION_ID = "sessionId";
	private static final String FLAG_MESSAGE = "message";

	public Utils(Context context) {
		this.context = context;
		sharedPref = this.context.getSharedPreferences(KEY_SHARED_PREF,
				KEY_MODE_PRIVATE);
	}

	/**
	 * Storing session id in shared preferences
	 */
	public void storeSessionId(String sessionId) {
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(KEY_SESSION_ID, sessionId);
		// commit writes synchronously, so the id is on disk before this method returns.
		editor.commit();
	}

	/**
	 * Fetching session id from shared preferences
	 */
	public String getSessionId() {
		// Gives null until storeSessionId has stored a value.
		return sharedPref.getString(KEY_SESSION_ID, null);
	}

	/**
	 * Building the JSON message object
	 */
	public String getSendMessageJSON(String senderHajjNumber, String receiverHajjNumber, String message) {
		// Stays null if building the object throws, so callers can receive null.
		String json = null;
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("senderHajjNumber", senderHajjNumber);
			jObj.put("receiverHajjNumber", receiverHajjNumber);
			jObj.put(FLAG_MESSAGE, message);

			json = jObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	 
	
	/**
	 * Method to get the time
	 * 
	 * @param dateStr
	 * @return String
	 */
	public static String getTime(String dateStr){
		  // Returned unchanged, as an empty string, when dateStr does not match the pattern.
		  String time="";
		try {
			// Input must carry milliseconds and a numeric zone offset such as +0000. The hour
			// shown is in the device's time zone, not the input's.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
		    Date date = format.parse(dateStr);
		    
		    Calendar cal = Calendar.getInstance();
		    cal.setTime(date);
			// HOUR is 12-hour (0–11), so 0 is shown as 12; minutes are padded to two digits, as in
			// "12:05 PM".
			int hour = cal.get(Calendar.HOUR);
			if (hour == 0) hour = 12;
			int am_pm = cal.get(Calendar.AM_PM);
			int minute = cal.get(Calendar.MINUTE);
			String tt = "";
			if(am_pm==Calendar.AM){
				tt="AM";
			}else{
				tt="PM";
			}
			
			time = hour + ":" + (minute < 10 ? "0" : "") + minute + " " + tt;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;	
	}
	
	/**
	 * Method to check for empty
	 */
	public static boolean isEmpty(String str){
		// Case is ignored, so "NULL" counts as empty, while a single space does not.
		if (str == null || str.length() == 0||str.equalsIgnoreCase("null"))
			  return true;
		  else
		     return false;
	}
	
	/**
	 * Method to validate the email address.
	 * @param str
	 * @return boolean
	 */
	public static boolean isValidEmail(String str){
		// The local part is one or more dot-separated runs of letters, digits and _+&*-. The
		// domain is one or more labels, each followed by a dot, ending in 2 to 7 letters. A host
		// without any dot fails.
		String sv= "^[a-zA-Z0-9_+&*-]+(?:\\." +
	            "[a-zA-Z0-9_+&*-]+)*@" +
	            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
	            "A-Z]{2,7}$";
		
		 Pattern pat = Pattern.compile(sv);  
		    if (pat.matcher(str).matches())  
		        return true;  
		    else  
		        return false;  
		
	}
	
	/**
	 * Converting the string format  
	 */
	public static String getFormattedDate(String parsePattern,String displayPattern, String dateStr) {
		// Any failure leaves this as the returned empty string: a parse error is printed, other
		// throwables are swallowed.
		String getDate = "";
		try{
			// Day names are lower-cased first so that the ISO 'T' replacement cannot turn "Thu"
			// into " hu"; parsePattern must therefore use a space, not 'T'.
			if (!isEmpty(dateStr))
				dateStr = dateStr.replace("Thu", "thu").replace("Tue", "tue").replace("T", " ");
			
			// Locale.US keeps month and day names English whatever the device language is.
			SimpleDateFormat format = new SimpleDateFormat(parsePattern, Locale.US);
			SimpleDateFormat formatter = new SimpleDateFormat(displayPattern, Locale.US);
			Date testDate = new Date();
			Date date = format.parse(dateStr);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			getDate = formatter.format(cal.getTime());
				
		}catch(ParseException e){
			e.printStackTrace();
		}catch (Throwable e){
		}
		return getDate;
	}
	
	/**
	 * Converting the string format  
	 */
	public static String getCustomDateConvertion(String dateStr, String parsePattern,String displayPattern) {
		String pattern=displayPattern;
		// Empty or "null" input skips parsing and returns this empty string.
		String getDate = "";
		try{
			if (!isEmpty(dateStr))
				dateStr = dateStr.replace("Thu", "thu").replace("Tue", "tue")
						.replace("T", " ");
			// map upper-case display patterns to SimpleDateFormat patterns
			if (pattern.equalsIgnoreCase("DD/MM/YY")) {
				// Matching ignores case, so "dd/mm/yyyy" also maps to dd/MM/yyyy. Any unlisted
				// pattern reaches SimpleDateFormat as given, where upper-case D means day of year
				// and Y means week year.
				pattern = "dd/MM/yy";
			} else if (pattern.equalsIgnoreCase("DD/MM/YYYY")) {
				pattern = "dd/MM/yyyy";
			} else if (pattern.equalsIgnoreCase("DD/MMM/YY")) {
				pattern = "dd/MMM/yy";
			} else if (pattern.equalsIgnoreCase("DD-MM-YY")) {
				pattern = "dd-MM-yy";
			} else if (pattern.equalsIgnoreCase("DD-MM-YYYY")) {
				pattern = "dd-MM-yyyy";
			}

			
			SimpleDateFormat format = new SimpleDateFormat(parsePattern, Locale.US);
			SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
			
			
			Date testDate = new Date();
			if(!isEmpty(dateStr)){
				dateStr=dateStr.replace("T", " ");
				Date date = format.parse(dateStr);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// For example, display "DD/MMM/YY" becomes dd/MMM/yy. The output is a two-digit day,
			// an English three-letter month and a two-digit year.
			getDate = formatter.format(cal.getTime());
			}
		}catch(ParseException e){
			e.printStackTrace();
		}catch (Throwable e){
		}
		return getDate;
	}

}
