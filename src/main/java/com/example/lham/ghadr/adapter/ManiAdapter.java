/*
 * Reuses MatnAdapter's row styling with farsiFontName and maniSize, read once when the adapter is
 * built, so a later change to them needs a new adapter.
 */
package com.example.lham.ghadr.adapter;

import android.content.Context;

import com.example.lham.ghadr.MainActivity;

/**
 * Shows each "mani" line in the Persian font and size chosen in Setting, coloured as MatnAdapter.
 */
public class ManiAdapter extends MatnAdapter {

    public ManiAdapter(Context context, String[] items) {
        super(context, items, MainActivity.farsiFontName, MainActivity.maniSize);
    }
}
