/*
 * Shows a contact card that, when tapped, opens an external chat link addressed to a number read
 * from the "label" preferences under comp_whatsapp, falling back to a built-in default and adding
 * a short greeting text.
 */
package com.quatevia.ms_sheet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class ContactActivity extends AppCompatActivity {
    CardView cardView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        cardView=findViewById(R.id.contact);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system choose which installed app or browser handles the
                // link.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://api.whatsapp.com/send?phone=+91" + getSharedPreferences("label", MODE_PRIVATE).getString("comp_whatsapp", "9000000000")+ "&text=hi"));
                startActivity(i);
            }
        });
    }
}
