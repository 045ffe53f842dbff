/*
 * Shows the mani column of every row in table ghadr as a list, on a background chosen by the day
 * or night mood. onCreate sets the background, copies and opens the bundled database through
 * AssetDatabaseHelper and fills the list. onDestroy closes the helper.
 */
package com.example.lham.ghadr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.lham.ghadr.adapter.ManiAdapter;

import java.io.IOException;

public class PlayerTarjome extends Activity  {

    /**
     * Static, so the array is shared by all instances and outlives the activity until the next
     * load replaces it.
     */
    private static String[] itemsTarjomList;
    private SQLiteDatabase db;
    private AssetDatabaseHelper assetDatabaseHelper;
    private ListView listView;

    private Context context ;
    private RelativeLayout rl;
////////////////////////////////////////////
    private void initDatabase (){
        assetDatabaseHelper = new AssetDatabaseHelper(this);
        try {
            assetDatabaseHelper.prepareDatabase();
        } catch (IOException e) {
            // A failed copy becomes an unchecked Error, so loadManiList never queries a missing
            // table.
            throw new Error("Unable to create database");
        }
        try {
            assetDatabaseHelper.openDatabase();
        } catch (SQLException e) {
            throw e;
        }
    }
    /////////////////////////////////
    public void loadManiList () {
        db = assetDatabaseHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from ghadr", null);
        // Sized to the row count, so each row fills one slot; an empty table gives an empty list.
        itemsTarjomList = new String[c.getCount()];

        int i = 0 ;
        while (c.moveToNext()){

            String item = c.getString(c.getColumnIndex("mani"));
            itemsTarjomList[i] = item;

            i++;

        }
        c.close();

        // The list view is looked up here, so loadManiList must run after setContentView.
        listView = findViewById(R.id.listView);
        listView.setAdapter(new ManiAdapter(this, itemsTarjomList));

    }
    ///////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tarjome);
        context = PlayerTarjome.this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rl = findViewById(R.id.relativeLayout_lv);
        // Any mood other than day or night keeps the layout's own background.
        if(MainActivity.mood.equals("day")){
            rl.setBackgroundResource(R.drawable.bordear_griad);

        }else if(MainActivity.mood.equals("night")){
            rl.setBackgroundResource(R.drawable.border);
        }
        initDatabase();
        loadManiList();


    }

    @Override
    protected void onDestroy() {
        assetDatabaseHelper.close();
        super.onDestroy();
    }

}
