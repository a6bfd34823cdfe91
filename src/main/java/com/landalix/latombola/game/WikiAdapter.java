/*
 * Lists the numbers 1 to 90 with their meaning. The meaning comes from a user override in the
 * CUSTOM_STRINGS preferences, or else from the smorfia string array. Premium users edit a row
 * through a dialog that saves or removes the override and rebinds that row; other users get the
 * premium dialog. The hosting activity must be a WikiActivity, because the edit handler casts it.
 */
package com.landalix.latombola.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landalix.latombola.R;
import com.landalix.latombola.activities.WikiActivity;

import java.util.ArrayList;
import java.util.List;

public class WikiAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Holds 1 to 90 in order, so position p always shows number p + 1.
     */
    List<Integer> numbers;

    public WikiAdapter(Activity activity) {
        this.activity = activity;

        numbers = new ArrayList<>(90);
        for (int i=1; i<=90; i++) {
            numbers.add(i);
        }

        notifyDataSetChanged();
    }

    /**
     * number is 1-based: the key is custom_ plus the number, e.g. custom_47, and the default is
     * array entry number - 1, so the array needs at least 90 entries.
     */
    private void showEditDialog(final int number) {
        SharedPreferences customStrings = activity.getSharedPreferences("CUSTOM_STRINGS", Context.MODE_PRIVATE);
        String customString = customStrings.getString("custom_" + number, null);
        String defaultString = activity.getResources().getStringArray(R.array.smorfia)[number-1];
        // The input box starts with the current override if one exists, or else the default text.
        if (customString != null) {
            defaultString = customString;
        }

        new MaterialDialog.Builder(activity)
                .title("Personalizza Significato")
                .content("Inserisci il nuovo significato da associare al numero " + number + ", oppure ripristina il significato originale.")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .input("Scrivi qui...", defaultString, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        SharedPreferences toEdit = activity.getSharedPreferences("CUSTOM_STRINGS", Context.MODE_PRIVATE);
                        toEdit.edit().putString("custom_" + number, String.valueOf(input)).apply();
                        // Row positions are number - 1, so this rebinds only the edited row.
                        notifyItemChanged(number - 1);
                    }
                })
                .negativeText("Annulla")
                .neutralText("Ripristina")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        SharedPreferences toEdit = activity.getSharedPreferences("CUSTOM_STRINGS", Context.MODE_PRIVATE);
                        // Removing the key makes bindMeaning fall back to the array text.
                        toEdit.edit().remove("custom_" + number).apply();
                        notifyItemChanged(number - 1);
                    }
                })
                .show();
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
        bindMeaning((WikiHolder) holder, position);
    }

    public void bindMeaning(WikiHolder holder, final int position) {
        int number = numbers.get(position);
        holder.numberText.setText(String.valueOf(number));

        // Preferences are read on every bind, so a saved override shows as soon as the row is
        // rebound.
        SharedPreferences customStrings = activity.getSharedPreferences("CUSTOM_STRINGS", Context.MODE_PRIVATE);
        String customString = customStrings.getString("custom_" + number, null);
        if (customString != null) {
            holder.meaningText.setText(customString);
        } else {
            holder.meaningText.setText(activity.getResources().getStringArray(R.array.smorfia)[number-1]);
        }
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((WikiActivity) activity).isPremium()) {
                    // position + 1 turns the row index back into the number, which matches the key
                    // scheme.
                    showEditDialog(position + 1);
                } else {
                    ((WikiActivity) activity).showPremiumDialog();
                }
            }
        });
    }

    public WikiHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wiki_itemview, parent, false);
        return new WikiHolder(v);
    }
}
