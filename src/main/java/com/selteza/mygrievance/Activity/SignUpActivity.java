/*
 * Runs a sign-up form: it loads a country list over Volley at start, checks the form when the
 * sign-up image is tapped, hashes the password and posts the details to a RegisterUser endpoint.
 * Country, state and district pickers are EditText fields that open single-choice dialogs built
 * from the name arrays, which the load methods fill by parsing XML strings with
 * ComplaintXmlHandler. The code fields countryCode, stateCode, districtCode and pincode are shared
 * state: onClick treats an empty value as not chosen, and loadStates can fill them with
 * placeholders so those steps pass. A register reply whose Message text is "Successful" or the
 * already-registered notice opens the SignupOtp screen with the same form values.
 */
package com.selteza.mygrievance.Activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import app.grievance.handlers.SignUpCountryClickListener;
import app.grievance.handlers.SignUpDistrictClickListener;
import app.grievance.handlers.SignUpStateClickListener;
import app.grievance.handlers.SignUpCountryResponseListener;
import app.grievance.handlers.SignUpNetworkErrorListener;
import app.grievance.handlers.SignUpCountriesRequest;
import app.grievance.handlers.ComplaintXmlHandler;
import app.grievance.handlers.GrievanceItem;
import app.models.CryptoHelper;
import app.models.SslContextFactory;

import com.selteza.mygrievance.Model.APIController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import nic.org.mygrievance.R;

