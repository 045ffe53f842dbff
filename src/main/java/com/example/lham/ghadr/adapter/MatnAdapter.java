/*
 * Styles every row of a plain one-line list. The font and size are fixed when the adapter is
 * built. The colour is read from MainActivity.mood on each getView, so a mood change shows on the
 * next redraw without a new adapter.
 */
package com.example.lham.ghadr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.lham.ghadr.MainActivity;

/**
 * Shows each "matn" verse in the Arabic font and size chosen in Setting, black by day and white
 * by night.
 */
public class MatnAdapter extends ArrayAdapter<String> {

    private final Typeface typeface;
    private final int size;

    public MatnAdapter(Context context, String[] items) {
        this(context, items, MainActivity.arabicFontName, MainActivity.matnSize);
    }

    protected MatnAdapter(Context context, String[] items, String fontName, int size) {
        super(context, android.R.layout.simple_list_item_1, items);
        // For example, the name Saleem loads font/Saleem.ttf; createFromAsset throws when no asset
        // has that path, so the constructor fails for an unknown name.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontName + ".ttf");
        this.size = size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) super.getView(position, convertView, parent);
        text.setTypeface(typeface);
        // The one-argument setTextSize takes scaled pixels, so the stored size is an sp value.
        text.setTextSize(size);
        // Any mood other than exactly "night", including a misspelt one, gives black text.
        text.setTextColor(MainActivity.mood.equals("night") ? Color.WHITE : Color.BLACK);
        return text;
    }
}
