/*
 * Shows one bundled HTML page, named by the "url" extra, in a WebView under a title bar and a menu
 * bar. Back only finishes this activity and sets no result. Each menu button opens its screen,
 * sets RESULT_OK and finishes, so a caller that started this page for a result can close itself
 * too.
 */
package hu.selvilin.maltai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class contentActivity extends Activity {
	
	private String url;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        
        Bundle extras = getIntent().getExtras();
        // If the intent carries no extras, getString on null throws. The exception is only logged,
        // and url stays null.
        try {
        	url = extras.getString("url");
        } catch (Exception e) {
        	Log.i("Fuck off!", e.toString());
        }
        
		WebView browser = (WebView)findViewById(R.id.con_browser);
        // String concatenation turns a null url into the text "null" after the asset prefix.
        browser.loadUrl("file:///android_asset/"+url);
        
        Button btnBack = (Button)findViewById(R.id.con_btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// No result is set here, so the caller receives RESULT_CANCELED and stays open.
				finish();
			}
		});
        
        Button btnAmbulance = (Button)findViewById(R.id.con_btnAmbulance);
        btnAmbulance.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(contentActivity.this, ambulanceActivity.class);
				startActivity(i);
				// The result is set before finish so that it goes back to the caller with this
				// activity.
				setResult(RESULT_OK);
				finish();
			}
		});
        
        Button btnRevivification = (Button)findViewById(R.id.con_btnRevivification);
        btnRevivification.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(contentActivity.this, revivificationActivity.class);
				startActivity(i);
				setResult(RESULT_OK);
				finish();
			}
		});
        
        Button btnAccident = (Button)findViewById(R.id.con_btnAccident);
        btnAccident.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(contentActivity.this, accidentActivity.class);
				startActivity(i);
				setResult(RESULT_OK);
				finish();
			}
		});
        
        Button btnEmergencyCall = (Button)findViewById(R.id.con_btnEmergencyCall);
        btnEmergencyCall.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(contentActivity.this, emergencyCallActivity.class);
				startActivity(i);
				setResult(RESULT_OK);
				finish();
			}
		});
    }
}
