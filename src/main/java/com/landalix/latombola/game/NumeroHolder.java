/*
 * Holds the text view of one row in the drawn-number list, looked up once so bindNumero can set it
 * directly.
 */
package com.landalix.latombola.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landalix.latombola.R;

public class NumeroHolder extends RecyclerView.ViewHolder {
    protected TextView numberText;

    public NumeroHolder(View itemView) {
        super(itemView);
        numberText = (TextView) itemView.findViewById(R.id.numero);
    }
}
