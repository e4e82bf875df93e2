/*
 * Lists favourite poems. onCreate copies every row of get_poem_fav into four parallel lists
 * (title, sabk, id, state) and then closes the cursor. A tap uses the tapped position to pick the
 * matching entries and open ShowPoem or ShowRawPoem. The screen is rebuilt on every restart, so
 * the list is reloaded from the database.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class FavPoem extends AppCompatActivity {
    ArrayAdapter adapter;
    database db;
    ListView listView;
    /**
     * Filled in the same row order, so one adapter position indexes all four lists.
     */
    ArrayList<String> listItem, list_Sabk, list_ID,list_state;
    public Cursor poem_cu;
    private String sabk,state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_poem);
        listItem = new ArrayList<>();
        list_Sabk = new ArrayList<>();
        list_ID = new ArrayList<>();
        list_state=new ArrayList<>();
        listView = findViewById(R.id.listView_poem_fav);
        db = new database(FavPoem.this);
        db.useable();
        db.open();
        poem_cu = db.get_poem_fav();
        viewdata();
        // Closed right after viewdata, which has already copied every value the click handler
        // needs.
        poem_cu.close();
        db.close();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Object text = listView.getItemAtPosition(position);
                final String sabk = list_Sabk.get(position);
                final String article_id = list_ID.get(position);
                final String state=list_state.get(position);
                // A sabk longer than 4 characters opens ShowPoem with the sabk extra. A null
                // column (stored as ""), or a value of up to 4 characters, opens ShowRawPoem
                // without it.
                if (sabk.length() > 4) {
                    Intent i = new Intent(FavPoem.this, ShowPoem.class);
                    i.putExtra("DisplayID", text.toString());
                    i.putExtra("Pos", position);
                    i.putExtra("sabk", sabk);
                    i.putExtra("article_id", article_id);
                    i.putExtra("state", state);
                    startActivity(i);
                } else {

                    Intent i = new Intent(FavPoem.this, ShowRawPoem.class);
                    i.putExtra("DisplayID", text.toString());
                    i.putExtra("Pos", position);
                    i.putExtra("article_id", article_id);
                    i.putExtra("state", state);
                    startActivity(i);
                }
            }
        });

    }

    private void viewdata() {
        // An empty result shows a toast and sets no adapter, leaving the list blank.
        if (poem_cu.getCount() == 0) {

            Toast.makeText(this, "هیچ مطلبی برای نمایش وجود ندارد", Toast.LENGTH_LONG).show();
        } else {
            while (poem_cu.moveToNext()) {
                listItem.add(poem_cu.getString(1));
                // Column 2 may be null; it becomes "" so the length test in the click handler
                // still works.
                sabk=poem_cu.isNull(2) ? "" : poem_cu.getString(2);
                list_Sabk.add(sabk);
                list_ID.add(poem_cu.getString(0));
                list_state.add(poem_cu.getString(3));
            }
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItem);
            listView.setAdapter(adapter);

        }

    }

    //reset data
    @Override
    protected void onRestart() {

        super.onRestart();
        // recreate reruns onCreate, which rereads the favourites and rebuilds every list.
        this.recreate();

    }
}