import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener{
	public EditText ednm,edemil,ednewpass,edconfpass;
	/**
	 * An empty gender or code string means "not chosen yet", and onClick rejects the form while
	 * any of them is empty.
	 */
	public String name, gender="",email,pincode="",countryCode="",
			stateCode="",districtCode="",password,deviceId,serverMessage,passwordHash;
	public EditText edmobl,edaddrs1,edadrs2,edadrs3,edpincode,spinnrout,spinnrstat,spinnrdistrict;
	public LinearLayout layerstate,layerdistrct,layerpinc;
	public SharedPreferences prefs;
	public RequestQueue requestQueue;
	public RadioGroup radioGroup;
	public ImageView imgSignUp;
	public APIController apiController = new APIController();
	public CryptoHelper encryptor = new CryptoHelper();
	public SslContextFactory sslProvider = new SslContextFactory();
	/**
	 * Stay null until a load method parses a reply, so the matching name arrays stay null too.
	 */
	public List<GrievanceItem> countries = null,states = null,districts = null;
	/**
	 * Parallel arrays: the name at index i belongs to the id or code at the same index, so they
	 * must be filled and read together.
	 */
	public String[] countryIds,countryNames,stateCodes,stateNames,districtCodes,districtNames;
	public AlertDialog activeDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		ednm = findViewById(R.id.edname);
		edemil=findViewById(R.id.edemil);
		ednewpass = findViewById(R.id.ednewpass);
		edconfpass = findViewById(R.id.edconfpass);
		edmobl=findViewById(R.id.edmobl);
		edaddrs1 = findViewById(R.id.edaddrs1);
		edadrs2 = findViewById(R.id.edadrs2);
		edadrs3 = findViewById(R.id.edadrs3);
		edpincode = findViewById(R.id.edpincode);
		layerdistrct=findViewById(R.id.layerdistrict);
		layerstate=findViewById(R.id.layerstate);
		layerpinc=findViewById(R.id.layerpin);
		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		radioGroup = findViewById(R.id.radioSex);
		imgSignUp=findViewById(R.id.imgSignUp);
		spinnrstat=findViewById(R.id.spnerste);
		spinnrdistrict=findViewById(R.id.spnerdis);
		spinnrout = findViewById(R.id.spnercout);
		spinnrout.setOnClickListener(this);
		spinnrstat.setOnClickListener(this);
		spinnrdistrict.setOnClickListener(this);
		deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		try {
			// Volley sends every request through this queue over sockets from the SSL factory, so
			// both network calls in this class depend on it being built here.
			requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, sslProvider.createSslSocketFactory()));
		} catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				// Gender codes sent to the server: m, f, t
				int index = radioGroup.indexOfChild(radioGroup.findViewById(id));
				if (index == 0) {
					gender = "m";
				} else if (index == 1) {
					gender = "f";
				} else {
					gender = "t";
				}
			}
		});
		imgSignUp.setOnClickListener(this);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(apiController.getSvaluue(0));
		stringBuilder.append("/getCountries");
		String url = stringBuilder.toString();
		ProgressDialog progressDialog = new ProgressDialog(SignUpActivity.this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Method 1 is a POST in Volley; the listeners get this activity and the dialog, which
		// stays up until one of them runs.
		SignUpCountriesRequest query = new SignUpCountriesRequest(SignUpActivity.this, 1, url, new SignUpCountryResponseListener(SignUpActivity.this, progressDialog), new SignUpNetworkErrorListener(SignUpActivity.this,
				progressDialog));
		query.setShouldCache(false);
		// 120000 ms first timeout, one retry, multiplier 1.0: Volley adds timeout times multiplier
		// before retrying, so the retry waits 240000 ms.
		query.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
		requestQueue.add(query);

	}
	@Override
	public void onClick(View v) {
		Toast tost;
		int id = v.getId();
		if (id != R.id.imgSignUp) {
			switch (id) {
				case R.id.spnercout: {
					hideKeyboard(SignUpActivity.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Select Country");
					String[] stringArray = this.countryNames;
					// Passing -1 as the checked item leaves no entry preselected; the dialog is
					// kept in activeDialog, replacing any earlier one.
					builder.setSingleChoiceItems(stringArray, -1, new SignUpCountryClickListener(this));
					this.activeDialog = builder.create();
					this.activeDialog.show();
					break;
				}
				case R.id.spnerdis: {
					hideKeyboard(SignUpActivity.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Select District");
					String[] stringArray = this.districtNames;
					builder.setSingleChoiceItems(stringArray, -1, new SignUpDistrictClickListener(this));
					this.activeDialog = builder.create();
					this.activeDialog.show();
					break;
				}
				case R.id.spnerste: {
					hideKeyboard(SignUpActivity.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Select State");
					String[] stringArray = this.stateNames;
					builder.setSingleChoiceItems(stringArray, -1, new SignUpStateClickListener(this));
					this.activeDialog = builder.create();
					this.activeDialog.show();
					break;
				}
			}
		} else {
			ednewpass.setError(null);
			// "pincod" is the placeholder loadStates sets when it hides the pincode row; keeping
			// it skips the now cleared field, and its six characters pass the length check below.
			if(!pincode.equals("pincod"))
				pincode=edpincode.getText().toString();
   			Boolean email = edemil.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
			// Password: 8 to 15 non-whitespace characters with at least one digit, lowercase
			// letter, uppercase letter and one of @#$%^&*!, e.g. Abcdef1@ passes, abcdefg1 fails.
			Boolean Password = Pattern.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&*!])(?=\\S+$).{8,15}$", ednewpass.getText().toString());
			// Checks run in this order and only the first failing one shows a toast, so the user
			// fixes one field at a time.
			if ((edemil.getText().length()==0) || email==false) {
				tost = Toast.makeText(getApplicationContext(), "Please Enter valid Email.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if (ednm.getText().length()==0) {
				tost = Toast.makeText(getApplicationContext(), "Please Enter Name.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if(edaddrs1.getText().length()==0){
				tost = Toast.makeText(getApplicationContext(), "Please Enter House Name/No.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if(edadrs2.getText().length()==0){
				tost = Toast.makeText(getApplicationContext(), "Please Enter Street Name.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if(edadrs3.getText().length()==0){
				tost = Toast.makeText(getApplicationContext(), "Please Enter City.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else  if(pincode.length()!=6) {
				tost = Toast.makeText(getApplicationContext(), "Please Enter 6 digit Pincode.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if (gender.length() == 0) {
				tost = Toast.makeText(getApplicationContext(), "Please select gender.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if(countryCode.equals("")){
				tost = Toast.makeText(getApplicationContext(), "Please select Country.",Toast.LENGTH_SHORT);
				tost.show();
			}
			else if(stateCode.equals("")){
				tost = Toast.makeText(getApplicationContext(), "Please select State.",Toast.LENGTH_SHORT);
				tost.show();
			}
			else if(districtCode.equals("")){
				tost = Toast.makeText(getApplicationContext(), "Please select District.",Toast.LENGTH_SHORT);
				tost.show();
			}
			else if((ednewpass.getText().length()==0)) {
				tost = Toast.makeText(getApplicationContext(), "Please Enter password.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if((edconfpass.getText().length()==0)) {
				tost = Toast.makeText(getApplicationContext(), "Please Enter Confirm password.", Toast.LENGTH_SHORT);
				tost.show();
			}
			else if(!(edconfpass.getText().toString()).equals(ednewpass.getText().toString())){
				tost = Toast.makeText(getApplicationContext(), "Password not Matching.",Toast.LENGTH_SHORT);
				tost.show();
			}
			else {
				// Strength is tested only after both passwords are present and equal, and failure
				// shows as an error on the field rather than a toast.
				if(!Password){
					ednewpass.setError("Password must be 8 to 15 characters in length and it should contain atleast one uppercase letter, one lowercase letter, one digit and a symbol @#$%^&*!");
				}
				else {
					// Country code 001 needs a 10 digit mobile, others 10 to 15 digits
					if (countryCode.equals("001")) {
						if (edmobl.getText().length()!= 10) {
							tost = Toast.makeText(getApplicationContext(), "Please Enter valid mobile.", Toast.LENGTH_SHORT);
							tost.show();
						} else {
							try {
								MessageDigest md = null;
								md = MessageDigest.getInstance("SHA-256");
								byte[] array = md.digest(ednewpass.getText().toString().getBytes("UTF-8"));
								StringBuffer sb = new StringBuffer();
								for (int i = 0; i < array.length; ++i) {
									// OR-ing 0x100 makes every byte 3 hex digits, then
									// substring(1, 3) keeps the last two: byte 0x0A gives "10a"
									// then "0a", byte 0xFF gives "1ff" then "ff"; SHA-256 gives 32
									// bytes, so 64 hex characters.
									sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
								}
								passwordHash = sb.toString();

								hideKeyboard(SignUpActivity.this);
								// passwordHash must be set before registerUser, since getParams
								// reads it as the request is built.
								registerUser();
							} catch (NoSuchAlgorithmException e1) {
							} catch (UnsupportedEncodingException e) {
							}
						}
					} else {
						// Bounds are inclusive: lengths 10 to 15 pass, 9 or 16 show the toast.
						if (edmobl.getText().length() < 10 || edmobl.getText().length() > 15) {
							tost = Toast.makeText(getApplicationContext(), "Please Enter valid mobile.", Toast.LENGTH_SHORT);
							tost.show();
						} else {
							try {
								MessageDigest md = null;
								md = MessageDigest.getInstance("SHA-256");
								byte[] array = md.digest(ednewpass.getText().toString().getBytes("UTF-8"));
								StringBuffer sb = new StringBuffer();
								for (int i = 0; i < array.length; ++i) {
									sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
								}
								passwordHash = sb.toString();
								hideKeyboard(SignUpActivity.this);
								registerUser();
							} catch (NoSuchAlgorithmException e1) {
							} catch (UnsupportedEncodingException e) {
							}
						}
					}
				}
			}
		}
	}

	public void loadCountries(String response) {
		SAXParserFactory saxPF = null;
		SAXParser saxP = null;
		XMLReader xmlR = null;
		InputSource is;
		try {
			BufferedReader reader = new BufferedReader(new StringReader(response));
			is = new InputSource(reader);
			ComplaintXmlHandler userXmlHandler = new ComplaintXmlHandler();
			saxPF = createSaxParserFactory();
			saxP = saxPF.newSAXParser();
			xmlR = saxP.getXMLReader();
			xmlR.setContentHandler(userXmlHandler);
			// ComplaintXmlHandler collects parsed items in its rows list, read back just after
			// parsing.
			xmlR.parse(is);
			countries = userXmlHandler.rows;
			if (countries != null) {
				countryIds = new String[countries.size()];
				countryNames = new String[countries.size()];
				int index = 0;
				// index moves only for non-null items, so null rows leave empty slots at the end
				// of both arrays rather than gaps.
				for (GrievanceItem item : countries) {
					if (item != null) {
						countryIds[index] = item.countryCode;
						countryNames[index] = item.countryName;
						index++;
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	public void loadDistricts(String response) {
		SAXParserFactory saxPF = null;
		SAXParser saxP = null;
		XMLReader xmlR = null;
		InputSource is;
		try {
			BufferedReader reader = new BufferedReader(new StringReader(response));
			is = new InputSource(reader);
			ComplaintXmlHandler userXmlHandler = new ComplaintXmlHandler();
			saxPF = createSaxParserFactory();
			saxP = saxPF.newSAXParser();
			xmlR = saxP.getXMLReader();
			xmlR.setContentHandler(userXmlHandler);
			xmlR.parse(is);
			// Same parse as loadCountries, taking district code and name from each item.
			districts = userXmlHandler.rows;
			if (districts != null) {
				districtCodes = new String[districts.size()];
				districtNames = new String[districts.size()];
				int index = 0;
				for (GrievanceItem item : districts) {
					if (item != null) {
						districtCodes[index] = item.distcode;
						districtNames[index] = item.distname;
						index++;
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Parses the reply twice: a pull parse first looks for any Message element, and only when none
	 * is found is the reply parsed as a state list.
	 */
	public void loadStates(String response) {
		String tName = "";
		String errorText = "";
		XmlPullParserFactory pullParserFactory;
		try {
			pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(response));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tName = null;
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						tName = parser.getName();
						// Any Message element counts as an error reply, whatever its text.
						if (tName.compareTo("Message") == 0) {
							errorText = "1";
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			if (errorText.equals("1")) {
				Toast.makeText(getApplicationContext(), "Please enter mobile number with country code.", Toast.LENGTH_SHORT).show();
				// Non-empty placeholders let the state, district and pincode checks in onClick
				// pass while those rows are hidden.
				stateCode = "state";
				pincode = "pincod";
				districtCode = "districs";
				spinnrstat.setText("");
				edpincode.setText("");
				spinnrdistrict.setText("");
				layerdistrct.setVisibility(View.GONE);
				layerstate.setVisibility(View.GONE);
				layerpinc.setVisibility(View.GONE);
				// Picker arrays are replaced with null-filled arrays sized from the previous state
				// list, or length 0 when none was loaded, so no earlier choices stay selectable.
				stateCodes = new String[states == null ? 0 : states.size()];
				stateNames = new String[states == null ? 0 : states.size()];
				districtCodes = new String[states == null ? 0 : states.size()];
				districtNames = new String[states == null ? 0 : states.size()];
			} else {
				SAXParserFactory saxPF = null;
				SAXParser saxP = null;
				XMLReader xmlR = null;
				InputSource is;
				try {
					BufferedReader reader = new BufferedReader(new StringReader(response));
					is = new InputSource(reader);
					ComplaintXmlHandler userXmlHandler = new ComplaintXmlHandler();
					saxPF = createSaxParserFactory();
					saxP = saxPF.newSAXParser();
					xmlR = saxP.getXMLReader();
					xmlR.setContentHandler(userXmlHandler);
					xmlR.parse(is);
					states = userXmlHandler.rows;
					// A real state list clears the placeholders and shows the rows again, so a
					// later country choice undoes an earlier error reply.
					if (states != null) {
						stateCode = "";
						pincode = "";
						districtCode = "";
						layerdistrct.setVisibility(View.VISIBLE);
						layerstate.setVisibility(View.VISIBLE);
						layerpinc.setVisibility(View.VISIBLE);
						stateCodes = new String[states.size()];
						stateNames = new String[states.size()];
						int index = 0;
						for (GrievanceItem item : states) {
							if (item != null) {
								stateCodes[index] = item.stateCode;
								stateNames[index] = item.stateName;
								index++;
							}
						}
					}
				} catch (Exception ex) {
				}
			}
		} catch (Exception e) {
		}
	}


	public void registerUser() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(apiController.getSvaluue(0));
		stringBuilder.append("/RegisterUser");
		String url = stringBuilder.toString();
		final ProgressDialog progressDialog = new ProgressDialog(SignUpActivity.this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Method 1 is a POST; the dialog is final so both listeners can dismiss it.
		StringRequest query = new StringRequest(1,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				progressDialog.dismiss();
				try {
					// A non-empty reply is kept in serverMessage and handleRegisterResponse parses
					// it, showing toasts and opening the OTP screen as needed.
					if ((response.length() != 0)) {
						serverMessage = response;
						String result = handleRegisterResponse(serverMessage);
					} else {
						Toast.makeText(SignUpActivity.this, "Result Empty", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = "";
				progressDialog.dismiss();
				// NoConnectionError gets its own message; every other Volley error, timeouts
				// included, gets the generic one.
				if (error instanceof NoConnectionError) {
					errorMessage = "No internet Access, Check your internet connection.";
				} else {
					errorMessage = "No Result. Check your details and try again";
				}
				Toast.makeText(SignUpActivity.this, errorMessage, Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Name", ednm.getText().toString());
				params.put("Gender", gender);
				params.put("Email", edemil.getText().toString());
				params.put("Mobile", edmobl.getText().toString());
				params.put("Address1", edaddrs1.getText().toString());
				params.put("Address2", edadrs2.getText().toString());
				params.put("Address3", edadrs3.getText().toString());
				params.put("CountryCode", countryCode);
				params.put("StateCode", stateCode);
				params.put("DistrictCode", districtCode);
				// PinCode comes from the field text, not the pincode field, so after an error
				// reply from loadStates it is the cleared value.
				params.put("PinCode", edpincode.getText().toString());
				params.put("DeviceId", deviceId);
				params.put("Password", passwordHash);
				// Both password fields carry the same hash, since onClick already checked that the
				// two entries match.
				params.put("ConfirmPass", passwordHash);
				params.put("auth", apiController.getSvaluue(1));
				// SID is the preference stored under a key from apiController, passed through
				// encryptor.decrypt with another apiController value; a missing preference is read
				// as an empty string.
				params.put("SID", encryptor.decrypt(prefs.getString(apiController.getSvaluue(20), ""),
						apiController.getSvaluue(2)));
				params.put("DID", deviceId);
				return params;
			}
		};
		query.setShouldCache(false);
		query.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
		requestQueue.add(query);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// An "OK" stored under RETURNVALUE closes this screen when the user comes back to it.
		String lastValue = prefs.getString("RETURNVALUE", "");
		if (lastValue.equals("OK")) {
			SharedPreferences.Editor e = prefs.edit();
			e.putString("RETURNVALUE", "");
			// commit writes at once, so the flag is cleared before finish and a later restart does
			// not close the screen again.
			e.commit();
			finish();
		}
	}

	/**
	 * The receiving activity must read these exact keys; note "mobile" and "password" are
	 * lowercase here, unlike the request parameters.
	 */
	public void openOtpScreen(){
		Intent i3 = new Intent(this, SignupOtp.class);
		i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i3.putExtra("Name", ednm.getText().toString());
		i3.putExtra("Gender", gender);
		i3.putExtra("Email", edemil.getText().toString());
		i3.putExtra("mobile", edmobl.getText().toString());
		i3.putExtra("Address1", edaddrs1.getText().toString());
		i3.putExtra("Address2", edadrs2.getText().toString());
		i3.putExtra("Address3", edadrs3.getText().toString());
		i3.putExtra("CountryCode", countryCode);
		i3.putExtra("StateCode", stateCode);
		i3.putExtra("password", passwordHash);
		i3.putExtra("DistrictCode", districtCode);
		i3.putExtra("PinCode", pincode);
		i3.putExtra("DeviceId", deviceId);
		startActivity(i3);
	}

	/**
	 * Builds a namespace-aware SAX factory with external general and parameter entities off and
	 * secure processing on; a feature the platform rejects is caught and the factory is still
	 * returned.
	 */
	public SAXParserFactory createSaxParserFactory() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
		} catch (ParserConfigurationException e) {

		} catch (SAXNotSupportedException e) {

		} catch (SAXNotRecognizedException e) {

		}
		return factory;
	}

	public void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With nothing focused, a new View stands in so the call below has a view to take a window
		// token from.
		if (view == null)
			view = new View(activity);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Shows a toast for the text after each Message element and returns the last text the parser
	 * saw, or null if parsing fails.
	 */
	public String handleRegisterResponse(String response) {
		String tName = "";
		String errorText = "";
		XmlPullParserFactory pullParserFactory;
		try {
			pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(response));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tName = null;
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						tName = parser.getName();
						if (tName.compareTo("Message") == 0) {
							// errorText marks that the next TEXT event is the message body.
							errorText = parser.getName();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:

						// Every text node overwrites serverMessage, including ones outside
						// Message, so the return value is the last text in the reply.
						serverMessage = parser.getText();
						if ((errorText.compareTo("Message") == 0)) {
							Toast tost;
							if (serverMessage.compareTo("Successful") == 0) {
								// Success and the already-registered notice both open the OTP
								// screen; any other text only shows as a toast.
								openOtpScreen();
								tost=Toast.makeText(getApplicationContext(),serverMessage,Toast.LENGTH_LONG);
							}
							else if (serverMessage.equals("This number is already registered with us, please Enter OTP to activate your acount")) {
								openOtpScreen();
								tost=Toast.makeText(getApplicationContext(), "This number is already registered with us, please enter OTP to activate your account.", Toast.LENGTH_LONG);
							}
							else{
								tost=Toast.makeText(getApplicationContext(),serverMessage,Toast.LENGTH_LONG);
							}
							tost.show();
							// Cleared so only the first text after each Message element raises a
							// toast.
							errorText = "";
						}
						break;
				}
				eventType = parser.next();
			}
			return serverMessage;
		} catch (XmlPullParserException e) {
			return null;
		} catch (IOException le) {
			return null;
		}
	}
}
