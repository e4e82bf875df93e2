/*
 * Shows one app_contents entry as scrollable text and lets the user share it or mark it as a
 * favourite. onCreate takes the entry id from the launching Intent and opens the bundled database
 * through the database helper. It builds the text from the title, body and publisher columns and
 * sets the heart icon from content_fav. Each heart click reopens the database writable, reads the
 * current state, then adds or removes the favourite row and updates the icon.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ShowRawPoem extends AppCompatActivity {
    ImageView favourite_btn,share_btn;
    /**
     * Id of the entry in app_contents; every query and both favourite actions key on it.
     */
    private String article_id;
    public int pos;
    public TextView body;
    private database db;
    /**
     * new_body is the composed text shown on screen and reused by the share button.
     */
    private String state,new_body,sabk;
    private static final int MY_PERMISSION =1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_raw_poem);
        favourite_btn = findViewById(R.id.img_heart_btn_raw);
        body = findViewById(R.id.txt_body_raw);
        share_btn=findViewById(R.id.img_share_btn_raw);
        // getExtras() must not be null here, so the caller has to put Pos, article_id and state
        // into the Intent.
        Bundle bd = getIntent().getExtras();
        pos = bd.getInt("Pos");
        article_id = bd.getString("article_id");
        state = bd.getString("state");
        db = new database(this);
        // useable() copies the asset database only if the file is missing; open() then sets the
        // helper's mydb, which every query below uses.
        db.useable();
        db.open();
        // Columns are read by index, so 4, 1 and 2 depend on the table's column order; if no row
        // has this id, namayesh_by_id throws.
        String publish = db.namayesh_by_id(article_id, 4, "app_contents");
        String title = db.namayesh_by_id(article_id, 1, "app_contents");
        String raw_body = db.namayesh_by_id(article_id, 2, "app_contents");
        // The publisher line is added only for values longer than four characters: five characters
        // are shown, four are not.
        if (publish.length()>4){
            raw_body+=  System.getProperty("line.separator")+"\u0634\u0627\u0639\u0631: "+publish;
        }
        // Stored text holds backslash-n pairs, which become real line breaks here; this also
        // covers the publisher line, since it was appended first.
        raw_body = raw_body.replace("\\n",System.getProperty("line.separator"));
        new_body = title +System.getProperty("line.separator")+ "********"+System.getProperty("line.separator") + raw_body ;
        body.setText(new_body);
        body.setMovementMethod(new ScrollingMovementMethod());
        sabk = db.namayesh_by_id(article_id, 9, "app_contents");
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareBody =new_body+ System.getProperty("line.separator") + " \u0645\u0646\u0628\u0639: \u0633\u0627\u06cc\u062a \u0646\u0645\u0648\u0646\u0647  "+ System.getProperty("line.separator") + " www.poem-source.example ";
                share.putExtra(Intent.EXTRA_SUBJECT,"\u0627\u0631\u0633\u0627\u0644 \u0645\u0637\u0644\u0628 \u0628\u0647 \u062f\u06cc\u06af\u0631\u0627\u0646 ");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser shows the app picker every time instead of going to a remembered
                // default.
                startActivity(Intent.createChooser(share, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc"));
            }
        });
        if (db.check_fav_content(article_id)) {
            favourite_btn.setImageResource(R.drawable.heart_red);
        } else {
            favourite_btn.setImageResource(R.drawable.icon_heart_outline);
        }
        favourite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the helper in the field and replaces it with a new one opened for this
                // click only; that one is closed again at the end of onClick.
                db.close();
                db = new database(ShowRawPoem.this);
                db.writable();
                db.open();
                // The state is read again on each click, so the toggle follows the table, not the
                // icon.
                boolean fav = db.check_fav_content(article_id);
                if (!fav) {
                    long insert=db.add_fav(article_id);
                    // insert returns the new row id, or -1 on failure, in which case the icon
                    // stays as it was.
                    if (insert>0){
                        Toast.makeText(getApplicationContext(), "\u0627\u06cc\u0646 \u0645\u0637\u0644\u0628 \u0628\u0647 \u0627\u0634\u0639\u0627\u0631 \u0645\u0646\u062a\u062e\u0628 \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
                        favourite_btn.setImageResource(R.drawable.heart_red);
                    }
                } else {
                    int del=db.del_fav(article_id);
                    if (del>0){
                        favourite_btn.setImageResource(R.drawable.icon_heart_outline);
                        Toast.makeText(getApplicationContext(), "\u0627\u06cc\u0646 \u0645\u0637\u0644\u0628 \u0627\u0632 \u0641\u0647\u0631\u0633\u062a \u0627\u0634\u0639\u0627\u0631 \u0645\u0646\u062a\u062e\u0628 \u062d\u0630\u0641 \u0634\u062f", Toast.LENGTH_SHORT).show();
                    }
                }
                db.close();
            }
        });
    }
}
