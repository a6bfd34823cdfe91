/*
 * Shows the player's cards in a RecyclerView, newest first, as tables of toggle buttons. The
 * adapter owns the list of Cartella objects. It reports card removal and the first number tap back
 * to CartelleActivity, which uses them to keep its count and to start the game. After the game
 * starts, hideDeleteButtons hides the delete control on holders already bound, and the started
 * flag hides it on holders bound later.
 */
package com.landalix.latombola.game;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.landalix.latombola.R;
import com.landalix.latombola.activities.CartelleActivity;

import java.util.ArrayList;
import java.util.List;

public class CartelleAdapter extends RecyclerView.Adapter {

    CartelleActivity activity;
    private boolean started;
    List<Cartella> cards;
    /**
     * Every bind appends its holder, so a reused holder can appear more than once; the list lets
     * hideDeleteButtons reach views already on screen.
     */
    List<CartellaHolder> holders;

    public CartelleAdapter(CartelleActivity activity) {
        this.started = false;
        this.cards = new ArrayList<>();
        this.holders = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartella((CartellaHolder) holder, position);
    }

    public void bindCartella(CartellaHolder holder, final int position) {
        holders.add(holder);
        int[][] numbers = cards.get(position).printGrid();
        final boolean[][] marked = cards.get(position).getMarked();

        // Cards are numbered from the bottom: with 3 cards, position 0 shows 3 and position 2
        // shows 1, so the newest card at the top carries the highest number.
        holder.cartelNumber.setText(String.valueOf(cards.size() - position));
        holder.deleteButton.setVisibility(started ? View.INVISIBLE : View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Relies on the layout holding three TableRows of nine ToggleButtons, matching the
                // card's grid size.
                ToggleButton button = (ToggleButton) ((TableRow) holder.table.getChildAt(i)).getChildAt(j);
                String number = String.valueOf(numbers[i][j]);
                final int row = i;
                final int column = j;

                // A zero in the grid is an empty cell, so its button is hidden; the else branch
                // must make the button visible again, because this holder may have shown another
                // card before.
                if (number.equals("0")) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText(number);
                    button.setTextOn(number);
                    button.setTextOff(number);
                    // The mark is kept on the card, since this holder may show another card later.
                    button.setChecked(marked[i][j]);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap stores the new toggle state on the card and then asks the
                            // activity to start the game, so the first mark locks the card list.
                            marked[row][column] = ((ToggleButton) v).isChecked();
                            activity.startGame();
                        }
                    });
                }
            }
        }
    }

    public CartellaHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartella_layout, parent, false);
        return new CartellaHolder(v);
    }

    /**
     * New cards go to index 0; the activity then scrolls there and raises its count.
     */
    public void addCartella() {
        Cartella cartella = new Cartella();
        cards.add(0, cartella);
        notifyItemInserted(0);
    }

    /**
     * Runs only once. Holders bound after this call hide their delete button when bound.
     */
    public void hideDeleteButtons() {
        if (!started) {
            started = true;

            for (CartellaHolder c : holders) {
                c.deleteButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    class CartellaHolder extends RecyclerView.ViewHolder {
        TableLayout table;
        ImageButton deleteButton;
        TextView cartelNumber;

        CartellaHolder(View itemView) {
            super(itemView);
            table = (TableLayout) itemView.findViewById(R.id.cartella);
            deleteButton = (ImageButton) itemView.findViewById(R.id.delete_button);
            cartelNumber = (TextView) itemView.findViewById(R.id.cartel_number);

            // All 27 buttons start hidden; bindCartella shows the ones that hold numbers.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 9; j++) {
                    ToggleButton button = (ToggleButton) ((TableRow) table.getChildAt(i)).getChildAt(j);
                    button.setVisibility(View.INVISIBLE);
                }
            }

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the card at this holder's current position and then lowers the
                    // activity's counter. If ArrayIndexOutOfBoundsException is thrown, the stack
                    // trace is printed and the counter is left as is.
                    int position = getAdapterPosition();
                    try {
                        // Example: with 4 cards, deleting position 2 (card 2) leaves 3 cards, and
                        // positions 0 and 1 rebind to show 3 and 2 instead of 4 and 3.
                        cards.remove(position);
                        notifyItemRemoved(position);
                        // The newer cards above it move down by one number.
                        notifyItemRangeChanged(0, position);
                        activity.removeCartella();
                    } catch (ArrayIndexOutOfBoundsException exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }
}
