/*
 * Fills a plain text list from the app's database and routes each tap by that row's stored fields.
 * onCreate reads every row once into four parallel lists, then closes the cursor and the database,
 * so the tap handler works only from those lists. A tap checks the row's state first, then picks
 * the verse or plain viewer by the length of its sabk. The options menu's item ids index
 * menu_screens directly.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists every app_contents row. A free row opens as FavPoem opens one; a locked row leads to the
 * purchase screen. The options menu opens every other screen.
 */
public class MainActivity extends AppCompatActivity {
    ArrayAdapter adapter;
    database db;
    ListView listView;
    /**
     * Parallel lists: index i of each holds the same row, and the tapped list position indexes all
     * four.
     */
    ArrayList<String> listItem, list_Sabk, list_ID, list_state;
    public Cursor poem_cu;
    private static final String[] menu_titles = {"اشعار منتخب", "خرید نسخه کامل", "تماس با ما", "درباره ما", "شبکه های اجتماعی", "برنامه های دیگر", "پرچم ها"};
    /**
     * Must keep menu_titles' length and order, since onCreateOptionsMenu gives item i the id i and
     * that id picks the screen here.
     */
    private static final Class[] menu_screens = {FavPoem.class, About_book.class, Contact_us.class, About_us.class, SocialNetworks.class, LoadApps.class, LoadFlags.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listItem = new ArrayList<>();
        list_Sabk = new ArrayList<>();
        list_ID = new ArrayList<>();
        list_state = new ArrayList<>();
        listView = findViewById(R.id.listView_poem);
        db = new database(MainActivity.this);
        // useable runs before open, and the cursor is read to its end and closed before the
        // database closes, all before any tap can happen.
        db.useable();
        db.open();
        poem_cu = db.get_poem();
        while (poem_cu.moveToNext()) {
            list_ID.add(poem_cu.getString(0));
            listItem.add(poem_cu.getString(1));
            // A NULL sabk becomes "", whose length 0 sends the row to ShowRawPoem.
            list_Sabk.add(poem_cu.isNull(9) ? "" : poem_cu.getString(9));
            // state is read by column name, while the other fields are read by position.
            list_state.add(poem_cu.getString(poem_cu.getColumnIndex("state")));
        }
        poem_cu.close();
        db.close();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItem);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String sabk = list_Sabk.get(position);
                final String state = list_state.get(position);
                // Locked until activate_contents() sets state 1 on every row.
                if (!state.equals("1")) {
                    Toast.makeText(getApplicationContext(), "برای خواندن این مطلب ابتدا نسخه کامل را فعال کنید", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MainActivity.this, About_book.class));
                    return;
                }
                // Only a sabk longer than 4 characters opens ShowPoem: "مثنوی" has 5 characters
                // and opens ShowPoem, while "" opens ShowRawPoem.
                Intent i = new Intent(MainActivity.this, sabk.length() > 4 ? ShowPoem.class : ShowRawPoem.class);
                i.putExtra("DisplayID", listItem.get(position));
                i.putExtra("Pos", position);
                if (sabk.length() > 4) {
                    i.putExtra("sabk", sabk);
                }
                i.putExtra("article_id", list_ID.get(position));
                i.putExtra("state", state);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < menu_titles.length; i++) {
            menu.add(Menu.NONE, i, i, menu_titles[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An id outside 0 to 6 would throw ArrayIndexOutOfBoundsException, but only the ids added
        // above reach here.
        startActivity(new Intent(this, menu_screens[item.getItemId()]));
        return true;
    }
}
