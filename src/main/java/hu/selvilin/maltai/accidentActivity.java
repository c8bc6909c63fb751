/*
 * Shows the accident screen and sends the user on to the other screens. The three menu buttons
 * open their screen and finish this one, so it is replaced rather than stacked. The table row
 * opens a content page for a result, and onActivityResult finishes this screen as well when that
 * page returns RESULT_OK, which it does when the user leaves it through a menu button.
 */
package hu.selvilin.maltai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

public class accidentActivity extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accident);
        
        Button btnAmbulance = (Button)findViewById(R.id.acc_btnAmbulance);
        btnAmbulance.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(accidentActivity.this, ambulanceActivity.class);
				startActivity(i);
				finish();
			}
		});
        
        Button btnRevivification = (Button)findViewById(R.id.acc_btnRevivification);
        btnRevivification.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(accidentActivity.this, revivificationActivity.class);
				startActivity(i);
				finish();
			}
		});
        
        Button btnEmergencyCall = (Button)findViewById(R.id.acc_btnEmergencyCall);
        btnEmergencyCall.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(accidentActivity.this, emergencyCallActivity.class);
				startActivity(i);
				finish();
			}
		});
        
        TableRow tablerow1 = (TableRow)findViewById(R.id.acc_row1);
        tablerow1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(accidentActivity.this, contentActivity.class);
				i.putExtra("url", "05.html");
				// Started for a result so that a menu choice made on the content page can also
				// close this screen.
				startActivityForResult(i, 1);
			}
		});
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. Leaving the page with Back gives no OK result, so this
		// screen stays open under it.
		if(resultCode == RESULT_OK) {
			finish();
		}
	}
}
