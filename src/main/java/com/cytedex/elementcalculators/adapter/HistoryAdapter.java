/*
 * Binds a list of History rows to RecyclerView items. ViewHolder looks up the two text views once,
 * and onCreateViewHolder gives them the shared typeface. onBindViewHolder fills in the texts and
 * installs a click handler that reports the item's current position to the listener. The list is
 * kept by reference and is not copied.
 */
package com.cytedex.elementcalculators.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytedex.elementcalculators.R;
import com.cytedex.elementcalculators.bean.History;

import java.util.List;

/**
 * Lists saved calculations, each as its expression and its result in the given typeface.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public interface OnHistoryItemClickListener {

        void onItemClick(View view, int position);
    }

    private List<History> histories;
    private OnHistoryItemClickListener listener;
    private Typeface typeface;

    public HistoryAdapter(List<History> histories, OnHistoryItemClickListener listener, Typeface typeface) {
        this.histories = histories;
        this.listener = listener;
        this.typeface = typeface;
    }

    public void setHistories(List<History> histories) {
        // This only swaps the reference; nothing here notifies the adapter. The caller must notify
        // it afterwards for the RecyclerView to show the new rows.
        this.histories = histories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The typeface is set once per created holder, because a recycled holder keeps it across
        // binds.
        holder.expression.setTypeface(typeface);
        holder.result.setTypeface(typeface);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        History history = histories.get(position);
        holder.expression.setText(history.getExpression());
        holder.result.setText(history.getResult());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured at bind time, so a
                // holder bound earlier still reports where its item is now. While a change is
                // pending, it can be RecyclerView.NO_POSITION.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Limits which positions onBindViewHolder is asked for; an empty list shows no rows.
        return histories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView expression;
        private TextView result;

        ViewHolder(View itemView) {
            super(itemView);
            expression = itemView.findViewById(R.id.historyExpression);
            result = itemView.findViewById(R.id.historyResult);
        }
    }
}
