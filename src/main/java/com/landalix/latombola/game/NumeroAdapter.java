/*
 * Lists the numbers drawn so far in a RecyclerView, most recent first; each row shows one number
 * through a NumeroHolder.
 */
package com.landalix.latombola.game;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landalix.latombola.R;

import java.util.ArrayList;
import java.util.List;

public class NumeroAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Index 0 holds the latest number.
     */
    List<Integer> numbers;

    public NumeroAdapter(Activity activity) {
        this.numbers = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNumero((NumeroHolder) holder, position);
    }

    public void bindNumero(NumeroHolder holder, int position) {
        int number = numbers.get(position);
        holder.numberText.setText(String.valueOf(number));
    }

    public NumeroHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.numero_itemview, parent, false);
        return new NumeroHolder(v);
    }

    /**
     * Inserting at index 0 and notifying only that slot shifts the older rows down by one without
     * rebinding the whole list; e.g. after adding 12 then 45, position 0 shows 45 and position 1
     * shows 12.
     */
    public void addNumber(int number) {
        numbers.add(0, number);
        notifyItemInserted(0);
    }
}
