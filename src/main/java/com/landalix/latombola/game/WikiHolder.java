/*
 * Holds the number, meaning text and edit button of one row in the meanings list, looked up once
 * per holder so WikiAdapter can fill them at bind time.
 */
package com.landalix.latombola.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landalix.latombola.R;

public class WikiHolder extends RecyclerView.ViewHolder {
    protected TextView numberText;
    protected TextView meaningText;
    protected ImageButton editButton;

    public WikiHolder(View itemView) {
        super(itemView);
        numberText = (TextView) itemView.findViewById(R.id.numero);
        meaningText = (TextView) itemView.findViewById(R.id.descrizione);
        editButton = (ImageButton) itemView.findViewById(R.id.edit_button);
    }
}
