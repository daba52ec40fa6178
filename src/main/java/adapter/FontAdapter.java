/*
 * Lists font files by name and shows the same sample text in each font. Binding builds a Typeface
 * from the app's assets for the row's name and applies it to the holder's text view.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.frame.editor.gridcollage.R;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] fontNames;

    public FontAdapter(FragmentActivity context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public FontViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.txtFont);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_font_adapter_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        FontViewHolder holder = (FontViewHolder) holder1;
        // Names are relative to the assets "fonts/" folder, so "x.ttf" is read from "fonts/x.ttf".
        // A new Typeface is created on every bind, and a missing asset makes creation throw.
        Typeface typeFace = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontNames[position]);
        holder.text.setText(R.string.text_sample);
        holder.text.setTypeface(typeFace);
    }

    /**
     * The count follows the array length, so an empty array shows no rows.
     */
    public int getItemCount() {
        return this.fontNames.length;
    }
}
